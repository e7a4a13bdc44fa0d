/*
 * Static helpers used by several screens: Russian-language dialogs for a missing connection, the
 * storage permission, a missing app and logout; swapping the fragment in R.id.fragment_container;
 * starting an external video player; and converting times. The player launch reads the shared
 * Constants fields namePlayer, linkVideoUrl and mobiLinkId, so they must be set before it is
 * called. Logout writes the login state into MyApplication and then recreates the activity.
 */
package com.application.zonacinematime.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dialogs, fragment loading, external players and time formatting shared by the screens.
 */
public class Tools {

    /**
     * Hands its argument back unchanged: the app keeps no plain copy of the hidden address.
     */
    public static String decode(String string) {
        return string;
    }

    /**
     * setCancelable(false) stops Back and outside taps from closing the dialog, so the user must
     * choose: Retry recreates the activity so it starts over, and Exit finishes it.
     */
    public static void dialogNoInet(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Нет подключения к интернету")
                .setMessage("Проверьте подключение к сети и повторите попытку")
                .setCancelable(false)
                .setPositiveButton("Повторить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.recreate();
                    }
                })
                .setNegativeButton("Выход", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void loadFragment(AppCompatActivity activity, Fragment fragment, String title, FragmentManager fragmentManager) {
        // replace removes whatever fragment sits in the container before adding the new one.
        // commit is asynchronous, so the fragment attaches after this returns, and calling it
        // after the activity saved its state makes commit throw IllegalStateException.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // The title is set only when the activity has a support action bar.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Asks for the storage permission with request code 1, which the screens handle in
     * onRequestPermissionsResult.
     */
    public static void showDialogPermission(final Activity activity) {
        // Cancel only closes the dialog, so no permission request is made and
        // onRequestPermissionsResult is not called.
        new AlertDialog.Builder(activity)
                .setTitle("Нужен доступ к памяти")
                .setMessage("Для скачивания предоставьте приложению разрешение на запись")
                .setPositiveButton("Разрешить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    public static boolean isExternalPlayerAvailable(Context context, String packageName) {
        try {
            // Looking up the package info is enough, because NameNotFoundException means it is not
            // installed. On Android 11 and later a package this app cannot see also reads as
            // missing.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens Constants.linkVideoUrl in MX Player (pro or free), or in VLC when it is the chosen
     * player.
     */
    public static void playMxPlayer(Activity activity, boolean pro) {
        String packageName;
        // Any namePlayer other than "vlc" picks MX Player, with pro choosing between its two
        // packages; for VLC the pro argument is ignored.
        if (Constants.namePlayer.equals("vlc")) {
            packageName = "org.videolan.vlc";
        } else {
            packageName = pro ? "com.mxtech.videoplayer.pro" : "com.mxtech.videoplayer.ad";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With the package set, only that app may handle the intent. If it is not installed,
        // startActivity throws ActivityNotFoundException, which is not caught here;
        // isExternalPlayerAvailable can check this first.
        intent.setPackage(packageName);
        intent.setDataAndType(Uri.parse(Constants.linkVideoUrl), "video/*");
        intent.putExtra("title", Constants.mobiLinkId);
        activity.startActivity(intent);
    }

    public static void appNotInstalledDownload(final Context context, String appName, final String packageName) {
        new AlertDialog.Builder(context)
                .setTitle(appName + " не установлен")
                .setMessage("Установить " + appName + " из магазина приложений?")
                .setPositiveButton("Установить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme opens a store app. On a device without one,
                        // ActivityNotFoundException falls back to the store's web page. If nothing
                        // handles that either, the second startActivity throws.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    /**
     * Asks to confirm, then clears the login and recreates the screen, so the drawer is built for
     * the logged-out state.
     */
    public static void logoutDialog(final Activity activity, final ProgressDialog progressDialog, final String title,
                                    final String message, final MyApplication myApplication) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Выйти из аккаунта?")
                .setPositiveButton("Выйти", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is set up and shown only once the user confirms; its
                        // title and message come from the caller.
                        progressDialog.setTitle(title);
                        progressDialog.setMessage(message);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The login flag and an empty user id are written at once; the 1000 ms
                        // delay only keeps the progress dialog on screen before the activity is
                        // rebuilt.
                        myApplication.saveIsLogin(false);
                        myApplication.saveUserId("");
                        // This Handler binds to the looper of the thread running the click, the
                        // main thread, so dismiss and recreate run there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                activity.recreate();
                            }
                        }, 1000);
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    /**
     * Formats milliseconds as "H:MM:SS", or "M:SS" under an hour.
     */
    public static String milliSecondsTimer(long milliseconds) {
        // Example: 3,725,000 ms is 3725 s, so hours is 1, minutes (3725 % 3600) / 60 = 2 and
        // seconds 5, giving "1:02:05"; 125,000 ms gives "2:05". Division truncates, so 999 ms
        // shows as "0:00".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds; 0 when the text does not parse.
     */
    public static long timeStringtoMilis(String time) {
        try {
            // A new formatter is made on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared. It parses in the device's default time zone, so the same
            // text gives different milliseconds on devices set to different zones. It is lenient
            // by default, so a month of 13 rolls into the next year and does not fail.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
