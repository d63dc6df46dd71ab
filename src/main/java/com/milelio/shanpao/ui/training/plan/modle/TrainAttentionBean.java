/*
 * Gson-mapped data for one training unit within a course: ids, name, images, calories, total time
 * and its ordered action list. The front view holder reads trainName, totalTime, countDrain and
 * actList to render and expand a unit row.
 */
package com.milelio.shanpao.ui.training.plan.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;

import java.util.List;

public class TrainAttentionBean implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;
    @SerializedName("record_id")
    public long recordId;
    @SerializedName("train_name")
    public String trainName;
    @SerializedName("desc_img_path")
    public String descImgPath;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("count_drain")
    public int countDrain;
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("status")
    public int status;
    @SerializedName("position_lable")
    public String positionLable;
    @SerializedName("total_time")
    public int totalTime;

    /**
     * Actions shown when the unit is expanded. The list is passed straight to
     * TrainingCourseDetailItem.setData, which reads its size, so it must not be null there.
     */
    @SerializedName("act_list")
    public List<TrainActionBean> actList;
    @SerializedName("restDay")
    public int restDay; // 距离第一次打卡,已经过了的天数
}
