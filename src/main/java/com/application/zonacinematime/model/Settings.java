/*
 * Serves two roles. Gson fills the annotated fields from a remote configuration object:
 * version-check data, API base urls, ad switches and unit ids, ad counts and contact values, all
 * exposed through getters. The constructor and getSettings instead build the rows of the settings
 * menu from a label and an icon resource. The class has no no-argument constructor, so Gson
 * creates parsed instances without running one. Every key missing from the JSON leaves its field
 * at null, false or 0.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("check_new_version")
    public boolean checkNewVersion;

    @SerializedName("link_new_version")
    public String linkNewVersion;

    /**
     * Several JSON keys differ from their field names: change_new_version fills changeLog,
     * share_mode fills sharedMode, startapp fills startApp and native_count fills nativCount.
     * Renaming a field keeps the key, while editing the annotation changes it.
     */
    @SerializedName("change_new_version")
    public String changeLog;

    @SerializedName("base_url_api")
    public String baseUrlApi;

    @SerializedName("two_url_api")
    public String twoUrlApi;

    @SerializedName("dynamic_parametr_api")
    public String dynamicParametrApi;

    @SerializedName("share_mode")
    public boolean sharedMode;

    @SerializedName("startapp")
    public String startApp;

    @SerializedName("startapp_ads")
    public boolean startAppAds;

    @SerializedName("show_splash_ads")
    public boolean showSplashStartAppAds;

    @SerializedName("admob_app_id")
    public String admobAppId;

    @SerializedName("admob_ads")
    public boolean admobAds;

    @SerializedName("show_native")
    public boolean showNative;

    @SerializedName("show_banner")
    public boolean showBanner;

    @SerializedName("show_inter")
    public boolean showInter;

    @SerializedName("show_reward")
    public boolean showReward;

    @SerializedName("show_inter_click_cat")
    public boolean showInterClickCat;

    @SerializedName("show_inter_click_down")
    public boolean showInterClickDown;

    @SerializedName("show_inter_click_video")
    public boolean showInterClickVideo;

    @SerializedName("show_reward_click_down")
    public boolean showRewardClickDown;

    @SerializedName("show_icon_cat")
    public boolean showIconCat;

    @SerializedName("admob_banner")
    public String admobBanner;

    @SerializedName("admob_inter")
    public String admobInter;

    @SerializedName("admob_native")
    public String admobNative;

    @SerializedName("admob_reward")
    public String admobReward;

    /**
     * The three count fields are ints that parse to 0 when their keys are missing; getNativCount,
     * getInterCount and getFilmNativeCount return them unchanged.
     */
    @SerializedName("native_count")
    public int nativCount;

    @SerializedName("inter_count")
    public int interCount;

    @SerializedName("film_native_count")
    public int filmNativeCount;

    @SerializedName("devmail")
    public String devmail;

    @SerializedName("marketurl")
    public String marketurl;

    @SerializedName("bonus")
    public boolean bonus;

    @SerializedName("urlBonus")
    public String urlBonus;



    public String nameapp;
    public int iconapp;
    public String privacy_policy;

    public boolean isAdmobAds() {
        return admobAds;
    }

    public boolean isCheckNewVersion() {
        return checkNewVersion;
    }

    public boolean isSharedMode() {
        return sharedMode;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public boolean isShowIconCat() {
        return showIconCat;
    }

    public boolean isShowInter() {
        return showInter;
    }

    public boolean isShowInterClickCat() {
        return showInterClickCat;
    }

    public boolean isShowInterClickDown() {
        return showInterClickDown;
    }

    public boolean isShowInterClickVideo() {
        return showInterClickVideo;
    }

    public boolean isShowNative() {
        return showNative;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public boolean isShowRewardClickDown() {
        return showRewardClickDown;
    }

    public boolean isShowSplashStartAppAds() {
        return showSplashStartAppAds;
    }

    public boolean isStartAppAds() {
        return startAppAds;
    }

    public boolean isBonus() {
        return bonus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getBaseUrlApi() {
        return baseUrlApi;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getDynamicParametrApi() {
        return dynamicParametrApi;
    }

    public String getLinkNewVersion() {
        return linkNewVersion;
    }

    public String getTwoUrlApi() {
        return twoUrlApi;
    }

    public int getFilmNativeCount() {
        return filmNativeCount;
    }

    public int getInterCount() {
        return interCount;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public int getNativCount() {
        return nativCount;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public String getDevmail() {
        return devmail;
    }

    public String getMarketurl() {
        return marketurl;
    }

    public String getStartApp() {
        return startApp;
    }

    public String getUrlBonus() {

        return urlBonus;
    }

    /**
     * Menu rows come from this constructor. It sets just the label and the icon, so every
     * configuration field of such a row stays at its default.
     */
    public Settings(String nameapp, int iconapp) {
        this.nameapp = nameapp;
        this.iconapp = iconapp;
    }


    public int getIconapp() {
        return iconapp;
    }

    public String getNameapp() {
        return nameapp;
    }


    public String getPrivacy_policy() {
        return privacy_policy;
    }

    /**
     * The only setter in the class; the parsed configuration fields are public and can also be
     * written directly.
     */
    public void setPrivacy_policy(String policy) {
        this.privacy_policy = policy;
    }



    /**
     * Returns a new list on each call with five rows in a fixed order, position 0 carrying
     * icon_cat and position 4 icon_about. Any code that picks a row by position depends on this
     * order.
     */
    public static List<Settings> getSettings(){
        List<Settings> settings = new ArrayList<>();
        settings.add(new Settings("Настройки воспроизведения", R.drawable.icon_cat));
        settings.add(new Settings("Политика и правила", R.drawable.icon_privacy));
        settings.add(new Settings("Правообладателям", R.drawable.icon_pravo));
        settings.add(new Settings("Поделиться", R.drawable.icon_share));
        settings.add(new Settings("О приложении", R.drawable.icon_about));
        return settings;
    }



}
