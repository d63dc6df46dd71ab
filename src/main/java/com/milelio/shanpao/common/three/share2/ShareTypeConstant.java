package com.milelio.shanpao.common.three.share2;

/**
 * 说明：分享统计 分享数据类型
 */

public class ShareTypeConstant {


    /*运动动态*/

    /**
     * 运动详情 图片分享
     */
    public static final String RUN_RECORD_OUTDOOR_SHARE_IMG = "504";
    /**
     * 运动动态 海报分享
     */
    public static final String RUN_RECORD_OUTDOOR_SHARE_POSTER = "505";
    /**
     * 运动详情链接分享
     */
    public static final String RUN_RECORD_OUTDOOR_SHARE_URL = "501";

    /**
     * 室内跑详情分享按钮，目前分享为url类型
     */
    public static final String RUN_RECORD_INDOOR_SHARE = "503";

    /**
     * 骑行详情链接分享
     */
    public static final String RUN_RECORD_CYCLE_SHARE_URL = "502";
    /**
     * 骑行详情 图片分享
     */
    public static final String RUN_RECORD_CYCLE_SHARE_IMG = "508";
    /**
     * 骑行详情 海报分享
     */
    public static final String RUN_RECORD_CYCLE_SHARE_POSTER = "509";

    /**
     * 运动动态 图片分享
     */
    public static final String RUN_RECORD_STEP_SHARE_IMG = "511";
    /**
     * 运动动态 海报分享
     */
    public static final String RUN_RECORD_STEP_SHARE_POSTER = "512";
    /**
     * 运动详情链接分享
     */
    public static final String RUN_RECORD_STEP_SHARE_URL = "501";


    /**
     * 今日步数 分享
     */
    public static final String TODAY_STEP_NUM_SHARE = "506";


    /*新发现*/

    /**
     * 新发现 证书分享
     */
    public static final String DISCOVERY_CHARITY_CERT = "703";
    /**
     * 新发现 我的公益分享
     */
    public static final String DISCOVERY_CHARITY_MY = "704";


    /**
     * 分享路线
     */
    public static final String ROUTE_INFO_SHARE_IMAGE = "302";
    /**
     * Route shares use the 3xx series: 302 for the image and this one for the link. Every code
     * here is a string, so compare codes with equals, not as numbers.
     */
    public static final String ROUTE_INFO_SHARE_URL = "303";


    /*4开头  活动训练、监测 找一运动 我的设备*/

    /**
     * 训练完成分享UMENG
     */
    public static final String TRAIN_FINISH_SHARE = "402";
    /**
     * 训好详情页面分享
     */
    public static final String TRAIN_DETAIL_SHARE = "406";
    /**
     * 融入健身计划 分享
     */
    public static final String TRAIN_PLAN_SHARE = "407";
    /**
     * 活动动作分享
     */
    public static final String TRAIN_ACTION_SHARE = "408";

    /**
     * 设备统计 体测评估
     */
    public static final String EQUIPMENT_STATISTICS_PHYSIQUE_EVALUATION = "404";


    /*5开头  跑步计划*/

    /**
     * 跑步计划 专业计划获取后 分享
     */
    public static final String RUNPLAN_PLAN_INFO_SHARE = "510";


    /*红包*/

    /**
     * 分享排行榜红包
     */
    public static final String RED_SHARE_RANK = "202";
    /**
     * 发送成功后的红包分享
     */
    public static final String RED_SHARE_RED_PACKAGE = "203";
    /**
     * 首页红包提示条
     */
    public static final String RED_SHARE_HOME = "204";




    /*赛事*/

    /**
     * 分享 单张比赛照片
     */
    public static final String MATCH_SINGLE_PHOTO_SHARE = "801";


    /*9开头 圈子*/

    /**
     * 圈子首页的分享
     */
    public static final String COM_GROUP_SETTING_SHARE = "901";
    /**
     * 二维码分享 圈子信息页
     */
    public static final String COM_COMPANY_DETAIL_SETTING_QR_SHARE = "902";
    /**
     * 圈子 动态单独分享
     */
    public static final String COMU_DYNAMIC = "903";

    /**
     * 圈子话题
     */
    public static final String TOPIC_DETAIL_SHARE = "904";

    /**
     * 圈子 实时分享
     */
    public static final String COMU_REAL = "905";

    /**
     * 圈子邀请好友参与活动（社交圈公司）
     */
    public static final String COM_GROUP_INVITE_FRIENDS = "907";

    /**
     * 圈子啦啦队
     */
    public static final String COMU_GROUP_RUN = "906";



      /*10开头 我的*/

    /**
     * 我的 运动跑 运动车 勋章墙分享
     */
    public static final String MY_BEST_RUNNING = "1004";
    /**
     * The doc comment on MY_BEST_RUNNING covers this whole block, 1004 to 1008. Codes are not
     * unique across the class: 501 is used for both outdoor and step link shares, so a code alone
     * may not identify the screen.
     */
    public static final String MY_BEST_RIDDING = "1005";
    /**
     * Medal hall, medal list and single medal each get their own code (1006, 1007, 1008), so
     * statistics can tell the three shares apart.
     */
    public static final String MY_MEDAL_HALL = "1006";
    public static final String MY_MEDAL_LIST = "1007";
    public static final String MY_MEDAL_SINGLE = "1008";

    /**
     * 我的 运动能力评估 分析单独分享
     */
    public static final String RUN_ASSESS = "1003";


    /**
     * 运动日历个人总结分享
     */
    public static final String MY_SPORT_CALENDAR = "1001";
}
