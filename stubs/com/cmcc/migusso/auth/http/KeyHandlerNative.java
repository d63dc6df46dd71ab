// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.auth.http;

/** The SDK's native key functions. */
public class KeyHandlerNative {
    /**
     * The SDK's native keyed salt for pay signatures. The native library and its key are not
     * available here, so no salt is given: asking for it fails, and no pay answer can be verified.
     */
    public static String miguPayEncrypt(String value) {
        throw new IllegalStateException("支付签名密钥不可用");
    }
}
