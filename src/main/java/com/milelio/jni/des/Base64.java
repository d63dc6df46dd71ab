package com.milelio.jni.des;

/**
 * Base64 text of the DES bytes (DESUtils, DESOldUtils) and of the request head values: encode
 * writes one line without breaks; decode also accepts text with line breaks.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
