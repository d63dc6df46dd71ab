// Stand-in for the Cling band SDK's MapValues (not in this tree): the SDK's shared settings (context, device type) and typed reads from JSON maps.
package com.tortavia.clingsdk.util;

import android.content.Context;

import java.util.Map;
import java.util.regex.Pattern;

public final class MapValues {
    /** true when the code runs as the SDK inside a host app */
    public static boolean isSdk = false;
    /** when true the host app handles SOS messages itself, otherwise they go to the server */
    public static boolean sosHandledByApp = true;

    private static final int TYPE_WATCH_1 = 1;
    private static final int TYPE_BAND_1 = 2;
    private static final int TYPE_BAND_2 = 3;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static Context context;
    private static int deviceType = TYPE_BAND_1;

    private MapValues() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static void setDeviceType(int type) {
        deviceType = type;
    }

    public static boolean isBandDevice() {
        return deviceType == TYPE_BAND_1 || deviceType == TYPE_BAND_2;
    }

    public static boolean isWatchDevice() {
        return deviceType == TYPE_WATCH_1;
    }

    /** the firmware 1.298/1.299 refusal applies to the first watch only */
    public static boolean isLegacyFirmwareCheckEnabled() {
        return isWatchDevice();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** Compares dotted version strings part by part: >0 when a is newer than b. */
    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parseLong(pa[i]) : 0;
            long vb = i < pb.length ? parseLong(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The vendor's firmware signature scheme is not in this tree, so no image can be proven
     * genuine: every image is refused.
     */
    public static boolean verifyFirmware(byte[] data, String version) {
        return false;
    }

    /** the upload mark: nothing in this build reads it back, so it is not kept */
    public static void setUploadTimeStamp(long timeStamp) {
    }

    public static void resetUploadState() {
    }

    public static String getString(Map map, String key) {
        Object o = map == null ? null : map.get(key);
        return o == null ? null : o.toString();
    }

    public static int getInt(Map map, String key) {
        return (int) getDouble(map, key);
    }

    public static long getLong(Map map, String key) {
        Object o = map == null ? null : map.get(key);
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        return (long) getDouble(map, key);
    }

    public static Float getFloat(Map map, String key) {
        return Float.valueOf((float) getDouble(map, key));
    }

    private static double getDouble(Map map, String key) {
        Object o = map == null ? null : map.get(key);
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
