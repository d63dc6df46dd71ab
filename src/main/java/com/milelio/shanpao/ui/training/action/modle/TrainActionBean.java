/*
 * Gson-mapped description of one training action. It carries media URLs, explanation pictures,
 * attribute lists, rest-screen content and timing values. Every field is public and filled
 * straight from the JSON key named in its annotation. A missing key leaves numbers at zero and
 * objects at null.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainActionBean implements SPSerializable {

    @SerializedName("id")
    public long id;  /* 动作Id */

    @SerializedName("type")
    public int type;  /* 数据使用(0-标准,1-具体),可以根据type来判断如果是1的需要array次数应该大于等于一次 */

    @SerializedName("act_name")
    public String actName;  /* 动作名称 ，列表显示使用 */

    @SerializedName("name")
    public String name; /* 视频名称 */

    @SerializedName("fluent_path")
    public String fluent_path;   /* 视频路径 */

    @SerializedName("gif_url")
    public String gifUrl; /* gif 图路径 */

    @SerializedName("thumbnails_url")
    public String thumbnailsUrl; /* 缩略图 */

    @SerializedName("audio_url")
    public String audioUrl; /* 音频 */

    @SerializedName("explain")
    public String explain; /* 使用说明 */

    @SerializedName("action_detail_list")
    public List<TrainActionPicBean> actionDetailList; /* 使用说明图片 */

    @SerializedName("act_att_list")
    public List<TrainAttBean> actAttList; /* 训练详情 */

    /**
     * Uses the same TrainAttBean key/value type as actAttList. Every value is a string, so numeric
     * parts such as start, end or a comma list must be parsed by the reader.
     */
    @SerializedName("att_list")
    public List<TrainAttBean> attList;  /* list字段为对应属性组装，训练部分(每个key对应数据为:start(起始值),end(终止值),list(中间有逗号隔开的数字)) */

    @SerializedName("rest_name")
    public String restName; /* rest_name 休息name 休息的时候显示 */

    @SerializedName("rest_content")
    public String restContent; /* rest_content 休息 content */

    @SerializedName("rest_type")
    public int restType; /* rest_type 休息type  0-自由体，器械 1-瑜伽 通过这个判断展示不同的图 */

    @SerializedName("rest_img_url")
    public String restImgUrl; /* rest_img_url 休息图片 */

    @SerializedName("units")
    public String units;

    @SerializedName("per_video_num")
    public int perVideoNum; /* per_video_num 每组次数 */

    @SerializedName("per_video_time")
    public int perVideoTime; /* per_video_time 每集时间（秒） */

    @SerializedName("repeat_arry")
    public int repeatArry; /* repeat_arry 重复数组 (int类型 三个元素分别为每组次数，组间时间 , 组数)，
                                    多选一策略，有单位的的属性，如果单位为2，
                                    那么大于0的值就是该属性的取值范围，
                                    否则就等于此属性的值    有注意到，
                                    此协议字段会存在转化为byte long类型,
                                    所以在一处int类型存贮的时候，
                                    建议使用int类型，约定大于1即可，以保证数据的统一 */

    @SerializedName("group_to_time")
    public int groupToTime; /* group_to_time 组到分组的过渡时间（秒） */

    @SerializedName("action_end_time")
    public int actionEndTime; /* action_end_time 动作结束播放的提示时间（秒） */

    @SerializedName("kcal")
    public int kcal;

    @SerializedName("countdown_insert_time")
    public int countDownInsertTime; /* countdown_insert_time备用字段 */

    /**
     * Declared as a long, unlike the int timing fields around it.
     */
    @SerializedName("guide_audio_insert_time")
    public long guideAudioInsertTime;
    /**
     * Held as a string, unlike the numeric id field.
     */
    @SerializedName("train_id")
    public String trainId;
}
