/*
 * Checks ad logic driven by static Constants fields, and the film store behind RealmController.
 * Because those fields are static, setUp points the API at the stub host and empties the native ad
 * list, and tearDown turns every ad flag back off. The ad checks read Constants.counter for
 * interstitials, count row view types in MainActivity's films list, and let SplashActivity load
 * banner flags from the server. The last test saves, replaces and deletes films directly.
 */
package com.application.zonacinematime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.activity.MainActivity;
import com.application.zonacinematime.activity.SplashActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Ads on the stand-ins and the saved-films API. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class AdsRealmTest {

    @Before
    public void setUp() {
        TestUtil.setUpHost();
        Constants.serial = false;
        Constants.baseUrlApi = "https://moviebox.example/api/";
        Constants.nativeAdsAdmob.clear();
    }

    @After
    public void tearDown() {
        Constants.SHOW_NATIV = false;
        Constants.SHOW_BANNER = false;
        Constants.SHOW_INTER = false;
        Constants.ADMOB_ADS = false;
        Constants.STARTAPP_ADS = false;
        Constants.nativeAdsAdmob.clear();
    }

    /**
     * Trace with an interval of 3 and the counter starting at 1. The first two calls raise it to 2
     * and then 3. The third call finds it equal to the interval and sets it back to 1, and the
     * fourth raises it to 2 again.
     */
    @Test
    public void interstitialShowsOnTheIntervalThCallAndStartsAgain() {
        Constants.SHOW_INTER = true;
        Constants.STARTAPP_ADS = true;
        Constants.INTER_ADS_INTERVAL = 3;
        Constants.counter = 1;
        AdsBlocks ads = new AdsBlocks(RuntimeEnvironment.getApplication());
        ads.showInter();
        ads.showInter();
        assertEquals(3, Constants.counter);
        ads.showInter();
        assertEquals(1, Constants.counter);
        ads.showInter();
        assertEquals(2, Constants.counter);
    }

    /**
     * Sets SHOW_NATIV and ADMOB_ADS together, with a countView of 4, then returns the RecyclerView
     * of the fragment in fragment_container.
     */
    private RecyclerView filmsList(boolean nativeAds) {
        Constants.SHOW_NATIV = nativeAds;
        Constants.ADMOB_ADS = nativeAds;
        Constants.countView = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void nativeRowsStandAtEveryCountViewThPosition() {
        // One anonymous native ad that answers only headline and body. Its headline is later found
        // among the list's texts.
        Constants.nativeAdsAdmob.add(new UnifiedNativeAd() {
            @Override
            public String getHeadline() {
                return "Реклама";
            }

            @Override
            public String getBody() {
                return "Текст рекламы";
            }
        });
        RecyclerView list = filmsList(true);
        // Page 1's six films with an ad row at positions 0 and 4.
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() >= 8);
        // Checks every loaded row, not only the first eight. Position i is an ad row exactly when
        // i % 4 is 0, so 0, 4 and 8 are ads, while 1 to 3 and 5 to 7 are films.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("position " + i, i % 4 == 0, list.getAdapter().getItemViewType(i) != AdapterFilms.VIEW_ITEM);
        }
        assertTrue(TestUtil.texts(list).contains("Реклама"));
    }

    @Test
    public void noNativeRowsWithTheFlagsOff() {
        RecyclerView list = filmsList(false);
        // With both flags off, every row among the first eight is a film row.
        TestUtil.waitUntil(() -> list.getAdapter().getItemCount() == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals(AdapterFilms.VIEW_ITEM, list.getAdapter().getItemViewType(i));
        }
    }

    @Test
    public void bannerFlagsFromTheServerAddABannerThatHidesWithoutFill() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putBoolean("sng", true).commit();
        // Requests to stub_set.php with a key and value change what the server answers. The
        // finally block puts both back to false even if the splash fails.
        String set = "https://moviebox.example/admin//stub_set.php?key=";
        NetworkCheck.getJSONString(set + "admob_ads&value=true");
        NetworkCheck.getJSONString(set + "show_banner&value=true");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash has read the flags once it has started its next activity, so the
            // Constants flags are set by then.
            TestUtil.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        } finally {
            NetworkCheck.getJSONString(set + "admob_ads&value=false");
            NetworkCheck.getJSONString(set + "show_banner&value=false");
        }
        assertTrue(Constants.ADMOB_ADS && Constants.SHOW_BANNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RelativeLayout adBlock = main.findViewById(R.id.relativeLayoutAd);
        // The banner is added as the ad block's first child. After idling it is GONE, since the
        // banner hides when no ad is filled.
        assertTrue(adBlock.getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adBlock.getChildAt(0).getVisibility());
    }

    private static Film film(int id, String name) {
        Film film = new Film();
        film.id = id;
        film.nameId = "name-" + id;
        film.nameRus = name;
        // mobiLinkId is 1000 plus the id, so film 5 gives "1005", as checked below.
        film.mobiLinkId = String.valueOf(1000 + id);
        film.year = "2020";
        return film;
    }

    @Test
    public void savedFilmsRoundTrip() {
        RealmController realm = RealmController.with(RuntimeEnvironment.getApplication());
        realm.cleanHistory();
        realm.saveFilms(film(3, "Третий"));
        realm.saveFilms(film(7, "Седьмой"));
        realm.saveFilms(film(5, "Пятый"));
        // Saving id 3 again replaces its row rather than adding one, so the size is 3, not 4.
        realm.saveFilms(film(3, "Третий, снова"));

        List<Film> films = realm.getFilmsList();
        assertEquals(3, realm.getFilmsSize());
        // Order follows the latest save. Films 7 and 5 come first, and the re-saved 3 moves last
        // with its new name.
        assertEquals(7, films.get(0).getId());
        assertEquals(5, films.get(1).getId());
        assertEquals("Третий, снова", films.get(2).getNameRus());
        assertEquals("1005", realm.getFilms(5).getMobiLinkId());

        realm.deleteFilms(7);
        assertNull(realm.getFilms(7));
        assertEquals(2, realm.getFilmsSize());

        // Clearing the history keeps the saved films.
        realm.saveHistoryFilms(film(9, "Девятый"));
        realm.cleanHistory();
        assertEquals(2, realm.getFilmsSize());
        assertFalse(realm.getHistoryFilmsList().iterator().hasNext());
    }
}
