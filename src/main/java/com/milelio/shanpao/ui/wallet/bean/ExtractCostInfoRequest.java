/*
 * Parameterless request for the list of phone-credit withdrawal levels; initAPIName sets the
 * service and operation names.
 */
package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Module       : 现金钱包
 * Comments     :提取话费列表请求
 */

public class ExtractCostInfoRequest extends AbstractRequest{
    @Override
    protected void initAPIName() {
        cmd = "callCashNewOptionService";
        opt = "selectCallExLevel";
    }


}
