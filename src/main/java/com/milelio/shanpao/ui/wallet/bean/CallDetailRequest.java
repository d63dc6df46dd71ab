/*
 * Request for one phone-credit bill's detail, keyed by bill_id, with service and operation names
 * set in initAPIName.
 */
package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Module       : 现金钱包
 */

public class CallDetailRequest extends AbstractRequest{
    public String bill_id;
    @Override
    protected void initAPIName() {
        cmd = "callUserNewBalanceService";
        opt = "getCallBillDetail";
    }
}
