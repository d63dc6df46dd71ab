package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * Takes over the page's prompt(); returns whether it handled it.
 */
public interface SupportJsPromptCallback {
    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
}
