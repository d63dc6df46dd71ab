package com.milelio.shanpao.webviewlib.webview.module;

/**
 * Marks a feature module that WebViewController plugs into its WebView (file upload, video full
 * screen, JS bridge ...).
 */
public interface IModule {
}
