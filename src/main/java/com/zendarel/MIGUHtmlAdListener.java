package com.zendarel;

/**
 * Result of an html ad request, delivered on the main thread.
 */
public interface MIGUHtmlAdListener {

    void onAdLoaded(MIGUHtmlAdDataRef adDataRef);

    void onAdFailed(MIGUAdError miguAdError);
}
