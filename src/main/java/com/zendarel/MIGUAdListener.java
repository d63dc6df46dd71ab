package com.zendarel;

/**
 * Events of a banner, interstitial or full-screen ad, delivered on the main thread.
 */
public interface MIGUAdListener {

    void onAdReceive();

    void onAdFailed(MIGUAdError miguAdError);

    void onAdClick(String adType, MIGUClickReturnDataRef clickReturnDataRef);

    void onAdClose();
}
