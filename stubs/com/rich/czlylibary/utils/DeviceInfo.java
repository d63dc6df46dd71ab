// Stand-in for the Migu music content SDK utilities (com.rich.czlylibary.utils): phone identities and network; "" where a
// value cannot be read (no permission, no SIM).
package com.rich.czlylibary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceInfo {
    private static TelephonyManager tm() {
        return (TelephonyManager) ContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String getImei() {
        try {
            return orEmpty(tm().getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return orEmpty(tm().getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMsisdn() {
        try {
            return orEmpty(tm().getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** "wifi", "mobile" or "" when offline. */
    public static String getNetMode() {
        ConnectivityManager cm = (ConnectivityManager) ContextUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The first non-loopback IPv4 address, or "". */
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }
}
