/*
 * Event carrying only the id of the post being deleted, set at construction.
 */
package com.milelio.shanpao.ui.dynamic.event;

/**
 * 删除动态的事件
 */

public class DynamicDeletePostEvent {
    public int post_id;

    public DynamicDeletePostEvent(int post_id) {
        this.post_id = post_id;
    }
}
