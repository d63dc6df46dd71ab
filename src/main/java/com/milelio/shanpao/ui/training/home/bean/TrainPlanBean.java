/*
 * Holds a course's plan for today: ids, name and progress, the lessons both as summaries and as
 * full TrainLessonDetail entries, the current lesson, and today's name, status, calories and time.
 * Every field is filled by Gson from the key in its annotation.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程今日计划model
 */
public class TrainPlanBean implements SPSerializable {

    @SerializedName("course_record_id")
    public long courseRecordId;

    /**
     * 参与总人数
     */
    @SerializedName("join_num")
    public String joinNum;
    @SerializedName("course_id")
    public long courseId;
    @SerializedName("course_name")
    public String courseName;//课程名字
    @SerializedName("course_progress")
    public String courseProgress;//课程进度
    @SerializedName("finish_num")
    public int finishNumber;//完成天数

    /**
     * lesson_list gives TrainPlanFeedItem summaries, while list below gives TrainLessonDetail
     * entries; the two keys are separate.
     */
    @SerializedName("lesson_list")
    public List<TrainPlanFeedItem> lessonList;
    @SerializedName("dry_cargo_id")
    public long dryCargoId;
    @SerializedName("dry_cargo_name")
    public String dryCargoName;
    @SerializedName("desc_img_path")
    public String descImgPath;
    /**
     * The only key here in camelCase, so the JSON must send currentLessonDetail spelled exactly
     * this way.
     */
    @SerializedName("currentLessonDetail")
    public TrainLessonDetail currentLessonDetail;
    /**
     * 课程总天数
     */
    @SerializedName("lesson_num")
    public int lessonNum;
    @SerializedName("list")
    public List<TrainLessonDetail> list;
    @SerializedName("is_rest")
    public int isRest;
    @SerializedName("is_run")
    public int isRun;
    @SerializedName("today_lesson_name")
    public String todayLessonName;
    @SerializedName("today_lesson_status")
    public int todayLessonStatus;
    /**
     * 今天课程热量
     */
    @SerializedName("today_lesson_cal")
    public long todayLessonCal;
    /**
     * 今天课程时间
     */
    @SerializedName("today_lesson_time")
    public long todayLessonTime ;
}
