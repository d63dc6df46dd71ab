/*
 * Loads the native library when the class initializes and exposes two static native entry points;
 * a load failure is only printed, so later native calls would fail instead.
 */
package com.milelio.jni;

public class Main {
	public static final int ENCRYPT = 0;
	public static final int DECRYPT = 1;

	static {
        try {
        	System.loadLibrary("shanpao_jni");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	/**
	 * 初始化
	 */
	public native static void init(Object context, int debug);

	/**
	 * 加解密
	 */
	public native static byte[] abc(byte[] data, int index, int type);
}
