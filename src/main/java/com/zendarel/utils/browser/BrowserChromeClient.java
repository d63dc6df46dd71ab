/*
 * Feeds WebView load progress into the browser. It stores the latest percentage for the result
 * callback and shows the horizontal progress bar until a page reaches 100.
 */
package com.zendarel.utils.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A {@link WebChromeClient} that shows the page load progress.
 */
class BrowserChromeClient extends WebChromeClient {

    final MIGUBrowser browser;

    BrowserChromeClient(MIGUBrowser browser) {
        super();

        this.browser = browser;

    }

    @Override
    public void onProgressChanged(WebView view,
            int newProgress) {
        // Recorded even at 100, so finish() reports the final value.
        browser.progress = newProgress;
        if (newProgress == 100) {
            if (browser.progressBar != null) {
                browser.progressBar
                        .setVisibility(View.GONE);
            }
        } else {
            browser.progressBar
                    .setVisibility(View.VISIBLE);
            browser.progressBar
                    .setProgress(newProgress);
        }
    }

}
