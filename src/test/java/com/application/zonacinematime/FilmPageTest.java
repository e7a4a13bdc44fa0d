/*
 * Robolectric tests, run in the Russian locale, that drive the film page, the player screens,
 * downloads and the viewing history against the test host. Each test gets a real Film from the
 * host's film or serial list through film(), starts FilmActivity with it through open(), and waits
 * for the page's asynchronous answers before it asserts. The screens share static settings in
 * Constants, so setUp puts every value the tests rely on back in place, and single tests change
 * only the ones they check. Constants.linkVideoUrl, set by the page once a video link is known, is
 * the value that play intents and download requests are compared against, so play or save is only
 * used after waitForLink.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SettingsVideo;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.DownloadVideo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The film page, playing, downloading and the viewing history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class FilmPageTest {

    /**
     * The Robolectric application; preferences, the package manager and the download service are
     * all reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before any setting or screen so that every request below goes to the prepared
        // host.
        TestUtil.setUpHost();
        // The flag goes both into the "mysettings" preferences and into Constants.sng; commit()
        // writes it at once, so it is in place before any activity starts.
        context.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putBoolean("sng", true).commit();
        Constants.language = "ru";
        Constants.sng = true;
        Constants.baseUrlApi = "https://moviebox.example/api/";
        Constants.namePlayer = "exo";
        // Low quality: the page picks the "_lq" link, as the first test expects; the serial test
        // turns this on and gets "_hd".
        Constants.qualityVideo = false;
        Constants.cacheVideo = true;
        // Off, so "save" first shows the storage permission dialog; the serial test turns it on to
        // enqueue the download at once.
        Constants.permissionsMemory = false;
        // Opened films are written to the history unless a test turns saving off in the settings.
        Constants.history = true;
    }

    @Test
    public void filmInfoAndVideoLinkShown() {
        FilmActivity activity = open(film(false, "tikhaia-gavan"));
        ImageView play = activity.findViewById(R.id.thumbnail_video);
        // The play thumbnail and the description HTML arrive from separate answers, so the test
        // waits for both.
        TestUtil.waitUntil(() -> play.getVisibility() == View.VISIBLE && shadowOf(webView(activity)).getLastLoadDataWithBaseURL() != null);

        assertEquals("Тихая гавань", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Драма", ((TextView) activity.findViewById(R.id.category)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerViewActors)).getAdapter().getItemCount());
        String html = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        // The site rating is expected with a decimal comma, while the two outside ratings keep the
        // point.
        for (String part : new String[]{"Страна: Россия", "Год: 2019", "1 ч. 52 мин.", "Рейтинг: 7,4",
                "Рейтинг кинопоиска: 7.1", "Рейтинг imdb: 7.0", "Рыбак возвращается"}) {
            assertTrue(part, html.contains(part));
        }
        // Each icon in the HTML names a raw resource; getIdentifier returns 0 for a name with no
        // such resource, so an icon without its file fails here.
        Matcher icon = Pattern.compile("file:///android_res/raw/(\\w+)\\.png").matcher(html);
        int icons = 0;
        for (; icon.find(); icons++) {
            assertNotEquals(icon.group(1), 0, context.getResources().getIdentifier(icon.group(1), "raw", context.getPackageName()));
        }
        assertEquals(6, icons);
        // With low quality set, the link is the "_lq" file with the video's link id in the query.
        assertEquals("https://media.example/video/1001_lq.mp4?mobi_link_id=1001", Constants.linkVideoUrl);
        assertTrue(menuItem(activity, R.id.action_save).isVisible());
    }

    @Test
    public void englishHidesPlayAndDownload() {
        // In English the page shows neither play nor save, so only the description can be waited
        // for.
        Constants.language = "en";
        FilmActivity activity = open(film(false, "tikhaia-gavan"));
        TestUtil.waitUntil(() -> shadowOf(webView(activity)).getLastLoadDataWithBaseURL() != null);

        assertEquals(View.GONE, activity.findViewById(R.id.thumbnail_video).getVisibility());
        assertFalse(menuItem(activity, R.id.action_save).isVisible());
    }

    @Test
    public void partialServerAnswersLeaveThePageWorking() {
        // An error answer to the film info leaves the page without a description.
        TestUtil.failNext("film_info.php", 500);
        // The film info request fails, but the video link comes from another answer, so the
        // thumbnail still appears; one more second lets the failed answer finish before the empty
        // description is checked.
        FilmActivity failed = open(film(false, "tikhaia-gavan"));
        waitForLink(failed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(webView(failed)).getLastLoadDataWithBaseURL());

        // In low quality, a film that has only the low quality link plays it.
        FilmActivity lowOnly = open(film(false, "orbita-7"));
        waitForLink(lowOnly);
        assertEquals("https://media.example/video/1004_lq.mp4?mobi_link_id=1004", Constants.linkVideoUrl);

        // The newest season has no episodes yet; the page opens and season 1 plays.
        FilmActivity announced = open(film(true, "ledokol"));
        Spinner seasons = announced.findViewById(R.id.spinnerNumberSeason);
        TestUtil.waitUntil(() -> seasons.getCount() == 2);
        // Index 0 is season 1; the other entry is the newer season without episodes.
        seasons.setSelection(0);
        TestUtil.waitUntil(() -> Constants.linkVideoUrl.contains("/2012s1e1_"));
    }

    @Test
    public void reusedActorRowDropsThePreviousPhoto() {
        FilmActivity activity = open(film(false, "gorod-mashin"));
        RecyclerView actors = activity.findViewById(R.id.recyclerViewActors);
        TestUtil.waitUntil(() -> actors.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = actors.findViewHolderForAdapterPosition(0);
        ImageView photo = row.itemView.findViewById(R.id.image);
        // Waits until the first actor's real photo has replaced the placeholder drawable.
        TestUtil.waitUntil(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.no_foto);

        // The list binds the row again to the actor without a photo, as it does when it reuses rows.
        actors.getAdapter().bindViewHolder(row, 1);
        // Binding again to an actor without a photo has to put the placeholder back, not leave the
        // previous actor's picture.
        assertEquals(R.drawable.no_foto, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serialSeasonChoiceLoadsItsEpisodesAndLinks() {
        Constants.qualityVideo = true;
        FilmActivity activity = open(film(true, "uchastok-9"));
        Spinner seasons = activity.findViewById(R.id.spinnerNumberSeason);
        Spinner episodes = activity.findViewById(R.id.spinnerNumberSeries);
        // Two seasons, the newest (season 2) selected, with its two episodes and the link of its
        // first episode.
        TestUtil.waitUntil(() -> seasons.getCount() == 2 && episodes.getCount() == 2
                && Constants.linkVideoUrl.contains("/2001s2e1_"));
        assertEquals("Сезон 2", seasons.getSelectedItem().toString());
        assertEquals("https://media.example/video/2001s2e1_hd.mp4?mobi_link_id=2001s2e1", Constants.linkVideoUrl);

        seasons.setSelection(0);
        // Season 1 has three episodes, and the link switches to its first episode.
        TestUtil.waitUntil(() -> episodes.getCount() == 3 && Constants.linkVideoUrl.contains("/2001s1e1_"));
        // The second text of the row's dropdown view is the episode's title.
        assertEquals("Пропажа", TestUtil.texts(episodes.getAdapter().getView(1, null, episodes)).get(1));
        episodes.setSelection(1);
        TestUtil.waitUntil(() -> Constants.linkVideoUrl.contains("/2001s1e2_"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumbnail_video).getVisibility());

        // Download of an episode: title-episode.mp4
        Constants.permissionsMemory = true;
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_save));
        // The file is named by title, a dash and the episode number: "Участок 9-2" after episode 2
        // was chosen.
        assertTrue(lastDownloadDestination().endsWith("/Download/zonafilms/Участок 9-2.mp4"));
    }

    @Test
    public void historyListsOpenedFilmsAndSettingsClearsIt() {
        // Clears the history first, so the list holds only the two films opened below.
        clearHistoryInSettings();
        open(film(false, "tikhaia-gavan"));
        open(film(false, "dvoinoi-bilet"));

        ActivityController<MainActivity> history = openHistory();
        MainActivity main = history.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The film opened last comes first, and each row shows the title and then the year.
        assertEquals(List.of("Двойной билет", "2021", "Тихая гавань", "2019"), TestUtil.texts(list));
        // Child 1 is the second row, the film opened first.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tikhaia-gavan", ((Film) started.getSerializableExtra(FilmActivity.EXTRA_OBJC)).getNameId());

        // Back from the settings, the cleared history shows empty.
        clearHistoryInSettings();
        // Pausing and resuming makes the history screen read the list again.
        history.pause().resume();
        assertTrue(TestUtil.texts(main.findViewById(R.id.lyt_no_item)).contains("История просмотров пуста"));

        // With "save history" off, an opened film is not kept.
        View saveHistory = Robolectric.buildActivity(SettingsVideo.class).setup().get().findViewById(R.id.switchHistory);
        // The first click turns saving off and the click at the end turns it back on, so the test
        // leaves the setting as it found it.
        saveHistory.performClick();
        open(film(false, "tikhaia-gavan"));
        history.pause().resume();
        assertTrue(TestUtil.texts(main.findViewById(R.id.lyt_no_item)).contains("История просмотров пуста"));
        saveHistory.performClick();
    }

    @Test
    public void exoPlayerOffersToResumeFromSavedPosition() throws ReflectiveOperationException {
        FilmActivity activity = open(film(false, "tikhaia-gavan"));
        waitForLink(activity);
        activity.findViewById(R.id.thumbnail_video).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        // First start: plays at once, streamed through the cache proxy (not cached yet).
        ActivityController<ExoVideoPlayerActivity> player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        assertNull(ShadowDialog.getLatestDialog());
        ImageView cloud = player.get().findViewById(R.id.cacheStatusImageView);
        assertEquals(View.VISIBLE, cloud.getVisibility());
        assertEquals(R.drawable.icon_cloud_download, shadowOf(cloud.getDrawable()).getCreatedFromResId());
        // Six seconds of playback, so destroying the screen saves 0:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        player.pause().stop().destroy();

        // "Закрыть плеер" keeps the offered position for next time.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        // The positive button is "Закрыть плеер": the screen finishes, and 0:06 stays saved
        // because the next start offers it again.
        press(resumeDialog("Тихая гавань с 0:06"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();

        // "Да" plays on from there.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        // Neutral is "Да": playback goes on from 0:06, and two more seconds make the saved
        // position 0:08.
        press(resumeDialog("Тихая гавань с 0:06"), DialogInterface.BUTTON_NEUTRAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.pause().stop().destroy();

        // "Начать сначала" starts at zero, and a position under 4 s brings no dialog.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        // The offer of 0:08 shows that the previous run went on from 0:06.
        AlertDialog dialog = resumeDialog("Тихая гавань с 0:08");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        player.pause().stop().destroy();
        // After the negative button the screen is closed at once, so the saved position stays
        // under 4 s; the screen then shows no new dialog, and the latest one is still the old one.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Six seconds from zero again save 0:06 for the next part.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        player.pause().stop().destroy();

        // Leaving while the offer is open keeps the saved position and offers it again on return.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        dialog = resumeDialog("Тихая гавань с 0:06");
        // Pausing and resuming while the offer is open closes it, and the same 0:06 is offered
        // once more on return.
        player.pause().resume();
        assertFalse(dialog.isShowing());
        press(resumeDialog("Тихая гавань с 0:06"), DialogInterface.BUTTON_NEUTRAL);

        // Watched to the end, the video starts from the beginning next time. A "%" in the title
        // is shown as it is.
        reportEnded(player.get());
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        // The same intent with "%" in the title starts without an offer, since the ended video
        // starts from the beginning.
        player = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent.putExtra("nameRus", "Тихая гавань 100%")).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        player.pause().stop().destroy();
    }

    /** Tells the player screen that the video has reached its end, as the player does. */
    private static void reportEnded(ExoVideoPlayerActivity activity) throws ReflectiveOperationException {
        // Both private field names are read by reflection; if either field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails through the declared
        // exception.
        Field player = ExoVideoPlayerActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        Field listeners = SimpleExoPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Every registered listener is told that playback ended while playWhenReady was true, as
        // the player itself would report it.
        for (Object listener : (List<?>) listeners.get(player.get(activity))) {
            ((Player.EventListener) listener).onPlayerStateChanged(true, Player.STATE_ENDED);
        }
    }

    @Test
    public void otherPlayersByChoice() {
        FilmActivity activity = open(film(false, "tikhaia-gavan"));
        waitForLink(activity);
        View play = activity.findViewById(R.id.thumbnail_video);

        // The chosen external player is not installed, so play shows a dialog whose positive
        // button opens the store page of that player's package.
        Constants.namePlayer = "mx";
        play.performClick();
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestUtil.texts(store.getWindow().getDecorView()).contains("MX Player не установлен"));
        press(store, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering the package with the shadow package manager makes the app treat the player
        // as installed, so play now opens the video in it.
        install("com.mxtech.videoplayer.ad");
        play.performClick();
        assertOpensVideoIn(activity, "com.mxtech.videoplayer.ad");

        Constants.namePlayer = "vlc";
        install("org.videolan.vlc");
        play.performClick();
        assertOpensVideoIn(activity, "org.videolan.vlc");

        Constants.namePlayer = "other";
        play.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.linkVideoUrl, view.getDataString());
        assertEquals("video/*", view.getType());

        // "web" opens the app's own WebView player, which loads the link.
        Constants.namePlayer = "web";
        play.performClick();
        WebViewPlayer web = TestUtil.followStarted(activity);
        assertEquals(Constants.linkVideoUrl, shadowOf((WebView) web.findViewById(R.id.webViewPlayer)).getLastLoadedUrl());
    }

    @Test
    public void downloadAsksPermissionThenEnqueuesAndToastsOnCompletion() {
        FilmActivity activity = open(film(false, "tikhaia-gavan"));
        waitForLink(activity);

        // Permission is not yet granted, so "save" first shows the explanation dialog, and its
        // positive button requests the permission with request code 1.
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_save));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestUtil.texts(ask.getWindow().getDecorView()).contains("Нужен доступ к памяти"));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granting the permission under that same code enqueues the download of the film into
        // Download/zonafilms, named by the film's title.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(lastDownloadDestination().endsWith("/Download/zonafilms/Тихая гавань.mp4"));

        // Marks the enqueued request as successful and broadcasts completion with its id; idling
        // the looper delivers the broadcast, and the toast follows.
        shadowOf(shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(DownloadVideo.mId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadVideo.mId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Загрузка успешно завершена", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks at list pages 1 and 2 of films or serials and returns the item with this nameId; any
     * other page is never read.
     */
    private Film film(boolean serial, String nameId) {
        try {
            for (int page = 1; page <= 2; page++) {
                // A synchronous call on the test thread; an IOException becomes an AssertionError,
                // so the test fails without declaring it.
                List<Film> films = (serial ? RestAdapter.createAPI().getSerials(page) : RestAdapter.createAPI().getFilms(page))
                        .execute().body().getItemsVideo();
                for (Film film : films) {
                    if (film.getNameId().equals(nameId)) return film;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The nameId is on neither page.
        throw new AssertionError("no film " + nameId);
    }

    /** Opens the film page as FilmActivity.goFilmActivity does. */
    private FilmActivity open(Film film) {
        Intent intent = new Intent(context, FilmActivity.class).putExtra(FilmActivity.EXTRA_OBJC, film);
        // setup() takes the activity through create, start and resume, so the page starts loading
        // before it is returned.
        return Robolectric.buildActivity(FilmActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.films_description);
    }

    private static MenuItem menuItem(Activity activity, int id) {
        // Runs posted main thread work first, so the menu shows the visibility the page last set.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void waitForLink(Activity activity) {
        // The tests take the visible play thumbnail as the sign that Constants.linkVideoUrl has
        // been set.
        TestUtil.waitUntil(() -> activity.findViewById(R.id.thumbnail_video).getVisibility() == View.VISIBLE);
    }

    private static AlertDialog resumeDialog(String offer) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The offer reads as the title, " с " and the position in m:ss, for example "Тихая гавань
        // с 0:06".
        assertTrue(TestUtil.texts(dialog.getWindow().getDecorView()).contains("Продолжить просмотр " + offer + "?"));
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the caller checks what followed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastDownloadDestination() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager)
                .getRequest(DownloadVideo.mId));
        // The request must be for the current video link, so the returned path belongs to this
        // video.
        assertEquals(Constants.linkVideoUrl, request.getUri().toString());
        return request.getDestination().getPath();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set; that is enough for the app to find the player installed.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static void assertOpensVideoIn(Activity activity, String packageName) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(packageName, intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.linkVideoUrl, intent.getDataString());
    }

    private static void clearHistoryInSettings() {
        SettingsVideo settings = Robolectric.buildActivity(SettingsVideo.class).setup().get();
        // A fresh settings screen each time; the click clears the stored history.
        settings.findViewById(R.id.cleanHistory).performClick();
    }

    /** The drawer's "История" row. */
    private static ActivityController<MainActivity> openHistory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lets the drawer list bind its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drawer = main.findViewById(R.id.navigation_list);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // The match must be the whole text "История", since contains is called on the list of
            // texts.
            if (TestUtil.texts(drawer.getChildAt(i)).contains("История")) {
                drawer.getChildAt(i).findViewById(R.id.linearLayout_main_adapter).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is returned so the caller can pause and resume the screen to reload the
        // list.
        return controller;
    }
}
