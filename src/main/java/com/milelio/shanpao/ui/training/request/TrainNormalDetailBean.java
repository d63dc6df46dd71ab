/*
 * Holds one training's detail as read from the server, with each public field bound to a JSON key
 * through Gson's @SerializedName and grouped into training info, training totals and course
 * presenter info. It has no methods, so callers read and write the fields directly. A field whose
 * key is absent keeps its Java default: null for strings and lists, 0 for numbers. The exception
 * is diff, which starts as an empty string so it is not null when its key is missing.
 */
package com.milelio.shanpao.ui.training.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.action.modle.TrainAttBean;

import java.util.List;

public class TrainNormalDetailBean implements SPSerializable {
    // train info
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name; // 训练名称
    @SerializedName("type_name")
    public String typeName; // 训练大类型
    /**
     * The key string position_lable must match the server's key exactly; the field name itself can
     * change freely because the annotation carries the key.
     */
    @SerializedName("position_lable")
    public String positionLable; // 训练中类型
    @SerializedName("mechanics_type_name")
    public String mechanicsTypeName; // 训练小类型
    @SerializedName("download_identify")
    public String downloadIdentify; // 下载标识
    /**
     * join_num, like partake_count further down, is declared as String, so any arithmetic on it
     * needs parsing first.
     */
    @SerializedName("join_num")
    public String joinNum; // 减脂数
    @SerializedName("is_show")
    public int isShow; // 是否展示
    @SerializedName("priority")
    public String priority; // 优先级
    @SerializedName("diff")
    public String diff=""; //难度系数
    @SerializedName("background_music")
    public String backgroundMusic; // 背景音乐
    @SerializedName("download_url")
    public String downloadUrl; // 下载地址
    @SerializedName("runplan_intro_url")
    public String runPlanIntroUrl; // 计划简介
    @SerializedName("list_img_path")
    public String listImgPath; // 列表图片
    @SerializedName("desc_img_path")
    public String descImgPath; // 描述
    @SerializedName("preview_type")
    public int previewType; // 是否预览类型
    @SerializedName("partake_count")
    public String partakeCount; // 参与次数
    @SerializedName("is_skip")
    public int isSkip;//是否是跳转数据（商城套餐数据、1为是）
    @SerializedName("skip_url")
    public String skipUrl;//套餐跳转的url连接
    @SerializedName("act_list")
    public List<TrainActionBean> actList; // 动作列表
    @SerializedName("att_list")
    public List<TrainAttBean> attList; // 标签列表

    // 训练方
    @SerializedName("time_count")
    public int timeCount; // 训练时长
    @SerializedName("act_count")
    public long actCount; // 动作个数
    @SerializedName("need_flow")
    public long needFlow; //流量
    @SerializedName("count_drain")
    public int countDrain = 0; // 估算消耗

    // 课程基本信息
    @SerializedName("user_logo")
    public String userLogo; // 头像
    @SerializedName("train_num")
    public int trainNum; // 训练数
    @SerializedName("kol_video")
    public String kolVideo; // 视频
    @SerializedName("kol_name")
    public String kolName; // 姓名
    @SerializedName("kol_dec")
    public String kolDec; // 描述
    @SerializedName("kol_img")
    public String kolImg; // 封面大图
    @SerializedName("kol_video_img")
    public String kolVideoImg; // 封面小图
    /**
     * Two keys map to differently named fields here: kol_video_size to videoSize and
     * kol_video_time to kolDuration.
     */
    @SerializedName("kol_video_size")
    public long videoSize; // 视频大小
    @SerializedName("kol_video_time")
    public long kolDuration; // 视频时长
    /**
     * Unlike the other keys this one is camelCase, isJoined, and the annotation must keep that
     * exact form.
     */
    @SerializedName("isJoined")
    public int isJoined; // 是否参与
    @SerializedName("is_incentive")
    public int  isIncentive; // 是否展示激励
    @SerializedName("record_id")
    public long recordId; // 记录ID
}
