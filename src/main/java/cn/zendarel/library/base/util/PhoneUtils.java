package cn.zendarel.library.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.SharedPreferencesCache;

import java.util.UUID;

/**
 * 手机与系统信息
 */
public class PhoneUtils {

    private static final String KEY_PHONE_UUID = "phone_uuid";

    private PhoneUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 本机唯一标识：首次调用时生成并保存，之后不变
     */
    public static synchronized String getPhoneUUID() {
        SharedPreferencesCache cache = SharedPreferencesCache.getDefault();
        String uuid = cache.getString(KEY_PHONE_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            cache.putString(KEY_PHONE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 一次运动等事务的唯一 id
     */
    public static String getTid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 秒级时间戳
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 无权限或取不到时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getPhoneMacAddr(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBarndAndProduct() {
        return Build.BRAND + "_" + Build.PRODUCT;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getPlatformSystem() {
        return "Android";
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion() {
        try {
            Context context = AppUtils.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
