/*
 * Shows the settings menu as a list built from Settings.getSettings() and acts on each tapped row
 * by its position. A row can open another screen, a share chooser, an about dialog, or a
 * privacy-policy dialog whose text is fetched from the settings API. The settings field is read
 * both to build the rows and for the dialog and chooser titles, so its order must match switch
 * cases 0 to 4. Both dialogs go through showDialog, which shows nothing once the activity is
 * finishing.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.SettingsCall;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Settings menu: the rows of Settings.getSettings(), each opening its screen or dialog.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Row order here decides what each position in onItemClick does; the titles for positions 1, 3
     * and 4 are also read back from this list by index.
     */
    private List<Settings> settings = Settings.getSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Настройки");

        // Each row is a map keyed "name" and "icon", the same keys passed to SimpleAdapter below,
        // which binds them to textSetting and imageSetting in that order.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Settings item : settings) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", item.getNameapp());
            row.put("icon", item.getIconapp());
            rows.add(row);
        }
        ListView listView = findViewById(R.id.listSettings);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.lsv_item_settings,
                new String[]{"name", "icon"}, new int[]{R.id.textSetting, R.id.imageSetting}));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are fixed indexes into the settings list; a position above 4 matches no case
        // and the tap does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, SettingsVideo.class));
                break;
            case 1:
                showPrivacyPolicy();
                break;
            case 2:
                startActivity(new Intent(this, PravoActivity.class));
                break;
            case 3:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Shares Constants.marketUrl when shareAppGooglePlay is set, otherwise
                // Constants.linkNewVersion.
                share.putExtra(Intent.EXTRA_TEXT, Constants.shareAppGooglePlay ? Constants.marketUrl : Constants.linkNewVersion);
                startActivity(Intent.createChooser(share, settings.get(3).getNameapp()));
                break;
            case 4:
                String version = "";
                try {
                    // If the package lookup throws, version stays an empty string and the dialog
                    // is still shown without it.
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                showDialog(settings.get(4).getNameapp(), getString(R.string.app_name) + "\nВерсия: " + version
                        + "\nКонтакты: " + Constants.email);
                break;
        }
    }

    /**
     * The policy text is the privacy_policy field of the settings API.
     */
    private void showPrivacyPolicy() {
        // Builds a new Retrofit client on every tap, on its own base address rather than
        // Constants.baseUrlApi.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://moviebox.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse or onFailure back on the main thread, so the dialog and toast can be shown
        // directly.
        retrofit.create(Api.class).getSettingsApp().enqueue(new Callback<SettingsCall>() {
            @Override
            public void onResponse(@NonNull Call<SettingsCall> call, @NonNull Response<SettingsCall> response) {
                // Only the first entry of the returned settings list is read; an HTTP error, a
                // null body or an empty list all count as failure.
                if (response.isSuccessful() && response.body() != null && !response.body().getSettingsList().isEmpty()) {
                    showDialog(settings.get(1).getNameapp(), response.body().getSettingsList().get(0).getPrivacy_policy());
                } else {
                    // Calls onFailure directly so every bad outcome shows the same no-network
                    // toast.
                    onFailure(call, new Exception());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SettingsCall> call, @NonNull Throwable t) {
                Toast.makeText(SettingsActivity.this, R.string.msg_no_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialog(String title, String message) {
        // The response can arrive after the user has left this screen, so no dialog is built for a
        // finishing activity.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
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
