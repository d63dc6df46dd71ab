package com.zendarel;

import java.util.List;

/**
 * Result of a native ad batch request, delivered on the main thread.
 */
public interface MIGUNativeAdListener {

    void onAdLoaded(List<MIGUNativeAdDataRef> list);

    void onAdFailed(MIGUAdError miguAdError);
}
