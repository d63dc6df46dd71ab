package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 取一个广告位（ad_code）的广告列表；集体详情页带 circle_id，大赛详情页带 run_group_id
 */
public class BannerRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "Banner";
        opt = "getBanner";
    }

    @SerializedName("ad_code")
    public String ad_code;
    @SerializedName("circle_id")
    public int circle_id;
    @SerializedName("run_group_id")
    public int run_group_id;
}
