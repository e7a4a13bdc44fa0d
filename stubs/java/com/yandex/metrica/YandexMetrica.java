// Stand-in for Yandex Metrica's YandexMetrica: events are written to the log. The served
// mobmetricalib throws unless activated with the maker's API key, which the project does not hold.
package com.yandex.metrica;

import android.util.Log;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.i("YandexMetrica", eventName);
    }
}
