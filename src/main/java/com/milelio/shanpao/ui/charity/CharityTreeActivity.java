/*
 * A web view screen that reloads mLoadUrl on every resume and lets page script open the charity
 * exchange screen through a bridge handler.
 */
package com.milelio.shanpao.ui.charity;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.GoTo;

public class CharityTreeActivity extends BaseWebViewActivity {

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.loadUrl(mLoadUrl);
    }

    @Override
    protected void bindListener() {
        mBridge.registerHandler("goExchange", (data, jsCallback) -> {
            // The handler ignores both the data sent and the JavaScript callback.
            GoTo.toCharityExchangeActivity(CharityTreeActivity.this);
        });
    }
}
