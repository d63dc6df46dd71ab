/*
 * Registers the shareSinglePicture bridge handler, which logs a fixed statistics event, parses the
 * JSON into a SinglePictureShareBean and, when url is non-empty, passes url, event_id and
 * share_type to MatchShareUtil.matchShare with the web view's activity. init must be called after
 * construction for the handler to exist, and the handler never answers jsCallback.
 */
package com.milelio.shanpao.common.webview.extension;

import android.app.Activity;
import android.text.TextUtils;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.common.three.share.MatchShareUtil;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.common.webview.bean.SinglePictureShareBean;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class SinglePictureShareHelper {
    private WebViewController mWebViewController;
    private WebViewHelper mWebViewHelper;
    private WebViewJavascriptBridge mBridge;
    private Activity mContext;

    public SinglePictureShareHelper(WebViewHelper helper, WebViewController controller, WebViewJavascriptBridge bridge) {
        mWebViewHelper = helper;
        mWebViewController = controller;
        mBridge = bridge;
        // Resolved once at construction and reused for every share request.
        mContext = CommonUtils.getActivity(controller.getContext());
    }

    public void init(){
        mBridge.registerHandler("shareSinglePicture", (data, jsCallback) -> {
            // Logged on every call, before parsing, so it also counts empty or malformed requests.
            MiguMonitor.onEvent("5010065");
            SinglePictureShareBean pictureShareBean = GsonUtils.toObject(data, SinglePictureShareBean.class);
            // A failed parse (null bean) or empty url skips both the share and the per-event log.
            if (pictureShareBean != null && !TextUtils.isEmpty(pictureShareBean.url)) {
                MatchShareUtil.matchShare(mContext, pictureShareBean.url, null, pictureShareBean.event_id, pictureShareBean.share_type);
                // The event id is logged only when present, and only after matchShare has been
                // called.
                if (!TextUtils.isEmpty(pictureShareBean.event_id)) {
                    MiguMonitor.onEvent(pictureShareBean.event_id);
                }
            }
        });
    }
}
