/*
 * Request body that asks the Voucher command's voucherDetail operation for a single voucher,
 * chosen by the id field.
 */
package com.milelio.shanpao.ui.wallet.coupons.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetVoucherInfoDetailRequest extends AbstractRequest {

    @SerializedName("id")
    public String id;

    @Override
    protected void initAPIName() {
        cmd = "Voucher";
        opt = "voucherDetail";
    }
}
