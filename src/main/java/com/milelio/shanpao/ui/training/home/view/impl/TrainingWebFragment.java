/*
 * A web-view fragment that loads a training page whose address comes from the "training_web_url"
 * argument, with the app version and user id added as query parameters. Once the page is loading,
 * network-scheme URLs are intercepted and opened through GoTo instead, and the fragment reports
 * itself to page-stay statistics under its class name.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.common.webview.BaseWebViewFragment;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.webviewlib.webview.WebViewController;

/**
 * Encapsulated web class for App.
 */

public class TrainingWebFragment extends BaseWebViewFragment implements PageStayStatisticHost {
    private String url;
    public static final String TRAINING_WEB_URL = "training_web_url";


    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        // The argument must be present, since a StringBuilder cannot be built from null; "?" is
        // appended directly, so the stored URL is expected to carry no query of its own.
        url = bundle.getString(TRAINING_WEB_URL);
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("?version=").append(AppUtils.getVersionName());
        stringBuilder.append("&user_id=");
        // Visitors are sent as user_id=0, so a page at base URL u loads as u?version=<version
        // name>&user_id=0.
        if (!SPService.getUserService().isVisitor()) {
            stringBuilder.append(UserInfo.get().getUser_id());
        } else {
            stringBuilder.append("0");
        }

        mLoadUrl = stringBuilder.toString();

    }

    @Override
    protected void initData() {
        super.initData();
        // The lambda's url parameter shadows the field; network-scheme URLs are opened through
        // GoTo and the callback returns true, while all others return false.
        mWebViewHelper.getWebViewController().addOnInterceptLoadUrlCallback(url -> {
            if (WebViewController.isNetScheme(url)) {
                GoTo.toWebShareNoActivity(context, url);
                return true;
            }
            return false;
        });
    }

    @Override
    public String getHostName() {
        // 手工指定统计名字
        return TrainingWebFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // Returning null reports that no nested child host is shown.
        return null;
    }


}
