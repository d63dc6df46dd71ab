package com.milelio.shanpao.util;

import android.content.Context;

public class PhoneUtil {

    /**
     * Always returns an empty string, whatever the context.
     */
    public static String getAppVersion(Context context) {
        return "";
    }

    /**
     * Always returns an empty string.
     */
    public static String getPhoneBarndAndProduct() {
        return "";
    }
}
