/*
 * Gathers public static final constants used elsewhere: string keys whose values are lowercase
 * snake_case text, and int values for a message type, a result code and a page size. Each is a
 * compile-time constant, so Java copies its value into every class that reads it, and a changed
 * value takes effect only after those classes are rebuilt.
 */
package com.milelio.shanpao.constant;

public class Constant {


    public static final String VERTIFY_MODULE = "vertify_module";

    public static final String IS_NEW_USER_LOGIN = "is_new_user_login";

    public static final String ZAN_MSG_COUNT = "zan_msg_count";
    public static final String NEW_FANS_MSG_COUNT = "new_fans_msg_count";
    public static final String COMMENT_MSG_COUNT = "comment_msg_count";
    public static final String NEW_FANS_MSG_LIST = "new_fans_msg_list";

    public static final String BROADCAST_ACTION_ZAN_COMMENT = "broadcast_action_zan_comment";
    public static final String EXIT = "home_exit";

    public static final String CONVERSATION_ACTIVITY_EXIT = "conversation_activity_exit";

    public static final String UPDATE_SHANPAO_LIST = "update_shanpao_list";
    /**
     * Code that writes or compares this key sees the stored text unread_num, not the field name.
     */
    public static final String UPDATE_UNREAD_MSG = "unread_num";

    public static final String GET_TRADE_NO = "trade_no";

    /**
     * 打开新动态首页红点提醒前是否需要判断首页关注开关
     */
    public static final String SP_SWITCHER_COMU_FOLLOW = "sp_switch_comu_follow";

    public static final String SP_SWITCHER_COMU_VIDEO_FORMAT = "sp_switch_comu_video_format";

    /**
     * 需要显示红点
     */
    public static final String NEED_SHOW_RED_DOT = "need_show_red_dot";

    public static final String SWITCHER_RED_DOT_ZAN = "switcher_red_dot_zan";
    public static final String SWITCHER_RED_DOT_COMMENT = "switcher_red_dot_comment";

    //  较聊天新加的MessageType
    public static final int RCMessage_TYPE_RunTakePhotoMessage = 8;

    /**
     * 开关
     */
    public static final String SWITCHER_NIGHT_FREE = "switcher_night_free";

    /**
     * 非Wifi下是否可以流量训练
     */
    public static final String SP_TRAINING_WIFI = "sp_training_wifi";


    /**
     * As a constant int expression, it can be used as a case label in a switch over result codes.
     */
    public static final int ResultForFriendSuccess=1000;

    public static final int PerPage = 20;//一页所需的个数
}
