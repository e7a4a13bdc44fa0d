package com.application.zonacinematime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.GetSngTask;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.SettingsCall;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.Tools;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Splash screen. After a fixed delay it checks the network, copies remote settings into Constants,
 * and then either opens MainActivity or starts GetSngTask, depending on whether "sng" is already
 * stored.
 */
public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.progressSplash)
    ProgressBar progressBar;
    private Runnable runnable;
    private final Handler handler = new Handler();
    private List<Settings> settingsList = new ArrayList<>();
    private String url = "aHR0cHM6Ly9ha2FkZW1pamEtbWVkaWNpbnkucnUvdGRzbG9tL3BzUXN0WD91dG1fcGFrYWdlPQ==";
    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // This is the same "mysettings" file that ExoVideoPlayerActivity uses for its saved
        // playback positions.
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        Sprite sprite = new Wave();
        progressBar.setIndeterminateDrawable(sprite);
        // This must be set before the delayed runnable fires, because the GetSngTask argument
        // appends this package name.
        Constants.packageName= getPackageName();

        Constants.language = getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // If the locale reports an empty language, "en" is used instead.
        if(Constants.language == null || Constants.language.equals("")) Constants.language = "en";

        try {
            // If the lookup fails, currentVersionCode keeps whatever value it already had.
            Constants.currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                if (NetworkCheck.isNetworkAvailable(SplashActivity.this)) {
                    requestSettings();
                }else {
                    Tools.dialogNoInet(SplashActivity.this);
                }
                }
        };
        // The handler binds to the main looper, so the runnable and the Retrofit request it
        // starts are both set off on the UI thread after 3000 ms, unless the splash is destroyed
        // first.
        handler.postDelayed(runnable,3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Each key is read only when it has been stored. A key that was never saved leaves the
     * Constants default in place, so the fallback values given to get* are not reached.
     */
    private void loadSettings(){
        if(mSettings.contains("videoPlayer")){
            Constants.namePlayer = mSettings.getString("videoPlayer", "exo");
        }
        if(mSettings.contains("qualityVideo")){
            Constants.qualityVideo = mSettings.getBoolean("qualityVideo",false);
        }
        if(mSettings.contains("showFilms")){
            Constants.showFilmsSearch = mSettings.getBoolean("showFilms",true);}
        if(mSettings.contains("casheVideo")){
            Constants.cacheVideo = mSettings.getBoolean("casheVideo",true);}
        if(mSettings.contains("history")){
            Constants.history = mSettings.getBoolean("history",true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so preferences saved by other screens take effect when the user
        // returns here.
        loadSettings();
    }

    private void requestSettings(){
        // Retrofit rejects a base URL that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://moviebox.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<SettingsCall> call = api.getSettingsApp();
        call.enqueue(new Callback<SettingsCall>() {
            @Override
            public void onResponse(@NonNull Call<SettingsCall> call, @NonNull Response<SettingsCall> response) {
                // All fields below come from the first Settings entry, so an empty list makes
                // get(0) throw.
                if(response != null && response.isSuccessful() && response.body().getStatus().equals("ok")){
                    settingsList.addAll(response.body().getSettingsList());
                    Constants.baseUrlApi = settingsList.get(0).getBaseUrlApi();
                    Constants.urlTwo = settingsList.get(0).getTwoUrlApi();
                    Constants.dynamicParametr = settingsList.get(0).getDynamicParametrApi();
                    Constants.ADMOB_ADS = settingsList.get(0).isAdmobAds();
                    Constants.STARTAPP_ADS = settingsList.get(0).isStartAppAds();
                    Constants.SHOW_BANNER = settingsList.get(0).isShowBanner();
                    Constants.SHOW_INTER = settingsList.get(0).isShowInter();
                    Constants.SHOW_REWARD = settingsList.get(0).isShowReward();
                    Constants.SHOW_NATIV = settingsList.get(0).isShowNative();
                    Constants.STARTAPP_SPLASH = settingsList.get(0).isShowSplashStartAppAds();
                    Constants.INTER_CLICK_VIDEO = settingsList.get(0).isShowInterClickVideo();
                    Constants.INTER_CLICK_DOWNLOAD = settingsList.get(0).isShowInterClickDown();
                    Constants.REWARD_CLICK_DOWNLOAD = settingsList.get(0).isShowRewardClickDown();
                    Constants.INTER_CLICK_CATEGORY = settingsList.get(0).isShowInterClickCat();

                    Constants.STARTAPP_APP_ID = settingsList.get(0).getStartApp();
                    Constants.ADMOB_APP_ID = settingsList.get(0).getAdmobAppId();
                    Constants.ADMOB_BANNER_ID = settingsList.get(0).getAdmobBanner();
                    Constants.ADMOB_INTER_ID = settingsList.get(0).getAdmobInter();
                    Constants.ADMOB_REWARD_VIDEO_ID = settingsList.get(0).getAdmobReward();
                    Constants.ADMOB_NATIVE_ID = settingsList.get(0).getAdmobNative();

                    Constants.INTER_ADS_INTERVAL = settingsList.get(0).getInterCount();
                    Constants.COUNT_NATIVE_ADS = settingsList.get(0).getNativCount();
                    Constants.countView = settingsList.get(0).getFilmNativeCount();
                    Constants.newVersionCode = settingsList.get(0).getVersionCode();
                    Constants.linkNewVersion = settingsList.get(0).getLinkNewVersion();
                    Constants.email = settingsList.get(0).getDevmail();
                    Constants.marketUrl = settingsList.get(0).getMarketurl();
                    Constants.bonus = settingsList.get(0).isBonus();
                    Constants.bonusUrl = settingsList.get(0).getUrlBonus();
                    Constants.changeLog = settingsList.get(0).getChangeLog();
                    Constants.showIconCat = settingsList.get(0).isShowIconCat();
                    Constants.shareAppGooglePlay = settingsList.get(0).isSharedMode();
                    Constants.checkNewVersion = settingsList.get(0).isCheckNewVersion();
                }

                // This branch runs whether or not the settings request succeeded. With a stored
                // "sng" the splash is finished, so Back does not return to it.
                if(mSettings.contains("sng")){
                    Constants.sng = mSettings.getBoolean("sng",false);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }else {
                    // The task receives Tools.decode(url) with the package name appended.
                    new GetSngTask(SplashActivity.this, mSettings).execute(Tools.decode(url)+Constants.packageName);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SettingsCall> call, @NonNull Throwable t) {
                Tools.dialogNoInet(SplashActivity.this);
            }
        });
    }
}
