package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.ConsoleMessage;

/**
 * Takes over the page's console messages; returns whether it handled them.
 */
public interface SupportConsoleMessageCallback {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
