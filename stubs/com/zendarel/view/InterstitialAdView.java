// Stand-in for the ad SDK's interstitial ad view (com.zendarel.view.InterstitialAdView): serves
// no ads (see StandInAdView).
package com.zendarel.view;

import android.content.Context;

public class InterstitialAdView extends StandInAdView {

    public InterstitialAdView(Context context, AdLayout layout, String adUnitId, AdController controller) {
        super(context, adUnitId);
    }

    public void destroy() {
        release();
    }
}
