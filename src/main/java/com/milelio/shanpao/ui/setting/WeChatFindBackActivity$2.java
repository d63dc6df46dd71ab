/*
 * Handles the server reply to the account merge request sent after the user confirms a choice.
 * Transport failure and error codes show the same retry-later toast. Success shows a re-login
 * toast, closes the activity and ends the session.
 */
package com.milelio.shanpao.ui.setting;

import cn.zendarel.component.communication.SPService;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.first.login.bean.FindAccountResponse;

class WeChatFindBackActivity$2 extends ResCallBack<FindAccountResponse> {
    final WeChatFindBackActivity activity;

    WeChatFindBackActivity$2(WeChatFindBackActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        ToastUtils.show("找回过程出错，请稍后重试。");
    }

    public void onSuccess(FindAccountResponse findAccountResponse, String result) {
        ToastUtils.show("找回账户成功，请重新登录");
        // 关闭当前页面
        this.activity.finish();
        // finish() only asks for the page to close, so this logout still runs, with its own
        // message, after the page has been closed.
        SPService.getUserService().logout("合并账户成功，需要重新登录", true);
    }

    public void onErrCode(String errcode, String errmsg) {
        ToastUtils.show("找回过程出错，请稍后重试。");
    }
}
