/*
 * Event carrying both the post id and the reply id, so a receiver can find the reply within its
 * post.
 */
package com.milelio.shanpao.ui.dynamic.event;

/**
 * EventBus 删除动态评论的事件
 */

public class DynamicDeleteReplyEvent {
    public int post_id,reply_id;
    public DynamicDeleteReplyEvent(int post_id,int reply_id){
        this.post_id=post_id;
        this.reply_id=reply_id;
    }
}
