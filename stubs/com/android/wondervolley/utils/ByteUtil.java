// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.utils.ByteUtil).
package com.android.wondervolley.utils;

public class ByteUtil {

    /** Two hex digits a byte, in lower case when lowerCase is true. */
    public static String bytesToHexString(byte[] bytes, boolean lowerCase) {
        if (bytes == null) {
            return null;
        }
        String digits = lowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return sb.toString();
    }
}
