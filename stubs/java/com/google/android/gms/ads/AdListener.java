// Stand-in for the Google Mobile Ads SDK (AdMob): it serves no ads, there is no ad server here,
// so every load reports ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
