/*
 * Request body with no parameters that calls the Voucher command's voucherInfoList operation.
 */
package com.milelio.shanpao.ui.wallet.coupons.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetVoucherInfoListRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "Voucher";
        opt = "voucherInfoList";
    }
}
