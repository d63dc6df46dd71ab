/*
 * Request with no body fields for the getHoldRouteDirector operation of userRouteInfoService.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetHoldRouteDirectorReq extends AbstractRequest {


    @Override
    protected void initAPIName() {
        this.cmd = "userRouteInfoService";
        this.opt = "getHoldRouteDirector";
    }
}
