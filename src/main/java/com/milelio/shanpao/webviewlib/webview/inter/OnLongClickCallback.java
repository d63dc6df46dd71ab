package com.milelio.shanpao.webviewlib.webview.inter;

import android.view.View;

/**
 * A long press on the WebView; returning true consumes it.
 */
public interface OnLongClickCallback {
    boolean onLongClick(View v);
}
