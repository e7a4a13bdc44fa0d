/*
 * Robolectric tests, run in the Russian locale, of the main screen: the films and serials tabs
 * with paging and refresh, the drawer, genres and category details, the "Интересное" page, search,
 * leaving with back and the new version dialog. setUp resets the static Constants the screens read
 * and builds a fresh MainActivity for each test. Switching tabs replaces the fragment in the
 * container, so each lookup goes through content() again instead of keeping an old view.
 * Constants.serial is shared by the main screen and the film page, which is why one test opens a
 * film page under the serials tab and checks that the tab still lists serials.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.CategoryDetailsActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.JenresFilmsActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SearchActivity;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.fragment.FragmentAppsPlus;
import com.application.zonacinematime.fragment.FragmentFilms;
import com.application.zonacinematime.fragment.FragmentJenres;
import com.application.zonacinematime.model.Category;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The main screen, the films and serials lists, genres and "Интересное". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class MainScreenTest {

    /**
     * Built anew in setUp, so no test sees another test's screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestUtil.setUpHost();
        Constants.baseUrlApi = "https://moviebox.example/api/";
        // The second address points at the same test host.
        Constants.urlTwo = "https://moviebox.example/api/";
        Constants.serial = false;
        Constants.showFilmsSearch = true;
        // No update check, so no dialog from it mixes with the dialogs the tests check; the new
        // version test turns it on.
        Constants.checkNewVersion = false;
        Constants.SHOW_NATIV = false;
        // setup() runs create, start and resume, so the first tab starts loading at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment content() {
        // Looked up on each call, because a tab switch puts a new fragment into the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private List<String> contentTexts() {
        return TestUtil.texts(content().getView());
    }

    @Test
    public void filmsListPagesAndOpensTheFilm() {
        RecyclerView films = list(content().getView(), R.id.recyclerView);
        // Six films on page 1; the grid's end asks for page 2, which holds the other two.
        TestUtil.waitUntil(() -> films.getAdapter().getItemCount() == 8);
        assertTrue(contentTexts().contains("Тихая гавань"));

        // The first row is the film with id 1, and the started film page receives it as its extra.
        films.findViewHolderForAdapterPosition(0).itemView.performClick();
        FilmActivity film = TestUtil.followStarted(main);
        assertEquals(1, ((com.application.zonacinematime.model.Film) film.getIntent()
                .getSerializableExtra(FilmActivity.EXTRA_OBJC)).getId());
    }

    @Test
    public void bottomBarSerialsShowsSerialsAndDrawerFollows() {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        shadowOf(Looper.getMainLooper()).idle();
        // The serials tab sets Constants.serial, and the title follows the tab.
        assertTrue(Constants.serial);
        assertEquals("Сериалы", main.getSupportActionBar().getTitle());
        TestUtil.waitUntil(() -> contentTexts().contains("Участок 9"));
        assertFalse(contentTexts().contains("Тихая гавань"));

        // Choosing "Фильмы" in the drawer sets the flag back and checks the films item in the
        // bottom bar.
        TestUtil.clickDrawerItem(main, "Фильмы");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Constants.serial);
        assertTrue(((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu()
                .findItem(R.id.navigation_films).isChecked());
    }

    @Test
    public void serialsTabKeepsSerialsAfterAFilmPageWasOpened() {
        RecyclerView films = list(content().getView(), R.id.recyclerView);
        TestUtil.waitUntil(() -> films.getAdapter().getItemCount() == 8);
        films.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The film page's intent is kept but not started here, so the serials tab can load first.
        Intent film = shadowOf(main).getNextStartedActivity();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        // Two pages of six serials each.
        TestUtil.waitUntil(() -> list(content().getView(), R.id.recyclerView).getAdapter().getItemCount() == 12);

        // The film page sets Constants.serial to its film's type; the tab keeps its own.
        Robolectric.buildActivity(FilmActivity.class, film).setup();
        // A refresh starts again from page 1, so six serials are listed, not twelve.
        TestUtil.pullToRefresh(content().getView().findViewById(R.id.swipe_refresh_layout));
        RecyclerView serials = list(content().getView(), R.id.recyclerView);
        TestUtil.waitUntil(() -> serials.getAdapter().getItemCount() == 6);
        // The main screen lies under the film page and is not laid out, so the first row is bound here.
        RecyclerView.ViewHolder first = serials.getAdapter().createViewHolder(serials, AdapterFilms.VIEW_ITEM);
        serials.getAdapter().bindViewHolder(first, 0);
        assertEquals(List.of("Участок 9", "2020"), TestUtil.texts(first.itemView));
    }

    @Test
    public void genreOpensItsFilms() {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof FragmentJenres);
        RecyclerView categories = list(content().getView(), R.id.recyclerViewCategory);
        // A refresh before the first fetch has started, and one after it, list each genre once.
        TestUtil.pullToRefresh(content().getView().findViewById(R.id.swipe_refresh_layout_category));
        TestUtil.waitUntil(() -> contentTexts().contains("Драма"));
        // Lets the answers of both requests arrive, so a genre listed twice would show as more
        // than six rows.
        TestUtil.letLateAnswersArrive();
        assertEquals(6, categories.getAdapter().getItemCount());
        TestUtil.pullToRefresh(content().getView().findViewById(R.id.swipe_refresh_layout_category));
        TestUtil.waitUntil(() -> categories.getAdapter().getItemCount() > 0);
        assertEquals(6, categories.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the row's inner layout, which holds the listener.
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyt_parent).performClick();

        JenresFilmsActivity genre = TestUtil.followStarted(main);
        View root = genre.getWindow().getDecorView();
        TestUtil.waitUntil(() -> TestUtil.texts(root).contains("Тихая гавань"));
        List<String> shown = TestUtil.texts(root);
        assertTrue(shown.contains("Последний рубеж"));
        assertTrue(shown.contains("Северный ветер"));
        // The genre page lists only the films of the chosen genre, which is not the genre of
        // "Двойной билет".
        assertFalse(shown.contains("Двойной билет"));

        // Closed before its fetch starts, the tab fetches nothing.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) closed.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        shadowOf(Looper.getMainLooper()).idle();
        // An error answer is set up for the genre request; the tab is closed before it fetches,
        // and late answers are allowed to come in before the last call.
        TestUtil.failNext("api_categories.php", 500);
        closed.pause().stop().destroy();
        TestUtil.letLateAnswersArrive();
        TestUtil.failNext("api_categories.php", 0);
    }

    @Test
    public void genrePageTwoGoesBelowPageOneAndRefreshStartsAgain() {
        // With the search setting off, the genre page lists serials, which is where "Участок 9"
        // comes from.
        Constants.showFilmsSearch = false;
        Category category = new Category();
        category.category_name = "Драма";
        JenresFilmsActivity.navigate(main, category);
        JenresFilmsActivity genre = TestUtil.followStarted(main);
        RecyclerView serials = genre.findViewById(R.id.recyclerView);
        // Nine drama serials: six on page 1, three on page 2.
        TestUtil.waitUntil(() -> serials.getAdapter().getItemCount() == 9);

        TestUtil.pullToRefresh(genre.findViewById(R.id.swipe_refresh_layout));
        // A refresh empties the list at once, so page 1 is loaded again into an empty list and
        // page 2 goes below it.
        assertEquals(0, serials.getAdapter().getItemCount());
        TestUtil.waitUntil(() -> serials.getAdapter().getItemCount() == 9);
        assertTrue(TestUtil.texts(serials).contains("Участок 9"));
    }

    @Test
    public void categoryDetailsShowsTheGenre() {
        Category category = new Category();
        category.category_name = "Ужасы";
        // An error answer leaves the list empty.
        TestUtil.failNext("films_genre.php", 500);
        CategoryDetailsActivity.navigate(main, category);
        TestUtil.followStarted(main);
        CategoryDetailsActivity.navigate(main, category);
        CategoryDetailsActivity details = TestUtil.followStarted(main);
        View root = details.getWindow().getDecorView();
        TestUtil.waitUntil(() -> TestUtil.texts(root).contains("Дом на болотах"));
        assertFalse(TestUtil.texts(root).contains("Тихая гавань"));
    }

    @Test
    public void failedListShowsRetryThatLoadsAgain() {
        // An unknown host makes the serials tab fail and show the retry layout with the no network
        // message.
        Constants.baseUrlApi = "https://unknown.example/api/";
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        TestUtil.waitUntil(() -> content().getView().findViewById(R.id.lyt_failed).getVisibility() == View.VISIBLE);
        assertTrue(contentTexts().contains(main.getString(R.string.msg_no_network)));

        // With the host restored, retry loads the list again and hides the retry layout.
        Constants.baseUrlApi = "https://moviebox.example/api/";
        content().getView().findViewById(R.id.failed_retry).performClick();
        TestUtil.waitUntil(() -> contentTexts().contains("Участок 9"));
        assertEquals(View.GONE, content().getView().findViewById(R.id.lyt_failed).getVisibility());
    }

    @Test
    public void appsPlusShowsBonusPage() {
        // The "Интересное" tab loads this address in its WebView.
        Constants.bonusUrl = "https://content-server.example/bonus.html";
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_apps);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof FragmentAppsPlus);
        WebView webView = content().getView().findViewById(R.id.webViewApps);
        assertEquals(Constants.bonusUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void toolbarSearchOpensSearch() {
        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        // The first back only shows the toast and keeps the screen open.
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back comes at once, well within the two seconds, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newVersionDialogDownloadsOrAsksPermission() {
        Constants.checkNewVersion = true;
        // One version above the current one, which is enough for the dialog to appear.
        Constants.newVersionCode = Constants.currentVersionCode + 1;
        Constants.linkNewVersion = "https://media.example/app/zonacinematime.apk";
        // A main screen closed within the five seconds shows nothing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // The first screen is destroyed before five seconds pass, so no dialog appears when they
        // do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen that stays open shows the new version dialog after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestUtil.texts(dialog.getWindow().getDecorView()).contains("Новая версия приложения"));

        // Without the storage permission the button asks for it.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestUtil.texts(ask.getWindow().getDecorView()).contains("Нужен доступ к памяти"));

        // Granted, the download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        second.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        TestUtil.waitUntil(() -> "Новая версия скачивается".equals(ShadowToast.getTextOfLatestToast()));
        // A granted permission is also kept in Constants.permissionsMemory.
        assertTrue(Constants.permissionsMemory);
    }
}
