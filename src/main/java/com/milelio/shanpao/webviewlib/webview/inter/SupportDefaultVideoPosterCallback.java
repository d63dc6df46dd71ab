package com.milelio.shanpao.webviewlib.webview.inter;

import android.graphics.Bitmap;

/**
 * Supplies the poster shown on a video of the page before it plays.
 */
public interface SupportDefaultVideoPosterCallback {
    Bitmap getDefaultVideoPoster();
}
