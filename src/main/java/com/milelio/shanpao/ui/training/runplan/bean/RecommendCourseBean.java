/*
 * Gson mapping of one course; joinNum and train_count are boxed and stay null when absent, while
 * kcal and trainTime fall back to 0.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RecommendCourseBean implements SPSerializable {

    @SerializedName("course_id")
    public String courseId;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("course_pic")
    public String coursePic;
    @SerializedName("join_num")
    public Integer joinNum;
    @SerializedName("kcal")
    public int kcal;
    @SerializedName("train_time")
    public int trainTime;
    @SerializedName("train_count")
    public Integer train_count;

}
