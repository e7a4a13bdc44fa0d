// Stand-in for the ExoPlayer 2.5 API used by ExoVideoPlayerActivity: no decoding, no network;
// the player prepares, reports READY on the main looper, seeks and tracks its position while playing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores the media source: prepare reports BUFFERING, then READY on a later main-looper turn, and
 * position simply follows the clock, so unlike ExoPlayer it never loads, fails or reaches
 * STATE_ENDED.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Runnable becomeReady = () -> setState(STATE_READY);
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long sinceMs;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(becomeReady);
        positionMs = 0;
        setState(STATE_BUFFERING);
        handler.post(becomeReady);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        sinceMs = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        sinceMs = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        boolean playing = playWhenReady && state == STATE_READY;
        return positionMs + (playing ? SystemClock.uptimeMillis() - sinceMs : 0);
    }

    public void stop() {
        handler.removeCallbacks(becomeReady);
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void setState(int newState) {
        if (state == newState) return;
        positionMs = getCurrentPosition();
        sinceMs = SystemClock.uptimeMillis();
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
