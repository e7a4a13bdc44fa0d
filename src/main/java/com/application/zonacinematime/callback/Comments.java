/*
 * Gson target for the comments response. status starts empty, count at 0 and comments as an empty
 * list, so a body missing any key still reads without nulls.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Comment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the comments API: {"status":"ok","count":N,"comments":[{...}]}.
 */
public class Comments {

    @SerializedName("status")
    public String status = "";

    @SerializedName("count")
    public int count;

    @SerializedName("comments")
    public List<Comment> comments = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
