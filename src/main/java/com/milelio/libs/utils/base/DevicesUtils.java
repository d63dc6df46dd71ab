/*
 * Reads device identifiers through the context in AppUtils, so AppUtils.init must come first.
 * Failures are printed: getDeviceInfo then returns null, and getDeviceID returns the empty string
 * if the lookup throws.
 */
package com.milelio.libs.utils.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 手机参数
 */
public class DevicesUtils {

    public static String getDeviceInfo(){
        String ret = null;
        try {
            JSONObject obj = new JSONObject();
            TelephonyManager tm = (TelephonyManager)AppUtils.mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) AppUtils.mAppContext.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            obj.put("mac", mac);
            // The id falls back in order: telephony device id, then the Wi-Fi MAC, then
            // ANDROID_ID. The MAC is also stored under its own key whichever id is chosen.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(AppUtils.mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            obj.put("device_id", device_id);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getDeviceID(){
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager)AppUtils.mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getDeviceId();
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
