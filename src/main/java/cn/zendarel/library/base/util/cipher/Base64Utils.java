/*
 * Thin wrappers over android.util.Base64 with the DEFAULT flag, which pads output and breaks
 * encoded text into lines; decoding accepts that same format.
 */
package cn.zendarel.library.base.util.cipher;

import android.util.Base64;

public class Base64Utils {

    public static byte[] encode(byte[] plain) {
        return Base64.encode(plain, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] plain) {
        return Base64.encodeToString(plain, Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
