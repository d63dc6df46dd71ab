/*
 * Request for the snsApi subscribeRoom call. initAPIName fixes cmd and opt; the caller fills in
 * the ids, roomid and action.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 *
 * 类描述：动态详情作用
 */
public class DynamicActionRequest extends AbstractRequest {
    public int userid,uid;
    public int roomid,action;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "subscribeRoom";
    }
}
