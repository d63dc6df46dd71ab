package com.milelio.shanpao.ui.challenge.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * A challenge task the user completed with a run; shown afterwards in a reward pop-up.
 */
public class ChallengeReward implements SPSerializable {

    @SerializedName("task_id")
    public String taskId;

    @SerializedName("task_type")
    public int taskType;

    @SerializedName("title")
    public String title;

    @SerializedName("show_value")
    public String showValue;

    @SerializedName("user_id")
    public String userId;

    public void setTask_id(String task_id) {
        this.taskId = task_id;
    }

    public void setTask_type(int task_type) {
        this.taskType = task_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShow_value(String show_value) {
        this.showValue = show_value;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }
}
