/*
 * Web-view screen that treats a loaded URL as the binding callback when it contains oauth_verifier
 * but not oauth_verifier=null, and reports equipment type code 12.
 */
package com.milelio.shanpao.ui.equip.garmin;

import com.milelio.shanpao.ui.equip.common.EquipWebViewActivity;

public class GarminWebViewActivity  extends EquipWebViewActivity {

    public final static String HAS_LOGINED = "oauth_verifier";
    public final static String HAS_NO_AUTH = "oauth_verifier=null";

    @Override
    protected boolean isDoCallback(String url) {
        // Example: a URL ending in oauth_verifier=abc returns true, while one containing
        // oauth_verifier=null returns false.
        return url.contains(HAS_LOGINED) && !url.contains(HAS_NO_AUTH);
    }

    @Override
    protected int getEquipType() {
        return 12;
    }
}
