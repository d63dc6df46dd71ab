package com.zendarel;

/**
 * Click data handed back to the app in shareable mode instead of opening the target itself.
 */
public interface MIGUClickReturnDataRef {

    String getLandingUrl();

    String getDeeplink();
}
