package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre; its name picks the genre slug in JenresFilmsActivity.
 */
public class Category implements Serializable {

    @SerializedName("category_name")
    public String category_name;

    @SerializedName("category_image")
    public String category_image;

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
