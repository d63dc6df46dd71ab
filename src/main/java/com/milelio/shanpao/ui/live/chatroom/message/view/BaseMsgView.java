package com.milelio.shanpao.ui.live.chatroom.message.view;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * Message view
 */
public abstract class BaseMsgView extends RelativeLayout {
    public BaseMsgView(Context context) {
        super(context);
    }

    /**
     * 设置消息主播 Id
     * @param id 主播 id
     */
    public void setHostId(Integer id) {
        hostId = id;
    }

    /**
     * When this is null, no message is treated as the host's, and TextMsgView takes the plain
     * branch.
     */
    protected Integer hostId;


    /**
     * 设置消息内容
     * @param orientation 方向
     * @param message 消息
     */
    public abstract void setContent(int orientation, MessageContent message);

}
