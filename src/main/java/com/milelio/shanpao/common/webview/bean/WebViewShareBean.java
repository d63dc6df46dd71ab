package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/***
 * Javascript Bridge 服务层 “shareInfo”注册中，所有的数据相关实体类
 */
public class WebViewShareBean implements SPSerializable {
    /**
     * 分享title 标题，
     */
    @SerializedName("title")
    public String title;
    /**
     * 分享内容
     */
    @SerializedName("content")
    public String content;
    /**
     * 一定会跳转且携带分享participated入参
     */
    @SerializedName("url")
    public String url;
    /**
     * 图片url
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 短信文本
     */
    @SerializedName("smsContent")
    public String smsContent;
    /**
     * 需要进行参与分享用户统计时，需要此字段，上传对应的ID值
     */
    @SerializedName("share_id")
    public int          share_id;
    /**
     * 赛事id，用于分享按钮统计使用
     */
    @SerializedName("event_id")
    public String       event_id;
    /**
     * 微信小程序extras字典
     */
    @SerializedName("extras")
    public HashMap<String, Object> extras;
}
