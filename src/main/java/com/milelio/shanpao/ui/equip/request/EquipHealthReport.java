/*
 * A request that asks whether a weight report exists, starting from a given time.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * @descripiton 查询是否已有体重报告
 */

public class EquipHealthReport extends AbstractRequest {

    /**
     * Gson writes the camelCase field under the snake_case key start_time.
     */
    @SerializedName("start_time")
    public long startTime;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields for this query.
        cmd = "weightRecordService";
        opt = "hasWeightReport";
    }
}
