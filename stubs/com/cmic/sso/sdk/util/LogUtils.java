// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): its log helper, handing on to android.util.Log.
package com.cmic.sso.sdk.util;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
