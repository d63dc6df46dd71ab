/*
 * Turns strings into Base64 text through the native DES.abc transform with type 1, and back again;
 * both directions use the platform default charset. encryptSHA256 returns the raw 32-byte SHA-256
 * digest, or null for null input or when the algorithm is unavailable.
 */
package com.milelio.jni.des;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * 加密工具类
 * 
 */

public final class DESUtils {

	/*
	 * DES 加密
	 */
	public static String encryptDES(String encryptString) throws Exception {
		byte[] a = DES.abc(encryptString.getBytes(), DES.ENCRYPT, 1);
		return Base64.encode(a);
	}

	/*
	 * DES 解密
	 */
	public static String decryptDES(String decryptString) throws Exception {
		byte[] byteMi = Base64.decode(decryptString);
		byte[] a = DES.abc(byteMi, DES.DECRYPT, 1);
		return new String(a);
	}

	/*
	 * SHA256.
	 */
	public static byte[] encryptSHA256(String encryptString) {

		byte[] out = null;

		if (encryptString == null)
			return null;

		byte[] bt = encryptString.getBytes();

		MessageDigest sha = null;
		try {
			sha = MessageDigest.getInstance("SHA-256");
			out = sha.digest(bt);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return out;
	}
}
