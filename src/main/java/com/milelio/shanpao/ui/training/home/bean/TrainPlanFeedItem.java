/*
 * Summarises one course for a course list: id, name, total days, average calories, list image and
 * join count.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 运动课程：为你定制，其他课表
 */
public class TrainPlanFeedItem implements SPSerializable {
    @SerializedName("course_id")
    public long courseId;
    @SerializedName("course_name")
    //课程名字
    public String courseName;
    @SerializedName("lesson_num")//计划总天数
    public int lessonNum;
    /**
     * averCal is an int, so a fractional value in the JSON will not parse into it.
     */
    @SerializedName("aver_cal")
    public   int averCal;
    @SerializedName("list_img_path")
    public String listImgPath; //图标
    @SerializedName("join_num")
    public String joinNum;
}
