/*
 * Asks redbagLotteryDrawService consumeAndBusiness to open packages; the three public fields are
 * set by the repository before sending.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class OpenRedPackagesOrTreasureRequest extends AbstractRequest {
    /**
     * Each field is sent under the JSON key in its annotation, so renaming a Java field does not
     * change the wire format.
     */
    @SerializedName("bag_count")
    public long bag_count;

    @SerializedName("bag_type")
    public int bag_type;

    @SerializedName("consume_type")
    public int consume_type;

    @Override
    protected void initAPIName() {
        cmd = "redbagLotteryDrawService";
        opt = "consumeAndBusiness";
    }
}
