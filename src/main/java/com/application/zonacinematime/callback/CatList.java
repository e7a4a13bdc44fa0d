/*
 * Gson target for the categories response. status starts as an empty string and categories as an
 * empty list, so a body missing either key still yields non-null values.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the categories API: {"status":"ok","categories":[{...}]}.
 */
public class CatList {

    @SerializedName("status")
    public String status = "";

    @SerializedName("categories")
    public List<Category> categories = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
