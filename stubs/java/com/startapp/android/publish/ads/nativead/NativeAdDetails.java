// Stand-in for the StartApp SDK: it serves no ads, there is no ad server here, so every load
// reports that no ad was received.
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {

    String getTitle();

    String getDescription();
}
