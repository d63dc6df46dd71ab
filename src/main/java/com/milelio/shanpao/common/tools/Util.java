package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {

    private static long currentTime;

    /** True when the click may go ahead: false for a repeat within 300 ms of the last one. */
    public static boolean fastclick() {
        long timestamp = System.currentTimeMillis();
        if (timestamp - currentTime < 300) {
            return false;
        }
        currentTime = timestamp;
        return true;
    }

    /**
     * 判断用户是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - currentTime > 3 * 1000) {
            currentTime = time;
            return true;
        }
        return false;
    }


    /**
     * 判断用户是否快速点击, 时间间隔自定义
     */
    public static boolean isFastDoubleClick(int note) {
        long time = System.currentTimeMillis();
        if (time - currentTime > note) {
            currentTime = time;
            return true;
        }
        return false;
    }

    /**
     * 字符串为 null 或空串
     */
    public static boolean strIsEmp(String str) {
        return str == null || str.length() == 0;
    }

    /** dp to pixels on this device's screen, rounded. */
    public static int Dp_To_XP(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the address in the browser. */
    public static void startBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
