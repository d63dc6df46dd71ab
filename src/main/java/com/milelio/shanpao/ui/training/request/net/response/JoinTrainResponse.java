/*
 * Reply to a join request, which Gson fills from train_id, record_id and isJoined; isJoined is
 * read as a number.
 */
package com.milelio.shanpao.ui.training.request.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 参加训练
 */
public class JoinTrainResponse implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;
    @SerializedName("record_id")
    public long recordId;

    @SerializedName("isJoined")
    public long isJoined;
}
