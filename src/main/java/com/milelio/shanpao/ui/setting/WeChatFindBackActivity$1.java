/*
 * Handles the server reply to the give-up request sent from the account choice page. Both failure
 * paths show the same retry-later toast, and success shows a re-login toast and closes the
 * activity.
 */
package com.milelio.shanpao.ui.setting;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.first.login.bean.GetAccountListResponse;

class WeChatFindBackActivity$1 extends ResCallBack<GetAccountListResponse> {
    final WeChatFindBackActivity activity;

    WeChatFindBackActivity$1(WeChatFindBackActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        ToastUtils.show("找回过程出错，请稍后重试。");
    }

    /**
     * Success only finishes the page; unlike the confirm path's callback, it does not log the user
     * out.
     */
    public void onSuccess(GetAccountListResponse getAccountListResponse, String result) {
        ToastUtils.show("找回账户成功，请重新登录");
        this.activity.finish();
    }

    public void onErrCode(String errcode, String errmsg) {
        ToastUtils.show("找回过程出错，请稍后重试。");
    }
}
