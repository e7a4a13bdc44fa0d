/*
 * Describes one drawer menu entry, made of an id, an icon resource and a label, and builds the
 * full list of entries. The ids are fixed values, not positions: id 6 is skipped, so the entry at
 * position 6 has id 7 and the one at position 7 has id 8.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;

import java.util.ArrayList;

public class Navigation {

    private int id;

    public Navigation(int id, Integer iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    private Integer iconRes;
    private String name;


    public Integer getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }




    public void setId(int id) {
        this.id = id;
    }


    /**
     * The tail depends on getIsLogin: logged in yields ten entries ending with ids 9 and 10,
     * logged out yields nine ending with id 11. myApplication must not be null.
     */
    public static ArrayList<Navigation> navigationList(MyApplication myApplication) {
        ArrayList<Navigation> arrayList = new ArrayList<>();
        arrayList.add(new Navigation(0, R.drawable.icon_films, "Фильмы"));
        arrayList.add(new Navigation(1, R.drawable.icon_serials, "Сериалы"));
        arrayList.add(new Navigation(2, R.drawable.icon_cat, "Жанры"));
        arrayList.add(new Navigation(3, R.drawable.icon_fav, "Избранные"));
        arrayList.add(new Navigation(4, R.drawable.icon_search, "Поиск"));
        arrayList.add(new Navigation(5, R.drawable.icon_settings, "Настройки"));
        arrayList.add(new Navigation(7, R.drawable.icon_messages, "Сообщения"));
        arrayList.add(new Navigation(8, R.drawable.icon_menu_history, "История"));



        if (myApplication.getIsLogin()) {
            arrayList.add(new Navigation(9, R.drawable.icon_profile, "Профиль"));
            arrayList.add(new Navigation(10, R.drawable.icon_logout, "Выйти"));
        } else {
            arrayList.add(new Navigation(11, R.drawable.icon_login, "Войти"));
        }
        return arrayList;
    }

}
