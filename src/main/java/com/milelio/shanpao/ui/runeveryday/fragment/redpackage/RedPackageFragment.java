/*
 * Shows the red package detail web page and runs a page-side refresh after a share succeeds.
 * Through the bridge, the page registers the name of a handler to call. Share-success events from
 * the EventBus are only stored. On the next onResume, when both a stored event and a handler name
 * are present, the handler is called and the event is cleared. RedHomePageFragment reads the same
 * handler name through getRefreshMethod.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.redpackage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.webview.BaseWebViewFragment;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.runeveryday.bean.ShareCallbackBean;
import com.milelio.shanpao.ui.runeveryday.event.EventShareSuccess;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import de.greenrobot.event.EventBus;

public class RedPackageFragment extends BaseWebViewFragment {

    /**
     * Null until the page calls registerShareCallback, or when its data does not parse to a
     * ShareCallbackBean.
     */
    private ShareCallbackBean refreshMethod;
    /**
     * Pending share success, set by the event handler and cleared once onResume has run the
     * refresh.
     */
    private EventShareSuccess eventShareSuccess;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        // Unlike the home page, no user id is added to this URL here.
        mLoadUrl = Urls.getRedPackageDetailUrl();
    }

    @Override
    protected void initDataParent() {
        super.initDataParent();

        mBridge.registerHandler("registerShareCallback", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                SLog.d("[shareCallback] RedPackageFragment registerShareCallback=" + data);
                // Each call replaces the stored handler, so only the most recently registered
                // method is used.
                refreshMethod = GsonUtils.toObject(data, ShareCallbackBean.class);
            }
        });
    }


    @Override
    protected void initData() {
        if (!NetUtils.isConnected()) {
            nal_my_webview.showNetworkAnomaly2(1, 1, "");
        } else {
            super.initData();
        }

    }

    public void reload() {
        mWebView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh waits until the fragment resumes, for example after returning from a share
        // screen. Only the event is cleared, so a later share reuses the same handler name.
        if (eventShareSuccess != null && refreshMethod != null) {
            SLog.d("[shareCallback] RedPackageFragment call refresh method");
            mBridge.callHandler(refreshMethod.method);
            eventShareSuccess = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * RedHomePageFragment calls this when its host is RunEveryDayHomeActivity, to run the same
     * refresh on its own page.
     */
    public ShareCallbackBean getRefreshMethod() {
        return refreshMethod;
    }

    /**
     * Only records the event; the refresh happens in the next onResume.
     */
    public void onEventMainThread(EventShareSuccess event) {
        SLog.d("[shareCallback] RedPackageFragment share success");
        eventShareSuccess = event;
    }

}
