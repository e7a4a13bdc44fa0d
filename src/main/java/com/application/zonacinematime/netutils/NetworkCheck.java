/*
 * Offers two connectivity checks through the active network of ConnectivityManager, plus a
 * blocking HTTP GET. The GET runs on the calling thread, so it must not be called from the main
 * thread, where Android throws NetworkOnMainThreadException.
 */
package com.application.zonacinematime.netutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state checks and a plain GET that returns the body as text.
 */
public class NetworkCheck {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up; isConnect needs the connection to be
        // complete.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the body of a GET on the address, or null when the request fails.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, such as 201 or 404, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with nothing between them; JSON
                // parses the same without them.
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            // Timeouts, malformed addresses, and connect and read errors all end here and give
            // null.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on the success path, the non-200 path and the exception path alike.
            if (connection != null) connection.disconnect();
        }
    }
}
