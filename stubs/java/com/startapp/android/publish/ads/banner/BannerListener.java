// Stand-in for the StartApp SDK: it serves no ads, there is no ad server here, so every load
// reports that no ad was received.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
