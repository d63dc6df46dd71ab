package com.zendarel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * URL and intent checks used before the SDK opens a deep link, a dialer or a browser.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * True when some activity of this device can handle the intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm != null && !pm.queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True for an empty link and for any scheme other than http and https (a deep link).
     */
    public static boolean isNotHttpUrl(String url) {
        if (url == null) {
            return true;
        }
        String lower = url.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
