package com.zendarel;

import java.util.List;

/**
 * Result of a video ad request, delivered on the main thread.
 */
public interface MIGUVideoAdListener {

    void onAdLoaded(List<MIGUVideoAdDataRef> list);

    void onAdFailed(MIGUAdError miguAdError);
}
