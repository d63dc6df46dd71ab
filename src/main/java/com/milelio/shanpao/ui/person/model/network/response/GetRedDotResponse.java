/*
 * Carries the voucherShow and callCashShow values; unlike the other responses here, it extends
 * SPResponse rather than implementing SPSerializable.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.component.network.body.SPResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 红点通知数据
 */

public class GetRedDotResponse extends SPResponse {

    @SerializedName("voucherShow")
    public long voucherShow;

    @SerializedName("callCashShow")
    public long callCashShow;
}
