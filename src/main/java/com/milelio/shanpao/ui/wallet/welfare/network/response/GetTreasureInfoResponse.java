/*
 * Reply carrying one count, read from the unpack_num key into unpackNum.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetTreasureInfoResponse implements SPSerializable {
    @SerializedName("unpack_num")
    public int unpackNum;
}
