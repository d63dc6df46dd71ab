/*
 * Requests red-dot notification data from the myChannelService getRedSpot operation; no parameters
 * are declared.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * @Project: shanpao
 * @Description: 获取红点的请求
 */
public class GetRedDotRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "myChannelService";
        opt = "getRedSpot";
    }
}
