package com.milelio.shanpao.ui.im.logic;

import android.content.Context;

import com.milelio.shanpao.ui.im.bean.PushExtrasBean;

/**
 * 消息推送监听，提供给调用方自己处理消息
 */

public interface IPushExtrasListener {
    /**
     * 显示通知栏消息
     * @param pushExtrasBean 可能为空
     * @return true 调用方会处理消息，并会显示，不需要再显示通知栏消息
     * @param originJson
     */
    boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtrasBean, String originJson);

    /**
     * 通知栏消息是否可以跳转，目前都是跳转到应用内指定的页面
     * @return true 调用方会处理消息，并会跳转，不跳转已在处理
     * @param originJson
     */
    boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtrasBean, String originJson);
}
