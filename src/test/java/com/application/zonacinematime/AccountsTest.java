/*
 * Drives the account screens in Robolectric after TestUtil.setUpHost: logging in from the drawer,
 * the login form's checks, password recovery, logout, the profile page and sending a message.
 * Login state lives in MyApplication, which logIn writes directly so a test can start signed in
 * without the form. The drawer's entries are read back as texts to see which state MainActivity
 * shows. Screens move on asynchronously, so steps wait with waitUntil, and followStarted opens the
 * activity the previous one started.
 */
package com.application.zonacinematime;

import static com.application.zonacinematime.TestUtil.followStarted;
import static com.application.zonacinematime.TestUtil.texts;
import static com.application.zonacinematime.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.ForgotPasswordActivity;
import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.MessagesActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.ProfileUserActivity;
import com.application.zonacinematime.activity.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Accounts on the stub backend: login, forgot password, logout, profile and messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() {
        TestUtil.setUpHost();
    }

    /**
     * Writes the same two values loginFromDrawerShowsProfileItems sees a form login store: the
     * flag set to true and the user id as a string.
     */
    private static void logIn(String id) {
        MyApplication.getInstance().saveIsLogin(true);
        MyApplication.getInstance().saveUserId(id);
    }

    private static List<String> drawer(MainActivity main) {
        return texts(main.findViewById(R.id.navigation_list));
    }

    /**
     * Reads the platform message view of the most recent dialog. It throws if no dialog has been
     * shown or the latest one has no message view.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Works only when the latest dialog is an appcompat AlertDialog. Idling afterwards runs
     * whatever the click posted to the main looper.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginFromDrawerShowsProfileItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.clickDrawerItem(main, "Войти");
        UserLoginActivity login = followStarted(main);

        ((EditText) login.findViewById(R.id.edt_email)).setText("ivan@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        // These credentials sign in as user "1", as the assertions below check.
        login.findViewById(R.id.btn_login).performClick();
        // The login request runs asynchronously, and the activity finishes only after a successful
        // answer.
        waitUntil(login::isFinishing);

        assertTrue(MyApplication.getInstance().getIsLogin());
        assertEquals("1", MyApplication.getInstance().getSavedUserId());
        // On success the login screen starts MainActivity again, whose drawer swaps "Войти" for
        // "Профиль" and "Выйти".
        MainActivity back = followStarted(login);
        assertTrue(drawer(back).contains("Профиль"));
        assertTrue(drawer(back).contains("Выйти"));
        assertFalse(drawer(back).contains("Войти"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.edt_email);
        EditText password = login.findViewById(R.id.edt_password);
        View button = login.findViewById(R.id.btn_login);

        // Checks run in order. An empty email sets an error on the email field and stops there;
        // only once the email is filled is the empty password reported.
        button.performClick();
        assertEquals("Введите email", email.getError().toString());
        email.setText("ivan@example.com");
        button.performClick();
        assertEquals("Введите пароль", password.getError().toString());
        // No toast yet shows that neither local check reached the server.
        assertNull(ShadowToast.getLatestToast());

        // A wrong password gets a server answer: a toast appears, the activity stays open and the
        // login flag stays false.
        password.setText("wrong");
        button.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный email или пароль", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.getInstance().getIsLogin());
    }

    @Test
    public void forgotPasswordForUnknownThenKnownEmail() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgot).performClick();
        ForgotPasswordActivity forgot = followStarted(login);
        EditText email = forgot.findViewById(R.id.edt_email);
        View form = forgot.findViewById(R.id.lyt_forgot);

        // Without an answer from the server the form comes back.
        TestUtil.failNext("forgot.php", 500);
        email.setText("maria@example.com");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // The form stays hidden while a request is pending, so its return to VISIBLE marks the end
        // of the failed request.
        waitUntil(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(forgot.getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.com");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // Hiding happens synchronously on click, before any answer arrives, and uses INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, form.getVisibility());
        // An unknown email gets a dialog, the form comes back and the email field is cleared.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(forgot.getString(R.string.forgot_failed_message), dialogMessage());
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("", email.getText().toString());
        // Dismissing this dialog matters below. The latest dialog then stays not showing until the
        // next answer's dialog appears, which is what the wait at the success step checks.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        email.setText("maria@example.com");
        forgot.findViewById(R.id.btn_forgot).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(forgot.getString(R.string.forgot_success_message), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The success dialog's positive button closes this screen and starts the login screen.
        assertTrue(forgot.isFinishing());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromDrawerShowsLoginAgain() {
        logIn("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.clickDrawerItem(controller.get(), "Выйти");
        // Confirms the logout question. The progress dialog then becomes the latest dialog.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(progress.getContext().getString(R.string.title_please_wait), shadowOf(progress).getTitle().toString());
        assertEquals(progress.getContext().getString(R.string.logout_process), shadowOf(progress).getMessage().toString());
        // Login state is cleared at once, while the progress dialog is still up. The drawer only
        // changes after that dialog closes.
        assertFalse(MyApplication.getInstance().getIsLogin());
        assertEquals("", MyApplication.getInstance().getSavedUserId());
        waitUntil(() -> !progress.isShowing());
        waitUntil(() -> drawer(controller.get()).contains("Войти"));
        assertFalse(drawer(controller.get()).contains("Выйти"));
    }

    @Test
    public void profileFromDrawerShowsUserFields() {
        logIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.clickDrawerItem(main, "Профиль");
        // peekNextStartedActivity leaves the intent in place for followStarted.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProfileUserActivity profile = followStarted(main);

        // User "2" is Мария, and the password field holds the stored password itself.
        assertEquals("Мария", ((TextView) profile.findViewById(R.id.edt_user)).getText().toString());
        assertEquals("maria@example.com", ((TextView) profile.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("secret2", ((TextView) profile.findViewById(R.id.edt_password)).getText().toString());
        ImageView image = profile.findViewById(R.id.profile_image);
        waitUntil(() -> image.getDrawable() != null);
        // The image ends up as the ic_user_account_white resource rather than a loaded picture.
        assertEquals(R.drawable.ic_user_account_white, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageSentAppearsInList() {
        MessagesActivity guest = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // Without a login the message input block is GONE.
        assertEquals(View.GONE, guest.findViewById(R.id.linerBlockComment).getVisibility());

        logIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.clickDrawerItem(main, "Сообщения");
        MessagesActivity messages = followStarted(main);
        RecyclerView list = messages.findViewById(R.id.recyclerViewMessage);
        TextView noMessages = messages.findViewById(R.id.textViewNoMessage);
        EditText edit = messages.findViewById(R.id.editMessageText);
        // An empty conversation shows the no-messages text and an adapter with zero items.
        waitUntil(() -> noMessages.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        messages.findViewById(R.id.imageSendMessage).performClick();
        // The empty-message warning is looked up anywhere among the window's texts, not in a
        // particular view.
        waitUntil(() -> texts(messages.getWindow().getDecorView()).contains("Сообщение не может быть пустым"));
        edit.setText("черновик");
        // The clear button empties the field without sending.
        messages.findViewById(R.id.imageDelTextMessage).performClick();
        assertEquals("", edit.getText().toString());

        edit.setText("Добавьте новые сериалы");
        messages.findViewById(R.id.imageSendMessage).performClick();
        // A sent message becomes the list's only item, hides the no-messages text and clears the
        // field.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        waitUntil(() -> texts(list).contains("Добавьте новые сериалы"));
        assertEquals(View.GONE, noMessages.getVisibility());
        assertEquals("", edit.getText().toString());
    }
}
