/*
 * Passes the configured new-version link from the background step to onPostExecute, which runs on
 * the main thread. There it hands the link, the stored context and the app name to
 * DownloadVideo.downloadNewVersion.
 */
package com.application.zonacinematime.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.DownloadVideo;

/**
 * Downloads the new version of the app from Constants.linkNewVersion.
 */
public class GetNewVersion extends AsyncTask<Void, Void, String> {
    private Context context;

    public GetNewVersion(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // No network work happens here; the background step only returns Constants.linkNewVersion
        // so the download is started from onPostExecute.
        return Constants.linkNewVersion;
    }

    @Override
    protected void onPostExecute(String link) {
        super.onPostExecute(link);
        DownloadVideo.downloadNewVersion(context, link, context.getString(R.string.app_name));
    }
}
