/*
 * Event holding one show-or-hide flag; the only constructor always sets it, so the true default
 * never survives.
 */
package com.milelio.shanpao.ui.dynamic.event;

/**
 * 动态评论框的显示隐藏
 */

public class DynamicCommentEvent {
    public boolean isShow = true;
    public DynamicCommentEvent(boolean isShow){
        this.isShow=isShow;
    }
}
