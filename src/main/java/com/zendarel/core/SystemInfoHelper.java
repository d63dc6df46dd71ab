package com.zendarel.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system and host-app versions sent in the "ext" field of an ad request.
 */
public final class SystemInfoHelper {

    private SystemInfoHelper() {
    }

    /**
     * One entry {"sdk": API level, "pkg": package, "ver": version name}; null without a context.
     */
    public static JSONArray getSystemAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            JSONObject info = new JSONObject();
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("pkg", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("ver", pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                info.put("ver", "");
            }
            array.put(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
