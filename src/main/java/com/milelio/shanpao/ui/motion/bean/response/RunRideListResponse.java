/*
 * Response for the run and ride list: Gson maps the current_time key and the list array of
 * RunRideListBean rows.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RunRideListResponse implements SPSerializable{
    @SerializedName("current_time")
    public long current_time;
    @SerializedName("list")
    public List<RunRideListBean> list;
}
