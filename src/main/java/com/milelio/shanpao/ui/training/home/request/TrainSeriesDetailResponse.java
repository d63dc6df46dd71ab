/*
 * Gson-mapped course detail. It holds the course id and name, a skip switch with its target and
 * cover image, and the course's trainings as TrainSeriesListItem entries. It also carries an
 * explanation, author and KOL presentation data, and totals such as calories, level, course count
 * and participants.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainSeriesDetailResponse implements SPSerializable {

    /**
     * course_id : 课程id
     * course_name : 课程名
     * train_list : 课程下的训练列表
     * is_skip : 是否跳转
     * skip_url : 跳转链接
     * unique_image_url : 跳转时展示的标题封面，若skip_url不存在，则不显示此项，
     * 而是使用appliance字段，作为默认的跳转页面
     * explain : 课程的说明
     * user_logo : 作者头像
     */
    @SerializedName("course_id")
    public long courseId;
    @SerializedName("course_name")
    public String courseName;
    /**
     * is_skip arrives as an int rather than a boolean.
     */
    @SerializedName("is_skip")
    public int isSkip;
    @SerializedName("skip_url")
    public String skipUrl;
    @SerializedName("unique_image_url")
    public String uniqueImageUrl;
    @SerializedName("train_list")
    public List<TrainSeriesListItem> trainList;
    /**
     * is_show does not appear in the field notes above; like is_skip, it is mapped as a plain int.
     */
    @SerializedName("is_show")
    public int isShow;
    @SerializedName("appliance")
    public int appliance;
    @SerializedName("explain")
    public String explain;
    @SerializedName("user_logo")
    public String userLogo;

    @SerializedName("kol_name")
    public String kolName; // kol名
    @SerializedName("kol_img")
    public String kolImg; // kol图
    @SerializedName("kol_video_img")
    public String kolVideoImg; // kol视频封面
    @SerializedName("kol_video")
    public String kolVideo; // kol视频链接
    @SerializedName("kol_dec")
    public String kolDec; // kol 描述

    @SerializedName("kol_video_size")
    public long kolVideoSize; // kol视频大小
    /**
     * The wire key kol_video_time feeds a field named kolDuration, so searches by key and by field
     * name differ.
     */
    @SerializedName("kol_video_time")
    public long kolDuration; // kol视频时长
    @SerializedName("total_cal")
    public long totalCal; // KOL 课程消耗卡路里
    @SerializedName("level")
    public int level; // 课程等级
    @SerializedName("crs_count")
    public int courseCount; // 课程数量
    /**
     * join_nums is kept as a String, so the server's text is stored as received, with no numeric
     * parsing.
     */
    @SerializedName("join_nums")
    public String joinNumber; // KOL 课程参与人数
}
