/*
 * Java side of a native keystore library: it loads the library "kh", remembers the keystore
 * directory, and forwards token, certificate and signature requests to private native methods with
 * a keystore file name. File names come from getKsFileName, which encodes a name joined with the
 * device identifier, so each user name or passid maps to its own file per device. initKeystore
 * must run before the other methods, because every path is built from the static ksDir it sets.
 * getToken looks for a passid-named keystore first and falls back to a username-named one.
 * decodeString turns native strings into text through StringDecoder.
 */
package com.cmic.sso.sdk.hycore.authcore;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.util.DeviceUtils;
import com.cmic.sso.sdk.util.LogUtils;
import com.cmic.sso.sdk.util.NameEncoder;
import com.cmic.sso.sdk.util.StorageHelper;
import com.cmic.sso.sdk.util.codec.StringDecoder;
import com.cmic.sso.sdk.hycore.keystore.KeystorePaths;

import java.io.File;

/**
 *for keystore
 */
public class KeyHandlerNative {

    /**
     * Set only by initKeystore to the directory from KeystorePaths.getKeystorePath, or to null if
     * the files directory path is empty. Until it is set, string concatenation turns it into the
     * text "null" in every path built from it.
     */
    private static String ksDir = null;
    //加载自定义so文件
    static {
        // Runs once when the class is first used, so the native methods below are bound before any
        // call.
        System.loadLibrary("kh");
    }

    /**
     * 初始化ks目录并打开keystore
     * @param context 上下文
     */
    public static synchronized void initKeystore(Context context) {
        // Synchronized on the class so two callers cannot interleave setting ksDir and handing it
        // to the native side.
        ksDir = KeystorePaths.getKeystorePath(context.getFilesDir().getPath());
        openKeystore();
    }

    /**
     * 将ksDir传给native层打开
     */
    public static void openKeystore() {
        // Uses whatever ksDir initKeystore last stored; called before initKeystore, it passes
        // null.
        a(ksDir);
    }

    /**
     * 关闭keystore
     */
    public static void closeKeystore() {
        b();
    }

    /**
     * delete keystores named by passid and by username.
     * @param context
     * @param username
     */
    public static void deleteOldKeystores(Context context,String username){
        //第一步：获取到该取得的passid
        String passid=new StorageHelper(context).getString("passid");
        //取得当前keystore应取得的filename
        File newksfile = new File(ksDir+"/"+getKsFileName(passid,context));
        //若该文件已存在，删除
        if(newksfile.exists()){
            // Both files are checked independently, so a device holding both a passid-named and a
            // username-named keystore loses both. The passid is read from StorageHelper under the
            // key "passid".
            LogUtils.info("KeyHandlerNative","delete new ks name with passid");
            new StorageHelper(context).deleteFile(newksfile.getPath());
        }

        //以username命名的旧keystore
        File oldksfile = new File(ksDir+"/"+getKsFileName(username,context));
        //若该文件已存在，删除
        if(oldksfile.exists()){
            LogUtils.info("KeyHandlerNative","delete old ks name with username");
            new StorageHelper(context).deleteFile(oldksfile.getPath());
        }
    }

    /**
     * 查找ks文件
     * @param context 上下文
     * @param username 用户名
     * @return ks文件名，不存在时返回null
     */
    public static String findKeystore(Context context, String username) {
        // Returns only the encoded file name, not a path, and returns null for an empty or null
        // user name. Callers join the name with ksDir themselves or pass it to native methods.
        if(android.text.TextUtils.isEmpty(username))
            return null;
        String filename = getKsFileName(username,context);

        if (new File(ksDir + "/" + filename).exists()) {
            LogUtils.info("KeyHandlerNative","use new ks name");
            return filename;
        }

        LogUtils.info("KeyHandlerNative","ks not found");
        return null;
    }

    /**
     * 获取token
     * @param context 上下文
     * @param username 用户名
     * @return token
     */
    public static String getToken(Context context, String username,
                                  String sourceid, long sqn, String traceid, String timeout,
                                  String param) {
        String passid = new StorageHelper(context).getString("passid");
        LogUtils.info("KeyHandlerNative", "uname[" + username + "], sourceid[" + sourceid
                + "], sqn[" + sqn + "], passid[" + passid + "].traceid=" + traceid);
        // The passid-named file is preferred, and the lookup for the username-named file runs only
        // when none exists. Either way, passid is what gets passed to the native call.
        String filename = findKeystore(context, passid);

        if (android.text.TextUtils.isEmpty(filename)) {
            LogUtils.info("KeyHandlerNative",
                    "trying to find old format ks[not named by passid].");
            filename = findKeystore(context, username);
            if (android.text.TextUtils.isEmpty(filename)) {
                return null;
            }
        }

        String rst = d(filename, passid, sourceid, sqn, traceid,
                timeout, param);
        // The token itself is never logged: an empty or null result is printed as is, and anything
        // else as ***.
        LogUtils.info("KeyHandlerNative", "token[" + (TextUtils.isEmpty(rst) ? rst : "***") + "].");

        // A non-empty result other than the literal text "null" loses its last character, e.g. a
        // 33-character result yields its first 32. Every other result becomes null.
        if (!TextUtils.isEmpty(rst) && !"null".equals(rst)) {
            return rst.substring(0, (rst.length() - 1));
        }

        return null;
    }

    /**
     * 校验证书
     * @param context 上下文
     * @param username 用户名
     */
    public static boolean verifyCert(Context context, String username,
                                     String timestamp, String imsi, long sqn,
                                     String public_key, long time, String challenge, String token) {

        // Unlike getToken, this method and the three below use the username-named file directly,
        // without checking that it exists.
        return h(getKsFileName(username,context), timestamp, imsi, sqn,
                public_key, time, challenge, token);
    }

    /**
     * 校验证书
     * @param context 上下文
     * @param username 用户名
     */
    public static boolean verifyCertLegacy(Context context,
                                           String username, String timestamp, String key,
                                           long sqn, String data, long time, String challenge, String token) {

        return f(getKsFileName(username,context), timestamp, key, sqn, data,
                time, challenge, token);
    }

    /**
     * 校验签名
     * @param context 上下文
     * @param username 用户名
     */
    public static boolean verifySign(Context context, String username,
                                     String sourceid, String package_name, String key, long timestamp, String sign,
                                     long sqn, String package_name_sign, String md5_str) {

        return e(getKsFileName(username,context), sourceid, package_name, key, timestamp, sign,
                sqn, package_name_sign, md5_str);
    }

    /**
     * 校验签名
     * @param context 上下文
     * @param username 用户名
     */
    public static boolean verifySignLegacy(Context context, String username,
                                           String sourceid, String package_name, String key, long timestamp, String sign,
                                           long sqn, String package_name_sign, String md5_str) {

        // Passes the same arguments to the same native method as verifySign, so the two return the
        // same result.
        return e(getKsFileName(username,context), sourceid, package_name, key, timestamp, sign,
                sqn, package_name_sign, md5_str);
    }

    /**
     * 解码native层返回的字符串，失败时返回null
     */
    public static String decodeString(int id) {
        // Each id from 1 to 13 selects one native string, runs it through StringDecoder and builds
        // a String with the platform default charset. Any exception is swallowed and ends in null,
        // as does any id outside 1 to 13.
        StringDecoder decoder = new StringDecoder();
        switch(id) {
            case 1:
                try {
                    return new String(decoder.transformString(j()));
                } catch(Exception e) {
                }
                break;
            case 2:
                try {
                    return new String(decoder.transformString(k()));
                } catch(Exception e) {
                }
                break;
            case 3:
                try {
                    return new String(decoder.transformString(l()));
                } catch(Exception e) {
                }
                break;
            case 4:
                try {
                    return new String(decoder.transformString(m()));
                } catch(Exception e) {
                }
                break;
            case 5:
                try {
                    return new String(decoder.transformString(n()));
                } catch(Exception e) {
                }
                break;
            case 6:
                try {
                    return new String(decoder.transformString(o()));
                } catch(Exception e) {
                }
                break;
            case 7:
                try {
                    return new String(decoder.transformString(p()));
                } catch(Exception e) {
                }
                break;
            case 8:
                try {
                    return new String(decoder.transformString(q()));
                } catch(Exception e) {
                }
                break;
            case 9:
                try {
                    return new String(decoder.transformString(r()));
                } catch(Exception e) {
                }
                break;
            case 10:
                try {
                    return new String(decoder.transformString(s()));
                } catch(Exception e) {
                }
                break;
            case 11:
                try {
                    return new String(decoder.transformString(t()));
                } catch(Exception e) {
                }
                break;
            case 12:
                try {
                    return new String(decoder.transformString(u()));
                } catch(Exception e) {
                }
                break;
            case 13:
                try {
                    return new String(decoder.transformString(v()));
                } catch(Exception e) {
                }
                break;
        }

        return null;
    }

    /**
     * 获取ks文件名
     * @param context 上下文
     */
    private static String getKsFileName(String name, Context context){
        // The name and device identifier are joined before encoding, so the same name gives
        // different file names on different devices. A null name becomes the text "null" in the
        // joined string.
        return NameEncoder.encodeFileName(name
                + DeviceUtils.getIdentifier(context));
    }

    private static native void a(String ksdir);
    private static native void b();

    /**
     * Used only by getToken, which passes the file name from findKeystore.
     */
    private static native String d(String ksName,
                                   String passid, String sourceid, long sqn, String traceid,
                                   String timeout, String param);
    /**
     * Used by both verifySign and verifySignLegacy.
     */
    private static native boolean e(String ksName,
                                    String sourceid, String package_name, String key, long timestamp,
                                    String sign, long sqn, String package_name_sign, String md5_str);
    private static native boolean f(String ksName,
                                    String timestamp, String key, long sqn, String data,
                                    long time, String challenge, String token);
    private static native boolean h(String ksName,
                                    String timestamp, String imsi, long sqn, String public_key,
                                    long time, String challenge, String token);
    //以下为软解码method
    private static native String j();
    private static native String k();
    private static native String l();
    private static native String m();
    private static native String n();
    private static native String o();
    private static native String p();
    private static native String q();
    private static native String r();
    private static native String s();
    private static native String t();
    private static native String u();
    private static native String v();
}
