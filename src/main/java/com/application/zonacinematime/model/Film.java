/*
 * Holds one film or series entry that Gson fills from JSON under the keys in @SerializedName, with
 * a getter for each field. getSerialsRealm and getHistoryRealm each build a new database record on
 * every call by copying the same seven fields, leaving the Film unchanged.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.bd.HistoryRealm;
import com.application.zonacinematime.bd.SerialsRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Film implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;



    @SerializedName("year")
    @Expose
    public String year;

    @SerializedName("name_id")
    @Expose
    public String nameId;

    @SerializedName("name_rus")
    @Expose
    public String nameRus;


    @SerializedName("mobi_link_id")
    @Expose
    public String mobiLinkId;


    @SerializedName("cover")
    @Expose
    public String cover;


    /**
     * Gson leaves this false when the key is absent, so getSerial returns false for an entry
     * without it.
     */
    @Expose
    @SerializedName("serial")
    public boolean serial;




    public String comments_count;

    public boolean getSerial() {
        return serial;
    }

    public String getComments_count() {
        return comments_count;
    }

    public int getId() {
        return id;
    }


    public String getYear() {
        return year;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameRus() {
        return nameRus;
    }

    public String getMobiLinkId() {
        return mobiLinkId;
    }


    public String getCover() {
        return cover;
    }


    /**
     * Copies the seven fields into a new SerialsRealm. getHistoryRealm does the same for
     * HistoryRealm, so a field added to one must be added to both.
     */
    public SerialsRealm getSerialsRealm() {
        SerialsRealm p = new SerialsRealm();
        p.nameId = nameId;
        p.id = id;
        p.nameRus = nameRus;
        p.cover = cover;
        p.mobiLinkId = mobiLinkId;
        p.year = year;
        p.serial = serial;
        return p;
    }

    public HistoryRealm getHistoryRealm() {
        HistoryRealm p = new HistoryRealm();
        p.nameId = nameId;
        p.id = id;
        p.nameRus = nameRus;
        p.cover = cover;
        p.mobiLinkId = mobiLinkId;
        p.year = year;
        p.serial = serial;
        return p;
    }

}
