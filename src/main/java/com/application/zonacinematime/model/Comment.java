/*
 * Holds one comment as Gson reads it from JSON, each field filled from the key named in its
 * annotation; the getters only return the fields.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a film; date_time is "yyyy-MM-dd HH:mm:ss".
 */
public class Comment {

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("content")
    public String content;

    /**
     * Kept as text; Tools.timeStringtoMilis turns this format into milliseconds and gives 0 when
     * it does not parse.
     */
    @SerializedName("date_time")
    public String dateTime;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }
}
