/*
 * Reports the device's current connection as codes and labels, using Android's
 * ConnectivityManager, WifiManager and TelephonyManager, and also offers a ping probe and a local
 * IPv4 lookup. getNetOperatorsStatus first checks two runtime permissions. It then passes the
 * active NetworkInfo through getStatus to get a generation string and through getNetworkExtraInfo
 * to get an operator constant, and combines the two into one of the codes "0" to "9" or "-1".
 * getNetWorkValue turns such a code back into a Chinese label. All members are static, and several
 * methods read their context from AppUtils.getContext() instead of taking one as a parameter.
 */
package cn.zendarel.library.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

/**
 * 网络的管理类
 */
public class NetUtils {
    /**
     * Throws even when reached through reflection, so the class only ever serves as a holder of
     * static methods.
     */
    private NetUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * String codes returned by getNetOperatorsStatus. Each operator has consecutive 2G, 3G and 4G
     * codes, so CMCC 2G is "1" and TELECOM 4G is "9". getNetWorkValue matches the same literals,
     * so a change here must be repeated there.
     */
    private static final String NET_STATUS_WIFI = "0";
    private static final String NET_STATUS_CMCC_2G = "1";
    private static final String NET_STATUS_CMCC_3G = "2";
    private static final String NET_STATUS_CMCC_4G = "3";
    private static final String NET_STATUS_UNICOM_2G = "4";
    private static final String NET_STATUS_UNICOM_3G = "5";
    private static final String NET_STATUS_UNICOM_4G = "6";
    private static final String NET_STATUS_TELECOM_2G = "7";
    private static final String NET_STATUS_TELECOM_3G = "8";
    private static final String NET_STATUS_TELECOM_4G = "9";

    /**
     * Returned for every failure: a missing permission, no connection, an unrecognised operator,
     * or a generation other than 2G, 3G or 4G.
     */
    private static final String NET_STATUS_NULL = "-1";

    /**
     * Operator constants returned by getNetworkExtraInfo and getIMSI. Both methods use 0 to mean
     * "not recognised", so none of these constants may take the value 0.
     */
    private static final int CMCC = 1;   //中国移动

    private static final int UNICOM = 2; //中国联通

    private static final int TELECOM = 3; //中国电信

    /**
     * 获取当前网络状态，判断网络是Wi-Fi还是2G、3G、4G网络，并返回对应值
     *
     * @return 格式为"X" 0代表wifi，1代表移动2G，2代表移动3G，3代表移动4G，
     * 4代表联通2G，5代表联通3G，6代表联通4G，7代表电信2G，8代表电信3G，9代表电信4G，-1代表未知
     */
    public static String getNetOperatorsStatus() {
        // Both READ_PHONE_STATE and ACCESS_NETWORK_STATE must be granted. If either is missing,
        // the method returns "-1" before it touches ConnectivityManager.
        if (ContextCompat.checkSelfPermission(AppUtils.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(AppUtils.getContext(),
                Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NET_STATUS_NULL;
        }
        ConnectivityManager connectivity = (ConnectivityManager)
                AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active. getStatus turns null into "", so that case ends at the
        // final return.
        final NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        String status = getStatus(networkInfo);
        // An empty status means the device is disconnected, or the connection is neither Wi-Fi nor
        // mobile; both cases fall through to "-1".
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(NET_STATUS_WIFI)) {
                return NET_STATUS_WIFI;
            } else {
                // The operator comes from the network's extra info (the APN name), not from
                // getIMSI. Example: extra info "cmnet" gives CMCC, and with status "3G" the result
                // is code "2".
                int operator = getNetworkExtraInfo(networkInfo);
                //无法识别运营商，返回-1
                if (operator == 0) {
                    return NET_STATUS_NULL;
                }
                // A status that is not "2G", "3G" or "4G", such as a raw subtype name passed on by
                // getStatus, matches no branch here and ends at "-1".
                if ("2G".equals(status)) {
                    switch (operator) {
                        case CMCC:
                            return NET_STATUS_CMCC_2G;
                        case UNICOM:
                            return NET_STATUS_UNICOM_2G;
                        case TELECOM:
                            return NET_STATUS_TELECOM_2G;
                        default:
                            break;
                    }

                } else if ("3G".equals(status)) {
                    switch (operator) {
                        case CMCC:
                            return NET_STATUS_CMCC_3G;
                        case UNICOM:
                            return NET_STATUS_UNICOM_3G;
                        case TELECOM:
                            return NET_STATUS_TELECOM_3G;
                        default:
                            break;
                    }
                } else if ("4G".equals(status)) {
                    switch (operator) {
                        case CMCC:
                            return NET_STATUS_CMCC_4G;
                        case UNICOM:
                            return NET_STATUS_UNICOM_4G;
                        case TELECOM:
                            return NET_STATUS_TELECOM_4G;
                        default:
                            break;
                    }
                }
            }
        }
        // Reached for an empty status, and for a known operator whose generation string matched
        // none of the three branches.
        return NET_STATUS_NULL;
    }


    /**
     * 根据终端提供的信息，判断网络是Wi-Fi还是2G、3G、4G网络
     * <p>
     * 未识别的子类型中，TD-SCDMA、WCDMA、CDMA2000按3G处理
     *
     * @return "" 未连接、"0" Wi-Fi、2G、3G、4G，或未识别时的子类型名称
     */
    private static String getStatus(NetworkInfo networkInfo) {
        // Starts empty, so a connected network that is neither Wi-Fi nor mobile also returns "".
        String status = "";
        // 网络断开情况下返回空字符串
        if (networkInfo == null || !networkInfo.isConnected()) {
            return status;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "0";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            String _strSubTypeName = networkInfo.getSubtypeName();
            int _networkType = networkInfo.getSubtype();
            // Maps TelephonyManager subtype constants to a generation. For example,
            // NETWORK_TYPE_HSPA gives "3G" and NETWORK_TYPE_LTE gives "4G".
            switch (_networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    status = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    status = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    status = "4G";
                    break;
                default:
                    // Subtypes without a case above are judged by their reported name, compared
                    // ignoring case. Any other name is returned unchanged, so callers can receive
                    // strings outside the documented set.
                    if ("TD-SCDMA".equalsIgnoreCase(_strSubTypeName)
                            || "WCDMA".equalsIgnoreCase(_strSubTypeName)
                            || "CDMA2000".equalsIgnoreCase(_strSubTypeName)) {
                        status = "3G";
                    } else {
                        status = _strSubTypeName;
                    }

                    break;
            }
        }
        return status;
    }

    /**
     * 根据手机的IMSI号判断运营商
     */
    @SuppressLint("HardwareIds")
    private static int getIMSI() {
        // Reads the subscriber ID and compares its first five digits with fixed prefixes, each
        // prefix tied to one operator constant. A null ID or an unlisted prefix gives 0.
        TelephonyManager telManager = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                return CMCC;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                return UNICOM;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                return TELECOM;
            }
        }
        return 0;
    }

    /**
     * 根据网络接入点名称（如CMNET或者CMWAP）判断网络运营商
     */
    private static int getNetworkExtraInfo(NetworkInfo networkInfo) {
        // A null NetworkInfo or empty extra info gives 0, which getNetOperatorsStatus treats as an
        // unknown operator.
        if (networkInfo != null) {
            String NetworkExtraInfo = networkInfo.getExtraInfo();
            if (TextUtils.isEmpty(NetworkExtraInfo)) {
                return 0;
            }
            // Compares the whole APN name ignoring case. So "CMWAP" counts as CMCC, but a longer
            // name such as "cmnet2" matches nothing and gives 0.
            if ("3gwap".equalsIgnoreCase(NetworkExtraInfo) || "uniwap".equalsIgnoreCase(NetworkExtraInfo)
                    || "3gnet".equalsIgnoreCase(NetworkExtraInfo) || "uninet".equalsIgnoreCase(NetworkExtraInfo)) {
                return UNICOM;
            } else if ("cmnet".equalsIgnoreCase(NetworkExtraInfo) || "cmwap".equalsIgnoreCase(NetworkExtraInfo)) {
                return CMCC;
            } else if ("ctnet".equalsIgnoreCase(NetworkExtraInfo) || "ctwap".equalsIgnoreCase(NetworkExtraInfo)
                    || "ctlte".equalsIgnoreCase(NetworkExtraInfo)) {
                return TELECOM;
            }
        }

        return 0;
    }

    /**
     * use this method, has to add permission
     * <p>
     * <uses-permission name="android.permission.ACCESS_NETWORK_STATE"/>
     * check network is connected
     *
     * @return true is connected；false is not connected
     */
    public static boolean isConnected() {
        // Starts false, so a missing service, no active network or any exception all yield false.
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) AppUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Requires both isConnected() and the CONNECTED state. An exception, including
                    // a SecurityException when ACCESS_NETWORK_STATE is missing, is logged and the
                    // result stays false.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return result;
    }


    /**
     * @param context 上下文
     * @return 是否是WIFI
     */
    public static boolean isWifi(Context context) {
        // Gets the Wi-Fi service through the application context. Wi-Fi counts only when the radio
        // is enabled and the connection has a non-zero IP address.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        @SuppressLint("HardwareIds") WifiInfo wifiInfo = mWifiManager
                .getConnectionInfo();
        // A null WifiInfo is treated as address 0, which makes the result false.
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return mWifiManager.isWifiEnabled() && ipAddress != 0;
    }

    /**
     * @param contex 上下文
     * @return 是否没有网络
     */
    public static boolean isNoNetwork(Context contex) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) contex.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists. Unlike isConnected, a network that is present
        // but not yet connected still counts as a network here.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo == null;
    }

    /**
     * 提示打开网络设置
     *
     * @param activity 上下文ACTIVITY
     */
    public static void openNetSetting(Activity activity) {
        // The action passed to the constructor is replaced by setAction below. The explicit
        // component targets the settings activity named here, and any result returns to the
        // activity under request code 0.
        Intent intent = new Intent("/");
        ComponentName component = new ComponentName("com.android.settings",
                "com.android.settings.WirelessSettings");
        intent.setComponent(component);
        intent.setAction("android.intent.action.VIEW");
        activity.startActivityForResult(intent, 0);
    }


    /**
     * 获取网络名称
     *
     * @return "WIFI" / mobile apn name / ""
     */

    public static String getNetworkTypeName() {
        // Wi-Fi gives "WIFI", mobile gives the extra info (the APN name), and any other type or no
        // network gives "". The final line maps null to "", so the method never returns null.
        String result = null;

        ConnectivityManager connectionManager = (ConnectivityManager) AppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectionManager.getActiveNetworkInfo();

        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = info.getExtraInfo();
            }
        }
        return result == null ? "" : result;
    }


    /**
     * 获得网络状态 Wifi ,1xRTT,CDMA,EDGE,EHRPD,...NULL NULL标示没有获取到网络状态
     */

    public static String getNetworkMode() {
        String strNetworkType = "NULL";
        ConnectivityManager connMgr = (ConnectivityManager) AppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi wins whenever it is connected or connecting, even if mobile is also up. Only
        // otherwise does the mobile subtype decide the name.
        if (wifi.isConnectedOrConnecting()) {
            strNetworkType = "Wifi";
        } else if (mobile != null && mobile.isConnectedOrConnecting()) {

            // Each SDK check gates a subtype constant by API level. Example: LTE on API 12 or
            // above gives "LTE". On API 7 or below, or with a subtype not listed, the result stays
            // "NULL" even though mobile is connected.
            if (Build.VERSION.SDK_INT > 7) {
                if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    strNetworkType = "1xRTT";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                    strNetworkType = "CDMA";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
                    strNetworkType = "EDGE";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                    strNetworkType = "EVDO 0";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    strNetworkType = "EVDO A";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
                    strNetworkType = "GPRS";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA) {
                    strNetworkType = "HSDPA";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA) {
                    strNetworkType = "HSPA";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA) {
                    strNetworkType = "HSUPA";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) {
                    strNetworkType = "UMTS";
                } else if (Build.VERSION.SDK_INT > 11
                        && mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD) {
                    strNetworkType = "EHRPD";
                } else if (Build.VERSION.SDK_INT > 8
                        && mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN) {
                    strNetworkType = "IDEN";
                } else if (Build.VERSION.SDK_INT > 10
                        && mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    strNetworkType = "EVDO B";
                } else if (Build.VERSION.SDK_INT > 11
                        && mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                    strNetworkType = "LTE";
                } else if (Build.VERSION.SDK_INT > 13
                        && mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    strNetworkType = "HSPAP";
                } else if (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    strNetworkType = "UNKNOWN";
                }
            }

        } else {
            // Reached when Wi-Fi is neither connected nor connecting and mobile is absent or not
            // connecting.
            strNetworkType = "No Network";
        }
        return strNetworkType;
    }

    /**
     * 检查对应地址是否可达
     *
     * @param url 远端地址
     * @return true 是  false 否
     */
    public static boolean isReachable(final String url) {
        try {
            // Only the host part of the URL is pinged, so port and path are ignored. A malformed
            // URL raises MalformedURLException, a subclass of IOException, and ends as false.
            String host = new URL(url).getHost();
            String cmd = "ping -c 1 " + host;
            // Runs the system ping binary for a single echo request; exit status 0 means a reply
            // came back. waitFor blocks the calling thread until ping exits.
            Process process = Runtime.getRuntime().exec(cmd);
            try {
                int status = process.waitFor();
                return status == 0;
            } finally {
                // Runs in every case, including when waitFor is interrupted, so the child process
                // is always destroyed.
                process.destroy();
            }
        } catch (IOException | InterruptedException e) {
            SLog.e(e);
        }
        return false;
    }

    /**
     * Walks all interfaces and their addresses, skipping IPv6 and 127.0.0.1. Returns null when no
     * address qualifies or when listing the interfaces fails.
     */
    public static String getLocalIP() {
        String hostIp = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    // 过滤掉127.0.0.1
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        // This break ends only the current interface's address loop; the outer
                        // loop keeps going. A qualifying address on a later interface therefore
                        // replaces an earlier one, and the last one found is returned.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            SLog.e(e);
        }
        return hostIp;
    }

    /**
     * 返回网络
     */
    public static String getNetWorkValue(String type) {
        // The inverse of the codes from getNetOperatorsStatus. "-1", null and any other string
        // give the error label.
        if ("0".equals(type)) {
            return "wifi";
        } else if ("1".equals(type)) {
            return "移动2G";
        } else if ("2".equals(type)) {
            return "移动3G";
        } else if ("3".equals(type)) {
            return "移动4G";
        } else if ("4".equals(type)) {
            return "联通2G";
        } else if ("5".equals(type)) {
            return "联通3G";
        } else if ("6".equals(type)) {
            return "联通4G";
        } else if ("7".equals(type)) {
            return "电信2G";
        } else if ("8".equals(type)) {
            return "电信3G";
        } else if ("9".equals(type)) {
            return "电信4G";
        } else {
            return "网络异常";
        }
    }


}
