// Stand-in for the common part of the ad SDK's banner, interstitial and full-screen ad views
// (com.zendarel.view): the ad service renders the ads. The stand-in serves none: it has no use for
// the settings it is given and answers every load with "no ad" (70204) on the main thread.
package com.zendarel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdListener;
import com.zendarel.MIGUAdSize;

abstract class StandInAdView extends android.view.View {

    private static final int NO_AD = 70204;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MIGUAdListener listener;

    StandInAdView(Context context, String adUnitId) {
        super(context);
    }

    public void loadAd(MIGUAdListener listener) {
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MIGUAdListener current = StandInAdView.this.listener;
                if (current != null)
                    current.onAdFailed(new MIGUAdError(NO_AD));
            }
        });
    }

    public void setAdSize(MIGUAdSize adSize) {
    }

    public void setParameter(String key, String value) {
    }

    public void setParameter(String key, String... value) {
    }

    public void setTimeOut(int timeOutMs) {
    }

    /**
     * No ad was served, so there is nothing to show.
     */
    public void showAd() {
    }

    public void destroyAd() {
        release();
    }

    public void release() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
