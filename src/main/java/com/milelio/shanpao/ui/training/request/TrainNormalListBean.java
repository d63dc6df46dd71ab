/*
 * Holds one entry of a training list as read from JSON through Gson's @SerializedName keys, and
 * has no methods. It shares many keys with TrainNormalDetailBean, but some types differ: isJoined
 * is long here and int there, and countDrain is String here and int there. Values therefore cannot
 * be copied between the two beans without conversion.
 */
package com.milelio.shanpao.ui.training.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainNormalListBean implements SPSerializable {
    @SerializedName("id")
    public long id;
    @SerializedName("type")	//类型：0：燃脂，1：增肌，2：拉伸
    public int type;
    @SerializedName("name")
    public String name; //名称
    @SerializedName("type_name")
    public String typeName; // 训练大类型
    @SerializedName("position_lable")
    public String positionLable; // 训练中类型
    @SerializedName("mechanics_type_name")
    public String mechanicsTypeName; // 训练小类型
    @SerializedName("join_num")
    public String joinNum;//减脂数
    @SerializedName("priority")
    public String priority;//优先级
    @SerializedName("background_music")
    public String backgroundMusic; //背景音乐
    @SerializedName("download_url")
    public String downloadUrl; //下载地址
    @SerializedName("list_img_path")
    public String listImgPath; //列表图片
    @SerializedName("desc_img_path")
    public String descImgPath; //描述
    @SerializedName("isJoined")
    public long isJoined; // 是否参与
    @SerializedName("kcal_count")
    public String kcalCount; //热量
    @SerializedName("count_drain")
    public String countDrain; //消耗
    @SerializedName("time_count")
    public int timeCount; //训练时长

}
