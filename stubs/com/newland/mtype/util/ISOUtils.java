// Stand-in for the Newland POS device SDK (com.newland.mtype): byte, hex and BCD conversions.
package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

public class ISOUtils {
    public static TLVPackage newTlvPackage() {
        return new TLVPackage();
    }

    /** Upper-case hex of the bytes; "" for null. */
    public static String hexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0xf, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(x & 0xf, 16)));
        }
        return sb.toString();
    }

    /** The bytes of a hex string; an odd length gets a leading 0. */
    public static byte[] hex2byte(String s) {
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    public static String padleft(String s, int len, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < len; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }

    /** The string without its leading zeros ("0" stays "0"). */
    public static String zeroUnPad(String s) {
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }

    /** The value as len digits of packed BCD; an odd count is padded with a 0 on the left (padLeft) or right. */
    public static byte[] intToBCD(int value, int len, boolean padLeft) {
        String digits = padleft(String.valueOf(value), len, '0');
        if (digits.length() % 2 != 0) {
            digits = padLeft ? "0" + digits : digits + "0";
        }
        return hex2byte(digits);
    }

    /** The number in len BCD digits starting at offset; padLeft says the odd pad digit is on the left. */
    public static int bcdToInt(byte[] b, int offset, int len, boolean padLeft) {
        String hex = hexString(b).substring(offset * 2, offset * 2 + ((len + 1) / 2) * 2);
        if (len % 2 != 0) {
            hex = padLeft ? hex.substring(1) : hex.substring(0, hex.length() - 1);
        }
        return Integer.parseInt(hex);
    }

    public static byte[] intToBytes(int value, boolean bigEndian) {
        return intToBytes(value, 4, bigEndian);
    }

    /** The low len bytes of the value. */
    public static byte[] intToBytes(int value, int len, boolean bigEndian) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            byte v = (byte) (value >> (8 * i));
            if (bigEndian) {
                b[len - 1 - i] = v;
            } else {
                b[i] = v;
            }
        }
        return b;
    }

    public static int bytesToInt(byte[] b, int offset, int len, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            int x = b[offset + (bigEndian ? i : len - 1 - i)] & 0xff;
            value = (value << 8) | x;
        }
        return value;
    }
}
