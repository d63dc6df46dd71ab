/*
 * Produces lowercase hex MD5 digests of a UTF-8 string or of a file's bytes. getStringMD5 returns
 * null if MD5 or UTF-8 is unavailable, and getFileMD5 returns null when the file cannot be opened
 * or read.
 */
package com.milelio.libs.utils.base;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName: EncodeUtils
 * @Description: 编码工具
 */
public class EncodeUtils {
    
    /**
     * String转MD5
     * 
     */
    public static String getStringMD5(String val) {
        String md5 = null;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(val.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return md5;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return md5;
        }

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, written as ff. Values
            // below 0x10 get a leading zero, so 0x0A becomes 0a and the 16-byte digest always
            // yields 32 characters.
            if ((digest[i] & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(digest[i] & 0xFF));
        }

        md5 = sb.toString();
        return md5;
    }

    public static String getFileMD5(String mPath) {
        String value = null;
        FileInputStream in = null;

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            in = new FileInputStream(mPath);
            // The file is streamed in 10240-byte blocks so memory use does not grow with file
            // size; update takes only the length actually read.
            byte[] bytes = new byte[10240];
            int length;
            while ((length = in.read(bytes)) != -1) {
                digester.update(bytes, 0, length);
            }
            bytes = digester.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                int i = b & 0xFF;
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            value = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closed on every path, including read failures.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
