package com.milelio.shanpao.ui.runeveryday.fragment;

import com.milelio.shanpao.common.webview.BaseWebViewFragment;
import com.milelio.shanpao.common.webview.WebViewShareHelper;

/**
 * Fragment that shows the web page given by the "url" argument, with the page's share settings
 * (its share helper shares the page natively for the host screen).
 */
public class CommonWebViewFragment extends BaseWebViewFragment {

    public WebViewShareHelper getShareHelper() {
        return mShareHelper;
    }
}
