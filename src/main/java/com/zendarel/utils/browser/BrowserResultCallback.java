package com.zendarel.utils.browser;

/**
 * Told when the ad browser closes: the history it kept and the last load
 * progress.
 */
public interface BrowserResultCallback {

    void onResult(String history, int progress);
}
