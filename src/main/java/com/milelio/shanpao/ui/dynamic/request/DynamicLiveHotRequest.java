/*
 * Request for snsApi getPersonNum, carrying only roomid. initAPIName fixes cmd and opt for the
 * base class.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 *
 * 类描述：看看人气
 */
public class DynamicLiveHotRequest extends AbstractRequest {
    public int roomid;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getPersonNum";
    }
}
