/*
 * Puts the "name", "email" and "password" extras from the starting intent into editable text
 * fields, then loads the avatar into imageProfile through GetUserImage with a fresh ApiConnect.
 * ButterKnife binds the views right after setContentView, before any field is read. The toolbar's
 * up arrow acts as back.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.GetUserImage;
import com.application.zonacinematime.netutils.ApiConnect;

/**
 * Shows the user's name, email and password handed in by GetUserInfo, and the avatar.
 */
public class ProfileUserActivity extends AppCompatActivity {
    /**
     * Taken when the activity object is built and handed to GetUserImage together with the avatar
     * view.
     */
    private MyApplication myApplication = MyApplication.getInstance();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profile_image)
    ImageView imageProfile;
    @BindView(R.id.change_image)
    ImageView imageChangeProfile;
    @BindView(R.id.lyt_profile)
    RelativeLayout lyt_profile;
    @BindView(R.id.edt_email)
    EditText textEmail;
    @BindView(R.id.edt_user)
    EditText textName;
    @BindView(R.id.edt_password)
    EditText textPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);
        // Binding must come after setContentView; before it every @BindView field is null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Профиль");
        }

        // A missing extra reads as null, and setText(null) shows an empty field.
        textName.setText(getIntent().getStringExtra("name"));
        textEmail.setText(getIntent().getStringExtra("email"));
        textPassword.setText(getIntent().getStringExtra("password"));

        // Аватар
        new GetUserImage(imageProfile, myApplication).execute(new ApiConnect());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses the back behaviour, returning to the screen that opened the
            // profile.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
