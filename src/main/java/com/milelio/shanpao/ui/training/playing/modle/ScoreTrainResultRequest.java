/*
 * Request body that submits a score for a training record, with description ids packed into one
 * string and extra free text.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ScoreTrainResultRequest extends AbstractRequest {

    @SerializedName("record_id")
    public long recordId;

    @SerializedName("score")
    public int score;

    //"desc_id":"描述id{1,2,3,4,5}",
    @SerializedName("desc_id")
    public String descIdStr;

    @SerializedName("more")
    public String more;


    @Override
    protected void initAPIName() {
        // cmd and opt select the service and operation that receive this body.
        cmd = "trainUserRecordService";
        opt = "scoreTrainResult";
    }
}
