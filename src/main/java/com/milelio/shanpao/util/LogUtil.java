/*
 * Holds a static debug logging hook that takes one string.
 */
package com.milelio.shanpao.util;

public class LogUtil {

    public static void debugToFile(String value) {
    }
}
