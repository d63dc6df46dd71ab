/*
 * Validates an ad click URL and opens it in the in-app MIGUBrowser activity, passing the URL,
 * titles, optional dial number and follow-up action as Intent extras. The result callback cannot
 * travel in an Intent, so it is stored statically on MIGUBrowser before the activity starts, and a
 * later launch replaces it. An invalid URL is only logged, and any exception from starting the
 * activity is printed and swallowed.
 */
package com.zendarel.utils.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.zendarel.core.AdListener;
import com.zendarel.utils.Logger2;

import java.util.List;

public class BrowserLauncher {

    /**
     * Same string as MIGUBrowser.KEY_URL_AD; MIGUBrowser reads the URL back with this key.
     */
    public static final String KEY_URL =
            "url_ad";
    /**
     * Fully qualified class name of an activity that MIGUBrowser starts instead of simply closing
     * when the user goes back.
     */
    public static final String KEY_ACTION =
            "action";

    public static final String KEY_ACTION_BUNDLE =
            "actbundle";

    private static List<String> cachedActions;
    private static List<String> cachedUrls;

    public static void openInBrowser(Context context,
            com.zendarel.MIGUAdListener adListener,
            String url, AdListener interstialAdListener,
            BrowserResultCallback callback, String action,
            Bundle actBundle, String title,
            String subTitle) {
        Logger2.verbose("Ad_Android_SDK",
                "openSystemBrowser");

        try {
            // Anything URLUtil.isValidUrl rejects is logged and never opened.
            if (URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(context,
                        MIGUBrowser.class);
                intent.putExtra(KEY_URL, url);
                intent.putExtra(MIGUBrowser.KEY_TITLE, title);
                intent.putExtra(MIGUBrowser.KEY_SUB_TITLE, subTitle);

                // Set before startActivity so the callback is already in place when the new
                // activity later finishes.
                MIGUBrowser.setResultCallback(callback);
                intent.putExtra(KEY_ACTION, action);
                intent.putExtra(KEY_ACTION_BUNDLE,
                        actBundle);

                context.startActivity(intent);

            } else {
                Logger2.warn("Ad_Android_SDK",
                        "invalid click url!");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same as openInBrowser, but also passes a phone number; a non-empty number makes MIGUBrowser
     * show a bottom dial button.
     */
    public static void openInBrowserWithDial(
            Context context,
            com.zendarel.MIGUAdListener adListener,
            String url, AdListener interstialAdListener,
            BrowserResultCallback callback, String action,
            Bundle actBundle, String title,
            String subTitle, String dialNumber) {
        Logger2.verbose("Ad_Android_SDK",
                "openSystemBrowser");

        try {
            if (URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(context,
                        MIGUBrowser.class);
                intent.putExtra(KEY_URL, url);
                intent.putExtra(MIGUBrowser.KEY_TITLE, title);
                intent.putExtra(MIGUBrowser.KEY_SUB_TITLE, subTitle);
                intent.putExtra(MIGUBrowser.KEY_DIAL_NUMBER,
                        dialNumber);

                MIGUBrowser.setResultCallback(callback);
                intent.putExtra(KEY_ACTION, action);
                intent.putExtra(KEY_ACTION_BUNDLE,
                        actBundle);

                context.startActivity(intent);

            } else {
                Logger2.warn("Ad_Android_SDK",
                        "invalid click url!");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
