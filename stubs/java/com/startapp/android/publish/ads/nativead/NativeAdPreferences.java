// Stand-in for the StartApp SDK: it serves no ads, there is no ad server here, so every load
// reports that no ad was received.
package com.startapp.android.publish.ads.nativead;

// No ads are served, so the preferences only need to chain.
public class NativeAdPreferences {

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
