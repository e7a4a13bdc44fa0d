/*
 * Runs the forgot-password request for a screen that owns a progress bar, a form layout and an
 * email field. The form is hidden while the request runs. The JSON reply sets the shared
 * Constants.GET_SUCCESS_MSG. After a two-second pause, setResult shows either a failure dialog
 * that resets the form or a success dialog that returns to login. An empty or missing reply
 * restores the form at once and shows a no-network toast.
 */
package com.application.zonacinematime.Task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.UserLoginActivity;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskForgot extends AsyncTask <String, Void, String> {
    private Context context;
    private ProgressBar progressBar;
    private LinearLayout linearLayout;
    private EditText edtEmail;



    /**
     * The context must be an Activity, because the success path casts it in order to finish it.
     */
    public MyTaskForgot(Context context, ProgressBar progressBar, LinearLayout linearLayout, EditText edtEmail) {
        this.context = context;
        this.progressBar = progressBar;
        this.linearLayout = linearLayout;
        this.edtEmail =edtEmail;



    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.INVISIBLE);
    }
    @Override
    protected String doInBackground(String... strings) {
        return NetworkCheck.getJSONString(strings[0]);
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The null and empty checks come before parsing, so a failed fetch never reaches new
        // JSONObject.
        if(s!=null&&s.length()!=0){

            try {
                JSONObject mainJsonObject = new JSONObject(s);
                // The expected shape is {"result":[{"msg":...,"success":n}]}. For example, success
                // 1 leads to the success dialog and 0 leads to the failure dialog.
                JSONArray jsonArray = mainJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    // The message is only read, not shown. Its absence still throws, which sends
                    // the flow to the catch block and sets the code to 0.
                    objJson.getString("msg");
                    // Each element overwrites the shared code, so the last one wins. An empty
                    // array leaves the value from any earlier run.
                    Constants.GET_SUCCESS_MSG =objJson.getInt("success");
                }
            }catch (JSONException e){
                e.printStackTrace();
                Constants.GET_SUCCESS_MSG = 0;
            }
            // The Handler is created on the main thread during onPostExecute. Because of this, the
            // delayed Runnable also runs there and may safely touch the views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    setResult();
                }
            }, 2000);
        } else {
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.msg_no_network, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This reads only Constants.GET_SUCCESS_MSG, so it reflects whatever onPostExecute last
     * stored.
     */
    public void setResult(){
        if (Constants.GET_SUCCESS_MSG == 0) {

            new AlertDialog.Builder(context)
                    .setTitle(R.string.whops)
                    .setMessage(R.string.forgot_failed_message)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .setCancelable(false)
                    .show();

            // On failure the form becomes visible again with an empty, focused email field, so the
            // user can retype.
            linearLayout.setVisibility(View.VISIBLE);
            edtEmail.setText("");
            edtEmail.requestFocus();

        } else {

            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_success)
                    .setMessage(R.string.forgot_success_message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing login screen,
                            // removing the activities above it rather than stacking a new copy.
                            // The current activity is then finished.
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }
                    })
                    .setCancelable(false)
                    .show();

        }
    }
}
