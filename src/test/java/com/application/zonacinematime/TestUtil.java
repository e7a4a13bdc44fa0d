package com.application.zonacinematime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.zonacinematime.netutils.NetworkCheck;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * Shared steps of the tests: the backend, waiting on the main looper, following started screens.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /** Starts the stub backend and installs Picasso's provider, as Android does from the manifest. */
    public static void setUpHost() {
        StubBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Makes the stub backend answer the next call of this name (e.g. "film_info.php") with the
     * status; 200 sends a body that is not JSON, and 0 takes back a failure that no call used.
     */
    public static void failNext(String call, int code) {
        NetworkCheck.getJSONString("https://moviebox.example/admin//stub_fail.php?name=" + call + "&code=" + code);
    }

    /**
     * Runs the main looper, letting the clock pass in 100 ms steps, until the condition holds;
     * network answers arrive on real threads, so real time passes too (15 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock and real time pass, so that a fetch still pending would answer. */
    public static void letLateAnswersArrive() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) throw new AssertionError("no activity started");
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the main screen's drawer item with this name. */
    public static void clickDrawerItem(Activity main, String name) {
        RecyclerView nav = main.findViewById(R.id.navigation_list);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View item = nav.getChildAt(i);
            if (((TextView) item.findViewById(R.id.text_nav_title)).getText().toString().equals(name)) {
                item.findViewById(R.id.linearLayout_main_adapter).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    /** Pulls the list down: calls the screen's refresh listener, as the layout does when the pull ends. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
