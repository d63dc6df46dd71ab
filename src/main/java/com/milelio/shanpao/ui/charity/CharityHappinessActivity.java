package com.milelio.shanpao.ui.charity;

import android.os.Bundle;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;

/**
 * The happiness page of a welfare activity, opened from its push message (GoTo.toCharityHappinessActivity).
 * The page address comes as china_mobile_happiness_url instead of url; it is also the address shared.
 */
public class CharityHappinessActivity extends BaseWebViewActivity {

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        if (bundle != null && bundle.getString("china_mobile_happiness_url") != null) {
            mLoadUrl = bundle.getString("china_mobile_happiness_url");
            mShareBundle.putString("url", mLoadUrl);
        }
    }
}
