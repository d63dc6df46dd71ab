/*
 * Holds a task id, title, background image, single-task type code, overview text and a SonTasks
 * list, which Gson parses from the keys named in each annotation.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.SonTasks;

import java.util.List;

public class SingleTaskDetailResponse {

    @SerializedName(value = "utask_id")
    public long taskId;
    @SerializedName(value = "task_title")
    public String taskTile;
    @SerializedName(value = "back_img")
    public String backImage;
    @SerializedName(value = "single_task_type")
    public int singleTaskType;
    @SerializedName(value = "overview")
    public String overview;
    @SerializedName(value = "son_tasks")
    public List<SonTasks> sonTaskList;
}
