/*
 * Request confirming a phone-credit exchange. It carries the phone number and the chosen level,
 * and initAPIName names the service and the exchange operation.
 */
package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Module       : 现金钱包
 * Comments     :话费提取确定接口请求
 */

public class ExtractCostSureRequest  extends AbstractRequest{
    /**
     *  手机号
     */
    public String phone;
    /**
     * 兑换的话费等级
     */
    public String call_level;

    @Override
    protected void initAPIName() {
        cmd = "callCashNewOptionService";
        opt = "exchangeFee";
    }
}
