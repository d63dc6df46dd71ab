/*
 * Balance query sent as UserCenter selectUserBalance; @SerializedName maps userId and userToken to
 * the snake-case keys user_id and user_token.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class WalletUserBalanceRequest implements SPSerializable {

    public String cmd = "UserCenter";
    public String opt = "selectUserBalance";
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_token")
    public String userToken;
}
