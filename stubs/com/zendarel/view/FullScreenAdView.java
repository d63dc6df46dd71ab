// Stand-in for the ad SDK's full-screen ad view (com.zendarel.view.FullScreenAdView): serves no
// ads (see StandInAdView); rate is the share of the screen the ad would take.
package com.zendarel.view;

import android.content.Context;

public class FullScreenAdView extends StandInAdView {

    public FullScreenAdView(Context context, AdLayout layout, String adUnitId, AdController controller, float rate) {
        super(context, adUnitId);
    }
}
