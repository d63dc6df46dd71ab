// Stand-in for the Migu music content SDK utilities (com.rich.czlylibary.utils): the body cipher. AES (CBC, PKCS5 padding)
// with a key and IV derived from the channel code by SHA-256; Base64 text.
package com.rich.czlylibary.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public Cipher(String code) throws GeneralSecurityException {
        if (code == null) {
            throw new GeneralSecurityException("no channel code");
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(code.getBytes(UTF8));
        key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
        iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
    }

    public String encrypt(String text) throws GeneralSecurityException {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(c.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.DECRYPT_MODE, key, iv);
        return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
    }
}
