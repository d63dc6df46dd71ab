package com.milelio.shanpao.ui.im.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * 处理私聊消息：私聊文本消息的 extra 与推送消息同一格式，按推送消息的类型跳转
 */
public class PrivateMessage {

    /**
     * An empty extra does nothing; otherwise the payload is routed like a system push.
     */
    public static void handlerMsg(Context context, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            SystemMessage.handlerMsg(context, extra);
        }
    }
}
