/*
 * Payload with the same phone, user id and bill counters as WalletRechargeResponse, plus a user
 * uuid string and an expiration date value.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;


public class WalletUserBalanceResponse implements SPSerializable{

    public String phone;

    public long user_id;

    public String uuid_user;

    public long expiration_date;

    public long day_total_bills;

    public long today_online;

    public long year_over_bills;

    public long year_total_bills;

}
