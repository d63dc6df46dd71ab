/*
 * Request body for joining a training: Gson sends trainId as train_id, and initAPIName names the
 * service and operation called.
 */
package com.milelio.shanpao.ui.training.request.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 参加训练
 */
public class JoinTrainRequest extends AbstractRequest {

    @SerializedName("train_id")
    public long trainId;

    @Override
    protected void initAPIName() {
        cmd = "trainUserRecordService";
        opt = "joinTrain";
    }
}
