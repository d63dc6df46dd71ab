package cn.zendarel.component.statistics.statistics;

// String constants used as analytics event keys.
public class Analy {
    /**
     * Each value is the exact string recorded, so a field can be renamed freely but editing a
     * string changes the key itself. These are compile-time constants, so Java copies each value
     * into every class that reads it, and classes compiled against an older value keep sending
     * that value until they are rebuilt.
     */
    public static final String lock_srceen_wake_up = "lock_srceen_wake_up";
    public static final String hot_open = "hot_open";
    public static final String register_or_login = "register_or_login";
    public static final String pauseBook = "pauseBook";
    public static final String pause_slide = "pause_slide";
    public static final String indoor = "indoor";
    public static final String indoor_book = "indoor_book";
    public static final String indoor_suspend = "indoor_suspend";
    public static final String indoor_continue = "indoor_continue";
    public static final String indoor_slide = "indoor_slide";
    public static final String indoor_music = "indoor_music";
    public static final String music_slide = "music_slide";
    public static final String outdoor_suspend = "outdoor_suspend";
    public static final String outdoor_continue = "outdoor_continue";
    public static final String outdoor_book = "outdoor_book";
    public static final String outdoor_end = "outdoor_end";
    /**
     * The _cacel suffix here and in the indoor and post_details reply entries is part of the
     * recorded key. join_thread_cancel, info_head_cancel and post_details_more_cancel use _cancel
     * instead, so the two spellings are separate keys and must not be merged without changing what
     * gets counted.
     */
    public static final String outdoor_end_cacel = "outdoor_end_cacel";
    public static final String outdoor_end_ok = "outdoor_end_ok";
    public static final String outdoor_set = "outdoor_set";
    public static final String outdoor_camera = "outdoor_camera";
    public static final String outdoor_music = "outdoor_music";
    public static final String indoor_end = "indoor_end";
    public static final String indoor_end_cacel = "indoor_end_cacel";
    public static final String indoor_end_ok = "indoor_end_ok";
    /**
     * me and mine, and me_mymedal and mymedal, are separate keys despite the similar names, so
     * counts under one never include the other.
     */
    public static final String me = "me";
    public static final String me_group = "me_group";
    public static final String me_rungroup = "me_rungroup";
    public static final String me_rungroup_slide = "me_rungroup_slide";
    public static final String me_trainingrecord = "me_trainingrecord";
    public static final String me_trainingrecord_slide = "me_trainingrecord_slide";
    public static final String me_pb = "me_pb";
    public static final String me_pb_slide = "me_pb_slide";
    public static final String me_lar = "me_lar";
    public static final String me_lar_slide = "me_lar_slide";
    public static final String me_las = "me_las";
    public static final String me_lat = "me_lat";
    public static final String me_lat_slide = "me_lat_slide";
    public static final String me_lac = "me_lac";
    public static final String me_lac_slide = "me_lac_slide";
    public static final String me_as = "me_as";
    public static final String me_as_slide = "me_as_slide";
    public static final String me_law = "me_law";
    public static final String me_law_slide = "me_law_slide";
    public static final String me_set_qqsports = "me_set_qqsports";
    public static final String me_latestgr = "me_latestgr";
    public static final String me_ua = "me_ua";
    public static final String me_slide = "me_slide";
    public static final String me_mymedal = "me_mymedal";
    public static final String me_mymedal_slide = "me_mymedal_slide";
    public static final String me_mymedal_category = "me_mymedal_category";
    public static final String me_wallet = "me_wallet";
    public static final String me_wallet_qa = "me_wallet_qa";
    public static final String me_wallet_bill = "me_wallet_bill";
    public static final String me_wallet_extract = "me_wallet_extract";
    public static final String me_wallet_id = "me_wallet_id";
    public static final String me_wallet_url = "me_wallet_url";
    public static final String me_wallet_ad = "me_wallet_ad";
    public static final String me_accountbind_do = "me_accountbind_do";
    public static final String me_accountbind_close = "me_accountbind_close";
    public static final String me_wifi_autoupdate = "me_wifi_autoupdate";
    public static final String homepage_friend = "homepage_friend";
    public static final String homepage_friend_unfo = "homepage_friend_unfo";
    public static final String homepage_friend_follow = "homepage_friend_follow";
    public static final String homepage_friend_tabfollow = "homepage_friend_tabfollow";
    public static final String homepage_friend_tabfans = "homepage_friend_tabfans";
    public static final String homepage_samefollow_more = "homepage_samefollow_more";
    public static final String join_thread = "join_thread";
    public static final String more_friend = "more_friend";
    public static final String inviteFriend = "inviteFriend";
    public static final String newFriends = "newFriends";
    public static final String newFansList = "newFansList";
    public static final String near = "near";
    public static final String inviteNear = "inviteNear";
    public static final String nearlist = "nearlist";
    public static final String nickname = "nickname";
    public static final String record_id = "record_id";
    public static final String record = "record";
    public static final String mine = "mine";
    public static final String mineFund = "mineFund";
    public static final String mineFund_slide = "mineFund_slide";
    public static final String otherNewFriend = "otherNewFriend";
    public static final String qqFriends = "qqFriends";
    public static final String phoneBook = "phoneBook";
    public static final String more_set = "more_set";
    public static final String name = "name";
    public static final String outdoor_slide = "outdoor_slide";
    public static final String outdoorRecord_slide = "outdoorRecord_slidelide";
    public static final String pauseMusic = "pauseMusic";
    public static final String phone_model = "phone_model";
    public static final String quit = "quit";
    public static final String rank = "rank";
    public static final String recommend = "recommend";
    public static final String register_or_login_register = "register_or_login_register";
    public static final String invite = "invite";
    public static final String login_type_qq = "app_use_time";
    public static final String login_type_weixin = "login_type_weixin";
    public static final String login_type_weibo = "login_type_weibo";
    public static final String login_type_mobile = "login_type_mobile";
    public static final String length_of_use_time = "length_of_use_time";
    public static final String mine_equipment = "mine_equipment";
    public static final String mine_collection = "mine_collection";
    public static final String mine_slide = "mine_slide";
    public static final String mine_new = "mine_new";
    public static final String mine_nigumoney = "mine_nigumoney";
    public static final String mine_nigumoney_tab = "mine_nigumoney_tab";
    public static final String mine_nigumoney_recharge = "mine_nigumoney_recharge";
    public static final String mydevice = "mydevice";
    public static final String mydevice_slide = "mydevice_slide";
    public static final String mydevice_jabra = "mydevice_jabra";
    public static final String mydevice_garmin = "mydevice_garmin";
    public static final String mydevice_garmin_removebinding_confirm = "mydevice_garmin_removebinding_confirm";
    public static final String mydevice_Yh = "mydevice_Yh";
    public static final String mydevice_Yh_slide = "mydevice_Yh_slide";
    public static final String mydevice_Yh_serchfordevices = "mydevice_Yh_serchfordevices";
    public static final String me_activitiesstatistics = "me_activitiesstatistics";
    public static final String me_activitiesstatistics_slide = "me_activitiesstatistics_slide";
    public static final String my_group = "my_group";
    public static final String my_rungroup_setting = "my_rungroup_setting";
    public static final String my_rungroup_groupchat = "my_rungroup_groupchat";
    public static final String my_sportrecord = "my_sportrecord";
    public static final String page_open = "page_open";
    public static final String page_close = "page_close";
    public static final String lat_rrl_td_more_delete_confirm = "lat_rrl_td_more_delete_confirm";
    public static final String not_save_post = "not_save_post";
    /**
     * The rb_ distance keys are not listed in numeric order; when adding one, check the whole
     * block for an existing value first.
     */
    public static final String rb_15km = "rb_15km";
    public static final String rb_5km = "rb_5km";
    public static final String rb_3km = "rb_3km";
    public static final String rb_10km = "rb_10km";
    public static final String rb_21km = "rb_21km";
    public static final String rb_42km = "rb_42km";
    public static final String rb_maxpace = "rb_maxpace";
    public static final String rb_maxdistance = "rb_maxdistance";
    public static final String rb_maxduration = "rb_maxduration";
    public static final String rb_share_wxsession = "rb_share_wxsession";
    public static final String rb_share_wxtimeline = "rb_share_wxtimeline";
    public static final String rb_share_qq = "rb_share_qq";
    public static final String rb_share_qzone = "rb_share_qzone";
    public static final String rb_share_sina = "rb_share_sina";
    public static final String rb_share_community = "rb_share_community";
    public static final String remindType = "remindType";
    public static final String openAPP = "openAPP";
    /**
     * The openAPP_extra_ prefix exists only in these field names; the recorded strings are the
     * bare imei, imsi, usercenter_uid and usercenter_passid, so search for the bare value when
     * tracing them in recorded data.
     */
    public static final String openAPP_extra_imei = "imei";
    public static final String openAPP_extra_imsi = "imsi";
    public static final String openAPP_extra_usercenter_uid = "usercenter_uid";
    public static final String openAPP_extra_usercenter_passid = "usercenter_passid";
    public static final String record_type = "record_type";
    public static final String medal_id = "medal_id";
    public static final String medal_category_id = "medal_category_id";
    /**
     * medal_id and medal_ID differ only in letter case. Java string comparison is case-sensitive,
     * so they are two distinct keys and cannot stand in for each other.
     */
    public static final String medal_ID = "medal_ID";
    public static final String join_thread_post = "join_thread_post";
    public static final String join_thread_cancel = "join_thread_cancel";
    public static final String post_details_reviewbutton = "post_details_reviewbutton";
    /**
     * Each _id entry is its own key, separate from the entry it extends. post_details_reviewbutton
     * and post_details_reviewbutton_id are different strings.
     */
    public static final String post_details_reviewbutton_id = "post_details_reviewbutton_id";
    public static final String post_details_reviewbutton_publish = "post_details_reviewbutton_publish";
    public static final String post_details_reviewbutton_publish_id = "post_details_reviewbutton_publish_id";
    public static final String post_details_reviewbutton_cacel = "post_details_reviewbutton_cacel";
    public static final String post_details_collect = "post_details_collect";
    public static final String post_details_goodmore = "post_details_goodmore";
    public static final String post_details_concern = "post_details_concern";
    public static final String post_details_review_reply = "post_details_review_reply";
    public static final String post_details_review_reply_publish = "post_details_review_reply_publish";
    public static final String post_details_review_reply_publish_id = "post_details_review_reply_publish_id";
    public static final String post_details_review_reply_cacel = "post_details_review_reply_cacel";
    public static final String post_details_review = "post_details_review";
    public static final String post_details_share = "post_details_share";
    public static final String post_details_more = "post_details_more";
    public static final String post_details_more_report = "post_details_more_report";
    public static final String post_details_more_cancel = "post_details_more_cancel";
    public static final String more_del = "more_del";
    public static final String more_collect = "more_collect";
    public static final String more_collect_post = "more_collect_post";
    public static final String more_info = "more_info";
    public static final String more_info_slide = "more_info_slide";
    public static final String more_del_slide = "more_del_slide";
    public static final String message = "message";
    public static final String message_friend = "message_friend";
    public static final String message_review = "message_review";
    public static final String message_good = "message_good";
    public static final String message_talk = "message_talk";
    public static final String message_slide = "message_slide";
    public static final String message_del = "message_del";
    public static final String message_review_head = "message_review_head";
    public static final String message_review_get = "message_review_get";
    public static final String message_review_emit = "message_review_emit";
    public static final String message_review_details = "message_review_details";
    public static final String message_good_get = "message_good_get";
    public static final String message_good_head = "message_good_head";
    public static final String message_good_emit = "message_good_emit";
    public static final String message_good_details = "message_good_details";
    public static final String my_collect = "my_collect";
    public static final String post_id = "post_id";
    public static final String my_collect_slide = "my_collect_slide";
    public static final String mymedal = "mymedal";
    public static final String medal = "medal";
    public static final String medal_slide = "medal_slide";
    public static final String medal_bigdetails = "medal_bigdetails";
    public static final String medal_details = "medal_details";
    public static final String medal_details_slide = "medal_details_slide";
    public static final String medal_details_share = "medal_details_share";
    public static final String medal_details_share_wxsession = "medal_details_share_wxsession";
    public static final String medal_details_share_wxtimeline = "medal_details_share_wxtimeline";
    public static final String medal_details_share_qq = "medal_details_share_qq";
    public static final String medal_details_share_qzone = "medal_details_share_qzone";
    public static final String medal_details_share_sina = "medal_details_share_sina";
    public static final String medal_details_share_community = "medal_details_share_community";
    public static final String medal_share = "medal_share";
    public static final String medal_switch = "medal_switch";
    public static final String medal_bigdetails_task = "medal_bigdetails_task";
    public static final String plansettings = "plansettings";
    public static final String plansettings_intensityoftraining_high = "plansettings_intensityoftraining_high";
    public static final String plansettings_intensityoftraining_medium = "plansettings_intensityoftraining_medium";
    public static final String plansettings_intensityoftraining_low = "plansettings_intensityoftraining_low";
    public static final String plansettings_starttime_confirm= "plansettings_starttime_confirm";
    public static final String plansettings_personaldata_height_confirm= "plansettings_personaldata_height_confirm";
    public static final String plansettings_personaldata_weight_confirm= "plansettings_personaldata_weight_confirm";
    public static final String plansettings_running_withrunning = "plansettings_running_withrunning";
    public static final String plansettings_running_withoutrunning = "plansettings_running_withoutrunning";
    public static final String plansettings_equipment_withequipment= "plansettings_equipment_withequipment";
    public static final String plansettings_equipment_withoutequipment= "plansettings_equipment_withoutequipment";
    public static final String plansettings_makeplan = "plansettings_makeplan";
    public static final String plansettings_skip_confirm = "plansettings_skip_confirm";
    public static final String plansettings_personaldata_confirm ="plansettings_personaldata_confirm";
    public static final String plan_orderyourplans= "plan_orderyourplans";
    public static final String plan_coursedetails = "plan_coursedetails";
    public static final String plan_actiondetails = "plan_actiondetails";
    public static final String plan_starttraining = "plan_starttraining";
    public static final String plan_gorunning = "plan_gorunning";
    public static final String plan_quitthecourse_confirm= "plan_quitthecourse_confirm";
    public static final String plan_coursedetails_slide= "plan_coursedetails_slide";
    public static final String plan_actiondetails_slide= "plan_actiondetails_slide";
    public static final String plan_starttraining_shutdown_end = "plan_starttraining_shutdown_end";
    /**
     * The rg_ groups (total, monthly, weekly, yearly) each build keys as group, then an optional
     * _slide, _maxpace, _maxdistance or _share_ target. Not every group has every suffix: total
     * has no _slide, and yearly has no _slide and only the qq and community share targets.
     */
    public static final String rg_total = "rg_total";
    public static final String rg_total_share_wxsession = "rg_total_share_wxsession";
    public static final String rg_total_share_wxtimeline = "rg_total_share_wxtimeline";
    public static final String rg_total_share_qq = "rg_total_share_qq";
    public static final String rg_total_share_qzone = "rg_total_share_qzone";
    public static final String rg_total_share_sina = "rg_total_share_sina";
    public static final String rg_total_share_community = "rg_total_share_community";
    public static final String rg_total_maxpace = "rg_total_maxpace";
    public static final String rg_total_maxdistance = "rg_total_maxdistance";
    public static final String rg_monthly = "rg_monthly";
    public static final String rg_monthly_slide = "rg_monthly_slide";
    public static final String rg_monthly_maxdistance="rg_monthly_maxdistance";
    public static final String rg_monthly_maxpace="rg_monthly_maxpace";
    public static final String rg_monthly_share_wxsession = "rg_monthly_share_wxsession";
    public static final String rg_monthly_share_wxtimeline = "rg_monthly_share_wxtimeline";
    public static final String rg_monthly_share_qq = "rg_monthly_share_qq";
    public static final String rg_monthly_share_qzone = "rg_monthly_share_qzone";
    public static final String rg_monthly_share_sina = "rg_monthly_share_sina";
    public static final String rg_monthly_share_community = "rg_monthly_share_community";
    public static final String rg_weekly = "rg_weekly";
    public static final String rg_weekly_slide = "rg_weekly_slide";
    public static final  String rg_weekly_maxpace = "rg_weekly_maxpace";
    public static final  String rg_weekly_maxdistance = "rg_weekly_maxdistance";
    public static final String rg_weekly_share_wxsession = "rg_weekly_share_wxsession";
    public static final String rg_weekly_share_wxtimeline = "rg_weekly_share_wxtimeline";
    public static final String rg_weekly_share_qq = "rg_weekly_share_qq";
    public static final String rg_weekly_share_qzone = "rg_weekly_share_qzone";
    public static final String rg_weekly_share_sina = "rg_weekly_share_sina";
    public static final String rg_weekly_share_community = "rg_weekly_share_community";
    public static final String rg_yearly = "rg_yearly";
    public static final String rg_yearly_maxpace = "rg_yearly_maxpace";
    public static final String rg_yearly_maxdistance = "rg_yearly_maxdistance";
    public static final String rg_yearly_share_qq = "rg_yearly_share_qq";
    public static final String rg_yearly_share_community = "rg_yearly_share_community";
    /**
     * The rd_share_ targets match the rb_, rg_ and medal_details share sets: wxsession,
     * wxtimeline, qq, qzone, sina and community. A new share target has to be added to each set
     * that should report it.
     */
    public static final String rd_share_wxsession = "rd_share_wxsession";
    public static final String rd_share_wxtimeline = "rd_share_wxtimeline";
    public static final String rd_share_qq = "rd_share_qq";
    public static final String rd_share_qzone = "rd_share_qzone";
    public static final String rd_share_sina = "rd_share_sina";
    public static final String rd_share_community = "rd_share_community";
    public static final String rd_details = "rd_details";
    public static final String rd_analysis = "rd_analysis";
    public static final String rd_more_delete_confirm = "rd_more_delete_confirm";
    public static final String rd_route_photograph_takephoto = "rd_route_photograph_takephoto";
    public static final String rd_route_photograph_localbum = "rd_route_photograph_localbum";
    public static final String rd_route_mapsel_defmap = "rd_route_mapsel_defmap";
    public static final String rd_route_mapsel_hybmap = "rd_route_mapsel_hybmap";
    public static final String rd_route_mapsel_satmap = "rd_route_mapsel_satmap";
    public static final String rd_route = "rd_route";
    public static final String rd_route_actalbum = "rd_route_actalbum";
    public static final String rd_route_kmdisplay = "rd_route_kmdisplay";
    public static final String rd_route_maphid = "rd_route_maphid";
    public static final String rd_splits = "rd_splits";
    public static final String my_route_list_add = "my_route_list_add";
    public static final String info_head = "info_head";
    public static final String info_head_more = "info_head_more";
    public static final String info_head_camera = "info_head_camera";
    public static final String info_head_photo = "info_head_photo";
    public static final String info_head_cancel = "info_head_cancel";
    public static final String info_name = "info_name";
    public static final String info_gender = "info_gender";
    public static final String info_height = "info_height";
    public static final String info_weight = "info_weight";
    public static final String info_age = "info_age";
    public static final String info_qr = "info_qr";
    /**
     * The monthlycs, monthlyrs and monthlyws blocks each share the same suffixes (_slide, _fold,
     * _today, _choosingdates_confirm, _year), so a change to one block usually needs the same
     * change in the other two.
     */
    public static final String monthlycs = "monthlycs";
    public static final String monthlycs_slide = "monthlycs_slide";
    public static final String monthlyrs = "monthlyrs";
    public static final String monthlyrs_slide = "monthlyrs_slide";
    public static final String monthlyws = "monthlyws";
    public static final String monthlyws_slide = "monthlyws_slide";
    public static final String madecompleted = "madecompleted";
    public static final String madecompleted_gocheck= "madecompleted_gocheck";
    public static final String monthlycs_fold ="monthlycs_fold";
    public static final String monthlycs_today= "monthlycs_today";
    public static final String monthlycs_choosingdates_confirm = "monthlycs_choosingdates_confirm";
    public static final String monthlycs_year= "monthlycs_year";
    public static final String monthlyrs_fold ="monthlyrs_fold";
    public static final String monthlyrs_today= "monthlyrs_today";
    public static final String monthlyrs_choosingdates_confirm = "monthlyrs_choosingdates_confirm";
    public static final String monthlyrs_year= "monthlyrs_year";
    public static final String monthlyws_fold ="monthlyws_fold";
    public static final String monthlyws_today= "monthlyws_today";
    public static final String monthlyws_choosingdates_confirm = "monthlyws_choosingdates_confirm";
    public static final String monthlyws_year= "monthlyws_year";
    public static final String mineQR = "mineQR";
}
