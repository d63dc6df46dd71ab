package com.weltezo.ble.tools;

import java.nio.charset.Charset;

/**
 * byte / int / text conversions of the band protocol
 */
public class ByteConverter {

	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return "null";
		}
		StringBuilder builder = new StringBuilder();
		for (byte b : src) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() < 2) {
				builder.append(0);
			}
			builder.append(hex);
		}
		return builder.toString();
	}

	/**
	 * @param bigEndian false - low byte first
	 * @return the 4 bytes of value
	 */
	public static byte[] intToBytes(int value, boolean bigEndian) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			bytes[bigEndian ? 3 - i : i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}

	/** unsigned value of one byte */
	public static int byteToInt(byte b) {
		return b & 0xFF;
	}

	/** ASCII text of the bytes, up to the first zero byte */
	public static String bytesToString(byte[] bytes) {
		int end = 0;
		while (end < bytes.length && bytes[end] != 0) {
			end++;
		}
		return new String(bytes, 0, end, Charset.forName("US-ASCII"));
	}
}
