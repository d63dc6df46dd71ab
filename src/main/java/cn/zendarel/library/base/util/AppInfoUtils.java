/*
 * Static helpers that read this app's own package data through PackageManager: package and
 * application info, an MD5 fingerprint of the signing certificate, and whether the top task
 * belongs to this app. Each package lookup catches NameNotFoundException, logs it and returns null
 * instead of throwing.
 */
package cn.zendarel.library.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class AppInfoUtils {

    private static final String TAG = "AppInfoUtils";

    /**
     * Requests GET_SIGNATURES, so the result carries the signature array that the fingerprint code
     * reads.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    public static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    public static ApplicationInfo getApplicationInfoWithMetaData(Context context) {
        return getApplicationInfo(context, PackageManager.GET_META_DATA);
    }

    public static ApplicationInfo getApplicationInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * Hashes the DER encoding of the first signing certificate, parsed as X.509, and formats the
     * digest as colon-separated hex; a parsing or hashing failure is logged and leaves the result
     * null.
     */
    public static String getCertificateMD5Fingerprint(Context context) {
        String result = null;
        final PackageInfo pinfo = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        // Only the first signature is used when several are present.
        final byte[] certificateRaw = pinfo.signatures[0].toByteArray();
        final InputStream inputStream = new ByteArrayInputStream(certificateRaw);
        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            SLog.e(TAG, e.getMessage(), e);
        }
        // Stays null when the factory or the parsing fails, and then no digest is taken.
        X509Certificate x509Cert = null;
        if (certificateFactory != null) {
            try {
                x509Cert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            } catch (CertificateException e) {
                SLog.e(TAG, e.getMessage(), e);
            }
        }
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            if (x509Cert != null) {
                final byte[] publicKey = md.digest(x509Cert.getEncoded());
                result = byte2HexString(publicKey);
            }
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            SLog.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Produces two uppercase hex digits per byte, joined by colons with none after the last, so
     * {10, -1} becomes "0A:FF".
     */
    private static String byte2HexString(byte[] bytes) {
        final StringBuilder str = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes: -1 gives "ffffffff", which is trimmed below
            // to its last two digits "ff", while 10 gives "a", which is padded to "0a".
            String ss = Integer.toHexString(bytes[i]);
            final int l = ss.length();
            if (l == 1) {
                ss = "0" + ss;
            }
            if (l > 2) {
                ss = ss.substring(l - 2, l);
            }
            str.append(ss.toUpperCase());
            if (i < bytes.length - 1) {
                str.append(':');
            }
        }

        return str.toString();
    }



    /**
     * 返回的是true说明App在前台运行，否侧在后台运行
     * @return boolean
     */
    public static boolean isRunningForeground(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        //后面的1为最大的容量。getRunningTasks()方法的参数是最大获取数量
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        // Asks for at most one task, the one on top, and returns true only when that task's top
        // activity has this app's package name.
        if (taskList != null && !taskList.isEmpty()){
            ComponentName componentInfo = taskList.get(0).topActivity;//判断栈顶activity
            String currentActivityPackageName = componentInfo.getPackageName();
            // An empty package name on the top activity counts as background.
            if (!TextUtils.isEmpty(currentActivityPackageName) && currentActivityPackageName.equals(context.getPackageName())){
                return true;
            }
        }
        return false;
    }
}
