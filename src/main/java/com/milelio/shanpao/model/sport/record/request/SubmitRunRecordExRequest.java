/*
 * Request body for submitting one run's data: the run id is sent as motion_id, along with a list
 * of string key/value maps and the motion type. initAPIName sets the cmd/opt pair that routes the
 * request to runService's submitRunRecordEx.
 */
package com.milelio.shanpao.model.sport.record.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 提交跑步记录
 */
public class SubmitRunRecordExRequest extends AbstractRequest {
    /**
     * 跑步id
     */
    @SerializedName("motion_id")
    public long runRecordId;

    /**
     * 提交数据list
     */
    @SerializedName("submit_data")
    public List<Map<String, String>> submitData;

    /**
     * 运动方式
     */
    @SerializedName("type")
    public int type;

    @Override
    protected void initAPIName() {
        this.cmd = "runService";
        this.opt = "submitRunRecordEx";
    }
}
