/*
 * Gson-mapped description of one training action: id, name, several video URLs, a thumbnail,
 * calorie and time totals, timing details and an audio URL. Every field is public and filled by
 * key, with no logic, so callers read the fields directly.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedTrainingActionBean implements SPSerializable {
    /**
     * act_id : 2375
     * act_name : 燃动腹部收
     * total_kcal : 49
     * total_time : 725
     * act_count_time : 20
     * action_end_time : 0
     * per_video_num : 2
     * per_video_time : 30
     */

    @SerializedName("act_id")
    public long actId;

    @SerializedName("act_name")
    public String actName;

    /**
     * Alternative video URLs, one per key; none is chosen or checked here, and any absent key
     * leaves its field null.
     */
    @SerializedName("fluent_path")
    public String fluentPath;

    @SerializedName("high_path")
    public String highPath;

    @SerializedName("sd_path")
    public String sdPath;

    @SerializedName("source_path")
    public String sourcePath;

    @SerializedName("super_path")
    public String superPath;

    @SerializedName("thumbnails_url")
    public String thumbnailsUrl;

    @SerializedName("total_kcal")
    public long totalKcal;

    /**
     * total_kcal and total_time arrive as whole numbers in long fields; the example in the header
     * comment shows 49 and 725.
     */
    @SerializedName("total_time")
    public long totalTime;

    /** 动作次数时长 */
    @SerializedName("act_count_time")
    public long actCountTime;

    /** 缓冲时长(也就是动作与动作之间的间隔) */
    @SerializedName("action_end_time")
    public long actionEndTime;

    /** 单个动作视频个数 */
    @SerializedName("per_video_num")
    public long perVideoNum;

    /** 单个动作视频时长 */
    @SerializedName("per_video_time")
    public long perVideoTime;

    /** 音频地址(组合而成) */
    @SerializedName("action_name_audio_url")
    public String actionNameAudioUrl;
}
