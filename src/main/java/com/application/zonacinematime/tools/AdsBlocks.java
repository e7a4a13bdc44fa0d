/*
 * Shows ads from one of two providers, chosen by flags in Constants. ADMOB_ADS is checked first,
 * and STARTAPP_ADS only when it is false. The constructor prepares an AdMob interstitial and a
 * shared request, and starts loading a StartApp interstitial. showInter uses the global
 * Constants.counter to show an interstitial only on every N-th call. loadBannerAd attaches a
 * banner to a given layout. loadNativeAds appends loaded native ads to shared lists in Constants
 * and then notifies the adapter that reads them.
 */
package com.application.zonacinematime.tools;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.constants.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdsBlocks {

    private Context context;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdLoader adLoader;
    private StartAppAd startAppAd;
    /**
     * Public so the loaded native ads can be read through getNativeAds after loadNativeAds.
     */
    public StartAppNativeAd startAppNativeAd;

    public AdsBlocks(Context context) {
        this.context = context;
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(Constants.ADMOB_INTER_ID);
        this.adRequest = new AdRequest.Builder()
                .addTestDevice("9F24D85B52DC7B619B56B1D13FFA64DE")
                .build();
        this.startAppAd = new StartAppAd(context);
        this.startAppNativeAd = new StartAppNativeAd(context);
        // Loading starts here so showAd in the StartApp branch of showInter has an ad ready. The
        // AdMob interstitial is loaded only inside showInter.
        this.startAppAd.loadAd();
    }

    public void loadInter() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showInter() {

        // Nothing is shown unless Constants.counter equals INTER_ADS_INTERVAL; every other call
        // advances the counter.
        if (Constants.INTER_ADS_INTERVAL == Constants.counter) {
            if (Constants.SHOW_INTER) {
                if (Constants.ADMOB_ADS) {
                    // A load already in progress is not restarted, and no second listener is
                    // attached.
                    if (interstitialAd != null && !interstitialAd.isLoading()) {

                        loadInter();
                        // Each call replaces the listener. The ad is shown from the load callback
                        // rather than right away, because loadAd returns before the ad is ready.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        });
                    }
                } else if (Constants.STARTAPP_ADS) {
                    startAppAd.showAd();
                }
                // The reset happens even if nothing was shown, for example when a load was still
                // running or neither provider flag is set.
                Constants.counter = 1;
            }
        } else {
            Constants.counter++;
        }


    }

    public static void loadBannerAd(final Context context, final RelativeLayout rl, final boolean isVideo) {
        if (Constants.SHOW_BANNER) {
            if (Constants.ADMOB_ADS) {
                AdView adView = new AdView(context);
                // Video screens get the fixed-size banner; other screens get the smart banner,
                // which fits the screen width.
                if (isVideo) adView.setAdSize(AdSize.BANNER);
                else adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Constants.ADMOB_BANNER_ID);
                // The view is added before loading, and the listener hides it on failure so no
                // empty slot remains.
                rl.addView(adView);
                AdRequest request = new AdRequest.Builder().addTestDevice("9F24D85B52DC7B619B56B1D13FFA64DE").build();
                adView.loadAd(request);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }else if (Constants.STARTAPP_ADS) {
                // Visibility follows the StartApp callbacks in the same way as the AdMob branch;
                // clicks are ignored.
                Banner banner = new Banner(context, new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        view.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onClick(View view) {

                    }
                });
                rl.addView(banner);
            }
        }
    }

    public void loadNativeAds (final RecyclerView.Adapter adapter) {
        if (Constants.SHOW_NATIV) {
            if (Constants.ADMOB_ADS) {
                AdLoader.Builder builder = new AdLoader.Builder(context, Constants.ADMOB_NATIVE_ID);
                adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each ad arrives separately, but the adapter is refreshed only once the
                        // loader reports the whole batch finished.
                        Constants.nativeAdsAdmob.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).build();
                // This requests up to COUNT_NATIVE_ADS ads using the request built in the
                // constructor.
                adLoader.loadAds(adRequest, Constants.COUNT_NATIVE_ADS);
            } else if (Constants.STARTAPP_ADS) {
                startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(Constants.COUNT_NATIVE_ADS)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(1)
                        , new AdEventListener() {
                            @Override
                            public void onReceiveAd(Ad ad) {
                                // The shared list is appended to and never cleared here, so
                                // repeated calls add to it. A failed load leaves the adapter
                                // untouched.
                                Constants.nativeAdsStartApp.addAll(startAppNativeAd.getNativeAds());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailedToReceiveAd(Ad ad) {
                            }
                        }
                );
            }
        }
    }

}
