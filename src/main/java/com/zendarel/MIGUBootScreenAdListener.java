package com.zendarel;

/**
 * Result of a boot-screen ad request, delivered on the main thread.
 */
public interface MIGUBootScreenAdListener {

    void onAdLoaded(MIGUBootScreenAdDataRef data);

    void onAdFailed(MIGUAdError miguAdError);
}
