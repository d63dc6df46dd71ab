/*
 * Gson-mapped course detail: identity, images, totals for calories and time, join and review
 * flags, the attached items and the list of units. trainList holds TrainAttentionBean units, the
 * type bound by the front view holder.
 */
package com.milelio.shanpao.ui.training.plan.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.TrainAttBean;

import java.util.List;

public class TrainCourseDetailBean implements SPSerializable {


    @SerializedName("course_id")
    public long courseId;
    @SerializedName("course_record")
    public long courseRecord;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("list_img_path")
    public String listImgPath;
    @SerializedName("desc_img_path")
    public String descImgPath;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("count_drain")
    public long countDrain;
    @SerializedName("total_time")
    public int totalTime;
    @SerializedName("crs_count")
    public long crsCount;
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("train_name")
    public String trainName;
    /**
     * A primitive int, so a missing field becomes 0, unlike the nullable Integer in
     * TrainCourseListBean.
     */
    @SerializedName("is_out")
    public int isOut;
    @SerializedName("position_lable")
    public String positionLable;
    @SerializedName("reviewed_status")
    public int reviewedStatus;    // 0是 ，1为否(是否点评该课程)
    @SerializedName("att_list")
    public List<TrainAttBean> attList;
    /**
     * Units in order. A unit's list index plus one is the number shown on its row.
     */
    @SerializedName("train_list")
    public List<TrainAttentionBean> trainList;

    @SerializedName("join_num")
    public String joinNum; // 有多少人参加

}
