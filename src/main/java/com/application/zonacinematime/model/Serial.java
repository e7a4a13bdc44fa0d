/*
 * Holds the details of a film or serial as Gson maps them, with a nested holder class for each
 * sub-object or array element. Only persons and ratings start with a non-null default. Other
 * object fields stay null when their key is absent, and seasonsCount stays 0.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Film or serial details from the info API, and the video links of the link API.
 */
public class Serial {

    @SerializedName("description")
    public String description;

    /**
     * Defaults to an empty Persons, so getPersons() is not null when the key is absent, though its
     * actors list still can be.
     */
    @SerializedName("persons")
    public Persons persons = new Persons();

    /**
     * No default, so getRuntime() returns null when the key is missing.
     */
    @SerializedName("runtime")
    public Runtime runtime;

    /**
     * The default Ratings has all three values null. They are boxed Doubles, so a missing rating
     * stays null and not 0.0, and unboxing it throws NullPointerException.
     */
    @SerializedName("ratings")
    public Ratings ratings = new Ratings();

    /**
     * Lists of one-field wrappers, to match JSON arrays of objects; both lists are null when their
     * key is absent.
     */
    @SerializedName("country")
    public List<Country> country;

    @SerializedName("genres")
    public List<Genre> genres;

    @SerializedName("backdrops")
    public Backdrops backdrops;

    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("seasons_count")
    public int seasonsCount;

    /**
     * Either quality link may be null when its key is absent.
     */
    @SerializedName("link_mp4_hd")
    public String linkMp4Hd;

    @SerializedName("link_mp4_lq")
    public String linkMp4Lq;

    public String getDescription() {
        return description;
    }

    public Persons getPersons() {
        return persons;
    }

    public Runtime getRuntime() {
        return runtime;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Backdrops getBackdrops() {
        return backdrops;
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }

    public String getLinkMp4Hd() {
        return linkMp4Hd;
    }

    public String getLinkMp4Lq() {
        return linkMp4Lq;
    }

    public static class Persons {
        @SerializedName("actors")
        public List<Actors> actors;

        public List<Actors> getActors() {
            return actors;
        }
    }

    public static class Actors {
        @SerializedName("name")
        public String name;

        @SerializedName("cover")
        public String cover;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }

    public static class Runtime {
        @SerializedName("convert")
        public String convert;

        public String getConvert() {
            return convert;
        }
    }

    public static class Ratings {
        @SerializedName("rating")
        public Double rating;

        @SerializedName("rating_kinopoisk")
        public Double ratingKinopoisk;

        @SerializedName("rating_imdb")
        public Double ratingImdb;

        public Double getRating() {
            return rating;
        }

        public Double getRatingKinopoisk() {
            return ratingKinopoisk;
        }

        public Double getRatingImdb() {
            return ratingImdb;
        }
    }

    public static class Country {
        @SerializedName("country")
        public String country;

        public String getCountry() {
            return country;
        }
    }

    public static class Genre {
        @SerializedName("name")
        public String name;

        public String getName() {
            return name;
        }
    }

    public static class Backdrops {
        @SerializedName("screen")
        public String screen;

        public String getScreen() {
            return screen;
        }
    }
}
