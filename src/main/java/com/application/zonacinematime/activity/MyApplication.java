/*
 * Sets up process-wide state when the app starts. It stores itself in a static field for
 * getInstance, opens the "login" preferences and initialises Realm. The login flag and user id are
 * read and written through these preferences, so they persist across restarts; apply saves them in
 * the background. The video cache proxy is built lazily on the first getProxy call and then
 * reused.
 */
package com.application.zonacinematime.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

import io.realm.Realm;

/**
 * Holds the login state (kept in preferences so it survives a restart) and the video cache proxy.
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null if called before that runs.
     */
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        Realm.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Built only on the first call, with its cache in a "video-cache" folder under the
        // external cache directory; later calls return the same server.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer.Builder(app)
                    .cacheDirectory(new File(app.getExternalCacheDir(), "video-cache"))
                    .build();
        }
        return app.proxy;
    }

    public void saveIsLogin(boolean isLogin) {
        preferences.edit().putBoolean("isLogin", isLogin).apply();
    }

    public boolean getIsLogin() {
        // Defaults to false when the flag was never saved.
        return preferences.getBoolean("isLogin", false);
    }

    public void saveUserId(String userId) {
        preferences.edit().putString("userId", userId).apply();
    }

    public String getSavedUserId() {
        // Returns an empty string when no id was ever saved.
        return preferences.getString("userId", "");
    }
}
