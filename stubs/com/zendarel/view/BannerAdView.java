// Stand-in for the ad SDK's banner ad view (com.zendarel.view.BannerAdView): serves no ads (see
// StandInAdView).
package com.zendarel.view;

import android.content.Context;

public class BannerAdView extends StandInAdView {

    public BannerAdView(Context context, AdLayout layout, String adUnitId, AdController controller) {
        super(context, adUnitId);
    }

    /**
     * The type of the shown ad; none is shown, so null.
     */
    public String getAdType() {
        return null;
    }
}
