/*
 * Event whose payload is a whole DynamicPostZanRequest, passed on as a public field instead of
 * separate values.
 */
package com.milelio.shanpao.ui.dynamic.event;

import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;

/**
 * 动态点赞事件 EventBus
 */

public class DynamicZanEvent {
    public DynamicPostZanRequest zan;
    public DynamicZanEvent(DynamicPostZanRequest zan){
        this.zan=zan;
    }
}
