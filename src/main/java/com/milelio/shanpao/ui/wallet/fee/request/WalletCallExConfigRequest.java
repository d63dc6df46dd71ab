/*
 * Request for the recharge amount configuration, carrying only the fixed cmd and opt plus the user
 * id and token.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 查询充值金额配置请求信息
 */
public class WalletCallExConfigRequest implements SPSerializable {

    public String cmd = "CallCashOptionService";
    public String opt = "selectCallExConfig";

    public long user_id;
    public String user_token;

}
