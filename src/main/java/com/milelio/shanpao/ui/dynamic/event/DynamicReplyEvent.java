/*
 * Event pairing a post id with a DynamicPostReplyBean, so a receiver can match the reply to the
 * post it belongs to.
 */
package com.milelio.shanpao.ui.dynamic.event;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;

/**
 * 动态评论事件 EventBus
 */

public class DynamicReplyEvent {
    public int post_id;
    public DynamicPostReplyBean reply;
    public DynamicReplyEvent(int post_id,DynamicPostReplyBean reply){
        this.post_id=post_id;
        this.reply=reply;
    }
}
