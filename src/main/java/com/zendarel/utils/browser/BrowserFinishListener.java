/*
 * Callback registered with AdDownloadManager for downloads; it closes the browser whether the user
 * confirms or cancels, so the result callback fires either way.
 */
package com.zendarel.utils.browser;

import com.zendarel.utils.DialogCallback;

class BrowserFinishListener implements DialogCallback {

    final MIGUBrowser browser;

    BrowserFinishListener(MIGUBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onConfirm() {
        browser.finish();
    }

    @Override
    public void onCancel() {
        browser.finish();
    }

}
