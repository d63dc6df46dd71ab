// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): turns names into safe file and directory names
// (hex of their SHA-1).
package com.cmic.sso.sdk.util;

import java.security.MessageDigest;

public class NameEncoder {
    public static String encodeFileName(String name) {
        return hex(name);
    }

    public static String encodeDirName(String name) {
        return hex(name);
    }

    private static String hex(String name) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(String.valueOf(name).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
