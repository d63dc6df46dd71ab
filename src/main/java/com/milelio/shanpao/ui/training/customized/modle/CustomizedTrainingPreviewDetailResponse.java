/*
 * Gson-mapped plan preview: name, id, daily time, progress, image, training list, week, day and
 * training totals, and one linked article. progress is an int while planProgress holds text, so
 * the two forms are kept in separate fields.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomizedTrainingPreviewDetailResponse implements SPSerializable {
    /**
     * plan_progress : (0/1)
     * progress : 0
     * plan_name : 1111111 刚刚
     * dry_cargo_id : 12122
     * dry_cargo_name : dry_cargo_name
     * plan_id : 364
     * alldays : 2
     * totalTrainnum : 2
     * weeks :
     * start_time : 22
     * day_avg_time : 10分钟
     *
     */

    /** 计划名称 */
    @SerializedName("plan_name")
    public String planName;

    /** 计划id */
    @SerializedName("plan_id")
    public long planId;

    /** 预计完成时间，单位：分钟 */
    @SerializedName("day_avg_time")
    public int dayTime;

    /** 计划进度，字符串，但是也是0.1 */
    @SerializedName("progress")
    public int progress;

    /** 计划图片链接 */
    @SerializedName("desc_img_path")
    public String descImgPath;

    /** 预览训练列表 */
    @SerializedName("list")
    public List<CustomizedTrainingTrainBean> trainList;

    /** 计划总完成天数 */
    @SerializedName("total_train_num")
    public int trainNum;

    /** 计划总天数 */
    @SerializedName("alldays")
    public int allDays;

    /** 计划总周数 */
    @SerializedName("weeks")
    public int weeks;

    /**
     * startDate is read from start_time, so the field name differs from the key name.
     */
    @SerializedName("start_time")
    public long startDate;

    @SerializedName("plan_progress")
    public String planProgress;

    /**
     * Linked article name and id from the dry_cargo_* keys; the id stays 0 and the name null when
     * absent.
     */
    @SerializedName("dry_cargo_name")
    public String dryCargoName;

    @SerializedName("dry_cargo_id")
    public long dryCargoId;
}
