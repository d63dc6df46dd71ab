package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.GeolocationPermissions;

/**
 * Answers the page's requests for the location.
 */
public interface SupportGeolocationPermissionsCallback {
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    void onGeolocationPermissionsHidePrompt();
}
