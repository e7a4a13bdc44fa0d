/*
 * Fetches the saved user's account details in the background and opens ProfileUserActivity with
 * them. The first record of the returned JSONArray supplies name, email, imageName and password.
 * These are kept in fields and passed on as Intent extras, with imageName under the key
 * "user_image". If any step fails, the exception is printed and no screen is opened.
 */
package com.application.zonacinematime.Task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.activity.ProfileUserActivity;
import com.application.zonacinematime.netutils.ApiConnect;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfo extends AsyncTask<ApiConnect, Long, JSONArray> {
    private Context context;
    MyApplication myApplication;
    private String name;
    private String email;
    private String user_image;
    private String password;


    public GetUserInfo(Context context, MyApplication myApplication) {
        this.context = context;
        this.myApplication = myApplication;
    }


    @Override
    protected JSONArray doInBackground(ApiConnect... apiConnects) {
        return apiConnects[0].GetCustomerDetails(myApplication.getSavedUserId()
        );
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        try {
            // This needs a non-null, non-empty array. A missing key for any of the four fields
            // throws before the Intent is built, so a partial profile is never sent.
            JSONObject objJson = result.getJSONObject(0);

            name=objJson.getString("name");
            email=objJson.getString("email");
            user_image= objJson.getString("imageName");
            password=objJson.getString("password");

            Intent intent = new Intent(context, ProfileUserActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("email", email);
            intent.putExtra("user_image", user_image);
            intent.putExtra("password", password);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
