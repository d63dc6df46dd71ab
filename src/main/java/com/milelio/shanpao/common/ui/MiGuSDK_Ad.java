package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.view.View;

import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;

import java.util.List;

/**
 * Stand-in for the ad SDK's banner loader: it builds the banner view, but no ad service is
 * reachable, so every request ends in loadError with code 70204 (no ad) and the banner stays empty.
 */
public class MiGuSDK_Ad {

    /** Results and events of the ad banner. */
    public interface CallBack {
        void loadSuccess(List<MIGUNativeAdDataRef> list, String json);

        void loadError(MIGUAdError error);

        void clicked(MIGUNativeAdDataRef banner);

        void isClicked();

        boolean isInterrupteUrl(String url);
    }

    private static final int NO_AD = 70204;
    private static final long TURNING_TIME_MS = 4000;

    private AdsBanner mAdsBanner;
    private CallBack mCallBack;

    public View getView(Context context) {
        mAdsBanner = new AdsBanner(context);
        return mAdsBanner;
    }

    public View getView(Context context, boolean resetHeight, boolean isHome) {
        mAdsBanner = new AdsBanner(context, resetHeight, isHome);
        return mAdsBanner;
    }

    public AdsBanner getAdsBanner() {
        return mAdsBanner;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void post(String adCode, Context context) {
        if (mCallBack != null) {
            mCallBack.loadError(new MIGUAdError(NO_AD));
        }
    }

    public void startTurning() {
        if (mAdsBanner != null && mAdsBanner.getData() != null && mAdsBanner.getData().size() > 1) {
            mAdsBanner.startTurning(TURNING_TIME_MS);
        }
    }

    public void stopTurning() {
        if (mAdsBanner != null) {
            mAdsBanner.stopTurning();
        }
    }
}
