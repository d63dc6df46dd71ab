/*
 * Computes HMAC digests. initMacKey makes a random key for the algorithm named by type.getType()
 * and returns it as Base64 text, which encrypt decodes back into the key for the Mac over the
 * plain bytes.
 */
package cn.zendarel.library.base.util.cipher;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMACUtils {

    public static String initMacKey(CipherType type) throws Exception {
        KeyGenerator keyGenerator;
        // A null type falls back to HMAC_MD5 in both methods.
        type = type == null ? CipherType.HMAC_MD5 : type;
        keyGenerator = KeyGenerator.getInstance(type.getType());
        SecretKey secretKey = keyGenerator.generateKey();

        return Base64Utils.encodeToString(secretKey.getEncoded());
    }

    public static byte[] encrypt(byte[] plain, String key, CipherType type) throws Exception {
        type = type == null ? CipherType.HMAC_MD5 : type;
        SecretKey secretKey = new SecretKeySpec(Base64Utils.decode(key), type.getType());
        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);

        return mac.doFinal(plain);
    }
}
