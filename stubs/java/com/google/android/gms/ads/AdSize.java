// Stand-in for the Google Mobile Ads SDK (AdMob): it serves no ads, there is no ad server here,
// so every load reports ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
