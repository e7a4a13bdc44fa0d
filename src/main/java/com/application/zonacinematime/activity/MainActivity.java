/*
 * Runs the app's main screen: it records whether storage writing is allowed, binds views, sets up
 * the toolbar and drawer toggle, schedules a delayed new-version prompt, starts at most one ad
 * SDK, and opens the films fragment first. A three-column drawer grid and a bottom navigation bar
 * both lead to the same sections. Each section switch follows the same steps: set the global
 * Constants.serial flag where it applies, highlight the drawer entry through
 * navigationItemSelected, and swap the fragment through Tools.loadFragment. previousSelect keeps
 * the last content section so the drawer highlight can be restored after entries that open other
 * screens, and Back exits only on a second press within two seconds.
 */
package com.application.zonacinematime.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.GetNewVersion;
import com.application.zonacinematime.Task.GetUserInfo;
import com.application.zonacinematime.adapter.AdapterNavigation;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.fragment.FragmentAppsPlus;
import com.application.zonacinematime.fragment.FragmentFavorit;
import com.application.zonacinematime.fragment.FragmentFilms;
import com.application.zonacinematime.fragment.FragmentHistory;
import com.application.zonacinematime.fragment.FragmentJenres;
import com.application.zonacinematime.model.Navigation;
import com.application.zonacinematime.netutils.ApiConnect;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared application object, used to build the drawer entries, to check the login state and to
     * log out.
     */
    private MyApplication myApplication = MyApplication.getInstance();

    /**
     * Set once when the activity object is built and passed to every Tools.loadFragment call in
     * this class.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @BindView(R.id.tab_appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    @BindView(R.id.navigation_list)
    RecyclerView recyclerViewNav;

    private AdapterNavigation adapterNavigation;
    private ArrayList<Navigation> listNavigation = new ArrayList<>();
    /**
     * Index of the last content section highlighted in the drawer (0 films, 1 serials, 2 genres, 3
     * favorites), applied again by entries that do not change the section.
     */
    private int previousSelect = 0;

    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;

    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;

    private ProgressDialog progressDialog;

    /**
     * Time in milliseconds of the last Back press that showed the exit toast. Because it starts at
     * 0, the first press always takes the toast branch.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This static flag is refreshed on every onCreate and read later by the update dialog's
        // button. onRequestPermissionsResult can also set it to true.
        Constants.permissionsMemory = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        // Binding has to come before any @BindView field is touched, because appBarLayout is read
        // on the next line.
        ButterKnife.bind(this);

        // The cast means the app bar's parent must be a CoordinatorLayout, otherwise a
        // ClassCastException is thrown here.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());

        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        // Проверяем новую версию приложения
        checkNewVersion();

        //Initialize ads
        if (Constants.ADMOB_ADS) {
            // AdMob wins when both flags are on. StartApp starts only when the AdMob flag is off,
            // and with both flags off no ad SDK is started.
            MobileAds.initialize(this, Constants.ADMOB_APP_ID);
        } else if (Constants.STARTAPP_ADS) {
            //Initialize StartAppAd
            StartAppSDK.init(this, Constants.STARTAPP_APP_ID, true);
            // The StartApp splash ad stays enabled only when STARTAPP_SPLASH is set.
            if (!Constants.STARTAPP_SPLASH) StartAppAd.disableSplash();
        }

        // Загрузка стартового фрагмента
        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);

        // Навигация
        recyclerViewNav.setHasFixedSize(true);
        // Three columns per row, so nine drawer entries would fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerViewNav.setLayoutManager(layoutManager);
        recyclerViewNav.setFocusable(false);
        listNavigation = Navigation.navigationList(myApplication);
        adapterNavigation = new AdapterNavigation(this, listNavigation);
        recyclerViewNav.setAdapter(adapterNavigation);
        adapterNavigation.setOnNavigationItemClick(new AdapterNavigation.OnNavigationItemClick() {
            @Override
            public void navclick(int position) {
                // The adapter position is turned into the entry's own id, and menuNavigationClick
                // switches on that id. The list order can therefore differ from the case numbers.
                menuNavigationClick(listNavigation.get(position).getId());
            }
        });

        // Материал навигация
        bottomNavigationClick();

        // Реклама
        AdsBlocks.loadBannerAd(MainActivity.this, relativeLayout, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.search) {
            // The search item opens SearchActivity and consumes the event. Any other item falls
            // through to the default handling.
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The prompt appears only when checking is enabled and the server version code is strictly
     * greater. For example, 12 against 11 shows it, while 11 against 11 does nothing. The dialog
     * view and changelog are prepared at once, and the dialog itself is shown 5000 ms later.
     */
    private void checkNewVersion() {
        if (Constants.checkNewVersion) {
            if(Constants.newVersionCode>Constants.currentVersionCode) {
                final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_dialog_newversion, null);
                TextView changeLog = view.findViewById(R.id.changeLog);
                changeLog.setText(Constants.changeLog);
                // The Handler is created on the main thread during onCreate, so the delayed
                // runnable also runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed or rotated within those five seconds.
                        if (isFinishing() || isDestroyed()) return;
                        new AlertDialog.Builder(MainActivity.this)
                                .setView(view)
                                .setTitle("Новая версия приложения")
                                .setCancelable(false)
                                .setPositiveButton("Обновить",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // With permission, the download starts and the event
                                                // is reported. Without it, the permission dialog is
                                                // shown, and a grant for request code 1 starts the
                                                // download in onRequestPermissionsResult.
                                                if (Constants.permissionsMemory) {
                                                    new GetNewVersion(MainActivity.this).execute();
                                                    YandexMetrica.reportEvent("Старт скачивания новой версии прилы " + Constants.packageName + " v." + Constants.newVersionCode);
                                                } else {
                                                    Tools.showDialogPermission(MainActivity.this);
                                                }
                                            }
                                        })
                                .setNegativeButton("Не сейчас",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only closes the dialog. The prompt can come back
                                                // the next time onCreate runs while the version
                                                // condition still holds.
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                }, 5 * 1000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked. An empty array, as when the request is
                // interrupted, is ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Setting the flag means later presses of the update button download directly
                    // instead of asking again.
                    Constants.permissionsMemory = true;
                    new GetNewVersion(MainActivity.this).execute();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void exitAkkDialog() {
        // A new ProgressDialog is built on each call and handed to Tools.logoutDialog together
        // with the shared application object.
        progressDialog = new ProgressDialog(MainActivity.this);
        Tools.logoutDialog(MainActivity.this, progressDialog, getResources().getString(R.string.title_please_wait), getResources().getString(R.string.logout_process), myApplication);
    }

    /**
     * Stores the position as the section to restore later and highlights that drawer entry.
     */
    public void navigationItemSelected(int position) {
        previousSelect = position;
        adapterNavigation.setSelected(previousSelect);
    }

    private void bottomNavigationClick() {
        // Returning true marks the tapped item as selected, and unknown ids return false so the
        // selection stays as it was. The apps item leaves previousSelect and the drawer highlight
        // unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.navigation_films:
                        // Тип строки фильм
                        Constants.serial = false;
                        // Меняем фильтр - вид контента
                        navigationItemSelected(0);
                        // Загрузка фрагмента меню
                        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);
                        return true;
                    case R.id.navigation_serials:
                        // Тип строки сериал
                        Constants.serial = true;
                        // Меняем фильтр - вид контента
                        navigationItemSelected(1);
                        // Загрузка фрагмента меню
                        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Сериалы", fragmentManager);
                        return true;
                    case R.id.navigation_category:
                        // Меняем фильтр - вид контента
                        navigationItemSelected(2);
                        // Загрузка фрагмента меню
                        Tools.loadFragment(MainActivity.this, new FragmentJenres(), "Жанры", fragmentManager);
                        return true;
                    case R.id.navigation_favorite:
                        // Меняем фильтр - вид контента
                        navigationItemSelected(3);
                        // Загрузка фрагмента меню
                        Tools.loadFragment(MainActivity.this, new FragmentFavorit(), "Избранные", fragmentManager);
                        return true;
                    case R.id.navigation_apps:
                        // Загрузка фрагмента меню
                        Tools.loadFragment(MainActivity.this, new FragmentAppsPlus(), "Интересное", fragmentManager);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The drawer is closed first, then the id picks the action. Ids 0 to 3 repeat the bottom-bar
     * cases and also check the matching bottom item, so both menus show the same section. Ids not
     * listed only close the drawer.
     */
    private void menuNavigationClick(int id) {
        drawerLayout.closeDrawers();
        switch (id) {
            case 0:
                // Тип строки фильм
                Constants.serial = false;
                // Меняем фильтр - вид контента
                navigationItemSelected(0);
                // Загрузка фрагмента меню
                Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_films).setChecked(true);
                break;
            case 1:
                // Тип строки сериал
                Constants.serial = true;
                // Меняем фильтр - вид контента
                navigationItemSelected(1);
                // Загрузка фрагмента меню
                Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Сериалы", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_serials).setChecked(true);
                break;
            case 2:
                // Меняем фильтр - вид контента
                navigationItemSelected(2);
                // Загрузка фрагмента меню
                Tools.loadFragment(MainActivity.this, new FragmentJenres(), "Жанры", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_category).setChecked(true);
                break;
            case 3:
                // Меняем фильтр - вид контента
                navigationItemSelected(3);
                // Загрузка фрагмента меню
                Tools.loadFragment(MainActivity.this, new FragmentFavorit(), "Избранные", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_favorite).setChecked(true);
                break;
            // Settings, filter search (4) and id 6 leave the content section as it is, so they
            // restore the previous drawer highlight.
            case 5:
                navigationItemSelected(previousSelect);
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case 4:
                navigationItemSelected(previousSelect);
                startActivity(new Intent(MainActivity.this, FilterSearchActivity.class));
                break;
            // History replaces the content, but previousSelect is not changed and the bottom bar
            // shows films as checked.
            case 8:
                Tools.loadFragment(MainActivity.this, new FragmentHistory(), "История просмотров", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_films).setChecked(true);
                break;
            case 6:
                navigationItemSelected(previousSelect);
                break;
            case 7:
                startActivity(new Intent(MainActivity.this, MessagesActivity.class));
                break;
            case 9:
                // Restores the highlight, then fetches user info only for a logged-in user.
                adapterNavigation.setSelected(previousSelect);
                if (myApplication.getIsLogin()) {
                    new GetUserInfo(MainActivity.this, myApplication).execute(new ApiConnect());
                }
                break;
            case 10:
                exitAkkDialog();
                break;
            case 11:
                Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings the login screen forward, clearing anything above
                // it if it is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    public void exitApp() {
        // Example: exitTime 0 and a press at t=10000 shows the toast and stores 10000. A press at
        // 11500 (gap 1500) shows the interstitial and finishes. A press at 12500 instead (gap
        // 2500) only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(MainActivity.this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            new AdsBlocks(MainActivity.this).showInter();
            finish();
        }
    }
}
