// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): the device identifier it mixes into keystore names.
package com.cmic.sso.sdk.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /** The device's ANDROID_ID, or "" when the system gives none. */
    public static String getIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
