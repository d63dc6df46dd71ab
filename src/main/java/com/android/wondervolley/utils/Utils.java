/*
 * Static helpers for request handling: decoding bytes to a string with an empty-string fallback,
 * making an MD5 hex key from a URL, and a URL precheck that reports failure to the listener.
 */
package com.android.wondervolley.utils;

import android.text.TextUtils;

import com.android.wondervolley.http.listener.BaseHttpListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	public static String getString(byte[] stringBytes, String charset) {
		try {
			// Null bytes and an unsupported charset both return "", so callers cannot tell these
			// cases apart from an empty body.
			return (stringBytes == null) ? ""
					: new String(stringBytes, charset);
		} catch (UnsupportedEncodingException e) {
			MyLogger.getLogger().e("Encoding response into string failed");
			MyLogger.getLogger().e(e);
			return "";
		}
	}

	public static String createMd5key (String url) {
		String cacheKey;
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// The URL is encoded with the platform default charset. If MD5 is unavailable, the key
			// falls back to the URL's decimal hashCode.
			mDigest.update(url.getBytes());
			cacheKey = ByteUtil.bytesToHexString(mDigest.digest(), true);
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(url.hashCode());
		}
		return cacheKey;
	}

	public static <T> boolean checkRequest(String url, BaseHttpListener<T> baseHttpListener) {
		if (TextUtils.isEmpty(url)) {
			if (baseHttpListener != null) {
				baseHttpListener.onFailure_(null, null);
			}
			return false;
		}
		// This is only a prefix test, so any string beginning with "http" passes. On failure,
		// onFailure_ is called with two nulls before false is returned.
		if (url.startsWith("http")) {

		} else {
			if (baseHttpListener != null) {
				baseHttpListener.onFailure_(null, null);
			}
			return false;
		}
		return true;
	}

}
