/*
 * Loads the saved user's avatar into an ImageView. The background step asks ApiConnect for the
 * details of the saved user id and returns them as a JSONArray. The UI step reads the first
 * record. An empty image name shows the bundled default icon; otherwise Picasso fetches the avatar
 * from the server.
 */
package com.application.zonacinematime.Task;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.netutils.ApiConnect;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserImage extends AsyncTask<ApiConnect, Long, JSONArray> {
    private ImageView imageView;
    private MyApplication myApplication;


    public GetUserImage(ImageView imageView, MyApplication myApplication) {
       this.imageView = imageView;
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
            // A null or empty result, or a missing key, throws here and is caught below, so the
            // image stays as it was.
            JSONObject objJson = result.getJSONObject(0);

            // The returned value is discarded, but getString throws when "id" is absent, which
            // stops the load for records without an id.
            objJson.getString("id");
            String  user_image=objJson.getString("imageName");

            if(user_image.equals("")){
                imageView.setImageResource(R.drawable.ic_user_account_white);
            }else {
                // Spaces become %20 for the URL, so "John Doe.png" loads as "John%20Doe.png". The
                // image is cut to a 300x300 centre crop, with the default icon shown while it
                // loads.
                Picasso.get()
                        .load("https://media.example/admin//upload/avatar/"+user_image.replace(" ","%20"))
                        .resize(300,300)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_account_white)
                        .into(imageView);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }




    }



}
