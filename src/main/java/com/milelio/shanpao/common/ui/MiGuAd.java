package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner: no ad service is reachable, so no banner is loaded and the
 * banner container stays hidden.
 */
public class MiGuAd {

    public void createBannerAd(Context context, ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
