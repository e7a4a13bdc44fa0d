/*
 * Robolectric tests, under the Russian resource qualifier, that drive the settings, name search
 * and genre-and-year filter screens against the stub backend started in setUp. Each test builds a
 * screen and follows the intent it starts through TestUtil.followStarted. It then waits with
 * waitForResults until an answer has filled the list or shown the no-item message. Finally it
 * checks the visible texts and the Film passed to FilmActivity. The helpers find views by id only,
 * so they serve every screen here that uses the same ids.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.FilterSearchActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SearchActivity;
import com.application.zonacinematime.activity.SettingsActivity;
import com.application.zonacinematime.activity.SettingsVideo;
import com.application.zonacinematime.activity.SplashActivity;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings, search by name, search by genre and year. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class SettingsSearchTest {

    @Before
    public void setUp() {
        // Starts the stub backend once per JVM and registers Picasso's content provider; later
        // calls of the backend start return at once.
        TestUtil.setUpHost();
        // The stub picks its answer by the last path segment of the URL, so any path under this
        // address reaches the same calls.
        Constants.baseUrlApi = "https://moviebox.example/api/";
        Constants.urlTwo = "https://moviebox.example/api/";
        Constants.checkNewVersion = false;
        Constants.SHOW_NATIV = false;
        // The last test flips showFilmsSearch and the playback test changes qualityVideo and
        // namePlayer; resetting these static fields here keeps one test's values out of the next.
        Constants.showFilmsSearch = true;
        Constants.qualityVideo = false;
        Constants.namePlayer = "exo";
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SettingsActivity openSettingsRow(int position) {
        MainActivity main = main();
        TestUtil.clickDrawerItem(main, "Настройки");
        SettingsActivity settings = TestUtil.followStarted(main);
        // Idling lets the settings screen run its posted work, so the list has laid-out rows
        // before the count and the click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.findViewById(R.id.listSettings);
        assertEquals(5, list.getCount());
        assertTrue(TestUtil.texts(list).contains("Правообладателям"));
        // getChildAt takes the position as a child index, which matches only while the list shows
        // its first row at the top, as a freshly built screen does; row 0 opens the playback
        // screen and row 1 the privacy dialog in the tests below.
        list.performItemClick(list.getChildAt(position), position, position);
        return settings;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static RecyclerView results(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static void waitForResults(Activity activity) {
        View message = activity.findViewById(R.id.lyt_no_item);
        RecyclerView list = results(activity);
        // The second half also needs laid-out children because callers click getChildAt(0) and
        // read texts from child views; waitUntil fails after 15 s of real time.
        TestUtil.waitUntil(() -> message.getVisibility() == View.VISIBLE
                || (list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
    }

    private static Film startedFilm(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmActivity.class.getName(), intent.getComponent().getClassName());
        return (Film) intent.getSerializableExtra(FilmActivity.EXTRA_OBJC);
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        // A missing entry fails the test here instead of leaving the spinner on its default item.
        throw new AssertionError("no " + item);
    }

    @Test
    public void playbackChangeIsStoredAndReadOnNextSplash() {
        SettingsVideo video = TestUtil.followStarted(openSettingsRow(0));
        SwitchCompat quality = video.findViewById(R.id.switchQuality);
        assertFalse(quality.isChecked());
        quality.performClick();
        click(video, R.id.radioButton4);
        SharedPreferences prefs = video.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("qualityVideo", false));
        assertEquals("web", prefs.getString("videoPlayer", ""));

        // As after a restart: the defaults, then the splash reads the stored choice.
        Constants.qualityVideo = false;
        Constants.namePlayer = "exo";
        // The assertions follow setup() with no waiting, so the splash must read the stored values
        // while it is created.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Constants.qualityVideo);
        assertEquals("web", Constants.namePlayer);
    }

    @Test
    public void privacyPolicyShowsTheSettingsApiText() {
        openSettingsRow(1);
        // waitUntil runs the main looper in 100 ms clock steps with short real sleeps until the
        // dialog exists.
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        List<String> shown = TestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.stream().anyMatch(t -> t.contains("Данные не передаются третьим лицам")));
    }

    @Test
    public void searchListsMatchingFilmsAndSerialsAndOpensOne() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.search);
        SearchActivity search = TestUtil.followStarted(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("ро");
        click(search, R.id.bt_search);
        waitForResults(search);
        RecyclerView list = results(search);
        // One film and one serial, though the films-only switch is on.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = TestUtil.texts(list);
        assertTrue(shown.contains("Город машин"));
        assertTrue(shown.contains("Робот Кеша"));

        // Child 0 is the first row laid out, here the film, as the assertion on its name checks.
        list.getChildAt(0).performClick();
        assertEquals("Город машин", startedFilm(search).getNameRus());
    }

    @Test
    public void searchSkipsEmptyQueryAndSaysWhenNothingMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        // Only blanks must count as an empty query, so trimming is part of what this step checks.
        query.setText("  ");
        click(search, R.id.bt_search);
        assertEquals(search.getString(R.string.msg_empty_query), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.progressfilms).getVisibility());

        query.setText("нет такого");
        click(search, R.id.bt_search);
        waitForResults(search);
        assertEquals(0, results(search).getAdapter().getItemCount());
        // texts() skips views that are not VISIBLE, so finding msg_not_found also proves the
        // message is shown.
        assertTrue(TestUtil.texts(search.findViewById(R.id.lyt_no_item)).contains(search.getString(R.string.msg_not_found)));
    }

    @Test
    public void filterByGenreAndYearListsMatchingFilms() {
        MainActivity main = main();
        TestUtil.clickDrawerItem(main, "Поиск");
        FilterSearchActivity filter = TestUtil.followStarted(main);
        // select throws on a missing item, so the test waits until the screen enables its filter
        // button before choosing from the spinners.
        TestUtil.waitUntil(() -> filter.findViewById(R.id.bt_filter).isEnabled());
        // The stub's filter.php turns the genre name back into its slug through the categories
        // list and compares the year as a string, so both values must equal the spinner entries
        // exactly.
        select(filter.findViewById(R.id.spinnerGenre), "Драма");
        select(filter.findViewById(R.id.spinnerYear), "2021");
        click(filter, R.id.bt_filter);
        waitForResults(filter);
        RecyclerView list = results(filter);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestUtil.texts(list).contains("Последний рубеж"));

        list.getChildAt(0).performClick();
        // The id checked is the one carried in the Film extra handed to FilmActivity.
        assertEquals(3, startedFilm(filter).getId());
    }

    @Test
    public void filterTakesSerialsWhenSwitchedAndSaysWhenNothingMatches() {
        // Set before the screen is built; flipping it back below, before the second click, relies
        // on the screen reading this field at each click.
        Constants.showFilmsSearch = false;
        FilterSearchActivity filter = Robolectric.buildActivity(FilterSearchActivity.class).setup().get();
        TestUtil.waitUntil(() -> filter.findViewById(R.id.bt_filter).isEnabled());
        select(filter.findViewById(R.id.spinnerGenre), "Драма");
        select(filter.findViewById(R.id.spinnerYear), "2020");
        click(filter, R.id.bt_filter);
        waitForResults(filter);
        assertTrue(TestUtil.texts(results(filter)).contains("Участок 9"));

        // No drama film of 2020.
        Constants.showFilmsSearch = true;
        // The second click keeps the genre and year chosen above and changes only the type of
        // video asked for.
        click(filter, R.id.bt_filter);
        waitForResults(filter);
        assertEquals(0, results(filter).getAdapter().getItemCount());
        assertTrue(TestUtil.texts(filter.findViewById(R.id.lyt_no_item)).contains(filter.getString(R.string.msg_not_found)));
    }
}
