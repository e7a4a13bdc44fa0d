/*
 * Collects an email address and, on each tap of the send button, starts a new MyTaskForgot with
 * the progress bar, the form layout, the email field and the reset URL carrying the trimmed
 * address. How the views change and how the reply is shown are handled inside MyTaskForgot. The
 * toolbar's up arrow acts as the back button.
 */
package com.application.zonacinematime.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.MyTaskForgot;

/**
 * Asks the server to send a new password to the given email through MyTaskForgot.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The null check skips the title and up-arrow setup when no support action bar is
        // available.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Восстановление пароля");
        }

        final EditText editEmail = findViewById(R.id.edt_email);
        final LinearLayout linearLayout = findViewById(R.id.lyt_forgot);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        Button buttonSend = findViewById(R.id.btn_forgot);

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode turns reserved characters into escapes, so the address stays one
                // query value; for example a+b@x becomes a%2Bb%40x. An empty field is sent as an
                // empty value, and every tap starts its own task.
                new MyTaskForgot(ForgotPasswordActivity.this, progressBar, linearLayout, editEmail)
                        .execute("https://movie-service.example/admin//forgot.php?email="
                                + Uri.encode(editEmail.getText().toString().trim()));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses the back behaviour, so it returns to the previous screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
