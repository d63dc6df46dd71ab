// Stand-in for the Migu pay SDK's key store (the key it shares with its billing service): no such key is served
// here, so asking for it fails.
package com.cmcc.util;

public final class CipherKeys {

    private CipherKeys() {
    }

    public static String getKey() {
        throw new IllegalStateException("支付密钥不可用");
    }
}
