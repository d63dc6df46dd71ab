/*
 * Lets a listener be asked to handle a web view back press, reporting the outcome as a boolean.
 */
package com.milelio.shanpao.common.webview;

public interface OnWebViewBackPressedCallback {

    boolean onWebViewBackPressed();

}
