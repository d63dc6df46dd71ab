/*
 * Static helpers that derive strings for request signing and encryption: an upper-case hex SHA-256
 * digest, a Base64 AES ciphertext, and a 16-character salt from a native encryption call. Each
 * helper catches its own errors, logs them, and returns null or an empty string instead of
 * throwing, so callers must check the result.
 */
package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.migusso.auth.http.KeyHandlerNative;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**签名算法*/
public final class CryptoUtil {
	/**
	 * Returns null for null or empty input and on any error. Otherwise it returns 64 upper-case
	 * hex characters, one pair per digest byte.
	 */
	public static String sha256Hex(String data) {
        try {
            byte[] encryptData = null;
            if (!TextUtils.isEmpty(data)) {
                byte[] dataBytes = null;
                if (TextUtils.isEmpty("UTF-8")) {
                    dataBytes = data.getBytes();
                } else {
                    dataBytes = data.getBytes("UTF-8");
                }
                if (dataBytes != null && dataBytes.length > 0) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    encryptData = messageDigest.digest(dataBytes);
                }
            }
            String sha256Data = null;
            if (encryptData != null) {
                StringBuilder sb = new StringBuilder();
                for (byte bt : encryptData) {
                    // Masking with 0xff makes a negative byte such as -1 print as ff rather than a
                    // sign-extended value.
                    sb.append(String.format("%02x", bt & 0xff));
                }
                sha256Data = sb.toString().toUpperCase();
            }
            return sha256Data;
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
            String createLinkString = "";
            Logger2.error("createLinkString = " + createLinkString);
        }
        return null;
    }
	
	/**TODO 数据AES加密，UTF-8编码*/
	public static String aesEncrypt(String data, String key) {
		// Empty data or key returns an empty string without encrypting. The key's UTF-8 bytes are
		// used directly as the AES key, so a key whose byte length is not a valid AES size fails
		// in init and also yields an empty string.
		String result = "";
		if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(key)) {
			try {
				byte[] dataByte = data.getBytes("UTF-8");
				byte[] keyBytes = key.getBytes("UTF-8");
				SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				
				int option = 1;//加密
				
				cipher.init(option, spec);
				byte[] encryptData = cipher.doFinal(dataByte);
				result = Base64Util.encodeBase64(encryptData);
			} catch (Exception e) {
				Logger2.error(e.getLocalizedMessage(), e);
				return "";
			}
		}
		return result;
	}
	
	/**
	 * Joins timestamp, appName and appKey in that order, encrypts the result natively and keeps
	 * the first 16 characters. A result of 16 characters or fewer, including an empty one, is
	 * returned unchanged.
	 */
	public static String generateSalt(String timestamp, String appName, String appKey){
		String signId = timestamp + appName + appKey;
		String encryptValue;
		try {
			encryptValue = KeyHandlerNative.miguPayEncrypt(signId);
		} catch (IllegalStateException e) {
			// No key: no salt; the values it would encrypt go out empty and the pay server refuses them.
			Logger2.error(e.getLocalizedMessage(), e);
			return "";
		}
		String sali = encryptValue;
		if (!TextUtils.isEmpty(sali) && sali.length() > 16) {
			sali = sali.substring(0, 16);
			Logger2.debug("SIGNUTIL","saltValue=***");
		}
		return sali;
	}
}
