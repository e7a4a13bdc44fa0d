/*
 * Gson target for the settings response. A body missing "settings" leaves an empty list, which
 * SettingsActivity treats as a failure.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Settings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the settings API: {"status":"ok","settings":[{...}]}.
 */
public class SettingsCall {

    @SerializedName("status")
    public String status = "";

    @SerializedName("settings")
    public List<Settings> settingsList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<Settings> getSettingsList() {
        return settingsList;
    }
}
