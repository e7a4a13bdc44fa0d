/*
 * Opens FilmActivity for films taken from page 1 of the films API, works its comment list and
 * favourite button, then checks MainActivity's favourites tab. setUp marks a returning
 * Russian-language user and signs in as user "1". openWithComments must return before any lookup,
 * since it waits until the comments have loaded and the thumbnail shows. Rows are found by their
 * text, dialog menu items are tapped through their child view, and snackbar messages are read by
 * polling the snackbar text id.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Comments and favourites on the film page, and FragmentFavorit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class CommentsFavoritesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestUtil.setUpHost();
        context.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putBoolean("sng", true).commit();
        Constants.language = "ru";
        Constants.sng = true;
        Constants.baseUrlApi = "https://moviebox.example/api/";
        MyApplication.getInstance().saveIsLogin(true);
        MyApplication.getInstance().saveUserId("1");
    }

    /** SnackbarManager outlives the test: a snackbar still shown would hold back the next test's. */
    @After
    public void letSnackbarsTimeOut() {
        // Four seconds of looper time is longer than a long snackbar's 2750 ms, so any snackbar
        // shown has timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void replySentShowsInListAsOwn() {
        FilmActivity activity = openWithComments(film(0));
        // The "Читать (n)" label carries the current count, which the send below must raise by
        // one.
        int count = commentCount(activity);
        assertEquals("Читать (" + count + ")", text(activity, R.id.txt_comment_text));

        rowWith(activity, "Мария").performClick();
        // Reply prefills the field with "@", the author's name and a space.
        tapDialogItem(R.id.menu_reply);
        EditText field = activity.findViewById(R.id.edCommentMessage);
        assertEquals("@Мария ", field.getText().toString());

        // nanoTime makes the text unique across runs, so rowWith cannot find an older reply with
        // the same words.
        String content = "@Мария Согласен, фильм отличный " + System.nanoTime();
        field.setText(content);
        activity.findViewById(R.id.imageSendComment).performClick();
        TestUtil.waitUntil(() -> text(activity, R.id.txt_comment_text).equals("Читать (" + (count + 1) + ")"));
        View row = rowWith(activity, content);
        // The new row is marked as the signed-in user's own with "(вы)" and dated "только что".
        assertEquals("Иван (вы)", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("только что", ((TextView) row.findViewById(R.id.comment_date)).getText().toString());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void ownCommentEditedThenDeleted() throws IOException {
        String content = "Мой первый отзыв о фильме " + System.nanoTime();
        // Posts a comment as user "1" straight through the Api interface to the admin base URL, so
        // the page loads it as an existing own comment.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit.create(Api.class).sendComment(film(0).getId(), "1", content, "2024-06-01 10:00:00", "").execute();
        FilmActivity activity = openWithComments(film(0));
        int count = commentCount(activity);
        EditText field = activity.findViewById(R.id.edCommentMessage);

        rowWith(activity, content).performClick();
        // Edit fills the field with the comment's text. Sending then replaces that row's text and
        // leaves the count unchanged.
        tapDialogItem(R.id.menu_edit);
        assertEquals(content, field.getText().toString());
        field.setText(content + " (исправлено)");
        activity.findViewById(R.id.imageSendComment).performClick();
        TestUtil.waitUntil(() -> TestUtil.texts(comments(activity)).contains(content + " (исправлено)"));
        // The original text is a prefix of the edited one, so this checks that it no longer
        // appears as a whole text in the list.
        assertFalse(TestUtil.texts(comments(activity)).contains(content));
        assertEquals(count, commentCount(activity));
        // After the edit, the next text is a new comment again.
        field.setText("Пересмотрел ещё раз " + System.nanoTime());
        activity.findViewById(R.id.imageSendComment).performClick();
        TestUtil.waitUntil(() -> commentCount(activity) == count + 1);
        assertTrue(TestUtil.texts(comments(activity)).contains(content + " (исправлено)"));

        rowWith(activity, content + " (исправлено)").performClick();
        tapDialogItem(R.id.menu_delete);
        // Deleting the edited comment brings the count back to its value before the second send.
        TestUtil.waitUntil(() -> commentCount(activity) == count);
        assertFalse(TestUtil.texts(comments(activity)).contains(content + " (исправлено)"));
    }

    @Test
    public void deletingTheOnlyCommentEmptiesTheList() throws IOException {
        Film film = film(4);
        String content = "Единственный отзыв " + System.nanoTime();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit.create(Api.class).sendComment(film.getId(), "1", content, "2024-06-01 10:00:00", "").execute();
        // Film 4 is expected to have no other comment, so this one is its only row.
        FilmActivity activity = openWithComments(film);

        rowWith(activity, content).performClick();
        tapDialogItem(R.id.menu_delete);
        TestUtil.waitUntil(() -> commentCount(activity) == 0);
        // With zero comments the label shows txt_no_comment instead of "Читать (0)".
        assertEquals(activity.getString(R.string.txt_no_comment), text(activity, R.id.txt_comment_text));
        assertFalse(TestUtil.texts(comments(activity)).contains(content));
    }

    @Test
    public void emptyAndShortCommentsRefused() {
        FilmActivity activity = openWithComments(film(0));
        EditText field = activity.findViewById(R.id.edCommentMessage);
        View send = activity.findViewById(R.id.imageSendComment);

        send.performClick();
        waitForSnackbar(activity, "Комментарий не может быть пустым");
        field.setText("Класс!");
        send.performClick();
        // A refused text is left in the field.
        waitForSnackbar(activity, "Комментарий должен содержать минимум 6 символов");
        assertEquals("Класс!", field.getText().toString());
    }

    @Test
    public void favouriteAddedListedInFavouritesThenRemoved() {
        Film film = film(2);
        FilmActivity activity = openWithComments(film);
        // icon_fav_1 marks a film not in favourites, and icon_fav_2 one in favourites.
        assertEquals(R.drawable.icon_fav_1, favouriteIcon(activity));
        activity.onOptionsItemSelected(favouriteItem(activity));
        waitForSnackbar(activity, "Добавлено в избранное");
        assertEquals(R.drawable.icon_fav_2, favouriteIcon(activity));

        ActivityController<MainActivity> favourites = openFavourites();
        MainActivity main = favourites.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TestUtil.waitUntil(() -> TestUtil.texts(list).contains(film.getNameRus()));
        // Each row is assumed to give two texts, so halving the name's index gives the child
        // position: a name at index 4 is child 2. Only rows laid out as children can be clicked
        // this way.
        list.getChildAt(TestUtil.texts(list).indexOf(film.getNameRus()) / 2).performClick();
        FilmActivity again = TestUtil.followStarted(main);
        // The reopened page checks the favourite state asynchronously, so the filled icon appears
        // only after that answer.
        TestUtil.waitUntil(() -> favouriteIcon(again) == R.drawable.icon_fav_2);

        again.onOptionsItemSelected(favouriteItem(again));
        waitForSnackbar(again, "Удалено из избранного");
        assertEquals(R.drawable.icon_fav_1, favouriteIcon(again));
        // Back on the favourites, the removed film is gone.
        favourites.pause().resume();
        TestUtil.waitUntil(() -> !TestUtil.texts(list).contains(film.getNameRus()));
    }

    @Test
    public void serverErrorAnswersAreFailures() {
        // A failed favourite check leaves the icon as not favourite.
        TestUtil.failNext("favorite_check.php", 500);
        FilmActivity activity = openWithComments(film(1));
        // A 500 answer to comment_send.php counts as a failed send, not a success.
        TestUtil.failNext("comment_send.php", 500);
        ((EditText) activity.findViewById(R.id.edCommentMessage)).setText("Отзыв, который сервер не принял");
        activity.findViewById(R.id.imageSendComment).performClick();
        waitForSnackbar(activity, "Комментарий не удалось отправить");
        assertEquals(R.drawable.icon_fav_1, favouriteIcon(activity));
    }

    @Test
    public void withoutLoginCommentingAndFavouritesAskToLogIn() {
        MyApplication.getInstance().saveIsLogin(false);
        MyApplication.getInstance().saveUserId("");
        FilmActivity activity = openWithComments(film(0));

        // When signed out, the input block is gone and the no-comment hint shows, even though film
        // 0 has comments such as Мария's.
        assertEquals(View.GONE, activity.findViewById(R.id.linerBlockComment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoComment).getVisibility());
        rowWith(activity, "Мария").performClick();
        // Tapping a row opens no menu dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        activity.onOptionsItemSelected(favouriteItem(activity));
        waitForSnackbar(activity, "Для работы с избранным нужно войти в аккаунт");

        MainActivity main = openFavourites().get();
        // The favourites tab shows a sign-in prompt in its empty-state layout instead of a list.
        TestUtil.waitUntil(() -> TestUtil.texts(main.findViewById(R.id.lyt_no_item))
                .contains("Войдите в аккаунт, чтобы видеть избранное"));
    }

    /** A film as the films list gives it. */
    private static Film film(int index) {
        try {
            // Each call fetches the list afresh through RestAdapter. An IOException becomes an
            // AssertionError, so callers need no throws clause.
            return RestAdapter.createAPI().getFilms(1).execute().body().getItemsVideo().get(index);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the film page as FilmActivity.goFilmActivity does and waits for its comments and its link. */
    private FilmActivity openWithComments(Film film) {
        Intent intent = new Intent(context, FilmActivity.class).putExtra(FilmActivity.EXTRA_OBJC, film);
        FilmActivity activity = Robolectric.buildActivity(FilmActivity.class, intent).setup().get();
        // Both conditions must hold at once: the comments' spinner is gone and the video thumbnail
        // is shown.
        TestUtil.waitUntil(() -> activity.findViewById(R.id.progressComments).getVisibility() == View.GONE
                && activity.findViewById(R.id.thumbnail_video).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int commentCount(Activity activity) {
        // Throws NumberFormatException if the count view holds anything but a number.
        return Integer.parseInt(text(activity, R.id.txt_comment_count));
    }

    private static RecyclerView comments(Activity activity) {
        // Idling first lets pending adapter updates reach the RecyclerView's children before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerViewComments);
    }

    private static View rowWith(Activity activity, String text) {
        RecyclerView list = comments(activity);
        // Only rows currently attached as children are searched, so a comment scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestUtil.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no comment row with " + text + " in " + TestUtil.texts(list));
    }

    /** MaterialRippleLayout hands a tap on to its child, which holds the click listener. */
    private static void tapDialogItem(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The item's tap must close the menu dialog, which the assertions on either side of the
        // click check.
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(id)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void waitForSnackbar(Activity activity, String message) {
        TestUtil.waitUntil(() -> {
            // findViewById returns the first snackbar text it meets, so an older snackbar still
            // shown could hide a newer message.
            TextView bar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && bar.getText().toString().equals(message);
        });
    }

    private static MenuItem favouriteItem(Activity activity) {
        // Idling lets any pending menu update reach the toolbar before its favourite item,
        // action_later, is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_later);
    }

    private static int favouriteIcon(Activity activity) {
        // The icon's drawable is compared by the resource it was created from.
        return shadowOf(favouriteItem(activity).getIcon()).getCreatedFromResId();
    }

    /** The bottom bar's "Избранные". */
    private static ActivityController<MainActivity> openFavourites() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_favorite);
        // Selecting the item runs the bottom bar's listener as a tap would, and idling runs the
        // work that listener posts before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
