/*
 * Paged request for the phone-credit bill, sent to the getCallBill operation of
 * callUserNewBalanceService. It is filtered by phone and carries the page number and page size
 * under their serialized names.
 */
package com.milelio.shanpao.ui.wallet.coupons.response;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class CallBillRequest extends AbstractRequest {

    @SerializedName("page")
    public int page;//页码
    @SerializedName("perpage")
    public int perpage;//每页显示
    @SerializedName("phone")
    public String phone;//手机号码

    @Override
    protected void initAPIName() {
        cmd = "callUserNewBalanceService";
        opt = "getCallBill";
    }
}
