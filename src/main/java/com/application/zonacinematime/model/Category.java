package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre; its name picks the genre slug in JenresFilmsActivity.
 */
public class Category implements Serializable {

    @SerializedName("cid")
    public int cid;

    @SerializedName("category_name")
    public String category_name;

    @SerializedName("category_image")
    public String category_image;

    public int getCid() {
        return cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
