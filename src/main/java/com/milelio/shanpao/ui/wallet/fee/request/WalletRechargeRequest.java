/*
 * Phone fare recharge request under CallCashOptionService cashCall, carrying the amount, target
 * phone, ip and the user id and token.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 钱包-电话费充值请求
 */
public class WalletRechargeRequest implements SPSerializable {

    public String cmd = "CallCashOptionService";
    public String opt = "cashCall";

    public long telphonefare; //充值金额
    /**
     * 充值帐号
     */
    public String phone;

    /**
     * 充值ip
     */
    public String ip;
    public long user_id;	//用户ID
    public String user_token;
}
