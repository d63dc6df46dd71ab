/*
 * Request with no body fields for getUserCallInfo of callUserNewBalanceService.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserCallInfoRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "callUserNewBalanceService";
        opt = "getUserCallInfo";
    }
}
