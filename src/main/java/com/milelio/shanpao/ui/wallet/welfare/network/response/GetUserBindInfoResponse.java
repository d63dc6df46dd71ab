package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of User/getBindInfo as the welfare screen reads it: the bound phone number, null or empty
 * when none is bound.
 */
public class GetUserBindInfoResponse implements SPSerializable {
    @SerializedName("phone")
    public String phone;
}
