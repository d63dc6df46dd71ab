/*
 * Returns the app's default SharedPreferences for the given context, giving this package a single
 * access point.
 */
package com.zendarel.migudemand;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class GetSharedPreferences {
    /**
     * 获取保存的属性数据
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
