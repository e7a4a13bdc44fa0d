/*
 * Runs the app in Robolectric from the launcher activity to MainActivity. It polls until the
 * launcher starts its next activity and asserts that activity is MainActivity. It then opens that
 * activity and polls again until a RecyclerView inside one of its fragments reports items. Each
 * polling round sleeps in real time so background work can finish, then advances the shared main
 * looper's clock so posted callbacks run.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.StubBackend;

/**
 * The app's start command: runs the app in Robolectric against the stub backend, from the
 * launcher activity to the main screen's films list, prints what the screen shows and saves a
 * screenshot to target/start-screen.png. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Poll limit in real milliseconds. Each round sleeps 100 ms, so a loop makes at most about 200
     * rounds, which is the 20 s named in the printed message.
     */
    private static final long WAIT_MS = 20000;

    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Test
    public void start() throws Exception {
        StubBackend.start();
        // Creates PicassoProvider by hand so Picasso has its context before the first cover loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // A returning user: runs begin behind the first-run check.
        app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putBoolean("sng", true).commit();

        // This is the manifest's launcher. When no launch intent is resolved, or it names no
        // component, SplashActivity is opened instead.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = launch != null && launch.getComponent() != null
                ? Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class)
                : SplashActivity.class;
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the clock three seconds so any delayed work the launcher posted on create can
        // run.
        mainLooper.idleFor(Duration.ofSeconds(3));

        Intent next = null;
        long end = System.currentTimeMillis() + WAIT_MS;
        // getNextStartedActivity removes the intent it returns, so the loop stops at the first
        // activity started.
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            mainLooper.idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // A null component yields null here, so a missing start fails this assertion with its
        // message instead of a NullPointerException below.
        assertEquals("activity started by " + launcher.getSimpleName(),
                "com.application.zonacinematime.activity.MainActivity",
                next == null || next.getComponent() == null ? null : next.getComponent().getClassName());

        // Robolectric records started intents but does not launch them, so the next activity is
        // built from that intent.
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        end = System.currentTimeMillis() + WAIT_MS;
        boolean shown = false;
        while (!shown && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            mainLooper.idleFor(Duration.ofMillis(100));
            shown = listItems(activity) > 0;
        }
        // A little more time for the covers (Picasso batches on the clock).
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            mainLooper.idleFor(Duration.ofMillis(300));
        }

        System.out.println("Activity: " + activity.getClass().getName());
        // Reads the support action bar's title when the activity has one, otherwise the activity's
        // own title.
        CharSequence title = activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("Toolbar title: " + title);
        System.out.println(shown ? "Films list items: " + listItems(activity) : "Films list: no items within 20 s");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        // NATIVE graphics mode makes draw produce real pixels. createBitmap throws if the decor
        // has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder must already exist
        // for FileOutputStream to open it.
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Items of the first filled list inside the activity's fragments (the drawer's is not one). */
    private static int listItems(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return 0;
        // Fragments are searched in manager order and the first non-zero count wins. A fragment
        // without a view counts as zero.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            int count = fragment.getView() == null ? 0 : recyclerItems(fragment.getView());
            if (count > 0) return count;
        }
        return 0;
    }

    /**
     * Searches depth-first. A RecyclerView with an adapter returns its count, even zero, without
     * searching its children. One without an adapter is searched like any ViewGroup, whose first
     * child result above zero is returned.
     */
    private static int recyclerItems(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int count = recyclerItems(((ViewGroup) view).getChildAt(i));
                if (count > 0) return count;
            }
        }
        return 0;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
