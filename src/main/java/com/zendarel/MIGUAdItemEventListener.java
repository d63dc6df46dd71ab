package com.zendarel;

/**
 * Exposure and click events of one ad item. Exposure reports code 71012 when it was counted and
 * 71013 when the view was not visible.
 */
public interface MIGUAdItemEventListener {

    void onAdExposure(MIGUAdError miguAdError);

    void onAdClick(String adType, MIGUClickReturnDataRef clickReturnDataRef);

    /**
     * Download progress of an ad whose click downloads an app, in percent.
     */
    void onAdDownloadPrecent(int precent);
}
