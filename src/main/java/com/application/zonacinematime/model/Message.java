/*
 * Carries one chat message as Gson maps it from the JSON keys named in the annotations, with plain
 * getters and no logic of its own.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

/**
 * A message between a user and the admin; role is "user" or "admin".
 */
public class Message {

    @SerializedName("role")
    public String role;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("message_text")
    public String message_text;

    /**
     * Kept as the raw string; nothing in this class parses or checks it.
     */
    @SerializedName("date_time")
    public String date_time;

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMessage_text() {
        return message_text;
    }

    public String getDate_time() {
        return date_time;
    }
}
