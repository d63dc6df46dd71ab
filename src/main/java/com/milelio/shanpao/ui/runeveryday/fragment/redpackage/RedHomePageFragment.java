/*
 * Shows a web page for the daily-run red package home and refreshes it after share and open
 * events. receiveArgs builds the page URL from the run base URL and the current user's id.
 * initDataParent registers a bridge handler that turns the page's share settings into an
 * EventRedShareBean posted on the EventBus. The fragment registers with the default EventBus once
 * the activity exists and unregisters in onDestroy, so events only arrive between those two calls.
 * When a share succeeds, the current activity and the host activity decide whether the whole page
 * reloads or a page-side refresh handler is called.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.redpackage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.webview.BaseWebViewFragment;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.ui.runeveryday.RunEveryDayHomeActivity;
import com.milelio.shanpao.ui.runeveryday.bean.ShareCallbackBean;
import com.milelio.shanpao.ui.runeveryday.event.EventOpenRedPackage;
import com.milelio.shanpao.ui.runeveryday.event.EventRedShareBean;
import com.milelio.shanpao.ui.runeveryday.event.EventShareSuccess;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import de.greenrobot.event.EventBus;

public class RedHomePageFragment extends BaseWebViewFragment {

    /**
     * Holds the refresh handler fetched from another screen during the last share-success event;
     * it is overwritten on each event and only read inside that handler.
     */
    private ShareCallbackBean refreshMethod;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The isRegistered check keeps a repeated onActivityCreated from registering the same
            // subscriber twice, which greenrobot EventBus refuses.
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
        // No separator is added, so the page name is joined straight onto whatever the base URL
        // ends with.
        StringBuilder stringBuilder = new StringBuilder(NetworkConfig.getRunEveryDayUrl());
        int userId = UserInfo.get().getUser_id();
        stringBuilder.append("index_v1.html?");
        stringBuilder.append("myrunnersfid=");
        // the user id is masked with a fixed XOR value before it goes into the URL
        stringBuilder.append(String.valueOf(userId ^ 0x133783b));
        // receiveArgs only sets mLoadUrl; nothing in this class loads the page itself.
        mLoadUrl = stringBuilder.toString();
    }

    @Override
    protected void initDataParent() {
        super.initDataParent();

        // The page calls setRedShareConfig with JSON share settings. Input that does not parse to
        // a WebViewShareBean is ignored, and the page's callback is never answered.
        mBridge.registerHandler("setRedShareConfig", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                WebViewShareBean shareConfig = GsonUtils.toObject(data, WebViewShareBean.class);
                if (shareConfig != null) {
                    EventRedShareBean shareBean = new EventRedShareBean(shareConfig, shareConfig.share_id, shareConfig.extras);
                    EventBus.getDefault().post(shareBean);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!NetUtils.isConnected()) {
            // When offline, the network anomaly view is shown and super.initData is skipped, so
            // the page is not loaded on this call.
            nal_my_webview.showNetworkAnomaly2(1, 1, "");
        } else {
            super.initData();
        }
    }

    public void reload() {
        mWebView.reload();
    }

    /**
     * The branch order decides the refresh. If the foreground activity is MyWebViewActivity, the
     * page reloads, but only when that activity reports a refresh handler. Inside
     * RunEveryDayHomeActivity, the handler named by the red package fragment is called on this
     * page. Any other host simply reloads.
     */
    public void onEventMainThread(EventShareSuccess event) {
        SLog.d("[shareCallback] RedHomePageFragment share success");
        if (event != null) {
            if (ActivityManager.get().getCurrentActivity() instanceof MyWebViewActivity) {
                refreshMethod = ((MyWebViewActivity) ActivityManager.get().getCurrentActivity()).getRefreshMethod();
                if (refreshMethod != null) {
                    SLog.d("[shareCallback] RedHomePageFragment call refresh method");
                    // The whole page reloads here; the handler's method name is not used on this
                    // branch.
                    mWebView.reload();
                }
            } else if (getActivity() != null && getActivity() instanceof RunEveryDayHomeActivity &&
                    ((RunEveryDayHomeActivity) getActivity()).getRedPackageFragment() != null) {
                refreshMethod = ((RunEveryDayHomeActivity) getActivity()).getRedPackageFragment().getRefreshMethod();
                if (refreshMethod != null) {
                    SLog.d("[shareCallback] RedHomePageFragment call refresh method");
                    // If the red package page has not registered a handler yet, refreshMethod is
                    // null and nothing happens.
                    mBridge.callHandler(refreshMethod.method);
                }
            } else {
                reload();
            }
        }
    }

    /**
     * Any open-red-package event reloads the whole page so it shows the new package state.
     */
    public void onEventMainThread(EventOpenRedPackage eventOpenRedPackage) {
        if (eventOpenRedPackage != null) {
            SLog.d("[shareCallback] open red package");
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events reaching a destroyed fragment whose web view may be
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
