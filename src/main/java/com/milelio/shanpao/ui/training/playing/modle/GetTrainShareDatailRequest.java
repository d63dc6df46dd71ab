/*
 * Request body asking for a training's share details, identified by course, record and training
 * ids.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetTrainShareDatailRequest extends AbstractRequest{

    // 课程ID
    @SerializedName("course_id")
    public long courseId;

    // 记录ID 课程记录ID
    @SerializedName("record_id")
    public long recordId;

    @SerializedName("train_id")
    public long trainId;

    @Override
    protected void initAPIName() {
        // cmd and opt together name the service and operation this request is sent to.
        cmd = "trainInfoService";
        opt = "getTrainShareDatail";
    }
}
