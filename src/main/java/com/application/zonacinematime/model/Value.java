package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the write calls: {"value":"1"} on success, {"value":"0","message":"..."} otherwise;
 * a login also gives the user's id.
 */
public class Value {

    @SerializedName("value")
    public String value;

    @SerializedName("message")
    public String message;

    @SerializedName("user_id")
    public String userId;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
