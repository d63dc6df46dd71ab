/*
 * Loads the shanpao native library and declares native init and the byte transform abc, with
 * ENCRYPT and DECRYPT as its mode values; the string helpers delegate to DESUtils.
 */
package com.milelio.jni.des;

public class DES {

	public static final int ENCRYPT = 0;

	public static final int DECRYPT = 1;

	static {
		try {
			System.loadLibrary("shanpao");
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public static native void init(Object object, int type);

	public static native byte[] abc(byte b[], int mode, int type);

	/*
	 * Older callers reach the DES helpers through this class; same as DESUtils.
	 */
	public static String encryptDES(String encryptString) throws Exception {
		return DESUtils.encryptDES(encryptString);
	}

	public static String decryptDES(String decryptString) throws Exception {
		return DESUtils.decryptDES(decryptString);
	}

}
