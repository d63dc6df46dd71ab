/*
 * Back-button click handler: it launches the browser's action activity when an action class name
 * is set, and otherwise just finishes the browser.
 */
package com.zendarel.utils.browser;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

    final MIGUBrowser browser;

    BackClickListener(MIGUBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View arg0) {

        if (!TextUtils.isEmpty(browser.action)) {
            browser.launchAction();
        } else {
            browser.finish();
        }
    }

}
