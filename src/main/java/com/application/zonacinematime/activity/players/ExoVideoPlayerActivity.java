package com.application.zonacinematime.activity.players;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.tools.Tools;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen player for Constants.linkVideoUrl. It remembers a resume position per mobiLinkId in
 * preferences and can stream through the caching proxy.
 */
public class ExoVideoPlayerActivity extends AppCompatActivity implements CacheListener {

    private static final String TAG = "ExoVideoPlayerActivity";
    @BindView(R.id.exoPlayerView)
    SimpleExoPlayerView exoPlayerView;
    @BindView(R.id.progressExo)
    ProgressBar progressBar;
    @BindView(R.id.cacheStatusImageView)
    ImageView cacheStatusImageView;

    private SimpleExoPlayer player;
    private String videoUrl;
    private boolean close = false;
    private String mobiLinkId,nameRus;
    /**
     * Maps mobiLinkId to a position in milliseconds, stored as a decimal string. onCreate replaces
     * it with the stored copy from getMap.
     */
    private Map<String, String> map = new HashMap<>();
    private SharedPreferences preferences;
    private AlertDialog resumeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);
        Sprite sprite = new Wave();
        progressBar.setIndeterminateDrawable(sprite);
        // The URL comes from shared static state, not from the intent, so Constants.linkVideoUrl
        // must be set before this activity starts.
        videoUrl = Constants.linkVideoUrl;
        mobiLinkId = getIntent().getStringExtra("mobiLinkId");
        nameRus = getIntent().getStringExtra("nameRus");
        map = getMap();
        // This condition must stay identical to the one in setupPlayer, so that the cache icon
        // appears only when the proxy is actually used.
        if(Constants.cacheVideo && !videoUrl.contains("moviebox") && Constants.sng) {
            checkCachedState();
        } else {
            cacheStatusImageView.setVisibility(View.GONE);
        }
        player = setupPlayer();
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is shown on every state change and hidden only at STATE_READY, so
                // idle and buffering states keep it visible.
                progressBar.setVisibility(View.VISIBLE);
                if(playbackState == Player.STATE_READY){
                    progressBar.setVisibility(View.GONE);
                }
                // Reaching the end closes the player, and onPause then stores position 0, so the
                // next start plays from the beginning without asking.
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(0);
                    finish();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // неизвестная ошибка связанная с видеопотоком
                Constants.currentPosition = player.getCurrentPosition();
                player.stop();
                errorDialog();
            }

            @Override
            public void onPositionDiscontinuity() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }

    private SimpleExoPlayer setupPlayer() {

        SimpleExoPlayer exoPlayer = newSimpleExoPlayer();

        exoPlayerView.setUseController(true);
        exoPlayerView.requestFocus();
        exoPlayerView.setPlayer(exoPlayer);

        if(Constants.cacheVideo && !videoUrl.contains("moviebox") && Constants.sng) {
            HttpProxyCacheServer proxy = MyApplication.getProxy(this);
            // Registering per URL lets onCacheAvailable update the icon. onDestroy removes this
            // listener.
            proxy.registerCacheListener(this, videoUrl);
            // The player reads from a local proxy address, and the proxy fetches and stores the
            // remote file while serving it.
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            Log.d(TAG, "Используется прокси " + proxyUrl + " для урла " + videoUrl);
            MediaSource videoSource = newVideoSource(proxyUrl);
            exoPlayer.prepare(videoSource);
        } else {
            Log.d(TAG, "Прокси не используется для урла " + videoUrl);
            MediaSource videoSource = newVideoSource(videoUrl);
            exoPlayer.prepare(videoSource);
        }
        return exoPlayer;
    }

    private SimpleExoPlayer newSimpleExoPlayer() {

        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        return ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    private MediaSource newVideoSource(String url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        String userAgent = Util.getUserAgent(this, "moviebox");
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Handler and listener are null, so load errors reach the app only through onPlayerError.
        return new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory,
                extractorsFactory,
                null,
                null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadMap runs on every resume, so returning to the activity goes through the resume
        // decision again.
        loadMap();
    }

    public void loadMap(){
        // With no stored position for this id, playback starts at once.
        if(map.isEmpty() || map.get(mobiLinkId) == null){
            player.setPlayWhenReady(true);
        } else for (Map.Entry<String, String> me : map.entrySet()) {
            String mobi = me.getKey();
            String position = me.getValue();
            if(mobiLinkId.equals(mobi)){
                // Only positions above 4000 ms prompt the user. For example, 3500 just plays,
                // while 4001 opens the dialog. A stored value that is not numeric makes parseLong
                // throw.
                if(Long.parseLong(position) > 4000){
                    Constants.currentPosition = Long.parseLong(position);
                    playToPosition();
                }  else player.setPlayWhenReady(true);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After "Закрыть плеер", or while the offer is still unanswered, the player has not been
        // seeked yet. Storing Constants.currentPosition keeps the offered position, so the same
        // offer appears next time; onResume asks again, so the open offer is closed here.
        if(close || resumeDialog != null && resumeDialog.isShowing()) {
            map.put(mobiLinkId, Long.toString(Constants.currentPosition));
        }else {
            map.put(mobiLinkId, Long.toString(player.getCurrentPosition()));
        }
        saveMap(map);
        if (resumeDialog != null) resumeDialog.dismiss();
        Log.d(TAG, "Прерван просмотр " + nameRus + " ("+mobiLinkId+") на: "+ Tools.milliSecondsTimer(player.getCurrentPosition()) + " Map: "+map.toString());
        // Playback is paused here and restarted by loadMap in onResume.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // освобождаем ресурсы медиаплеера
        player.release();
        MyApplication.getProxy(this).unregisterCacheListener(this);
    }

    private void checkCachedState() {
        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        boolean fullyCached = proxy.isCached(videoUrl);
        setCachedState(fullyCached);
    }

    private void setCachedState(boolean cached) {
        int statusIconId = cached ? R.drawable.icon_cloud_done : R.drawable.icon_cloud_download;
        cacheStatusImageView.setImageResource(statusIconId);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        // The icon switches to the "done" image only at exactly 100 percent.
        setCachedState(percentsAvailable == 100);
    }

    /**
     * Lazily caches the application-context preferences, using the same "mysettings" file as
     * SplashActivity.
     */
    private SharedPreferences getSharedPreferences(){
        if(preferences == null){
            preferences = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
        }
        return preferences;
    }

    // позиции просмотра хранятся строкой вида "ключ;значение;ключ;значение;"
    private void saveMap(Map<String,String> inputMap){
        // Keys and values must not contain ';', or the pairs shift when getMap reads them back.
        StringBuilder sb = new StringBuilder();
        for(String key : inputMap.keySet()){
            sb.append(key).append(";")
                    .append(inputMap.get(key)).append(";");

        }
        getSharedPreferences().edit().putString("hashmap", sb.toString()).apply();
    }


    private Map<String,String> getMap(){
        Map<String,String> outputMap = new HashMap<>();
        String[] mapData;
        String mapDataRaw = getSharedPreferences().getString("hashmap","");
        // An empty string means nothing has been saved yet, so an empty map is returned.
        if(mapDataRaw.isEmpty()) return outputMap;
        mapData = mapDataRaw.split(";");
        if (mapData.length > 1) {
            // Reads the data as key/value pairs, and a trailing unpaired element is ignored. For
            // example, "a;120;b;5000;" splits into [a, 120, b, 5000] because split drops the
            // trailing empty field, which gives {a=120, b=5000}.
            for (int i = 0; i < mapData.length - 1; i += 2) {
                outputMap.put(mapData[i], mapData[i + 1]);
            }
        }
        return outputMap;
    }

    public void errorDialog(){
        // диалог ошибки загрузки видеопотока
        new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Упс!")
                .setCancelable(false)
                .setMessage("Не удалось загрузить видео пото. Попробуйте позднее.")
                .setPositiveButton("Повтор", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // recreate() runs onPause, which saves the position, and then onCreate,
                        // which builds a new player.
                        recreate();
                    }
                })
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    public void playToPosition(){
        // предложение продолжить просмотр с сохранённой позиции
        resumeDialog = new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setMessage("Продолжить просмотр " + nameRus + " с " + Tools.milliSecondsTimer(Constants.currentPosition) + "?")
                .setNeutralButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seeking before setPlayWhenReady makes playback start at the saved point
                        // rather than at zero.
                        player.seekTo(Constants.currentPosition);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, "Продолжили просмотр " + nameRus+" ("+mobiLinkId+") с " + Tools.milliSecondsTimer(Constants.currentPosition));
                    }
                })
                .setNegativeButton("Начать сначала", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                        Log.d(TAG, "Начали просмотр " + nameRus+" ("+mobiLinkId+") сначала " + Tools.milliSecondsTimer(Constants.currentPosition));
                    }
                })
                .setPositiveButton("Закрыть плеер", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This flag makes onPause store Constants.currentPosition instead of the
                        // player's position.
                        close = true;
                        onBackPressed();
                    }
                })
                .show();
    }
}
