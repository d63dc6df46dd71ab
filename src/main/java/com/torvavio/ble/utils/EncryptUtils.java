package com.torvavio.ble.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Stands in for the scale SDK's file encoding: a file-name-safe Base64 of the UTF-8 text, and back.
 * null stays null.
 */
public class EncryptUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(UTF8), FLAGS);
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, FLAGS), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
