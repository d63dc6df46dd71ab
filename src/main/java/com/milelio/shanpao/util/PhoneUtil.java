/*
 * Static facade for device and app information that forwards most calls to PhoneUtils and AppUtils
 * helpers of a base library. getAppVersion and getPhoneBarndAndProduct return an empty string.
 */
package com.milelio.shanpao.util;

import android.content.Context;

public class PhoneUtil {

    public static String getAppVersion(Context context) {
        return "";
    }

    public static String getPhoneBarndAndProduct() {
        return "";
    }

    /**
     * A new unique id for one run.
     */
    public static String getTid(Context context) {
        // The context argument is not passed on; the helper takes none.
        return cn.zendarel.library.base.util.PhoneUtils.getTid();
    }

    public static boolean isGpsOpen(Context context) {
        return cn.zendarel.library.base.util.PhoneUtils.isGpsOpen(context);
    }

    public static String getPhoneBrand() {
        return cn.zendarel.library.base.util.PhoneUtils.getPhoneBrand();
    }

    public static int getVersionCode(Context context) {
        // The context argument is unused; AppUtils takes none.
        return cn.zendarel.library.base.util.AppUtils.getVersionCode();
    }

    public static String getPlatformSystem() {
        return cn.zendarel.library.base.util.PhoneUtils.getPlatformSystem();
    }

    public static String getPlatformVersion() {
        return cn.zendarel.library.base.util.PhoneUtils.getPlatformVersion();
    }

    public static String getPhoneUUID(Context context) {
        // The context argument is unused here as well.
        return cn.zendarel.library.base.util.PhoneUtils.getPhoneUUID();
    }

    public static String getPhoneMacAddr(Context context) {
        return cn.zendarel.library.base.util.PhoneUtils.getPhoneMacAddr(context);
    }

    /** Whether the phone holds a China Mobile SIM. */
    public static boolean hasCmccNum() {
        // Uses the context held by AppUtils, as this method receives none.
        return com.library.Utils.hasCmccNum(cn.zendarel.library.base.util.AppUtils.getContext());
    }
}
