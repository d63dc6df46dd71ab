package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Full plan detail. seletedTime and currentTrainDetail are not sent by the server and are filled
 * locally. trainList holds every training of the plan.
 */
public class CustomizedTrainingDetailResponse implements SPSerializable {
    /**
     * allDays : 7
     * endDate : 1532188800
     * startDate : 1532102400
     * isOut : 0
     * isWarn : 0
     * warnTime :
     * times : 0
     * planName : 放强------404
     * progress : 0
     * totalTime : 482 (单位：分钟)
     * planId : 19578
     * trainList :
     * currentTrainDetail :
     */

    /** isOut : 0 */
    @SerializedName("is_out")
    public int isOut;

    /** 是否需要告警 1是 0否 */
    @SerializedName("is_warn")
    public int isWarn;

    /** allDays : 7 */
    @SerializedName("alldays")
    public int allDays;

    @SerializedName("weeks")
    public int weeks;

    /** warnTime :  */
    @SerializedName("warn_time")
    public String warnTime;

    @SerializedName("total_train_num")
    public int trainNum;

    @SerializedName("day_avg_time")
    public int dayTime;

    /** 图片url */
    @SerializedName("desc_img_path")
    public String descImgPath;

    /** 训练计划进度 d/d */
    @SerializedName("plan_progress")
    public String planProgress;
    /** times : 0 */
    @SerializedName("times")
    public int times;

    /** 训练计划Id */
    @SerializedName("plan_id")
    public long planId;

    /** planName : 放强------404 */
    @SerializedName("plan_name")
    public String planName;

    @SerializedName("plan_url")
    public String planUrl;

    /** progress : 0 */
    @SerializedName("progress")
    public int progress;

    /**
     * Minutes, per the sample header.
     */
    @SerializedName("total_time")
    public long totalTime;

    public long startDate;

    public long endDate;

    /** 开始日期 */
    @SerializedName("start_day")
    public Date startDay;

    /** 当前训练计划 全部的 训练计划 */
    @SerializedName("list")
    public List<CustomizedTrainingBean> trainList;


    /** dry_cargo_name : 美你妹呀~ */
    @SerializedName("dry_cargo_name")
    public String dryCargoName;

    @SerializedName("dry_cargo_id")
    public long dryCargoId;

    /** is_auto_sys : 0 0不用修改 1才修改*/
    @SerializedName("is_auto_sys")
    public int isAutoSys;

    /** seletedTime : 1532323080000 当前选上的时间  不需要请求接口 设置默认值*/
    public long seletedTime;

    /** currentTrainDetail : 当前选择日期的训练计划  不需要请求接口 设置默认值*/
    public CustomizedTrainingBean currentTrainDetail;
}
