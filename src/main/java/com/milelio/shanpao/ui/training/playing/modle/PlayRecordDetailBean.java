/*
 * Per-action result of one training run, read from snake_case JSON keys; name has no annotation
 * and is mapped under its own field name.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class PlayRecordDetailBean implements SPSerializable {
    @SerializedName("action_id")
    public long actionId;
    @SerializedName("count_cal")
    public long countCal;//卡路里
    @SerializedName("consume_time")
    public long consumeTime;//训练用时
    @SerializedName("current_num")
    public long currentNum;//已完成数量
    @SerializedName("finish_time")
    public long finishTime;//提前完成结束时间
    @SerializedName("status")
    public int status;//完成状态 0-未完成 1-完成 2-结束
    public String name;//名字
}
