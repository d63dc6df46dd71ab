package com.milelio.shanpao.webviewlib.webview.inter;

import android.content.res.Configuration;

/**
 * The configuration (orientation, size) of the holding screen changed.
 */
public interface OnConfigurationChangedCallback {
    void onConfigurationChanged(Configuration newConfig);
}
