/*
 * Response read back after binding: Gson maps the numeric user id and the phone string from the
 * JSON keys shown.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class BoundCreditCardResponse implements SPSerializable {

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("phone")
    public String phone;


}
