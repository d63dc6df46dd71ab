/*
 * Request body for the step statistics query, with the same statis_type and statis_time keys as
 * the sport request but no run type, aimed at the step statistics service by initAPIName.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 计步统计
 *
 */
public class StepStatisticsRequest extends AbstractRequest {

    // 统计类型
    @SerializedName("statis_type")
    public int statisticsType;
    // 以当前时间为开始时间，跟statis_type，查询对应的对应数据
    @SerializedName("statis_time")
    public Long statisticsTime;

    @Override
    protected void initAPIName() {
        cmd = "userStepStatisticsService";
        opt = "stepStatis";
    }
}
