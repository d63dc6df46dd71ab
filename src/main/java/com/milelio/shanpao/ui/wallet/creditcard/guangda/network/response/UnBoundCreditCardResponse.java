package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Result of giveUpBind. user_id stays 0 if it is missing.
 */
public class UnBoundCreditCardResponse implements SPSerializable {

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("phone")
    public String phone;
}
