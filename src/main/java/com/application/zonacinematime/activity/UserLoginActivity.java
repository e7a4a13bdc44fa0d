/*
 * Logs a user in by email and password. Tapping the button first checks that both fields are
 * non-blank, then posts them to the login endpoint. When a response arrives, the server's message
 * is toasted; a value of "1" also stores the login flag and user id in MyApplication and restarts
 * MainActivity. A failed request only toasts a generic error. The forgot-password link opens
 * ForgotPasswordActivity.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.model.Value;
import com.application.zonacinematime.utils.validation.Rule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Login by email and password; on success the login is kept in MyApplication and the main screen
 * is rebuilt for the logged-in drawer.
 */
public class UserLoginActivity extends AppCompatActivity {
    /**
     * Shared application instance that keeps the login flag and user id for other screens to read.
     */
    private MyApplication myApplication = MyApplication.getInstance();

    private EditText editEmail;
    private EditText editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Вход");
        }

        editEmail = findViewById(R.id.edt_email);
        editPassword = findViewById(R.id.edt_password);
        Button buttonLogin = findViewById(R.id.btn_login);
        TextView textForgot = findViewById(R.id.txt_forgot);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && stops at the first failing field, so only one error shows at a time,
                // email checked before password.
                if (isValid(editEmail, notEmpty("Введите email"))
                        && isValid(editPassword, notEmpty("Введите пароль"))) {
                    // The email is trimmed before sending; the password is sent exactly as typed.
                    login(editEmail.getText().toString().trim(), editPassword.getText().toString());
                }
            }
        });

        textForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserLoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    private Rule<String> notEmpty(String message) {
        return new Rule<String>(message) {
            @Override
            public boolean isValid(String value) {
                // Blank input such as three spaces fails, because trim leaves a length of 0.
                return value.trim().length() > 0;
            }
        };
    }

    // Shows the rule's message on the field when it fails
    private boolean isValid(EditText editText, Rule<String> rule) {
        if (rule.isValid(editText.getText().toString())) {
            return true;
        }
        editText.setError(rule.getFailureMessage());
        // Focus moves to the failing field so the error popup is shown on it.
        editText.requestFocus();
        return false;
    }

    private void login(String email, String password) {
        // Uses its own base address rather than Constants.baseUrlApi.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api apiInterface = retrofit.create(Api.class);
        Call<Value> call = apiInterface.login(email, password);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, @NonNull Response<Value> response) {
                Value value = response.body();
                // Приветствие или отказ сервера
                Toast.makeText(UserLoginActivity.this, value.getMessage(), Toast.LENGTH_LONG).show();
                // Only the exact string "1" counts as success; any other value leaves the user on
                // this screen with the server's message shown.
                if ("1".equals(value.getValue())) {
                    myApplication.saveIsLogin(true);
                    myApplication.saveUserId(value.getUserId());
                    Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                    // CLEAR_TOP removes screens above an existing MainActivity, and finish drops
                    // this screen, so back does not return to the login form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Reached on network or parsing errors; a refusal by the server arrives in
                // onResponse instead.
                Toast.makeText(UserLoginActivity.this, "Ошибка входа", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
