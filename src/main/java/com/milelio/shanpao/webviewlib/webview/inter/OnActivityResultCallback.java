package com.milelio.shanpao.webviewlib.webview.inter;

import android.content.Intent;

/**
 * Activity results handed on to the WebView's modules (file chooser, pickers).
 */
public interface OnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
