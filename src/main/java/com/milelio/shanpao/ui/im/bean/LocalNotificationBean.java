package com.milelio.shanpao.ui.im.bean;

/**
 * 本地通知（私聊消息）的 JSON 数据：发送者与显示的标题、内容
 */
public class LocalNotificationBean {
    public String fromId;
    public String fromName;
    public String title;
    public String msg;
}
