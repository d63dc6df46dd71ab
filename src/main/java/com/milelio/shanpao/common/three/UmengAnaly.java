/*
 * Holds the analytics event ids, grouped by feature, and four static onEvent overloads that pass
 * an id to Umeng's MobclickAgent. An id can go alone, with one label, or with one key/value
 * attribute. A caller picks a constant and passes it with a Context as eventId. The class keeps no
 * mutable state: each call builds what it needs and hands it straight to the SDK. Only the
 * key/value forms catch exceptions; the two simpler forms let SDK exceptions reach the caller.
 */
package com.milelio.shanpao.common.three;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟日志统计用的kEY,
 */
public class UmengAnaly {
    /**
     * Each constant's value is the same text as its name, and that text is what the SDK records as
     * the event id. Renaming a constant changes nothing in reports, but editing its string starts
     * a new event and leaves earlier counts under the old id. These three ids lead the ride,
     * outdoor run and indoor run sets that follow.
     */
    public static final String running_main_run_indoor = "running_main_run_indoor";
    public static final String running_main_run_outdoor = "running_main_run_outdoor";
    public static final String running_main_ride = "running_main_ride";


    /**
     * Ride actions each get their own id. A ride that is paused and then resumed therefore fires
     * pause and resume as two separate counts, not one event with a label.
     */
    public static final String running_main_ride_pause = "running_main_ride_pause";
    public static final String running_main_ride_cancel = "running_main_ride_cancel";
    public static final String running_main_ride_resume = "running_main_ride_resume";
    public static final String running_main_ride_lockscreen = "running_main_ride_lockscreen";
    public static final String running_main_ride_unlockscreen = "running_main_ride_unlockscreen";
    public static final String running_main_ride_start = "running_main_ride_start";
    public static final String running_main_ride_stop = "running_main_ride_stop";

    //进入设置界面，计数
    public static final String running_main_ride_setting = "running_main_ride_setting";

    //点击这儿，进入准备页面，进入计数
    public static final String running_main_ride_prepare = "running_main_ride_prepare";

    //进入户外跑计数
    public static final String running_main_run_outdoor_start = "running_main_run_outdoor_start";
    /**
     * Outdoor run actions match the ride ids action for action. The same user action in the two
     * modes lands on two different counters that can be compared side by side.
     */
    public static final String running_main_run_outdoor_pause = "running_main_run_outdoor_pause";
    public static final String running_main_run_outdoor_cancel = "running_main_run_outdoor_cancel";
    public static final String running_main_run_outdoor_setting = "running_main_run_outdoor_setting";
    public static final String running_main_run_outdoor_resume = "running_main_run_outdoor_resume";
    public static final String running_main_run_outdoor_lockscreen = "running_main_run_outdoor_lockscreen";
    public static final String running_main_run_outdoor_unlockscreen = "running_main_run_outdoor_unlockscreen";
    public static final String running_main_run_outdoor_stop = "running_main_run_outdoor_stop";
    /**
     *
     * 地图模式下，调用, 计数，进入地图模式
     */
    public static final String running_main_run_outdoor_mapfull = "running_main_run_outdoor_mapfull";
    /**
     * 地图模式下，调用, 计数，进入地图模式
     */
    public static final String running_main_run_outdoor_location = "running_main_run_outdoor_location";
    /**
     * 拍照成功回调，计数，调用相机拍照
     */
    public static final String running_main_run_outdoor_takephoto_camera = "running_main_run_outdoor_takephoto_camera";
    /**
     * 拍照成功回调，计数，调用相册选择
     */
    public static final String running_main_run_outdoor_takephoto_album = "running_main_run_outdoor_takephoto_album";


    /**
     * The indoor set has no map, location or photo ids, so those outdoor actions have no indoor
     * counter in this class.
     */
    public static final String running_main_run_indoor_start = "running_main_run_indoor_start";

    //进入室内跑计数
    public static final String running_main_run_indoor_cancel = "running_main_run_indoor_cancel";
    /**
     * The remaining indoor ids use the same action words as the outdoor ones and differ only in
     * the indoor segment of the text.
     */
    public static final String running_main_run_indoor_pause = "running_main_run_indoor_pause";
    public static final String running_main_run_indoor_resume = "running_main_run_indoor_resume";
    public static final String running_main_run_indoor_lockscreen = "running_main_run_indoor_lockscreen";
    public static final String running_main_run_indoor_unlockscreen = "running_main_run_indoor_unlockscreen";
    public static final String running_main_run_indoor_stop = "running_main_run_indoor_stop";

    //进入设置页面，计数
    public static final String running_main_run_indoor_setting = "running_main_run_indoor_setting";


    /**
     *  咕咪智能跑进入广场
     */
    public static final String ruuning_main_run_outdoor_migubook = "ruuning_main_run_outdoor_migubook";
    /**
     * The value matches its identifier exactly, including the ruuning_ prefix. Reports hold these
     * two events under that spelling, not under running_.
     */
    public static final String ruuning_main_run_indoor_migubook = "ruuning_main_run_indoor_migubook";
    /**
     * 跑步时，进入音乐播放器
     */
    public static final String running_main_run_indoor_migumusic = "running_main_run_indoor_migumusic";
    /**
     * This is the outdoor counterpart of the indoor music id. The two are separate counters, so a
     * total across both modes needs both summed.
     */
    public static final String running_main_run_outdoor_migumusic = "running_main_run_outdoor_migumusic";



    /**
     * Counts one occurrence of eventId with no attributes. There is no try/catch here, so any
     * exception thrown by MobclickAgent reaches the caller.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Passes one label string through with the event, so one id can carry different labels on
     * different calls. Like the two-argument form, it does no exception handling.
     */
    public static void onEvent(Context context, String eventId, String lable) {
        MobclickAgent.onEvent(context, eventId, lable);
    }

    /**
     * @param eventId 事件id
     * @param key     事件key
     * @param value   事件value
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        // The whole body sits inside the try, so a failure while building the map or inside the
        // SDK is logged and dropped. Callers of this form, and of the int form below, never see an
        // exception.
        try {
            // A new map is built on every call, so calls share nothing, and it holds exactly one
            // entry. Each event sent this way therefore carries a single attribute. HashMap
            // accepts a null key or value, and it is passed on unchanged.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            // Uses the map overload with key as the attribute name and value as its text. For
            // example, key "type" with value "3" records eventId with type=3.
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception e) {
            // Only a stack trace is printed. The event is lost and nothing retries it.
            e.printStackTrace();
        }
    }

    /**
     * Sends a numeric attribute as text, not as a number, so the SDK receives the same kind of
     * value as from the String form.
     */
    public static void onEvent(Context context, String eventId, String key, int value) {
        // String.valueOf turns 42 into "42" and -5 into "-5". Because it hands off to the String
        // form, this overload also gets that form's try/catch.
        onEvent(context, eventId, key, String.valueOf(value));
    }


    //=================== 首页 ===================

    public static final String runcircle_main = "runcircle_main";
    /**
     * The post ids for read, comment and praise are plain counters. Which post was acted on is not
     * part of the id, so per-post data needs the label or key/value form.
     */
    public static final String runcircle_post_read = "runcircle_post_read";
    public static final String runcircle_post_comment = "runcircle_post_comment";
    public static final String runcircle_post_praise = "runcircle_post_praise";
	
	public static final String runcircle_publish = "runcircle_publish";//发送跑圈额按钮被点击

    //跑圈-精选
    public static final String runcircle_handpicked = "runcircle_handpicked";
    public static final String runcircle_handpicked_ad = "runcircle_handpicked_ad";
    /**
     * The _type_id and _type ids are different strings, so each is counted on its own even if both
     * fire for the same action.
     */
    public static final String runcircle_handpicked_type_id = "runcircle_handpicked_type_id";
    public static final String runcircle_handpicked_type = "runcircle_handpicked_type";

    //跑圈-跑友
    public static final String runcircle_runningfriend = "runcircle_runningfriend";
    public static final String runcircle_runningfriend_recommend_refresh = "runcircle_runningfriend_recommend_refresh";


    /**
     * rungroup_ad here and group_ad below are different strings, so the two placements keep
     * separate counts.
     */
    public static final String rungroup_main = "rungroup_main";
    //跑团-搜索
    public static final String rungroup_search = "rungroup_search";
    //跑团-广告
    public static final String rungroup_ad = "rungroup_ad";

    /**
     * The mode-specific running_main_* ids at the top of the class extend these two names, which
     * makes them easy to group by prefix in reports.
     */
    public static final String running_main = "running_main";
    public static final String running_main_run = "running_main_run";



    /**
     * Run-detail shares get one id per target plus one for cancel. The target is written into the
     * id instead of a label, so a new share target needs a new constant.
     */
    public static final String running_main_detail_share_cancel = "running_main_detail_share_cancel";
    public static final String running_main_detail_share_wxsession = "running_main_detail_share_wxsession";
    public static final String running_main_detail_share_wxtimeline = "running_main_detail_share_wxtimeline";
    public static final String running_main_detail_share_qq = "running_main_detail_share_qq";
    public static final String running_main_detail_share_qqzone = "running_main_detail_share_qqzone";
    public static final String running_main_detail_share_sina = "running_main_detail_share_sina";


    public static final String running_main_step = "running_main_step";

    //帖子分享
    public static final String post_share_cancel = "post_share_cancel";
    /**
     * Post shares spell the QQ space target as qzone, while the run-detail set uses qqzone. The
     * same target therefore has differently spelled ids in the two sets.
     */
    public static final String post_share_wxsession = "post_share_wxsession";
    public static final String post_share_wxtimeline = "post_share_wxtimeline";
    public static final String post_share_qq = "post_share_qq";
    public static final String post_share_qzone = "post_share_qzone";
    public static final String post_share_sina = "post_share_sina";


    public static final String equip_main = "equip_main";



    //发现
    public static final String find_main = "find_main";
    //广告
    public static final String find_main_ad = "find_main_ad";
    /**
     * group_ad differs from rungroup_ad and find_main_ad, so each ad placement has its own
     * counter.
     */
    public static final String group_ad = "group_ad";

    /**
     * Follow and fan ids are separate strings, so each list is counted on its own.
     */
    public static final String friend_follow = "friend_follow";
    public static final String my_fans = "my_fans";

    public static final String new_friends = "new_friends";
    public static final String search_friends = "search_friends";
    public static final String me_myfriends = "me_myfriends";
    public static final String add_friend_from_mobile = "add_friend_from_mobile";
    public static final String add_weixin_friends = "add_weixin_friends";
    public static final String add_qq_friends = "add_qq_friends";



    /**
     * The match ad and the challenge ad have separate ids, so each placement is counted apart.
     */
    public static final String race_main = "race_main";
    public static final String race_match_ad = "race_match_ad";
    public static final String race_challenge_ad = "race_challenge_ad";
    /**
     * Ad shares add nearby and myfriends targets that the other share sets lack, and this set has
     * no cancel id.
     */
    public static final String ad_share_wxsession = "ad_share_wxsession";
    public static final String ad_share_wxtimeline = "ad_share_wxtimeline";
    public static final String ad_share_qq = "ad_share_qq";
    public static final String ad_share_qzone = "ad_share_qzone";
    public static final String ad_share_sina = "ad_share_sina";
    public static final String ad_share_nearby = "ad_share_nearby";
    public static final String ad_share_myfriends = "ad_share_myfriends";



    /**
     * The challenge list and the challenge detail have separate ids, so a detail visit is not
     * counted under race_challenge.
     */
    public static final String race_challenge = "race_challenge";
    public static final String race_challenge_detail = "race_challenge_detail";
    public static final String race_challenge_detail_share_wxsession = "race_challenge_detail_share_wxsession";
    public static final String race_challenge_detail_share_wxtimeline = "race_challenge_detail_share_wxtimeline";
    public static final String race_challenge_detail_share_qq = "race_challenge_detail_share_qq";
    public static final String race_challenge_detail_share_qzone = "race_challenge_detail_share_qzone";
    public static final String race_challenge_detail_share_sina = "race_challenge_detail_share_sina";
    public static final String race_challenge_detail_share_cancel = "race_challenge_detail_share_cancel";
    /**
     * These detail action ids keep their names as they stand. Each records one count per firing,
     * with no attributes unless a richer overload is used.
     */
    public static final String race_challenge_detail_baoming = "race_challenge_detail_baoming";
    public static final String race_challenge_detail_rule = "race_challenge_detail_rule";
    public static final String race_challenge_detail_giveup = "race_challenge_detail_giveup";





    public static final String race_match = "race_match";
    public static final String race_match_detail = "race_match_detail";
    /**
     * race_match_detail_event is a separate string from race_match_detail, so the two are counted
     * apart.
     */
    public static final String race_match_detail_event = "race_match_detail_event";
    public static final String race_match_detail_share_wxsession = "race_match_detail_share_wxsession";
    public static final String race_match_detail_share_wxtimeline = "race_match_detail_share_wxtimeline";
    public static final String race_match_detail_share_qq = "race_match_detail_share_qq";
    public static final String race_match_detail_share_qzone = "race_match_detail_share_qzone";
    public static final String race_match_detail_share_sina = "race_match_detail_share_sina";
    /**
     * As in the challenge set, cancel has its own id, so abandoned shares can be counted next to
     * completed ones.
     */
    public static final String race_match_detail_share_cancel = "race_match_detail_share_cancel";




    /**
     * These _old ids are distinct strings, so events under them are counted apart from
     * race_challenge and race_match.
     */
    public static final String race_challenge_old = "race_challenge_old";
    public static final String race_match_old = "race_match_old";


    /**
     * Chat and group-chat ids are independent counters. Creating a group and opening its settings
     * register as two separate events.
     */
    public static final String create_new_chat_group = "create_new_chat_group";
    public static final String chat_setting = "chat_setting";
    public static final String my_chat_group = "my_chat_group";
    public static final String my_rungroup_groupchat = "my_rungroup_groupchat";
    public static final String my_rungroup_setting = "my_rungroup_setting";



    public static final String group_main = "group_main";
    /**
     * Each tab or button in group detail has its own id. Adding a new one means adding a constant,
     * because no id carries a sub-type.
     */
    public static final String group_detail = "group_detail";
    public static final String group_detail_intro = "group_detail_intro";
    public static final String group_detail_member = "group_detail_member";
    public static final String group_detail_moretoplist = "group_detail_moretoplist";
    public static final String group_detail_activitydetail = "group_detail_activitydetail";
    public static final String group_detail_moreactivity = "group_detail_moreactivity";
    public static final String group_detail_apply = "group_detail_apply";
    public static final String group_detail_signin = "group_detail_signin";
    public static final String group_detail_morenotice = "group_detail_morenotice";
    public static final String group_detail_myteam = "group_detail_myteam";
    public static final String group_detail_mysteps = "group_detail_mysteps";
    public static final String group_detail_mymiles = "group_detail_mymiles";
    public static final String group_detail_teamsteps = "group_detail_teamsteps";

    public static final String group_detail_help= "group_detail_help";


    /**
     * The apply id is a separate string from the setup id, so entering setup and applying are
     * counted separately.
     */
    public static final String group_group_setup = "group_group_setup";
    public static final String group_group_setup_apply = "group_group_setup_apply";



    /**
     * Each toplist tab has a view id and a thumbup id. A like is therefore counted per tab, not
     * under one shared id.
     */
    public static final String toplist_main = "toplist_main";
    //今日步行
    public static final String toplist_walking = "toplist_walking";
    public static final String toplist_walking_thumbup = "toplist_walking_thumbup";
    //里程
    public static final String toplist_mile = "toplist_mile";
    public static final String toplist_mile_thumbup = "toplist_mile_thumbup";
    //心率
    public static final String toplist_heart = "toplist_heart";
    public static final String toplist_heart_thumbup = "toplist_heart_thumbup";



    public static final String me_main = "me_main";
    public static final String me_messages = "me_messages";

    /**
     * The wallet entry id and the wallet sub-page ids are distinct, so each page view shows up
     * under its own name.
     */
    public static final String me_wallet = "me_wallet";
    public static final String wallet_money = "wallet_money";
    public static final String wallet_bill = "wallet_bill";
    public static final String wallet_fqa = "wallet_fqa";
    public static final String wallet_password_manager = "wallet_password_manager";
    public static final String wallet_withdraw = "wallet_withdraw";



    public static final String me_record = "me_record";
    //运动记录
    public static final String record_step = "record_step";
    public static final String record_ride = "record_ride";
    public static final String record_myalbum = "record_myalbum";
    public static final String record_run_indoor = "record_run_indoor";
    public static final String record_run_outdoor_detail = "record_run_outdoor_detail";

    //活动记录
    public static final String me_online_service = "me_online_service";
    public static final String me_mypost = "me_mypost";
    public static final String me_myequip = "me_myequip";


    //比赛记录
    public static final String race_my_record = "race_my_record";
    /**
     * This is an alias: its value is race_match, the same string as race_match above. Events sent
     * through either constant merge in reports and cannot be told apart.
     */
    public static final String race_my_record_match = "race_match";
    /**
     * Shares the value race_match_detail with the constant of that name, so both count as one
     * event.
     */
    public static final String race_my_record_match_detail = "race_match_detail";
    /**
     * Shares the value race_challenge with the constant of that name, so both count as one event.
     */
    public static final String race_my_record_challenge = "race_challenge";
    /**
     * Shares the value race_challenge_detail with the constant of that name, so both count as one
     * event.
     */
    public static final String race_my_record_challenge_detail = "race_challenge_detail";
    public static final String help_main = "help_main";


    /**
     * Settings ids start with me_setting for the page, then one id per option.
     */
    public static final String me_setting = "me_setting";
    public static final String motion_setting = "motion_setting";
    public static final String motion_setting_countdown = "motion_setting_countdown";
    /**
     * Each toggle is recorded as two ids, one per direction. The on and off counts show how often
     * each choice is made, but not the state a user ends up in.
     */
    public static final String motion_setting_voice_on = "motion_setting_voice_on";
    public static final String motion_setting_voice_off = "motion_setting_voice_off";
    public static final String motion_setting_autopause_on = "motion_setting_autopause_on";
    public static final String motion_setting_autopause_off = "motion_setting_autopause_off";
    public static final String motion_setting_remindtype = "motion_setting_remindtype";


    /**
     * The privacy page follows the same pattern: a page id plus separate on and off ids.
     */
    public static final String privacy_setting = "privacy_setting";
    public static final String privacy_setting_on = "privacy_setting_on";
    public static final String privacy_setting_off = "privacy_setting_off";
    public static final String step_setting = "step_setting";
    /**
     * Each goal type has its own id, so changes to step, motion, run and ride goals are counted
     * separately.
     */
    public static final String setting_step_goal = "setting_step_goal";
    public static final String setting_motion_goal = "setting_motion_goal";
    public static final String setting_run_goal = "setting_run_goal";
    public static final String setting_ride_goal = "setting_ride_goal";


    public static final String about_app = "about_app";
    public static final String user_survey = "user_survey";
    public static final String user_feedback = "user_feedback";
    public static final String service_phone = "service_phone";
    public static final String account_safe = "account_safe";
    /**
     * quite_account is used as it stands; its value matches the name.
     */
    public static final String quite_account = "quite_account";



    public static final String fund_all = "fund_all";
    /**
     * Each fund page or action has its own string, so a donation flow shows up as a series of
     * separate counts.
     */
    public static final String fund_qiyedonate = "fund_qiyedonate";
    public static final String fund_myfund = "fund_myfund";
    public static final String fund_funddetail = "fund_funddetail";
    public static final String fund_activitydetail = "fund_activitydetail";
    public static final String fund_activitydetail_comment = "fund_activitydetail_comment";
    public static final String fund_donate_promptly = "fund_donate_promptly";
    public static final String fund_donate_money = "fund_donate_money";
    public static final String fund_main = "fund_main";
    //公益基金其中一个广告
    public static final String fund_ad = "fund_ad";


    //跑团权限设置
    public static final String rungroup_detail_status_post = "rungroup_detail_status_post";
    /**
     * Run-group detail actions each get an id. The QRcode id keeps its mixed case, and because ids
     * are compared as exact text, that case matters.
     */
    public static final String rungroup_detail_activity_launch = "rungroup_detail_activity_launch";
    public static final String rungroup_detail_others = "rungroup_detail_others";
    public static final String rungroup_detail_liveness = "rungroup_detail_liveness";
    public static final String rungroup_detail_ad = "rungroup_detail_ad";
    public static final String rungroup_detail_annoucement = "rungroup_detail_annoucement";
    public static final String rungroup_detail_annoucement_edit = "rungroup_detail_annoucement_edit";
    public static final String rungroup_detail_activity_more = "rungroup_detail_activity_more";
    public static final String rungroup_detail_QRcode = "rungroup_detail_QRcode";


    public static final String invite_friend = "invite_friend";




    /**
     * The popup ad has separate look and close ids, so views and dismissals are counted apart. The
     * embedded ad has only a look id.
     */
    public static final String app_start_ad = "app_start_ad";
    public static final String main_popup_ad_look = "main_popup_ad_look";
    public static final String main_popup_ad_close = "main_popup_ad_close";
    public static final String main_embed_ad_look = "main_embed_ad_look";



    //跑团设置
    public static final String rungroup_detail_setting_name = "rungroup_detail_setting_name";
    /**
     * Each run-group setting field has its own id. The public and unpublic pair below records the
     * two directions of a single switch as separate counts.
     */
    public static final String rungroup_detail_setting_number = "rungroup_detail_setting_number";
    public static final String rungroup_detail_setting_address = "rungroup_detail_setting_address";
    public static final String rungroup_detail_setting_introduction = "rungroup_detail_setting_introduction";
    public static final String rungroup_detail_setting_review_apply_join = "rungroup_detail_setting_review_apply_join";
    public static final String rungroup_detail_setting_invite_join = "rungroup_detail_setting_invite_join";
    public static final String rungroup_detail_setting_activity_unpublic = "rungroup_detail_setting_activity_unpublic";
    public static final String rungroup_detail_setting_activity_public = "rungroup_detail_setting_activity_public";
    public static final String rungroup_detail_setting_message_avoid_disturbing = "rungroup_detail_setting_message_avoid_disturbing";
    public static final String rungroup_detail_setting_review_switch = "rungroup_detail_setting_review_switch";
    public static final String rungroup_detail_setting_member_manage = "rungroup_detail_setting_member_manage";
    public static final String rungroup_detail_setting_headsculoture = "rungroup_detail_setting_headsculoture";

    //再次跑服务器设置
    public static final String rungroup_server_setting_button1 = "rungroup_server_setting_button1";
    /**
     * These setting buttons differ only by their trailing digit. That digit is the only thing
     * separating their counts.
     */
    public static final String rungroup_server_setting_button2 = "rungroup_server_setting_button2";
    public static final String rungroup_server_setting_button3 = "rungroup_server_setting_button3";

    /**
     * Reading a code and showing one's own code are separate ids.
     */
    public static final String qrcode_read_main = "qrcode_read_main";
    public static final String qrcode_mycode = "qrcode_mycode";

    /**
     * Each nearby filter choice fires its own id, rather than nearby_main with a label.
     */
    public static final String nearby_all = "nearby_all";
    public static final String nearby_oneday = "nearby_oneday";
    public static final String nearby_fivedays = "nearby_fivedays";
    public static final String nearby_tendays = "nearby_tendays";
    public static final String nearby_male = "nearby_male";
    public static final String nearby_female = "nearby_female";
    public static final String nearby_setting = "nearby_setting";
    public static final String nearby_main = "nearby_main";


    /**
     * Only the string value reaches the SDK, never the constant's position in the class, so where
     * new ids are placed does not change what is recorded.
     */
    public static final String user_profile = "user_profile";




}
