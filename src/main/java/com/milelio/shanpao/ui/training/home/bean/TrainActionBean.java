/*
 * Describes one action as Gson reads it: its name and id, attribute and picture lists, timing
 * values, rest-screen fields and media URLs. It is the element type of act_list in
 * TrainCharacteristicDetailBean and TrainLessonDetail, so any change to its keys affects both.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.TrainActionPicBean;
import com.milelio.shanpao.ui.training.action.modle.TrainAttBean;

import java.util.List;

/**
 * 运营位/运动课程/每日计划:动作bean
 */
public class TrainActionBean implements SPSerializable {

    /**
     * Null, not empty, when act_att_list is absent from the JSON.
     */
    @SerializedName("act_att_list")
    public List<TrainAttBean> actAttList;
    @SerializedName("act_count_time")
    public long actCountTime;
    @SerializedName("act_id")
    public long actId;
    @SerializedName("act_name")
    public String actName;
    @SerializedName("action_detail_list")
    public List<TrainActionPicBean> actionDetailList;
    @SerializedName("action_end_time")
    public long actionEndTime;
    /**
     * Declared int, while guideAudioInsertTime is long, so the two insert times cannot hold the
     * same range of values.
     */
    @SerializedName("countdown_insert_time")
    public int countDownInsertTime;
    @SerializedName("gif_url")
    public String gifUrl;
    @SerializedName("guide_audio_insert_time")
    public long guideAudioInsertTime;
    @SerializedName("is_run")
    public int isRun;
    //热量
    @SerializedName("kcal")
    public long kcal;
    @SerializedName("miles")
    public int miles;
    @SerializedName("per_video_num")
    public int perVideoNum;
    @SerializedName("per_video_time")
    public long perVideoTime;
    @SerializedName("rest_content")
    public String restContent;
    @SerializedName("rest_img_url")
    public String restImgUrl;
    @SerializedName("rest_name")
    public String restName;
    @SerializedName("rest_type")
    public int restType;
    @SerializedName("thumbnails_url")
    public String thumbnailsUrl;


}
