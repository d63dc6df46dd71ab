/*
 * Adapts the shared equipment web view for generic third-party binding. The device type is read
 * from the launching intent. A URL counts as the login callback only when it contains all three
 * marker strings.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip;

import android.content.Intent;

import com.milelio.shanpao.ui.equip.common.EquipWebViewActivity;

/**
 * 第三方通用网页绑定
 */
public class SimpleEquipWebViewActivity extends EquipWebViewActivity {

    public static final String CALLBACK_URL = "myrunners.com";
    public static final String HAS_AUTHED = "correlation_id";
    public static final String USER_ID = "userId";
    private int type = -1;

    @Override
    protected int getEquipType() {
        Intent intent = getIntent();
        if (intent == null) {
            return type;
        }
        // A missing extra yields -1, the same value returned when there is no intent at all.
        type = getIntent().getIntExtra("device_type", -1);
        return type;
    }

    /**
     * 设置是否处理回调登录成功也
     *
     * @param url
     */
    @Override
    protected boolean isDoCallback(String url) {
        // Plain substring checks, so the markers may appear anywhere in the URL and in any order.
        if (url.contains(HAS_AUTHED)
                && url.contains(CALLBACK_URL)
                && url.contains(USER_ID)) {
            return true;
        }
        return false;
    }


}
