package com.application.zonacinematime.constants;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

/**
 * App-wide settings. SplashActivity fills the server part from the settings API and the playback
 * part from the "mysettings" preferences; the defaults below are the fallbacks it names.
 */
public class Constants {

    // Server addresses and parameters from the settings API
    public static String baseUrlApi = "https://moviebox.example/api/";
    public static String urlTwo = "https://moviebox.example/api/";
    public static String dynamicParametr = "";

    // Ads
    public static boolean ADMOB_ADS = false;
    public static boolean STARTAPP_ADS = false;
    public static boolean SHOW_BANNER = false;
    public static boolean SHOW_INTER = false;
    public static boolean SHOW_REWARD = false;
    public static boolean SHOW_NATIV = false;
    public static boolean STARTAPP_SPLASH = false;
    public static boolean INTER_CLICK_VIDEO = false;
    public static boolean INTER_CLICK_DOWNLOAD = false;
    public static boolean REWARD_CLICK_DOWNLOAD = false;
    public static boolean INTER_CLICK_CATEGORY = false;
    public static String STARTAPP_APP_ID = "";
    public static String ADMOB_APP_ID = "";
    public static String ADMOB_BANNER_ID = "";
    public static String ADMOB_INTER_ID = "";
    public static String ADMOB_REWARD_VIDEO_ID = "";
    public static String ADMOB_NATIVE_ID = "";
    public static int INTER_ADS_INTERVAL = 3;
    public static int COUNT_NATIVE_ADS = 5;
    /** Every countView-th row of a films list is a native ad row. */
    public static int countView = 10;
    /** Interstitial click counter, reset to 1 after an interstitial is shown. */
    public static int counter = 1;
    public static ArrayList<UnifiedNativeAd> nativeAdsAdmob = new ArrayList<>();
    public static ArrayList<NativeAdDetails> nativeAdsStartApp = new ArrayList<>();

    // App information
    public static int newVersionCode = 0;
    public static int currentVersionCode = 0;
    public static String linkNewVersion = "";
    public static String changeLog = "";
    public static boolean checkNewVersion = false;
    public static String email = "";
    public static String marketUrl = "";
    public static boolean bonus = false;
    public static String bonusUrl = "";
    public static boolean showIconCat = false;
    public static boolean shareAppGooglePlay = true;
    public static String packageName = "";
    public static String language = "en";
    public static boolean sng = false;
    public static boolean permissionsMemory = false;
    /** Result of the last forgot-password request: 1 success, 0 failure. */
    public static int GET_SUCCESS_MSG = 0;

    // Playback settings ("mysettings")
    public static String namePlayer = "exo";
    public static boolean qualityVideo = false;
    public static boolean showFilmsSearch = true;
    public static boolean cacheVideo = true;
    public static boolean history = true;

    // The film being shown and played
    public static boolean serial = false;
    public static String image = "";
    public static String linkVideoUrl = "";
    public static String mobiLinkId = "";
    public static long currentPosition = 0;
}
