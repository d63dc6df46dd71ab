/*
 * Describes one action in a training playlist: its video, poster and audio paths, counting type
 * and group limits, rest settings between groups, and guidance audio lists. Fields with
 * @SerializedName are read from the named JSON keys. actionPreviewGuidancePath, preGuidanceList,
 * preVideoPath and countDownInsertTime have no annotation, so Gson maps them by their field names.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayItem implements SPSerializable {

    @SerializedName("actionID")
    public long actionID;

    @SerializedName("actionName")
    public String actionName;

    public String actionPreviewGuidancePath;

    //计数类型
    @SerializedName("cuntType")
    public int cuntType;

    //总组数限制
    @SerializedName("times")
    public int times;

    //行列数限制
    @SerializedName("cols")
    public long cols;

    /**
     * guidanceList, numberList and preGuidanceList are untyped List<Object>, so Gson fills them
     * with generic values such as strings, numbers or maps rather than typed objects.
     */
    @SerializedName("guidanceList")
    public List<Object> guidanceList;

    //个性化偏好（准备界面相关的语音文件）
    public List<Object> preGuidanceList;

    @SerializedName("groupToTime")
    public int groupToTime;

    @SerializedName("numberList")
    public List<Object> numberList;

    @SerializedName("soundPath")
    public String soundPath;

    @SerializedName("beepPath")
    public String beepPath;

    @SerializedName("videoDuration")
    public int videoDuration;

    @SerializedName("videoPath")
    public String videoPath;

    public String preVideoPath;

    @SerializedName("guide_audio_insert_time")
    public long guide_audio_insert_time;

    public int countDownInsertTime;

    @SerializedName("posterPath")
    public String posterPath;

    @SerializedName("currentSection")
    public int currentSection;

    //组间休息时间
    @SerializedName("restTime")
    public int restTime = 0;

    @SerializedName("rest_type")
    public int restType;
    @SerializedName("rest_name")
    public String restName;
    @SerializedName("rest_img_url")
    public String restImgUrl;
    @SerializedName("rest_content")
    public String restContent;

    /**
     * Defaults to 1, and Gson keeps that value when the key is absent because the class has a
     * no-arg constructor that runs this initializer.
     */
    @SerializedName("repeatArray")
    public int repeatArray = 1;

    @SerializedName("actionGuidancePath")
    public String actionGuidancePath;

    @SerializedName("headVoicePath")
    public String headVoicePath;

    @SerializedName("endVoicePath")
    public String endVoicePath;
}
