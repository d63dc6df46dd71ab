package com.milelio.shanpao.webviewlib.webview.inter;

import android.view.View;

/**
 * Supplies the view shown while a video of the page loads.
 */
public interface SupportVideoLoadingProgressViewCallback {
    View setVideoLoadingProgressView();
}
