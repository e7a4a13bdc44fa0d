/*
 * Robolectric tests of the splash screen against the stub backend: a returning user reaching the
 * main screen with the server settings, a first start held at a dialog, a failed or missing
 * network, and a splash closed before it moves on. Each test waits on the main looper, then
 * asserts what was started, whether the splash is finishing and which Constants were filled.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SplashActivity;
import com.application.zonacinematime.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class StartTest {

    @Before
    public void setUp() {
        TestUtil.setUpHost();
        // The "sng" flag in mysettings marks a returning user here, and the first-start test
        // removes it; commit() writes it before the splash reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putBoolean("sng", true).commit();
        // Cleared so that a later non-empty value can only have come from the splash's settings
        // request.
        Constants.email = "";
        Constants.urlTwo = "";
    }

    @Test
    public void returningUserReachesMainWithServerSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        TestUtil.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These values must match the settings in the stub backend's data.
        assertEquals("admin@example.com", Constants.email);
        assertEquals("https://moviebox.example/api/", Constants.urlTwo);
        assertEquals("ru", Constants.language);
        assertTrue(Constants.sng);
    }

    @Test
    public void firstStartStopsAtTheHiddenAddressCheck() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().remove("sng").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting on the email first makes sure the settings answer has been applied before the
        // dialog is awaited.
        TestUtil.waitUntil(() -> "admin@example.com".equals(Constants.email));
        // The check gets no answer, so the user may retry or leave.
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(TestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Нет подключения к интернету"));
    }

    @Test
    public void failedSettingsRequestShowsNoInternetDialog() {
        // With code 200 the stub sends a body that is not JSON, so the splash meets a parse
        // failure rather than an HTTP error status.
        TestUtil.failNext("api_settings.php", 200);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(TestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Нет подключения к интернету"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashClosedWithinThreeSecondsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed before its three seconds pass; advancing the clock and letting late answers
        // arrive then shows that neither a delayed step nor a late settings answer acts on the
        // closed screen.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestUtil.letLateAnswersArrive();

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals("", Constants.email);
    }

    @Test
    public void withoutNetworkShowsNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's ConnectivityManager then reports no active network; only the looper clock
        // is advanced below, so the dialog must appear without waiting on any network answer.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestUtil.texts(dialog.getWindow().getDecorView()).contains("Нет подключения к интернету"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
