/*
 * Performs the same string round trip as DESUtils but with type 2: default-charset bytes go
 * through DES.abc and then Base64, and decryption reverses both steps.
 */
package com.milelio.jni.des;

/**
 * 
 * DES加密工具类(旧式)
 * 
 */
public final class DESOldUtils {

	/*
	 * DES 加密
	 */
	public static String encryptDES(String encryptString) throws Exception {
		byte[] a = DES.abc(encryptString.getBytes(), DES.ENCRYPT, 2);
		return Base64.encode(a);
	}

	/*
	 * DES 解密
	 */
	public static String decryptDES(String decryptString) throws Exception {
		byte[] byteMi = Base64.decode(decryptString);
		byte[] a = DES.abc(byteMi, DES.DECRYPT, 2);
		return new String(a);
	}

}
