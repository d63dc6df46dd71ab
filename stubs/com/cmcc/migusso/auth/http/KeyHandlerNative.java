// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.auth.http;

/** The SDK's native key functions. */
public class KeyHandlerNative {
    /**
     * The SDK's native keyed salt for pay signatures. The native library is not available, so no
     * salt is given (empty); the pay server refuses such signatures.
     */
    public static String miguPayEncrypt(String value) {
        return "";
    }
}
