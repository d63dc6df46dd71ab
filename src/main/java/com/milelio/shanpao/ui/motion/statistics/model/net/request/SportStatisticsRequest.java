/*
 * Request body for the sport statistics query; its three fields go out under their SerializedName
 * keys, and initAPIName fills the inherited cmd and opt values.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 运动->统计->运动统计
 *
 */
public class SportStatisticsRequest extends AbstractRequest {

    // 统计类型
    @SerializedName("statis_type")
    public int statisticsType;
    // 以当前时间为开始时间，跟statis_type，查询对应的对应数据
    @SerializedName("statis_time")
    public Long statisticsTime;
    /**
     * 跑步类型
     */
    @SerializedName("run_type")
    public int runType;

    /**
     * The caller sets statisticsType, statisticsTime and runType, and this method only names the
     * target service and operation.
     */
    @Override
    protected void initAPIName() {
        cmd = "runStatisticalService";
        opt = "sportStatis";
    }
}
