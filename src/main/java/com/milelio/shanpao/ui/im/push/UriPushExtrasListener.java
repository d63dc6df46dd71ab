/*
 * Handles notification clicks whose msg_type is 66 by parsing the raw extras JSON again as
 * UriPushExtrasBean and opening its jumpUrl through StartupActivity. The boolean result tells the
 * caller whether this listener consumed the notification; arrival events are never consumed.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.first.StartupActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 * 跳转Uri处理回调
 */
public class UriPushExtrasListener implements IPushExtrasListener {

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtrasBean, String extras) {
        // A null bean or any other msg_type returns false so the notification is left for other
        // listeners.
        if (pushExtrasBean==null || 66 != pushExtrasBean.msg_type){
            return false;
        }
        // The extras are parsed a second time because the base bean has no jumpUrl field; a null
        // result or an empty URL leaves the click unhandled.
        UriPushExtrasBean bean = GsonUtils.toObject(extras, UriPushExtrasBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getJumpUrl())) {
            StartupActivity.startTargetWithUri(context,bean.getJumpUrl());
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtrasBean, String extras) {
        return false;
    }

    /**
     * Extends the shared push fields with jumpUrl so one Gson pass fills both.
     */
    public static class UriPushExtrasBean extends PushExtrasBean{
        public String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

}
