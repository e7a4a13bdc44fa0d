/*
 * Starts downloads through the system DownloadManager and reports when the most recent one
 * finishes. downloadVideo saves a video under Downloads/zonafilms, and downloadNewVersion saves an
 * APK straight into Downloads. Both store the enqueue id in the shared static mId.
 * downloadReceiver compares each completion broadcast against mId, so it only reacts while it is
 * registered between regReceiver and unregReceiver.
 */
package com.application.zonacinematime.netutils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.tools.AdsBlocks;

public class DownloadVideo {

    public static long mId;
    public  static boolean apk = false;

    public static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fallback of -1 applies when the broadcast carries no download id.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the last enqueued download gets this toast, and only when it succeeded. Earlier
            // ones stay silent once mId has moved on.
            if (mId == reference){
                Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                        .query(new DownloadManager.Query().setFilterById(reference));
                // moveToFirst fails when the manager no longer holds that id. A failed or
                // otherwise unsuccessful status also ends without a toast.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    Toast.makeText(context, "Загрузка успешно завершена", Toast.LENGTH_LONG).show();
                }
                cursor.close();
            }
        }
    };

    public static void regReceiver(Context context){
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is a single static instance shared by every caller.
        context.registerReceiver(downloadReceiver, filter);
    }

    public static void unregReceiver(Context context){
        // Call this only after regReceiver; the platform throws IllegalArgumentException for a
        // receiver that is not registered.
        context.unregisterReceiver(downloadReceiver);
    }

    public static void downloadVideo(Context context, String URL, String title) {
        apk = false;
        // Whether the interstitial actually appears is decided by the call counter inside
        // showInter.
        if (Constants.INTER_CLICK_DOWNLOAD) new AdsBlocks(context).showInter();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Either Wi-Fi or mobile data may carry the transfer, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The slash replacement runs after ".mp4" is appended. For example, the title "Part 1/2"
        // becomes "zonafilms/Part 1_2.mp4", so a title cannot add extra directory levels.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zonafilms/" + fileName(title + ".mp4"));
        // This overwrites any earlier id, so only the latest download, video or APK, can trigger
        // the completion toast.
        mId = downloadManager.enqueue(request);
        Toast.makeText(context, "Скачивается " + title, Toast.LENGTH_SHORT).show();
    }

    public static void downloadNewVersion(Context context, String URL, String title) {
        apk = true;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The version code goes between title and extension. Title "app" with code 12 gives
        // "app12.apk".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName(title + Constants.newVersionCode + ".apk"));
        mId = downloadManager.enqueue(request);
        Toast.makeText(context, "Новая версия скачивается", Toast.LENGTH_SHORT).show();
    }

    private static String fileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }


}
