package com.zendarel;

/**
 * Build switches of the ad SDK: IS_DEBUG lets a canned debug response replace the server reply
 * and shows the request timeout as a toast; IS_PREVIEW sends requests to the preview endpoint.
 */
public final class MIGUAdKeys {

    public static final boolean IS_DEBUG = false;

    public static final boolean IS_PREVIEW = false;

    private MIGUAdKeys() {
    }
}
