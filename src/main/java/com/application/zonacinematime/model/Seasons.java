/*
 * Maps one season's JSON: its number, an Episodes wrapper whose list key holds the episodes, and
 * an images object that Gson reads into a map with integer keys. The nested classes are plain
 * holders with getters.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One season of a serial: its number, its episodes and their images by episode number.
 */
public class Seasons {

    @SerializedName("season_number")
    public int seasonNumber;

    /**
     * It has no default, so this is null when the key is absent.
     */
    @SerializedName("episodes")
    public Episodes episodes;

    /**
     * JSON object keys are strings; Gson converts each to Integer, and a key that is not a number
     * makes parsing fail.
     */
    @SerializedName("images")
    public HashMap<Integer, String> imagesHashMap;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public Episodes getEpisodes() {
        return episodes;
    }

    public HashMap<Integer, String> getImagesHashMap() {
        return imagesHashMap;
    }

    public static class Episodes {
        @SerializedName("list")
        public List<EpisodesList> episodesLists = new ArrayList<>();

        public List<EpisodesList> getEpisodesLists() {
            return episodesLists;
        }
    }

    public static class EpisodesList {
        @SerializedName("episode_key")
        public String episodeKey;

        @SerializedName("title")
        public String titleEpisode;

        @SerializedName("mobi_link_id")
        public String mobilinkEpisode;

        public String getEpisodeKey() {
            return episodeKey;
        }

        public String getTitleEpisode() {
            return titleEpisode;
        }

        public String getMobilinkEpisode() {
            return mobilinkEpisode;
        }
    }
}
