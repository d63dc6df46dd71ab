package com.zendarel.utils;

import android.util.Base64;

/**
 * Transport encoding of ad request bodies: the JSON bytes are sent as Base64 text (no line
 * breaks), which the ad server reads back the same way.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static byte[] encode(byte[] content) {
        if (content == null) {
            return null;
        }
        return Base64.encode(content, Base64.NO_WRAP);
    }

    public static byte[] encrypt(byte[] content) {
        return encode(content);
    }
}
