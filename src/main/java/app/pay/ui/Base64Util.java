/*
 * Converts between bytes and Base64 text: one method decodes a Base64 string with the platform
 * decoder and builds a Bitmap from it, the other encodes bytes with its own character table.
 */
package app.pay.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64工具类
 */
public final class Base64Util {
    public static Bitmap decodeBase64Bitmap(String base64Str) {
        Bitmap bitMap;
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it can read, so
        // callers get null rather than an exception in that case.
        bitMap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitMap;
    }

    private static final char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * byteArr to baseStr
     */
    public static String encodeBase64(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;
        int n = 0;

        // Each pass packs three bytes into a 24-bit value d and emits four 6-bit indices: bytes
        // 0x4D 0x61 0x6E give d=0x4D616E, indices 19, 22, 5 and 46, which produce "TWFu".
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);

            buf.append(BASE64_CHARS[(d >> 18) & 0x3f]).append(BASE64_CHARS[(d >> 12) & 0x3f])
                    .append(BASE64_CHARS[(d >> 6) & 0x3f]).append(BASE64_CHARS[d & 0x3f]);

            i += 3;

            // n counts full groups; after every 15th group (60 characters) a space is appended, so
            // output longer than 60 characters contains spaces.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // With 5 input bytes the loop stops at i=3 = len-2, which gives three characters plus "=".
        // With 4 bytes, i=3 = len-1 gives two characters plus "==". An empty array returns "".
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);

            buf.append(BASE64_CHARS[(d >> 18) & 0x3f]).append(BASE64_CHARS[(d >> 12) & 0x3f])
                    .append(BASE64_CHARS[(d >> 6) & 0x3f]).append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(BASE64_CHARS[(d >> 18) & 0x3f]).append(BASE64_CHARS[(d >> 12) & 0x3f])
                    .append("==");
        }

        return buf.toString();
    }
}
