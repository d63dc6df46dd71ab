package com.milelio.shanpao.common.tools;

public class Util {

    private static long currentTime;

    public static boolean fastclick() {
        long timestamp = System.currentTimeMillis();
        if (timestamp - currentTime < 300) {
            return true;
        }
        currentTime = timestamp;
        return false;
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
}
