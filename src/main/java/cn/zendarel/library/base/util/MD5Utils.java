package cn.zendarel.library.base.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为小写十六进制字符串
 */
public class MD5Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private MD5Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 32 位摘要；算法不可用时返回 ""
     */
    public static String getMessageDigest(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(bytes));
        } catch (Exception e) {
            SLog.e(e);
            return "";
        }
    }

    public static String getStringMD5(String str) {
        return getMessageDigest(str.getBytes(UTF_8));
    }

    /**
     * 32 位摘要的第 9 到 24 位
     */
    public static String get16BitMD5(String str) {
        String md5 = getStringMD5(str);
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }

    public static String MD5For32(String str) {
        return getStringMD5(str);
    }

    public static String MD5For16(String str) {
        return get16BitMD5(str);
    }

    /**
     * 文件内容的摘要；读取失败返回 ""
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            SLog.e(e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
