/*
 * Paged request for hot trainings. page is the current page and perpage is the count per page,
 * sent to selHotTrains on trainInfoService.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class TrainHotListRequest extends AbstractRequest {
    @SerializedName("page")
    public int page; // 当前页
    @SerializedName("perpage")
    public int perpage; // 每页显示条数

    @Override
    protected void initAPIName() {
        cmd = "trainInfoService";
        opt = "selHotTrains";
    }
}
