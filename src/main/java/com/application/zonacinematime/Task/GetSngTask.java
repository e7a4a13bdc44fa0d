/*
 * Decides whether the "sng" flag is on by fetching a text response in the background, then moves
 * to MainActivity. The flag is on only when the app language is not English and the response
 * contains "yes". The result is written both to Constants.sng and to the supplied preferences
 * under "sng". If no response arrives, a no-internet dialog is shown and the current screen stays
 * open.
 */
package com.application.zonacinematime.Task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.Tools;

public class GetSngTask extends AsyncTask<String, Void, String> {
    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * The context must be an Activity, since onPostExecute casts it both to finish it and to show
     * the dialog.
     */
    public GetSngTask(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    protected String doInBackground(String... strings) {
        return NetworkCheck.getJSONString(strings[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(s!=null){
                // Example: language "ru" with a response containing "yes" gives true; language
                // "en" gives false whatever the response holds.
                if(!Constants.language.equals("en")&&s.contains("yes")){
                    Constants.sng=true;
                }else {
                    Constants.sng=false;
                }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("sng", Constants.sng);
            editor.apply();
            // The flag is saved before the switch so MainActivity can read it from preferences.
            context.startActivity(new Intent(context, MainActivity.class));
            ((Activity) context).finish();

        } else {
            Tools.dialogNoInet((Activity) context);
        }
    }

}
