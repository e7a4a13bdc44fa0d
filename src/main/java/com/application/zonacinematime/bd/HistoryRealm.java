/*
 * Realm-stored record of a viewed film, keyed by id, with fields mirroring Film; getOriginal
 * copies them into a new plain Film.
 */
package com.application.zonacinematime.bd;

import com.application.zonacinematime.model.Film;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HistoryRealm extends RealmObject {

    @PrimaryKey
    public int id;

    public String nameId;

    public String nameRus;

    public String cover;

    public String mobiLinkId;

    public String year;

    public boolean serial;

    /**
     * Text fields start as empty strings and serial as true, so a row built without assignments
     * holds no null strings.
     */
    public HistoryRealm() {
        nameId = "";
        nameRus = "";
        cover = "";
        mobiLinkId = "";
        year = "";
        serial = true;
    }

    public Film getOriginal() {
        Film film = new Film();
        film.id = this.id;
        film.nameId = this.nameId;
        film.nameRus = this.nameRus;
        film.cover = this.cover;
        film.mobiLinkId = this.mobiLinkId;
        film.year = this.year;
        film.serial = this.serial;
        return film;
    }

}
