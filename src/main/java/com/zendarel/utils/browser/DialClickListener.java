/*
 * Dial button click handler that asks the browser to open the phone dialer with its stored number.
 */
package com.zendarel.utils.browser;

import android.view.View;
import android.view.View.OnClickListener;

class DialClickListener implements OnClickListener {

    final MIGUBrowser browser;

    DialClickListener(MIGUBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View arg0) {
        browser.callDialNumber();

    }

}
