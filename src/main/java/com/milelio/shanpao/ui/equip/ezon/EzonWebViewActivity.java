/*
 * Web-view screen that decides when a loaded URL counts as the binding callback, and reports
 * equipment type code 16.
 */
package com.milelio.shanpao.ui.equip.ezon;

import com.milelio.shanpao.ui.equip.common.EquipWebViewActivity;

public class EzonWebViewActivity extends EquipWebViewActivity {

    /**
     * 表示已授权
     */
    public final static String HAS_AUTHED = "correlation_id";

    /**
     * 回调URL中的地址
     */
    public final static String CALLBACK_URL = "myrunners.com";

    /**
     * 用户ID
     */
    public final static String USER_ID = "userId";

    @Override
    protected boolean isDoCallback(String url) {
        // All three substrings must appear, in any position; a URL with myrunners.com and userId
        // but no correlation_id returns false.
        return url.contains(HAS_AUTHED) &&
                url.contains(CALLBACK_URL) &&
                url.contains(USER_ID);
    }

    @Override
    protected int getEquipType() {
        return 16;
    }
}
