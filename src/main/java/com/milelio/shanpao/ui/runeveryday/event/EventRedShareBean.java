/*
 * Carries a WebViewShareBean, an int shareId and a String-keyed HashMap of extras in public
 * mutable fields, each assigned from the constructor arguments without copying.
 */
package com.milelio.shanpao.ui.runeveryday.event;

import com.milelio.shanpao.common.webview.bean.WebViewShareBean;

import java.util.HashMap;

/**
 * desc   : 通知分享
 */

public class EventRedShareBean {
    public WebViewShareBean shareBean;
    public int shareId;
    public HashMap<String, Object> extras;

    public EventRedShareBean(WebViewShareBean shareBean, int shareId, HashMap<String, Object> extras) {
        this.shareBean = shareBean;
        this.shareId = shareId;
        this.extras = extras;
    }
}
