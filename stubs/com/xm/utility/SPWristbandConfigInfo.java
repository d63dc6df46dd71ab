// Stand-in for the xm wristband library's com.xm.utility.SPWristbandConfigInfo: the bonded
// wristband's address and name, kept in shared preferences.
package com.xm.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SPWristbandConfigInfo {
    private static final String PREFS = "wristband_config_info";
    private static final String KEY_BONDED_DEVICE = "bonded_device";
    private static final String KEY_BONDED_DEVICE_NAME = "bonded_device_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setBondedDevice(Context context, String address) {
        prefs(context).edit().putString(KEY_BONDED_DEVICE, address).apply();
    }

    public static String getBondedDevice(Context context) {
        return prefs(context).getString(KEY_BONDED_DEVICE, null);
    }

    public static void setBondedDeviceName(Context context, String name) {
        prefs(context).edit().putString(KEY_BONDED_DEVICE_NAME, name).apply();
    }

    public static void deleteAll(Context context) {
        prefs(context).edit().clear().apply();
    }
}
