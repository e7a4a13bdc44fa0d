package com.application.zonacinematime.netutils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Calls of the user API that answer with a JSON array.
 */
public class ApiConnect {

    private static final String URL_CUSTOMER_DETAILS = "https://movie-service.example/admin//user_details.php?id=";

    /**
     * The user's details as a one-element array of {id, name, email, password, imageName}, or
     * null when the request fails.
     */
    public JSONArray GetCustomerDetails(String userId) {
        String json = NetworkCheck.getJSONString(URL_CUSTOMER_DETAILS + userId);
        if (json == null) return null;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
