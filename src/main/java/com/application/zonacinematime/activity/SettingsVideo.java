/*
 * Lets the user change playback settings through four switches, a choice among five player names,
 * and buttons that empty the video cache folder and the viewing history. Each setting lives in a
 * static field of Constants and is copied to the private "mysettings" preferences whenever a
 * control changes, so Constants must already hold the current values when the screen opens.
 * onCreate first pushes those values into the controls and only then registers this activity as
 * their listener, which keeps that initial load from writing anything back. The cache size on the
 * button comes from the "video-cache" folder under the external cache directory.
 */
package com.application.zonacinematime.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;

import java.io.File;

/**
 * Acts as the single listener for every control: clicks, switch toggles and radio group changes
 * all arrive here and are told apart by view id.
 */
public class SettingsVideo extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.switchHistory)
    SwitchCompat switchHistory;
    @BindView(R.id.switchCache)
    SwitchCompat switchCache;
    /**
     * Filled by ButterKnife.bind in onCreate; the radio ids run 1 to 5 for exo, mx, vlc, web and
     * other, which is not the order the fields are declared in.
     */
    @BindView(R.id.radioButton4)
    RadioButton radioButtonWeb;
    @BindView(R.id.radioButton3)
    RadioButton radioButtonVlc;
    @BindView(R.id.radioButton2)
    RadioButton radioButtonMx;
    @BindView(R.id.radioButton1)
    RadioButton radioButtonExo;
    @BindView(R.id.radioButton5)
    RadioButton radioButtonOther;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switchQuality)
    SwitchCompat switchQuality;
    @BindView(R.id.switchFilms)
    SwitchCompat switchFilms;
    @BindView(R.id.cleanCache)
    Button buttonCleanCache;
    @BindView(R.id.cleanHistory)
    Button buttonCleanHistory;

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;


    @BindView(R.id.imageInfoQuality)
    ImageView imageInfoQuality;
    @BindView(R.id.imageInfoSearch)
    ImageView imageInfoSearch;

    /**
     * Created once in onCreate and reused by every listener, each of which writes one key and
     * applies it at once.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingsvideo);
        ButterKnife.bind(this);
        initToolbar();
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        editor = mSettings.edit();

        // Must run before the listeners are attached below, otherwise each setChecked here would
        // fire onCheckedChanged and rewrite the same values to preferences.
        getSettingsVideo();
        String dir = dirSize(new File(getExternalCacheDir(), "video-cache"));

        // dirSize returns "0" only when the folder is missing; an existing folder holding under
        // 1024 bytes gives "0 Kb", so the label then shows that figure.
        if (!dir.equals("0")) {
            buttonCleanCache.setText("Очистить кэш " + dir);
        } else {
            buttonCleanCache.setText("Очистить кэш");
        }

        buttonCleanCache.setOnClickListener(this);
        buttonCleanHistory.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        switchCache.setOnCheckedChangeListener(this);
        switchFilms.setOnCheckedChangeListener(this);
        switchQuality.setOnCheckedChangeListener(this);
        switchHistory.setOnCheckedChangeListener(this);

        imageInfoQuality.setOnClickListener(this);
        imageInfoSearch.setOnClickListener(this);

    }

    /**
     * Copies the Constants flags into the switches and checks the radio button whose player name
     * matches; a name outside the five cases checks none of them here.
     */
    private void getSettingsVideo() {


        if (Constants.qualityVideo) {
            switchQuality.setChecked(true);
        } else {
            switchQuality.setChecked(false);
        }
        // The films switch is checked when searching is NOT limited to films
        if (Constants.showFilmsSearch) {
            switchFilms.setChecked(false);
        } else {
            switchFilms.setChecked(true);
        }

        if (Constants.cacheVideo) {
            switchCache.setChecked(true);
        } else {
            switchCache.setChecked(false);
        }

        if (Constants.history) {
            switchHistory.setChecked(true);
        } else {
            switchHistory.setChecked(false);
        }

        switch (Constants.namePlayer) {

            case "exo":
                radioButtonExo.setChecked(true);
                break;
            case "mx":
                radioButtonMx.setChecked(true);
                break;
            case "vlc":
                radioButtonVlc.setChecked(true);
                break;
            case "web":
                radioButtonWeb.setChecked(true);
                break;

            case "other":
                radioButtonOther.setChecked(true);
                break;
        }



    }

    /**
     * Adds the lengths of the folder's direct entries only, without walking subfolders, and
     * formats with integer division: 3,500,000 bytes gives 3,500,000 / 1,048,576 = "3 Mb", while
     * 500,000 bytes stays under the megabyte limit and gives 500,000 / 1024 = "488 Kb".
     */
    private String dirSize(File dir) {

        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                result += fileList[i].length();
            }

            if (result >= 1024*1024) {
                return result / (1024 * 1024) + " Mb";
            } else {
                return result / 1024 + " Kb";
            }
        }
        return "0";
    }

    /**
     * Deletes each direct entry and ignores the boolean that delete returns, so an entry that
     * cannot be removed stays without notice; the folder itself is kept.
     */
    private void cleanCache(File dir) {
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                fileList[i].delete();
            }
        }
    }

    /**
     * Shows the up arrow in the action bar; its press arrives as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Настройки воспроизведения");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Treats the up arrow as a back press, so the user returns to whatever screen opened
            // this one.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cleanCache:
                cleanCache(new File(getExternalCacheDir(), "video-cache"));
                Toast.makeText(this, "Кэш приложения очищен", Toast.LENGTH_SHORT).show();
                // Recreating reruns onCreate, which measures the folder again so the button label
                // no longer shows the old size.
                recreate();
                break;

            case R.id.cleanHistory:
                RealmController.with(this).cleanHistory();
                Toast.makeText(this, "История просмотров очищена", Toast.LENGTH_SHORT).show();
                break;

            case R.id.imageInfoQuality:
                showInfoDialog("По умолчанию выставлено более низкое качество видео для более стабильного воспроизведения");
                break;

            case R.id.imageInfoSearch:
                showInfoDialog("По умолчанию поиск по параметрам и просмотр категорий идет только по фильмам. Переключатель позволяет искать по сериалам. Данная настройка не влияет на строку поиска на главном экране.");
                break;

        }
    }


    /**
     * Puts the message into the changeLog text view of an inflated layout and shows it in a dialog
     * built on the activity, while the inflater itself uses the application context; no buttons
     * are added to the dialog.
     */
    private void showInfoDialog(String message) {
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View view = inflater.inflate(R.layout.custom_dialog_newversion, null);
        TextView text = view.findViewById(R.id.changeLog);
        text.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.show();
    }



    /**
     * Maps each switch to its Constants flag and preference key; the films switch is inverted, so
     * checking it stores false under "showFilms".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (compoundButton.getId()) {

            case R.id.switchCache:
                if (isChecked) {
                    Constants.cacheVideo = true;
                } else {
                    Constants.cacheVideo = false;
                }
                // The key is spelled "casheVideo"; any code that reads this setting back must use
                // the same spelling.
                editor.putBoolean("casheVideo", Constants.cacheVideo);
                editor.apply();
                break;

            case R.id.switchFilms:
                if (isChecked) {
                    Constants.showFilmsSearch = false;
                } else {
                    Constants.showFilmsSearch = true;
                }
                editor.putBoolean("showFilms", Constants.showFilmsSearch);
                editor.apply();
                break;

            case R.id.switchQuality:
                if (isChecked) {
                    Constants.qualityVideo = true;

                } else {
                    Constants.qualityVideo = false;
                }
                editor.putBoolean("qualityVideo", Constants.qualityVideo);
                editor.apply();
                break;

            case R.id.switchHistory:
                if (isChecked) {
                    Constants.history = true;
                } else {
                    Constants.history = false;
                }
                editor.putBoolean("history", Constants.history);
                editor.apply();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {

            case R.id.radioButton1:
                Constants.namePlayer = "exo";
                break;
            case R.id.radioButton2:
                Constants.namePlayer = "mx";
                break;
            case R.id.radioButton3:
                Constants.namePlayer = "vlc";
                break;
            case R.id.radioButton4:
                Constants.namePlayer = "web";
                break;
            case R.id.radioButton5:
                Constants.namePlayer = "other";
                break;
        }

        editor.putString("videoPlayer", Constants.namePlayer);
        editor.apply();
    }
}
