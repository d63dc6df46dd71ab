/*
 * Parameterless request whose cmd and opt select the welfareAccountService getWelfareAccountCount
 * operation; it adds no fields.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetWelfareAccountInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "welfareAccountService";
        opt = "getWelfareAccountCount";
    }
}
