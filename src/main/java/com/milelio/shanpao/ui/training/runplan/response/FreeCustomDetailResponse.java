/*
 * Holds a Gson-parsed task detail: a background image, a user task id, a title and a list of
 * SonTask entries from son_tasks, each carrying integer type, unit, target and duration codes.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自由训练方案 详情响应Bean
 */
public class FreeCustomDetailResponse implements SPSerializable {
    @SerializedName("back_img")
    public String backImg;
    @SerializedName("utask_id")
    public long utaskId;
    @SerializedName("task_title")
    public String taskTitle;
    @SerializedName("son_tasks")
    public List<SonTask> sonTaskList;

    public static class SonTask {
        @SerializedName("content")
        public String content;
        /**
         * Uses the same sustained_type key that FreeCustomConfigResponse reads as a map, but here
         * it is read as a single int.
         */
        @SerializedName("sustained_type")
        public int durationType;
        @SerializedName("task_target")
        public int taskTarget;
        @SerializedName("task_type")
        public int taskType;
        @SerializedName("task_unit")
        public int taskUnit;
    }
}
