package com.zendarel.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device and app fields every ad request carries, the app id and the network type.
 */
public final class RequestParamsHelper {

    /** Manifest meta-data that holds the app id registered with the ad platform. */
    public static final String META_APP_ID = "MIGU_AD_APPID";

    private RequestParamsHelper() {
    }

    /**
     * The app id from the manifest meta-data MIGU_AD_APPID, or the package name when the manifest
     * names none.
     */
    public static String getAppId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(META_APP_ID) != null) {
                return String.valueOf(meta.get(META_APP_ID));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getPackageName();
    }

    /**
     * "0" no network, "1" mobile data, "2" Wi-Fi, "3" any other connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "0";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "2";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "1";
        }
        return "3";
    }

    public static JSONObject buildBaseParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("os", "android");
            params.put("osv", Build.VERSION.RELEASE);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("lang", Locale.getDefault().getLanguage());
            params.put("pkgname", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("appver", pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                params.put("appver", "");
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.put("sw", dm.widthPixels);
            params.put("sh", dm.heightPixels);
            params.put("net", getNetworkType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
