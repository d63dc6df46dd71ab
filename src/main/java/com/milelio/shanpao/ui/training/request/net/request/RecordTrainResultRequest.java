/*
 * Request body for submitting a training result. Gson serializes each field under its snake_case
 * key. initAPIName selects the recordTrainResult operation of the same service used for joining.
 * The nested RecordDetail items carry one entry per action.
 */
package com.milelio.shanpao.ui.training.request.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交训练结果
 */
public class RecordTrainResultRequest extends AbstractRequest {

    @SerializedName("origin")
    public long origin;
    @SerializedName("record_id")
    public long recordId;
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("count_time")
    public long countTime;
    @SerializedName("count_cal")
    public long countCalorie;
    @SerializedName("avg_hr")
    public double averageHeart;
    @SerializedName("max_hr")
    public double maxHeart;
    @SerializedName("status")
    public int status;
    @SerializedName("finish_num")
    public int finishNumber;
    /**
     * TrainService fills this in seconds, not milliseconds.
     */
    @SerializedName("commit_time")
    public long commitTime;

    @SerializedName("course_id")
    public long courseId;
    @SerializedName("current_train_num")
    public int currentTrainNumber;
    @SerializedName("last_lesson")
    public int lastLesson;
    @SerializedName("type")
    public int type;

    /**
     * Per-action entries, sent as a JSON array under the list key.
     */
    @SerializedName("list")
    public List<RecordDetail> list;

    @Override
    protected void initAPIName() {
        cmd = "trainUserRecordService";
        opt = "recordTrainResult";
    }

    /**
     * One action's outcome inside the list array; being a static nested class, Gson can build and
     * serialize it without an outer instance.
     */
    public static class RecordDetail {
        @SerializedName("action_id")
        public long actionId;
        @SerializedName("current_num")
        public long currentNumber;
        @SerializedName("consume_time")
        public long consumeTime;
        @SerializedName("count_cal")
        public long countCalorie;
        @SerializedName("status")
        public int status;
        @SerializedName("finish_time")
        public long finishTime;
        @SerializedName("library_id")
        public long libraryId;
        @SerializedName("channel_id")
        public String channelId;
    }
}
