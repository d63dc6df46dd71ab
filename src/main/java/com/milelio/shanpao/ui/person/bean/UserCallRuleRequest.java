/*
 * Request with no body fields for getCallBillRule of callUserNewBalanceService.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserCallRuleRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "callUserNewBalanceService";
        opt = "getCallBillRule";
    }
}
