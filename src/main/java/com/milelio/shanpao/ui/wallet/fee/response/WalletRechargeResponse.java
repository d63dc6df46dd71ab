/*
 * Plain payload of a phone, a user id and four bill or online counters, all numeric except the
 * phone.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;


public class WalletRechargeResponse implements SPSerializable{

    public String phone;

    public long user_id;

    public long day_total_bills;

    public long today_online;

    public long year_over_bills;

    public long year_total_bills;

}
