/*
 * Paged list reply that Gson fills from page, count and operate_list. The getter and setter use
 * the JSON-style name operate_list but read and write the same operateList field Gson fills.
 */
package com.milelio.shanpao.ui.training.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainIndependenceZoneItemBean;

import java.util.List;

public class TrainIndependenceZoneListResponse implements SPSerializable {

    @SerializedName("page")
    public long page;

    @SerializedName("count")
    public long count;

    @SerializedName("operate_list")
    public List<TrainIndependenceZoneItemBean> operateList;

    public List<TrainIndependenceZoneItemBean> getOperate_list() {
        return operateList;
    }

    public void setOperate_list(List<TrainIndependenceZoneItemBean> operate_list) {
        this.operateList = operate_list;
    }
}
