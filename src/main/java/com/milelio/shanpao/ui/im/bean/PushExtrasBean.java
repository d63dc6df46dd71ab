package com.milelio.shanpao.ui.im.bean;

/**
 * 推送消息的附加字段（extras 的 JSON），各 IPushExtrasListener 按 msg_type 处理
 */
public class PushExtrasBean implements java.io.Serializable {

    /**
     * 由推送监听处理的全部消息类型
     */
    public static final int[] MSG_TYPE_ALL = {4, 5, 53, 54, 55, 56, 57, 58, 60, 61, 63, 64, 66};

    public int msg_type;

    public String title;

    public String content;

    /**
     * 表示来自推送（而非融云的 IM 消息）
     */
    public boolean fromPush;
}
