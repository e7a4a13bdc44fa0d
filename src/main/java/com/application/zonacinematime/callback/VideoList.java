/*
 * Gson target for one page of titles. Both fields start non-null, so a body without "pagination"
 * reads as 0 pages and one without "items" as an empty list.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Film;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of films or serials: {"items":[{...}],"pagination":{"pages":N}}.
 */
public class VideoList {

    @SerializedName("items")
    public List<Film> itemsVideo = new ArrayList<>();

    @SerializedName("pagination")
    public CountPages countPages = new CountPages();

    public List<Film> getItemsVideo() {
        return itemsVideo;
    }

    /**
     * Holds only the page count taken from the nested pagination object.
     */
    public static class CountPages {
        @SerializedName("pages")
        public int countPages;

        public int getCountPages() {
            return countPages;
        }
    }
}
