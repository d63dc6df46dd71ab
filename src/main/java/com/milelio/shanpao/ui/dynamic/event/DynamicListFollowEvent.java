/*
 * Event whose payload is a whole DynamicFollowRequest, passed as a public field rather than copied
 * into separate values.
 */
package com.milelio.shanpao.ui.dynamic.event;

import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

/**
 * 关注事件 EventBus
 */

public class DynamicListFollowEvent {
    public DynamicFollowRequest follow;
    public DynamicListFollowEvent(DynamicFollowRequest follow){
        this.follow=follow;
    }
}
