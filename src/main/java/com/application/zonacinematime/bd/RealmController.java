/*
 * Holds one Realm instance behind a lazily created shared controller. It converts between Film
 * objects and two stored tables: saved entries in SerialsRealm and viewing history in
 * HistoryRealm. Whichever with overload runs first opens the default Realm, and later calls return
 * that same controller whatever argument they get. Reads copy rows into plain Film objects via
 * getOriginal, and each write runs in its own begin/commit transaction.
 */
package com.application.zonacinematime.bd;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.application.zonacinematime.model.Film;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmController {

    /**
     * Null until a with overload first runs; getInstance returns it as is, so calling that earlier
     * yields null.
     */
    private static RealmController instance;
    private Realm realm;

    public RealmController(Application application) {
        // Needs Realm initialised with a default configuration beforehand; the instance is
        // confined to the creating thread, so controller methods must run on that thread.
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            // The fragment must be attached, since getActivity supplies the application.
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {

        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    public static RealmController getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    public List<Film> getFilmsList() {
        // Sorted by id, highest first: stored ids 3, 7 and 5 come back as films 7, 5, 3.
        RealmResults<SerialsRealm> realmResults = realm.where(SerialsRealm.class).findAll()
                .sort("id", Sort.DESCENDING);

        List<Film> films = new ArrayList<>();
        for (SerialsRealm serials : realmResults) {
            films.add(serials.getOriginal());
        }
        return films;
    }

    public Film saveFilms(Film film) {
        realm.beginTransaction();
        SerialsRealm serialsRealm = film.getSerialsRealm();
        // Inserts a new row or overwrites the one sharing primary key id, so saving a film twice
        // leaves one row.
        serialsRealm = realm.copyToRealmOrUpdate(serialsRealm);
        realm.commitTransaction();
        // The returned Film is built from the stored row, not from the argument.
        return serialsRealm != null ? serialsRealm.getOriginal() : null;
    }

    public List<Film> getHistoryFilmsList() {
        RealmResults<HistoryRealm> realmResults = realm.where(HistoryRealm.class).findAll()
                .sort("id", Sort.DESCENDING);

        List<Film> films = new ArrayList<>();
        for (HistoryRealm history : realmResults) {
            films.add(history.getOriginal());
        }
        return films;
    }

    public Film saveHistoryFilms(Film film) {
        realm.beginTransaction();
        HistoryRealm historyRealm = film.getHistoryRealm();
        // Same insert-or-overwrite by id as saveFilms, applied to the history table.
        historyRealm = realm.copyToRealmOrUpdate(historyRealm);
        realm.commitTransaction();
        return historyRealm != null ? historyRealm.getOriginal() : null;
    }

    /**
     * Removes the history rows only; saved SerialsRealm rows stay.
     */
    public void cleanHistory() {
        realm.beginTransaction();
        realm.delete(HistoryRealm.class);
        realm.commitTransaction();
    }

    public Film getFilms(int id) {
        SerialsRealm serialsRealm = realm.where(SerialsRealm.class)
                .equalTo("id", id)
                .findFirst();
        return serialsRealm != null ? serialsRealm.getOriginal() : null;
    }

    public void deleteFilms(int id) {

        realm.beginTransaction();
        // Lookup and delete share one transaction, so the row is removed before commit.
        SerialsRealm serials = realm.where(SerialsRealm.class)
                .equalTo("id", id)
                .findFirst();
        serials.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Counts every saved row; history rows are counted separately below.
     */
    public int getFilmsSize() {
        return realm.where(SerialsRealm.class).findAll().size();
    }

    public int getHistoryFilmsSize() {
        return realm.where(HistoryRealm.class).findAll().size();
    }

}
