package cn.zendarel.component.statistics.statistics;

import java.util.HashMap;

// Public string constants that name the statistics events and their extra keys.
public class Analy {
    /**
     * Every field here is a compile-time constant, so callers in other classes compile the string
     * value into their own code. Changing a value only takes effect where those callers are
     * recompiled. Renaming a field changes no value that is passed on.
     */
    public static final String breaktime_skiptherest = "breaktime_skiptherest";
    public static final String boot_popups = "boot_popups";
    public static final String boot_popups_close = "boot_popups_close";
    public static final String boot_popups_slide = "boot_popups_slide";
    public static final String boot_popups_turn = "boot_popups_turn";

    /**
     * Bound and not-bound states of one account type are separate constants. A caller picks the
     * one that matches the state shown, rather than adding a flag to a single event.
     */
    public static final String accountsafe = "accountsafe";
    public static final String accountsafe_phone = "accountsafe_phone";
    public static final String accountsafe_password = "accountsafe_password";
    public static final String accountsafe_weixin_notbind = "accountsafe_weixin_notbind";
    public static final String accountsafe_weixin_bind = "accountsafe_weixin_bind";
    public static final String accountsafe_qq_notbind = "accountsafe_qq_notbind";
    public static final String accountsafe_qq_bind = "accountsafe_qq_bind";
    public static final String accountsafe_weibo_notbind = "accountsafe_weibo_notbind";
    public static final String accountsafe_weibo_bind = "accountsafe_weibo_bind";
    public static final String accountsafe_slide = "accountsafe_slide";
    /**
     * These two sets look alike but have different values, for example "account_bind_verify"
     * against "account_bind_vy". Each counts as its own event name, so callers of the two sets
     * never count toward the same name.
     */
    public static final String account_bind_verify = "account_bind_verify";
    public static final String account_bind_vy = "account_bind_vy";
    public static final String account_bind_bind = "account_bind_bind";
    public static final String account_bind_back = "account_bind_back";
    public static final String account_bind_notbind = "account_bind_notbind";
    public static final String account_bind_bk = "account_bind_bk";
    public static final String account_bind_bd = "account_bind_bd";
    public static final String account_bind_notbd = "account_bind_notbd";
    public static final String account_bind = "account_bind";
    public static final String aboutus = "aboutus";

    public static final String cd_analysis = "cd_analysis";
    public static final String cd_details = "cd_details";
    public static final String cd_route = "cd_route";
    public static final String cd_route_mapsel_satmap = "cd_route_mapsel_satmap";
    public static final String cd_route_mapsel_hybmap = "cd_route_mapsel_hybmap";
    public static final String cd_route_mapsel_defmap = "cd_route_mapsel_defmap";
    public static final String cd_route_kmdisplay = "cd_route_kmdisplay";
    public static final String cd_route_photograph_takephoto = "cd_route_photograph_takephoto";
    public static final String cd_route_photograph_localbum = "cd_route_photograph_localbum";
    public static final String cd_route_actalbum = "cd_route_actalbum";
    public static final String cd_route_maphid = "cd_route_maphid";
    public static final String cd_splits = "cd_splits";
    public static final String cd_more_delete_confirm = "cd_more_delete_confirm";
    /**
     * The cd_, cb_, cg_monthly_, cg_total_ and bbs_dry_ families each end in the same six share
     * suffixes: community, wxsession, wxtimeline, qq, qzone and sina. Adding a share channel means
     * adding one constant to each family.
     */
    public static final String cd_share_community = "cd_share_community";
    public static final String cd_share_wxsession = "cd_share_wxsession";
    public static final String cd_share_wxtimeline = "cd_share_wxtimeline";
    public static final String cd_share_qq = "cd_share_qq";
    public static final String cd_share_qzone = "cd_share_qzone";
    public static final String cd_share_sina = "cd_share_sina";

    /**
     * The distance constants are declared out of numeric order, with 100km last. Code that needs
     * them in order has to sort them itself.
     */
    public static final String cb_maxdistance = "cb_maxdistance";
    public static final String cb_maxduration = "cb_maxduration";
    public static final String cb_maxpace = "cb_maxpace";
    public static final String cb_50km = "cb_50km";
    public static final String cb_40km = "cb_40km";
    public static final String cb_30km = "cb_30km";
    public static final String cb_20km = "cb_20km";
    public static final String cb_10km = "cb_10km";
    public static final String cb_100km = "cb_100km";
    public static final String cb_share_community = "cb_share_community";
    public static final String cb_share_wxsession = "cb_share_wxsession";
    public static final String cb_share_wxtimeline = "cb_share_wxtimeline";
    public static final String cb_share_qq = "cb_share_qq";
    public static final String cb_share_qzone = "cb_share_qzone";
    public static final String cb_share_sina = "cb_share_sina";

    public static final String cg_monthly = "cg_monthly";
    public static final String cg_monthly_maxdistance = "cg_monthly_maxdistance";
    public static final String cg_monthly_maxpace = "cg_monthly_maxpace";
    public static final String cg_monthly_slide = "cg_monthly_slide";
    public static final String cg_monthly_share_community = "cg_monthly_share_community";
    public static final String cg_monthly_share_wxsession = "cg_monthly_share_wxsession";
    public static final String cg_monthly_share_wxtimeline = "cg_monthly_share_wxtimeline";
    public static final String cg_monthly_share_qq = "cg_monthly_share_qq";
    public static final String cg_monthly_share_qzone = "cg_monthly_share_qzone";
    public static final String cg_monthly_share_sina = "cg_monthly_share_sina";
    public static final String cg_weekly = "cg_weekly";
    public static final String cg_weekly_maxdistance = "cg_weekly_maxdistance";
    public static final String cg_total = "cg_total";
    public static final String cg_total_maxdistance = "cg_total_maxdistance";
    public static final String cg_total_maxpace = "cg_total_maxpace";
    public static final String cg_total_share_community = "cg_total_share_community";
    public static final String cg_total_share_wxsession = "cg_total_share_wxsession";
    public static final String cg_total_share_wxtimeline = "cg_total_share_wxtimeline";
    public static final String cg_total_share_qq = "cg_total_share_qq";
    public static final String cg_total_share_qzone = "cg_total_share_qzone";
    public static final String cg_total_share_sina = "cg_total_share_sina";

    /**
     * Only the capital-H prefix is shared here. "H5_share" has an underscore after the prefix,
     * while "H5activity" does not.
     */
    public static final String H5_share = "H5_share";
    public static final String H5activity = "H5activity";
    public static final String H5activity_slide = "H5activity_slide";

    public static final String Yh_activity = "Yh_activity";
    public static final String Yh_detailedtrend = "Yh_detailedtrend";
    public static final String Yh_particulartargets = "Yh_particulartargets";
    public static final String Yh_change = "Yh_change";
    public static final String Yh_more_setting_profile = "Yh_more_setting_profile";
    public static final String Yh_more_setting_FAQ = "Yh_more_setting_FAQ";
    public static final String Yh_more_setting_measurementmethods = "Yh_more_setting_measurementmethods";
    public static final String Yh_more_setting = "Yh_more_setting";
    public static final String Yh_more_setting_privacystatement = "Yh_more_setting_privacystatement";
    public static final String Yh_more_device = "Yh_more_device";
    public static final String Yh_more_device_add = "Yh_more_device_add";
    public static final String Yh_more_updateprofile_cover = "Yh_more_updateprofile_cover";

    public static final String My_grade = "My_grade";
    public static final String My_grade_slide = "My_grade_slide";
    public static final String My_grade_Achievement_task = "My_grade_Achievement_task";
    public static final String My_grade_Level_introduction = "My_grade_Level_introduction";
    public static final String My_grade_Level_introduction_slide = "My_grade_Level_introduction_slide";

    public static final String Group = "Group";
    public static final String Group_banner = "Group_banner";
    public static final String Group_slide = "Group_slide";
    public static final String Group_RecommendCompany = "Group_RecommendCompany";
    public static final String Group_AllCompany = "Group_AllCompany";
    public static final String Group_RecommendGroup = "Group_RecommendGroup";
    public static final String Group_AllGroup = "Group_AllGroup";
    public static final String Group_AllActivity = "Group_AllActivity";
    public static final String Group_CreatGroup = "Group_CreatGroup";
    public static final String Group_RunGroup = "Group_RunGroup";
    public static final String Group_RunGroup_detail = "Group_RunGroup_detail";
    public static final String Group_RunGroup_Setting_Privace = "Group_RunGroup_Setting_Privace";
    public static final String Group_RunGroup_GruopList = "Group_RunGroup_GruopList";
    public static final String Group_RunGroup_RunGroupActivity = "Group_RunGroup_RunGroupActivity";
    public static final String Group_RunGroup_Liveness = "Group_RunGroup_Liveness";
    public static final String Group_RunGroup_Dynamic_details = "Group_RunGroup_Dynamic_details";
    public static final String Group_RunGroup_Dynamic_Praise = "Group_RunGroup_Dynamic_Praise";
    public static final String Group_RunGroup_Dynamic_Share = "Group_RunGroup_Dynamic_Share";
    public static final String Group_RunGroup_Dynamic_Review = "Group_RunGroup_Dynamic_Review";
    public static final String Group_RunGroup_Dynamic_Creat = "Group_RunGroup_Dynamic_Creat";
    public static final String Group_RunGroup_Ad = "Group_RunGroup_Ad";
    public static final String Group_RunGroup_AdId = "Group_RunGroup_AdId";
    public static final String Group_RunGroup_MoreActivity = "Group_RunGroup_MoreActivity";
    public static final String Group_RunGroup_Conversation = "Group_RunGroup_Conversation";
    public static final String Group_RunGroup_More = "Group_RunGroup_More";
    public static final String Group_RunGroup_Notice = "Group_RunGroup_Notice";
    public static final String Group_RunGroup_slide = "Group_RunGroup_slide";
    public static final String Group_RunGroup_Liveness_More = "Group_RunGroup_Liveness_More";
    public static final String Group_RunGroup_MoreRankLList = "Group_RunGroup_MoreRankLList";
    public static final String Group_RunGroup_RunGroupActivity_CreatActivity = "Group_RunGroup_RunGroupActivity_CreatActivity";
    public static final String Group_JoinGroup = "Group_JoinGroup";
    public static final String Group_Company = "Group_Company";
    public static final String Group_Company_Notice = "Group_Company_Notice";
    public static final String Group_Company_List = "Group_Company_List";
    public static final String Group_Company_Setting_Privace = "Group_Company_Setting_Privace ";
    public static final String Group_Company_GruopList = "Group_Company_GruopList";
    public static final String Group_Company_MoreActivity = "Group_Company_MoreActivity";
    public static final String Group_Company_Dynamic_details = "Group_Company_Dynamic_details";
    public static final String Group_Company_Dynamic_Praise = "Group_Company_Dynamic_Praise";
    public static final String Group_Company_Dynamic_Share = "Group_Company_Dynamic_Share";
    public static final String Group_Company_Dynamic_Review = "Group_Company_Dynamic_Review";
    public static final String Group_Company_Dynamic_Creat = "Group_Company_Dynamic_Creat";
    public static final String Group_Company_Ad = "Group_Company_Ad";
    public static final String Group_Company_AdId = "Group_Company_AdId";
    public static final String Group_Company_CompanyActivity = "Group_Company_CompanyActivity";
    public static final String Group_Company_MoreRankLList = "Group_Company_MoreRankLList";
    public static final String Group_Company_Conversation = "Group_Company_Conversation";
    public static final String Group_Company_More = "Group_Company_More";
    public static final String Group_Company_Liveness = "Group_Company_Liveness ";
    public static final String Group_Company_Liveness_More = "Group_Company_Liveness_More ";
    public static final String Group_Company_slide = "Group_Company_slide";

    public static final String Group_ActivityDetails = "Group_ActivityDetails";
    public static final String Group_ActivityDetails_slide = "Group_ActivityDetails_slide";
    public static final String Group_Activity_id = "Group_Activity_id";

    public static final String blogs = "blogs";

    public static final String backPhoto = "backPhoto";

    /**
     * The race-detail share constants use only five targets, with no community entry. This differs
     * from the cd_, cb_ and cg_ families.
     */
    public static final String Race_List_of_events = "Race_List_of_events";
    public static final String Race_List_of_events_detail = "Race_List_of_events_detail";
    public static final String Race_List_of_events_detail_share = "Race_List_of_events_detail_share";
    public static final String Race_List_of_events_detail_share_wxtimeline = "Race_List_of_events_detail_share_wxtimeline";
    public static final String Race_List_of_events_detail_share_wxsession = "Race_List_of_events_detail_share_wxsession";
    public static final String Race_List_of_events_detail_share_qzone = "Race_List_of_events_detail_share_qzone";
    public static final String Race_List_of_events_detail_share_qq = "Race_List_of_events_detail_share_qq";
    public static final String Race_List_of_events_detail_share_sina = "Race_List_of_events_detail_share_sina";
    public static final String Race_List_of_events_detail_slide = "Race_List_of_events_detail_slide";
    public static final String Race_List_of_events_detail_baoming = "Race_List_of_events_detail_baoming";
    public static final String Race_List_of_events_detail_download = "Race_List_of_events_detail_download";
    /**
     * Four numbered link constants are all the numbering goes to. A fifth link would need a new
     * constant.
     */
    public static final String Race_List_of_events_detail_link1 = "Race_List_of_events_detail_link1";
    public static final String Race_List_of_events_detail_link2 = "Race_List_of_events_detail_link2";
    public static final String Race_List_of_events_detail_link3 = "Race_List_of_events_detail_link3";
    public static final String Race_List_of_events_detail_link4 = "Race_List_of_events_detail_link4";
    public static final String Race_List_of_events_detail_introduce = "Race_List_of_events_detail_introduce";
    public static final String Race_List_of_events_detail_order = "Race_List_of_events_detail_order";
    public static final String Race_List_of_events_detail_shangpin = "Race_List_of_events_detail_shangpin";
    public static final String Race_List_of_events_Time_to_screen = "Race_List_of_events_Time_to_screen";
    public static final String Race_List_of_events_Type_selection = "Race_List_of_events_Type_selection";
    public static final String Race_List_of_events_detail_banner = "Race_List_of_events_detail_banner";
    public static final String Race_List_of_events_Tway = "Race_List_of_events_Tway";
    public static final String Race_ID = "Race_ID";

    /**
     * Each of these constants is an exact string. A value differs from another whenever any
     * character differs, including spaces and underscores.
     */
    public static final String Race_calendar = "Race_calendar";
    public static final String Race_calendar_Race = "Race_calendar_Race";
    public static final String Race_calendar_Focus_on = "Race_calendar_Focus_on";
    public static final String Race_Results = "Race_Results";
    public static final String Race_Results_Race = "Race_Results _Race";
    public static final String Race_Results_Race_search = "Race_Results _Race_search";
    public static final String Race_Results_Race_Record_details = "Race_Results _Race_Record_details";
    public static final String Race_Results_Race_Record_details_download = "Race_Results _Race_Record_details_download";
    public static final String Race_Results_Race_Record_details_share = "Race_Results _Race_Record_details_share";
    public static final String Race_Results_Race_Record_details_share_qzone = "Race_Results__Race_Record_details_share_qzone";
    public static final String Race_Results_Race_Record_details_share_qq = "Race_Results _Race_Record_details_share_qq";
    public static final String Race_Results_Race_Record_details_share_wxtimeline = "Race_Results_Race_Record_details_share_wxtimeline";
    public static final String Race_Results_Race_Record_details_share_wxsession = "Race_Results_Race_Record_details_share_wxsession";
    public static final String Race_Results_Race_Record_details_share_sina = "Race_Results_Race_Record_details_share_sina";
    public static final String Race_Results_Race_screening1 = "Race_Results _Race_screening1";
    public static final String Race_Results_Race_screening2 = "Race_Results _Race_screening2";
    public static final String Race_Photos = "Race_Photos";
    public static final String Race_Photos_Race = "Race_Photos_Race";
    public static final String Race_MyRace = "Race_MyRace";
    public static final String Race_MyRace_Race = "Race_MyRace_Race";
    public static final String Race_MyRace_Registration_Card = "Race_MyRace_Registration_Card";

    /**
     * tabA and floorB are part of the literal value. They are not placeholders filled in at run
     * time.
     */
    public static final String bbs_dry = "bbs_dry";
    public static final String bbs_tabA_floorB_more = "bbs_tabA_floorB_more";
    public static final String bbs_tabA_floorB_C = "bbs_tabA_floorB_C";
    public static final String bbs_dry_details_collect = "bbs_dry_details_collect";
    public static final String bbs_dry_details_share = "bbs_dry_details_share";
    public static final String bbs_dry_details_concern = "bbs_dry_details_concern";
    public static final String bbs_dry_details_reviewdetails = "bbs_dry_details_reviewdetails";
    public static final String bbs_dry_details_goodmore = "bbs_dry_details_goodmore";
    public static final String bbs_dry_details_review = "bbs_dry_details_review";
    public static final String bbs_dry_details_review_reply = "bbs_dry_details_review_reply";
    public static final String bbs_dry_details_good = "bbs_dry_details_good";
    public static final String bbs_dry_details_reply_cacel = "bbs_dry_details_reply_cacel";
    public static final String bbs_dry_details_reply_publish = "bbs_dry_details_reply_publish";
    public static final String bbs_dry_share_community = "bbs_dry_share_community";
    public static final String bbs_dry_share_wxsession = "bbs_dry_share_wxsession";
    public static final String bbs_dry_share_wxtimeline = "bbs_dry_share_wxtimeline";
    public static final String bbs_dry_share_qq = "bbs_dry_share_qq";
    public static final String bbs_dry_share_qzone = "bbs_dry_share_qzone";
    public static final String bbs_dry_share_sina = "bbs_dry_share_sina";
    public static final String beingmade = "beingmade";
    public static final String beingmade_madefailure = "beingmade_madefailure";
    public static final String bbs_post_details_publish = "bbs_post_details_publish";
    /**
     * Despite sitting among the bbs_ constants, these values begin with "activity_". Searching by
     * prefix will not group them with the forum events.
     */
    public static final String activity_my_N = "activity_my_N";
    public static final String activity_old_N = "activity_old_N";
    public static final String bbs_dry_id = "bbs_dry_id";
    public static final String bbs_dry_category_id = "bbs_dry_category_id";
    public static final String bbs_dry_publish = "bbs_dry_publish";
    public static final String bbs_dry_list_category = "bbs_dry_list_category";
    public static final String bbs_post_good = "bbs_post_good";
    public static final String bbs_battle_slide = "bbs_battle_slide";
    public static final String bbs_battle_gen_more = "bbs_battle_gen_more";
    public static final String bbs_battle_zhen_more = "bbs_battle_zhen_more";
    public static final String bbs_battle_yiqi_more = "bbs_battle_yiqi_more";
    public static final String bbs_post_good_id = "bbs_post_good_id";

    /**
     * The five cold-open keys are the single letters "a" to "e", so the field name is the only
     * readable meaning.
     */
    public static final String EXTRA_COLD_OPEN_SOFT_RECOGNITION = "a";
    public static final String EXTRA_COLD_OPEN_SOFT_RECOGNITION_VERIFY_CODE = "b";
    public static final String EXTRA_COLD_OPEN_IS_ROOT = "c";
    public static final String EXTRA_COLD_OPEN_INSTALLED_HOOK_FRAMEWORK = "d";
    public static final String EXTRA_COLD_OPEN_INSTALLED_PACKAGES = "e";
    /**
     * Unlike the other cold-open keys, this one's value is a readable word rather than a single
     * letter.
     */
    public static final String EXTRA_COLD_OPEN_IMEI = "imei";
    /**
     * These keys reuse "a", "b" and "c", the same values as the first three cold-open keys. A set
     * of extras keyed by value cannot carry both groups without one entry overwriting the other.
     */
    public static final String EXTRA_STARTUP_TIME_STARTUP_TYPE = "a";
    public static final String EXTRA_STARTUP_TIME_TARGET_TYPE = "b";
    public static final String EXTRA_STARTUP_TIME_VALUE = "c";
    /**
     * From here on, event names and extra keys are mixed without a prefix. The only way to tell
     * them apart is where a caller uses them.
     */
    public static final String app_use_time = "app_use_time";
    public static final String age = "age";
    public static final String addWechatFriend = "addWechatFriend";
    public static final String addPhoneFriend = "addPhoneFriend";
    public static final String addFriends = "addFriends";
    public static final String addHits = "addHits";
    public static final String active_source = "active_source";
    /**
     * These values contain spaces and differ from their field names. A search by value must use
     * the spaced form, for example "Cache cleanup" rather than "Cache_cleanup".
     */
    public static final String Account_and_security = "Account and security";
    public static final String Bind_personal_information = "Bind personal information";
    public static final String Cache_cleanup = "Cache cleanup";
    public static final String Feedback = "Feedback";
    public static final String User_survey = "User survey";
    /**
     * The value matches the field name exactly, including its leading capital.
     */
    public static final String Push = "Push";
    public static final String QRcode = "QRcode";
    public static final String TBook_slide = "TBook_slide";

    // String constants used as analytics event keys.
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

    /**
     * Holds event keys as public static final String literals, plus one shared helper. The literals
     * are compile-time constants, so javac copies each value into every class that reads it. A changed
     * value only reaches those classes once they are recompiled too. Reading one of these constants
     * does not trigger initialization of Analy. Nearly every value is spelled exactly as its field
     * name, so searching for the name also finds the value.
     */
    public static final String start_slide = "start_slide";

    /**
     * Nine body measurements follow. All but statistics_muscle have a matching group of six
     * _share_ keys further down. For weight, that group sits just below as
     * statistics_weight_share_*.
     */
    public static final String statistics_weight = "statistics_weight";
    public static final String statistics_BMI = "statistics_BMI";
    public static final String statistics_bodymoisture = "statistics_bodymoisture";
    public static final String statistics_bonemass = "statistics_bonemass";
    public static final String statistics_fatrate = "statistics_fatrate";
    public static final String statistics_muscle = "statistics_muscle";
    public static final String statistics_protein = "statistics_protein";
    public static final String statistics_skeletalmuscle = "statistics_skeletalmuscle";
    public static final String statistics_sub_fatrate = "statistics_sub_fatrate";
    public static final String statistics_vis_fatrate = "statistics_vis_fatrate";

    public static final String statistics_pt = "statistics_pt";
    /**
     * The six share channels used across this class are wxtimeline, wxsession, community, qzone,
     * sina and qq. Groups list them in differing orders, so find a key by its name rather than its
     * position in a group.
     */
    public static final String statistics_weight_share_wxtimeline = "statistics_weight_share_wxtimeline";
    public static final String statistics_weight_share_wxsession = "statistics_weight_share_wxsession";
    public static final String statistics_weight_share_community = "statistics_weight_share_community";
    public static final String statistics_weight_share_qzone = "statistics_weight_share_qzone";
    public static final String statistics_weight_share_sina = "statistics_weight_share_sina";
    public static final String statistics_weight_share_qq = "statistics_weight_share_qq";
    public static final String step = "step";
    public static final String stepRank = "stepRank";
    public static final String stepRecord_slide = "stepRecord_slide";
    public static final String step_slide = "step_slide";
    public static final String survival_time = "survival_time";
    public static final String startup_time = "startup_time";
    public static final String tab_id = "tab_id";
    public static final String target_id = "target_id";
    public static final String td_details = "td_details";
    public static final String td_more_share_wxtimeline = "td_more_share_wxtimeline";
    public static final String td_more_share_wxsession = "td_more_share_wxsession";
    public static final String td_more_share_community = "td_more_share_community";
    public static final String td_more_share_qzone = "td_more_share_qzone";
    public static final String td_more_share_sina = "td_more_share_sina";
    public static final String td_more_share_qq = "td_more_share_qq";
    public static final String td_splits = "td_splits";
    public static final String team = "team";
    public static final String thread_hots = "thread_hots";
    public static final String thread_id = "thread_id";
    public static final String thread_info = "thread_info";
    public static final String thread_info_slide = "thread_info_slide";
    public static final String thread_list_N = "thread_list_N";
    public static final String thread_news = "thread_news";
    public static final String thread_pic = "thread_pic";
    public static final String thread_post_hit = "thread_post_hit";
    public static final String thread_post_pic = "thread_post_pic";
    public static final String thread_post_reply = "thread_post_reply";
    public static final String thread_post_share = "thread_post_share";
    public static final String time = "time";
    public static final String title_cb = "title_cb";
    public static final String title_cg = "title_cg";
    public static final String title_crl = "title_crl";
    public static final String title_cs = "title_cs";
    public static final String title_rb = "title_rb";
    public static final String title_rg = "title_rg";
    public static final String title_rs = "title_rs";
    public static final String title_run = "title_run";
    public static final String title_wg = "title_wg";
    public static final String title_wrl = "title_wrl";
    public static final String title_ws = "title_ws";
    /**
     * The total groups for cs, rs and ws each offer today, year and choosingdates_confirm keys.
     * The weekly groups further down add _slide and _unfold. The yearly groups use _month and
     * _total in place of _year.
     */
    public static final String totalcs = "totalcs";
    public static final String totalcs_today = "totalcs_today";
    public static final String totalcs_year = "totalcs_year";
    public static final String totalcs_choosingdates_confirm = "totalcs_choosingdates_confirm";
    public static final String totalrs = "totalrs";
    public static final String totalrs_today = "totalrs_today";
    public static final String totalrs_year = "totalrs_year";
    public static final String totalrs_choosingdates_confirm = "totalrs_choosingdates_confirm";
    public static final String totalws = "totalws";
    public static final String totalws_today = "totalws_today";
    public static final String totalws_year = "totalws_year";
    public static final String totalws_choosingdates_confirm = "totalws_choosingdates_confirm";
    public static final String train_course = "train_course";
    public static final String train_course_slide = "train_course_slide";
    public static final String train_feature = "train_feature";
    public static final String train_feature_slide = "train_feature_slide";
    public static final String train_hot = "train_hot";
    public static final String train_hot_all = "train_hot_all";
    public static final String train_hot_all_slide = "train_hot_all_slide ";
    public static final String train_hot_all_tab = "train_hot_all_tab";
    public static final String train_hot_all_tab_slide = "train_hot_all_tab_slide";
    public static final String train_hot_all_tab_train = "train_hot_all_tab_train";
    public static final String train_hot_all_tab_train_slide = "train_hot_all_tab_train_slide";
    public static final String train_id = "train_id";
    public static final String train_train = "train_train";
    public static final String train_train_slide = "train_train_slide";
    public static final String training_data = "training_data";
    public static final String training_data_slide = "training_data_slide";
    public static final String training_login = "training_login";
    public static final String training_realstuff = "training_realstuff";
    public static final String training_realstuff_slide = "training_realstuff_slide";
    public static final String training_realstuffrecommend = "training_realstuffrecommend";
    public static final String training_realstuffrecommend_slide = "training_realstuffrecommend_slide";
    public static final String training_recommendlist = "training_recommendlist";
    public static final String training_recommendlist_slide = "training_recommendlist_slide";
    public static final String training_recommendtraining = "training_recommendtraining";
    public static final String training_recommendtraining_slide = "training_recommendtraining_slide";
    public static final String training_record = "training_record";
    public static final String training_record_slide = "training_record_slide";
    public static final String trainingdetails = "trainingdetails";
    public static final String trainingdetails_jointraining = "trainingdetails_jointraining";
    /**
     * This share group has five keys, with no community channel, unlike the six-key groups
     * elsewhere.
     */
    public static final String trainingdetails_share_wxtimeline = "trainingdetails_share_wxtimeline";
    public static final String trainingdetails_share_wxsession = "trainingdetails_share_wxsession";
    public static final String trainingdetails_share_qzone = "trainingdetails_share_qzone";
    public static final String trainingdetails_share_sina = "trainingdetails_share_sina";
    public static final String trainingdetails_share_qq = "trainingdetails_share_qq";
    public static final String trainingdetails_slide = "trainingdetails_slide";
    public static final String trainingdetails_starttraining = "trainingdetails_starttraining";
    public static final String traininglist_all = "traininglist_all";
    public static final String traininglist_alltraning = "traininglist_alltraning";
    public static final String traininglist_alltraning_slide = "traininglist_alltraning_slide";
    public static final String traininglist_defatting = "traininglist_defatting";
    public static final String traininglist_moulding = "traininglist_moulding";
    /**
     * The value uses a hyphen where the field name has an underscore, because a Java identifier
     * cannot contain '-'. Code matching on the raw string must use "traininglist_muscle-building".
     */
    public static final String traininglist_muscle_building = "traininglist_muscle-building";
    public static final String traininglist_relaxing = "traininglist_relaxing";
    public static final String traininglist_running = "traininglist_running";
    public static final String traininglist_running1 = "traininglist_running1";
    public static final String traininglist_running1_slide = "traininglist_running1_slide";
    public static final String traininglist_trainingdetails = "traininglist_trainingdetails";
    public static final String traininglist_trainingdetails_slide = "traininglist_trainingdetails_slide";
    public static final String trainingmodule = "trainingmodule";
    public static final String trainingmodule_slide = "trainingmodule_slide";
    public static final String trainingrecord = "trainingrecord";
    /**
     * The same six channels as the other share groups, in a different order.
     */
    public static final String trainingrecord_share_qq = "trainingrecord_share_qq";
    public static final String trainingrecord_share_sina = "trainingrecord_share_sina";
    public static final String trainingrecord_share_qzone = "trainingrecord_share_qzone";
    public static final String trainingrecord_share_wxsession = "trainingrecord_share_wxsession";
    public static final String trainingrecord_share_wxtimeline = "trainingrecord_share_wxtimeline";
    public static final String trainingrecord_share_community = "trainingrecord_share_community";
    public static final String trainingrecord_slide = "trainingrecord_slide";
    public static final String trainingrecordlist_runningrecordlist = "trainingrecordlist_runningrecordlist";
    public static final String trainingrecordlist_trainingrecord = "trainingrecordlist_trainingrecord";
    public static final String trainingrecordlist_trainingrecord_slide = "trainingrecordlist_trainingrecord_slide";
    public static final String user_center = "user_center";
    public static final String version_name = "version_name";
    public static final String viewPost = "viewPost";
    public static final String viewPost_slide = "viewPost_slide";

    /**
     * Only a qq share key exists for valuation_physical.
     */
    public static final String valuation_physical_share_qq = "valuation_physical_share_qq";
    public static final String zoomMap = "zoomMap";
    public static final String wechatFriends = "wechatFriends";
    public static final String wechatCircleFriends = "wechatCircleFriends";

    //step
    public static final String sport_step_realstaff = "sport_step_realstaff";
    public static final String sport_step_realstafff_turn = "sport_step_realstafff_turn";
    public static final String sport_step_weather = "sport_step_weather";
    public static final String sport_step_share = "sport_step_share";
    public static final String sport_step_slide = "sport_step_slide";
    public static final String sport_target = "sport_target";
    public static final String sport_walk = "sport_walk";
    public static final String sport_walk_share = "sport_walk_share";
    public static final String sport_walk_slide = "sport_walk_slide";
    public static final String sport_type = "sport_type";

    //start_up
    public static final String start_up = "start_up";
    public static final String start_up_fastexperience = "start_up_fastexperience";
    public static final String start_up_sideslip = "start_up_sideslip";
    public static final String start_up_start = "start_up_start";

    public static final String starttraining = "starttraining";
    public static final String starttraining_shutdown_end = "starttraining_shutdown_end";
    public static final String starttraining_volumesetting = "starttraining_volumesetting";


    //weight
    public static final String weight = "weight";
    /**
     * The monthly, weekly and yearly wg_ groups each end with a _slide key. wg_total has no _slide
     * key.
     */
    public static final String wg_monthly = "wg_monthly";
    public static final String wg_monthly_share_wxtimeline = "wg_monthly_share_wxtimeline";
    public static final String wg_monthly_share_wxsession = "wg_monthly_share_wxsession";
    public static final String wg_monthly_share_community = "wg_monthly_share_community";
    public static final String wg_monthly_share_qzone = "wg_monthly_share_qzone";
    public static final String wg_monthly_share_sina = "wg_monthly_share_sina";
    public static final String wg_monthly_share_qq = "wg_monthly_share_qq";
    public static final String wg_monthly_slide = "wg_monthly_slide";
    public static final String wg_weekly = "wg_weekly";
    public static final String wg_weekly_share_wxtimeline = "wg_weekly_share_wxtimeline";
    public static final String wg_weekly_share_wxsession = "wg_weekly_share_wxsession";
    public static final String wg_weekly_share_community = "wg_weekly_share_community";
    public static final String wg_weekly_share_qzone = "wg_weekly_share_qzone";
    public static final String wg_weekly_share_sina = "wg_weekly_share_sina";
    public static final String wg_weekly_share_qq = "wg_weekly_share_qq";
    public static final String wg_weekly_slide = "wg_weekly_slide";
    public static final String wg_yearly = "wg_yearly";
    public static final String wg_yearly_share_wxtimeline = "wg_yearly_share_wxtimeline";
    public static final String wg_yearly_share_wxsession = "wg_yearly_share_wxsession";
    public static final String wg_yearly_share_community = "wg_yearly_share_community";
    public static final String wg_yearly_share_qzone = "wg_yearly_share_qzone";
    public static final String wg_yearly_share_sina = "wg_yearly_share_sina";
    public static final String wg_yearly_share_qq = "wg_yearly_share_qq";
    public static final String wg_yearly_slide = "wg_yearly_slide";
    public static final String wg_total = "wg_total";
    public static final String wg_total_share_wxtimeline = "wg_total_share_wxtimeline";
    public static final String wg_total_share_wxsession = "wg_total_share_wxsession";
    public static final String wg_total_share_community = "wg_total_share_community";
    public static final String wg_total_share_qzone = "wg_total_share_qzone";
    public static final String wg_total_share_sina = "wg_total_share_sina";
    public static final String wg_total_share_qq = "wg_total_share_qq";

    /**
     * From here down there is one six-key share group per body measurement, each listed
     * alphabetically by channel. Weight's group is the statistics_weight_share_* set above, and
     * statistics_muscle has none.
     */
    public static final String statistics_fatrate_share_community = "statistics_fatrate_share_community";
    public static final String statistics_fatrate_share_qq = "statistics_fatrate_share_qq";
    public static final String statistics_fatrate_share_qzone = "statistics_fatrate_share_qzone";
    public static final String statistics_fatrate_share_sina = "statistics_fatrate_share_sina";
    public static final String statistics_fatrate_share_wxsession = "statistics_fatrate_share_wxsession";
    public static final String statistics_fatrate_share_wxtimeline = "statistics_fatrate_share_wxtimeline";

    public static final String statistics_bonemass_share_community = "statistics_bonemass_share_community";
    public static final String statistics_bonemass_share_qq = "statistics_bonemass_share_qq";
    public static final String statistics_bonemass_share_qzone = "statistics_bonemass_share_qzone";
    public static final String statistics_bonemass_share_sina = "statistics_bonemass_share_sina";
    public static final String statistics_bonemass_share_wxsession = "statistics_bonemass_share_wxsession";
    public static final String statistics_bonemass_share_wxtimeline = "statistics_bonemass_share_wxtimeline";

    public static final String statistics_BMI_share_community = "statistics_BMI_share_community";
    public static final String statistics_BMI_share_qq = "statistics_BMI_share_qq";
    public static final String statistics_BMI_share_qzone = "statistics_BMI_share_qzone";
    public static final String statistics_BMI_share_sina = "statistics_BMI_share_sina";
    public static final String statistics_BMI_share_wxsession = "statistics_BMI_share_wxsession";
    public static final String statistics_BMI_share_wxtimeline = "statistics_BMI_share_wxtimeline";

    public static final String statistics_bodymoisture_share_community = "statistics_bodymoisture_share_community";
    public static final String statistics_bodymoisture_share_qq = "statistics_bodymoisture_share_qq";
    public static final String statistics_bodymoisture_share_qzone = "statistics_bodymoisture_share_qzone";
    public static final String statistics_bodymoisture_share_sina = "statistics_bodymoisture_share_sina";
    public static final String statistics_bodymoisture_share_wxsession = "statistics_bodymoisture_share_wxsession";
    public static final String statistics_bodymoisture_share_wxtimeline = "statistics_bodymoisture_share_wxtimeline";

    public static final String statistics_protein_share_community = "statistics_protein_share_community";
    public static final String statistics_protein_share_qq = "statistics_protein_share_qq";
    public static final String statistics_protein_share_qzone = "statistics_protein_share_qzone";
    public static final String statistics_protein_share_sina = "statistics_protein_share_sina";
    public static final String statistics_protein_share_wxsession = "statistics_protein_share_wxsession";
    public static final String statistics_protein_share_wxtimeline = "statistics_protein_share_wxtimeline";

    public static final String statistics_skeletalmuscle_share_community = "statistics_skeletalmuscle_share_community";
    public static final String statistics_skeletalmuscle_share_qq = "statistics_skeletalmuscle_share_qq";
    public static final String statistics_skeletalmuscle_share_qzone = "statistics_skeletalmuscle_share_qzone";
    public static final String statistics_skeletalmuscle_share_sina = "statistics_skeletalmuscle_share_sina";
    public static final String statistics_skeletalmuscle_share_wxsession = "statistics_skeletalmuscle_share_wxsession";
    public static final String statistics_skeletalmuscle_share_wxtimeline = "statistics_skeletalmuscle_share_wxtimeline";

    public static final String statistics_sub_fatrate_share_community = "statistics_sub_fatrate_share_community";
    public static final String statistics_sub_fatrate_share_qq = "statistics_sub_fatrate_share_qq";
    public static final String statistics_sub_fatrate_share_qzone = "statistics_sub_fatrate_share_qzone";
    public static final String statistics_sub_fatrate_share_sina = "statistics_sub_fatrate_share_sina";
    public static final String statistics_sub_fatrate_share_wxsession = "statistics_sub_fatrate_share_wxsession";
    public static final String statistics_sub_fatrate_share_wxtimeline = "statistics_sub_fatrate_share_wxtimeline";

    public static final String statistics_vis_fatrate_share_community = "statistics_vis_fatrate_share_community";
    public static final String statistics_vis_fatrate_share_qq = "statistics_vis_fatrate_share_qq";
    public static final String statistics_vis_fatrate_share_qzone = "statistics_vis_fatrate_share_qzone";
    public static final String statistics_vis_fatrate_share_sina = "statistics_vis_fatrate_share_sina";
    public static final String statistics_vis_fatrate_share_wxsession = "statistics_vis_fatrate_share_wxsession";
    public static final String statistics_vis_fatrate_share_wxtimeline = "statistics_vis_fatrate_share_wxtimeline";

    // 累计 周运动足迹
    public static final String weeklyws = "weeklyws";
    // 日历选择 开始-结束 点击确定按钮
    public static final String weeklyws_choosingdates_confirm = "weeklyws_choosingdates_confirm";
    //  周运动足迹- 本周按钮
    public static final String weeklyws_today = "weeklyws_today";
    //  周运动足迹- 年月按钮拓展
    public static final String weeklyws_year = "weeklyws_year";
    //  周运动足迹- 滑动操作
    public static final String weeklyws_slide = "weeklyws_slide";
    // 周运动足迹-展开收起点
    public static final String weeklyws_unfold = "weeklyws_unfold";

    // 累计 周有氧
    public static final String weeklycs = "weeklycs";
    // 日历选择 开始-结束 点击确定按钮
    public static final String weeklycs_choosingdates_confirm = "weeklycs_choosingdates_confirm";
    //  周有氧 - 本周按钮
    public static final String weeklycs_today = "weeklycs_today";
    //  周有氧 - 年月按钮拓展
    public static final String weeklycs_year = "weeklycs_year";
    //  周有氧 - 滑动操作
    public static final String weeklycs_slide = "weeklycs_slide";
    // 周有氧-展开收起点
    public static final String weeklycs_unfold = "weeklycs_unfold";

    // 累计 周跑步
    public static final String weeklyrs = "weeklyrs";
    // 日历选择 开始-结束 点击确定按钮
    public static final String weeklyrs_choosingdates_confirm = "weeklyrs_choosingdates_confirm";
    //  周跑步 - 本周按钮
    public static final String weeklyrs_today = "weeklyrs_today";
    //  周跑步 - 年月按钮拓展
    public static final String weeklyrs_year = "weeklyrs_year";
    //  周跑步 - 滑动操作
    public static final String weeklyrs_slide = "weeklyrs_slide";
    // 周跑步-展开收起点
    public static final String weeklyrs_unfold = "weeklyrs_unfold";

    // 累计 年度- 运动足迹
    public static final String yearlyws = "yearlyws";
    // 日历选择 开始-结束 点击确定按钮
    public static final String yearlyws_choosingdates_confirm = "yearlyws_choosingdates_confirm";
    //  年度-运动足迹 本年按钮
    public static final String yearlyws_today = "yearlyws_today";
    //  年度-运动足迹 年月按钮拓展
    public static final String yearlyws_month = "yearlyws_month";
    //  年度-运动足迹 - 滑动操作
    public static final String yearlyws_slide = "yearlyws_slide";
    // 年度-运动足迹-全年统计点
    public static final String yearlyws_total = "yearlyws_total";


    // 累计 年度- 有氧
    public static final String yearlycs = "yearlycs";
    // 日历选择 开始-结束 点击确定按钮
    public static final String yearlycs_choosingdates_confirm = "yearlycs_choosingdates_confirm";
    //  年度-有氧 年按钮
    public static final String yearlycs_today = "yearlycs_today";
    //  年度-有氧 月按钮
    public static final String yearlycs_month = "yearlycs_month";
    //  年度-有氧 - 滑动操作
    public static final String yearlycs_slide = "yearlycs_slide";
    // 年度-有氧-全年统计点
    public static final String yearlycs_total = "yearlycs_total";

    // 累计 年度- 跑步点
    public static final String yearlyrs = "yearlyrs";
    // 日历选择 开始-结束 点击确定按钮
    public static final String yearlyrs_choosingdates_confirm = "yearlyrs_choosingdates_confirm";
    //  年度-跑步点 年按钮
    public static final String yearlyrs_today = "yearlyrs_today";
    //  年度-跑步点 月按钮
    public static final String yearlyrs_month = "yearlyrs_month";
    //  年度-跑步点 - 滑动操作
    public static final String yearlyrs_slide = "yearlyrs_slide";
    // 年度-跑步点-全年统计点
    public static final String yearlyrs_total = "yearlyrs_total";

    /**
     * Static holder for a table of event names mapped to integer codes, and thin pass-throughs to one
     * shared StatisticsHelper. There is no instance state, so every caller in the process shares the
     * same table and the same helper.
     */
    /**
     * An initial capacity of 1600 makes HashMap use 2048 buckets. With the default load factor of
     * 0.75, the map resizes only after 2048 × 0.75 = 1536 entries. The table below makes 1330
     * puts, so filling it never triggers a resize. Adding more than about 200 further entries
     * would bring resizing back during the first fill.
     */
    private static HashMap<String, Integer> dirt = new HashMap<>(1600);
    /**
     * Created once when the class loads and used by every static method below. All events and
     * upload requests from anywhere in the process go through this one instance.
     */
    private static StatisticsHelper sStatisticsHelper = new StatisticsHelper();

    /**
     * Returns the event-name-to-code table, filling it on first use. The method is static
     * synchronized, so it locks on the Analy class object. Concurrent first calls therefore cannot
     * both see an empty map and fill it at the same time. Lookups must match a key exactly,
     * including case and any spaces inside or at the end of the name. A name that is not in the
     * table gives null from get(), not a default code. The codes are not contiguous and range from
     * 2 up to seven-digit values, so they cannot be used as array indexes.
     */
    public synchronized static HashMap<String, Integer> getDirt() {
        // The table is filled whenever it is empty, not only on the first call. If anything clears
        // the map, the next call rebuilds the full table. Each put on an existing key replaces the
        // earlier value, so when a name appears twice the later line decides its code. The codes
        // are not checked for uniqueness, so two names can map to the same number.
        if (dirt.size() == 0) {
            // 1
            dirt.put("challenge", 2);//Brand recognition
            // 2
            dirt.put("sport", 3);//tabCOne
            // 3
            dirt.put("function", 4);//tabCTwo
            // 4
            dirt.put("mine", 5);//tabCThree
            // 5
            dirt.put("addHits", 11);//Release hits
            // 6
            dirt.put("sendReply", 12);//New comment
            // 7
            dirt.put("sendReply", 13);//New reply
            // 8
            dirt.put("snsFollow", 15);//randomly search
            // 9
            dirt.put("run", 24);//Go running
            // 10
            dirt.put("step", 25);//Click ontolearn
            // 11
            dirt.put("riding", 26);//toridin
            // 12
            dirt.put("indoor", 27);//Go indoors
            // 13
            dirt.put("sportInfo", 34);//Click on the month
            // 14
            dirt.put("remindType", 39);//Set the type of reminder
            // 15
            dirt.put("pauseMusic", 43);//Pause music
            // 16
            dirt.put("pauseBook", 47);//Pause broadcasting
            // 17
            dirt.put("backPhoto", 51);//Click on the background photo
            // 18
            dirt.put("zoomMap", 53);//Zoom into the map
            // 19
            dirt.put("setStepAim", 56);//Set aim tostep
            // 20
            dirt.put("setRideAim", 57);//Set aim totorid
            // 21
            dirt.put("changeRunAim", 59);//Change the goal ofrun
            // 22
            dirt.put("confirmRunAim", 60);//Modify the goal ofrun to confirm
            // 23
            dirt.put("changeStepAim", 61);//Change the goal ofrun
            // 24
            dirt.put("confirmStepAim", 62);//Confirm the goal ofrun
            // 25
            dirt.put("changeRideAim", 63);//Modify the goal oftorid
            // 26
            dirt.put("confirmRideAim", 64);//Confirm that the goal oftorid
            // 27
            dirt.put("fund", 65);//Fund
            // 28
            dirt.put("rank", 68);//To view the rankings
            // 29
            dirt.put("near", 69);//Check the People Nearby
            // 30
            dirt.put("mineFund", 73);//Select mine icon Fund
            // 31
            dirt.put("createGroup", 78);//Create a group chat
            // 32
            dirt.put("createCircle", 81);//Create a group chat
            // 33
            dirt.put("stepRank", 85);//Step rankings
            // 34
            dirt.put("shareRank", 86);//Check out the sharing series
            // 35
            dirt.put("sellectNear", 87);//select people near by
            // 36
            dirt.put("recommend", 88);//Recommended people
            // 37
            dirt.put("nearlist", 89);//To check out the people nearby
            // 38
            dirt.put("scanQR", 90);//Scan my QR code
            // 39
            dirt.put("mineQR", 91);//See your own QR code
            // 40
            dirt.put("record", 98);//Check the exercise
            // 41
            dirt.put("blogs", 100);//Jump to circle of friends
            // 42
            dirt.put("friends", 101);//Click on the number to navigate to the following
            // 43
            dirt.put("invite", 102);//Click on the invite to register
            // 44
            dirt.put("custom", 103);//Click on addition of custom information (height, weight)
            // 45
            dirt.put("message", 104);//Enter the details of the message
            // 46
            dirt.put("check", 112);//View more error messages
            // 47
            dirt.put("sellectFriend", 113);//Choose a buddy
            // 48
            dirt.put("newFriends", 114);//New friends
            // 49
            dirt.put("followers", 115);//To follow
            // 50
            dirt.put("team", 116);//Activity team
            // 51
            dirt.put("followed", 117);//follow me
            // 52
            dirt.put("extras", 118);//Open the extra
            // 53
            dirt.put("inviteFriend", 119);//Invite friends
            // 54
            dirt.put("inviteNear", 120);//Invite people nearby
            // 55
            dirt.put("phoneBook", 121);//Phone book buddy
            // 56
            dirt.put("qqFriends", 122);//QQ friend
            // 57
            dirt.put("wechatFriends", 123);//WeChat friends
            // 58
            dirt.put("wechatCircleFriends", 124);//WeChat friends circle
            // 59
            dirt.put("chatList", 125);//The user clicks on the news icon
            // 60
            dirt.put("shareMotion", 126);//Share dynamic
            // 61
            dirt.put("hitsMotion", 127);//Thumbs up dynamic
            // 62
            dirt.put("newFansList", 129);//follower
            // 63
            dirt.put("addPhoneFriend", 130);//Import device address book
            // 64
            dirt.put("addWechatFriend", 131);//Import device address book
            // 65
            dirt.put("otherNewFriend", 132);//other jump
            // 66
            dirt.put("addFriends", 134);//Add friends
            // 67
            dirt.put("openAPP", 136);//open App
            // 68
            dirt.put("viewPost", 137);//Click of the post
            // 69
            dirt.put("thread_info", 140);//Click the link to post details
            // 70
            dirt.put("share_thread", 141);//Share the selected posts
            // 71
            dirt.put("show_full_thread", 142);//Detailed post content
            // 72
            dirt.put("thread_hots", 143);//BBS - Click on the hot
            // 73
            dirt.put("thread_news", 144);//BBS - Click on the most up-to-date
            // 74
            dirt.put("user_center", 145);//The user information
            // 75
            dirt.put("thread_post_pic", 146);//Publishing mode posting pictures
            // 76
            dirt.put("thread_post_share", 147); //Publishing mode share text
            // 77
            dirt.put("thread_post_reply", 148); //New comment
            // 78
            dirt.put("thread_post_hit", 149); //Thumbs up related to the tribes
            // 79
            dirt.put("join_thread", 150); //Into circle
            // 80
            dirt.put("thread_pic", 151); //After the submission of the release of the picture
            // 81
            dirt.put("my_collect", 169); //My collection
            // 82
            dirt.put("collect_info", 170);//collection
            // 83
            dirt.put("del_collect", 171);//Cancel collection
            // 84
            dirt.put("sns_search", 172);//SNS Search
            // 85
            dirt.put("save_post", 173);// Profile details page- read clean work save
            // 86
            dirt.put("not_save_post", 174);//Profile details page- read clean work does not save the
            // 87
            dirt.put("downloadpic", 181); //Wallpaper download here
            // 88
            dirt.put("setup", 189); //Set icon
            // 89
            dirt.put("head portrait", 190); //head pdrtrait
            // 90
            dirt.put("nickname", 191); //nickname
            // 91
            dirt.put("QRcode", 192); //QRcode
            // 92
            dirt.put("sex", 193); //sex
            // 93
            dirt.put("age", 194); //age
            // 94
            dirt.put("height", 195); //height
            // 95
            dirt.put("weight", 196); //weight
            // 96
            dirt.put("Bind personal information", 217); //Bind personal information
            // 97
            dirt.put("Push", 218); //Push
            // 98
            dirt.put("Cache cleanup", 219); //Cache cleanup
            // 99
            dirt.put("chatset", 220); //chatset
            // 100
            dirt.put("Feedback", 222); //Feedback
            // 101
            dirt.put("User survey", 223); //User survey
            // 102
            dirt.put("aboutus", 225); //about us
            // 103
            dirt.put("Account and security", 226); //Account and security
            // 104
            dirt.put("help", 227); //help
            // 105
            dirt.put("quit", 228); //quit
            // 106
            dirt.put("post_details_collect", 250); //Profile details page- Collection
            // 107
            dirt.put("post_details_more", 251); //Profile details page -more More
            // 108
            dirt.put("post_details_more_report", 252); //Profile details page more - report
            // 109
            dirt.put("post_details_more_cancel", 253); //Profile details page more - cancel
            // 110
            dirt.put("post_details_concern", 254); //Profile details page - focused on
            // 111
            dirt.put("post_details_share", 255); //The details page - Submission of sharing
            // 112
            dirt.put("post_details_reviewbutton", 256); //Profile details page- Submit Review button
            // 113
            dirt.put("bbs_post_good", 257); //Profile details page- Like
            // 114
            dirt.put("post_details_goodmore", 258); //Profile details page- Click on the number of the praise more
            // 115
            dirt.put("post_details_review", 259); //Profile details page- comments
            // 116
            dirt.put("post_details_review_reply", 260); //Profile details page- comments reply
            // 117
            dirt.put("post_details_review_reply_cacel", 261); //Profile details page- comments reply— cancel
            // 118
            dirt.put("post_details_review_reply_publish", 262); //Profile details page- comments reply— release
            // 119
            dirt.put("bbs_post_details_publish", 263); //Profile details page- posting release
            // 120
            dirt.put("bbs_dry_details_collect", 264); //Profile details page- collection
            // 121
            dirt.put("bbs_dry_details_concern", 265); //Profile details page- Pay attention to
            // 122
            dirt.put("bbs_dry_details_share", 266); //Profile details page- sharing
            // 123
            dirt.put("bbs_dry_details_review", 267); //Profile details page- Writing reviews
            // 124
            dirt.put("bbs_dry_details_good", 268); //Profile details page- Thumbs
            // 125
            dirt.put("bbs_dry_details_goodmore", 269); //Profile details page- - More praise
            // 126
            dirt.put("bbs_dry_details_reviewdetails", 270); //Profile details page- Watch all the comments
            // 127
            dirt.put("bbs_dry_details_review_reply", 271); //Profile details page- Click to reply comments
            // 128
            dirt.put("bbs_dry_details_reply_cacel", 272); //Profile details page- Click reply to comments - cancel reply
            // 129
            dirt.put("bbs_dry_details_reply_publish", 273); //Profile details page- Click comments - published
            // 130
            dirt.put("bbs_dry_publish", 274); //- Share - Workflow dry
            // 131
            dirt.put("sport_del", 294); // Delete movement record
            // 132
            dirt.put("sport_ad", 295); // Click on screen ad
            // 133
            dirt.put("sport_target", 296); // Change the target exercise
            // 134
            dirt.put("sport_run", 297); // Outdoor running/running/walking
            // 135
            dirt.put("sport_run_outdoors", 298); // Outdoor run type icon
            // 136
            dirt.put("outdoor_suspend", 299); // Outdoor running, cycling - Suspend
            // 137
            dirt.put("outdoor_continue", 300); // Outdoor run, cycling - continue
            // 138
            dirt.put("outdoor_end", 301); // Outdoor running, cycling - endgame
            // 139
            dirt.put("outdoor_end_ok", 302); // Running and endgame "confirm" button
            // 140
            dirt.put("outdoor_end_cacel", 303); // Running and endgame, "Cancel" button
            // 141
            dirt.put("outdoor_set", 304); // Outdoor running, cycling - set
            // 142
            dirt.put("outdoor_book", 305); // Outdoor running and cycling - broadcasting
            // 143
            dirt.put("outdoor_music", 306); // Outdoor running, cycling - music
            // 144
            dirt.put("outdoor_camera", 307); // Outdoor running, cycling - camera
            // 145
            dirt.put("sport_run_indoor", 308); // Room run type icon
            // 146
            dirt.put("indoor_suspend", 309); // Outdoor running, cycling - Suspend
            // 147
            dirt.put("indoor_continue", 310); // Outdoor run, cycling - continue
            // 148
            dirt.put("indoor_end", 311); // Outdoor running, cycling - endgame
            // 149
            dirt.put("indoor_end_ok", 312); // Running and endgame "confirm" button
            // 150
            dirt.put("indoor_end_cacel", 313); // Running and endgame, "Cancel" button
            // 151
            dirt.put("indoor_book", 314); // Outdoor running and cycling - broadcasting
            // 152
            dirt.put("indoor_music", 315); // Outdoor running, cycling - music
            // 153
            dirt.put("sport_walk", 316); // Outdoor walking
            // 154
            dirt.put("sport_walk_share", 317); // Outdoor walking-share
            // 155
            dirt.put("sport_cycle", 318); // Outdoor riding
            // 156
            dirt.put("sport_cycle_start", 319); // Cycling start
            // 157
            dirt.put("cycle_suspend", 320); // Cycling - Suspend
            // 158
            dirt.put("cycle_continue", 321); // Cycling - continue
            // 159
            dirt.put("cycle_end", 322); // Cycling - endgame
            // 160
            dirt.put("cycle_end_ok", 323); // Cycling - endgame "confrim" button
            // 161
            dirt.put("cycle_end_cacel", 324); // Cycling - endgame, "Cancel" button
            // 162
            dirt.put("cycle_set", 325); // outdoor cycling-setting
            // 163
            dirt.put("cycle_book", 326); // Outdoor riding-broadcasting
            // 164
            dirt.put("cycle_music", 327); // Outdoor riding-music
            // 165
            dirt.put("cycle_camera", 328); // Outdoor riding-camera
            // 166
            dirt.put("me", 329); // My page after the launch-me
            // 167
            dirt.put("me_lar", 330); // My page after the launch-me-my running record list
            // 168
            dirt.put("title_wrl", 331); // My page after starting me- my running record list- recent title-walking record list title
            // 169
            dirt.put("rd_route", 332); // My page after starting me- my running record list- recent title-walking record list title - pictures
            // 170
            dirt.put("rd_route_photograph_takephoto", 333); // My page after starting me- my running record list- recent title-walking record list title - pictures-take pictures
            // 171
            dirt.put("rd_route_photograph_localbum", 334); // My page after starting me- my running record list- recent title-walking record list title - pictures-local album
            // 172
            dirt.put("rd_route_actalbum", 335); // My page after starting me- my running record list- recent title-walking record list title - pictures-Move the album
            // 173
            dirt.put("rd_route_mapsel_defmap", 336); // My page after starting me- my running record list- recent title-walking record list title - pictures-map selection-standard map
            // 174
            dirt.put("rd_route_mapsel_satmap", 337); // My page after starting me- my running record list- recent title-walking record list title - pictures-map selection- satellite map
            // 175
            dirt.put("rd_route_mapsel_hybmap", 338); // My page after starting me- my running record list- recent title-walking record list title - pictures-map selection-mixed map
            // 176
            dirt.put("rd_route_kmdisplay", 339); // My page after starting me- my running record list- recent title-walking record list title - pictures- kilometerV show
            // 177
            dirt.put("rd_route_maphid", 340); // My page after starting me- my running record list- recent title-walking record list title - pictures- hide the map
            // 178
            dirt.put("rd_details", 341); // My page after starting me- my running record list- recent title- details of walking information is displayed
            // 179
            dirt.put("rd_splits", 342); // My page after starting me- my running record list- recent title- running information is displayed- split skiers
            // 180
            dirt.put("rd_analysis", 343); // My page after starting me- my running record list- recent title- running information is displayed- analysis
            // 181
            dirt.put("rd_more_delete_confirm", 344); // My page after starting me- my running record list- recent walking record list title - information-more- delete-confirm
            // 182
            dirt.put("me_lat", 345); // My page after the start-me- my running recent record list
            // 183
            dirt.put("td_details", 346); // My page after starting me- my cycling record list - running record details
            // 184
            dirt.put("td_splits", 347); // My page after starting me- my cycling record list - running record details- in split
            // 185
            dirt.put("lat_rrl_td_more_delete_confirm", 348); // My page after starting me- my cycling record list - running record details - more - delete - confirm
            // 186
            dirt.put("me_las", 349); // Me after the start of me - my steps
            // 187
            dirt.put("sd_route", 350); // Me after the start of me - my steps recent listing - subfunction - map
            // 188
            dirt.put("sd_route_photograph_takephoto", 351); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-take pictures
            // 189
            dirt.put("sd_route_photograph_localbum", 352); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-local album
            // 190
            dirt.put("sd_route_actalbum", 353); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-Move the album
            // 191
            dirt.put("sd_route_mapsel_defmap", 354); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-map selection-standard map
            // 192
            dirt.put("sd_route_mapsel_satmap", 355); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-map selection- satellite map
            // 193
            dirt.put("sd_route_mapsel_hybmap", 356); // My page after starting me- my Step Recent Record list- title-walking record list title - pictures-map selection-mixed map
            // 194
            dirt.put("sd_route_kmdisplay", 357); // My page after starting me- my Step Recent Record list- recent title-walking record list title - pictures- kilometerV show
            // 195
            dirt.put("sd_route_maphid", 358); // My page after starting me- my Step Recent Record list- recent title-walking record list title - pictures- hide the map
            // 196
            dirt.put("sd_details", 359); // My page after starting me- my Step Recent list of records- current title- details of walking information is displayed
            // 197
            dirt.put("sd_splits", 360); // My page after starting me- my Step Recent list of records- current title- display movement information- shard skiers
            // 198
            dirt.put("sd_analysis", 361); // My page after starting me- my Step Recent list of records- current title- display movement information-analysis
            // 199
            dirt.put("sd_more_delete_confirm", 362); // My page after starting me- my Step Recent list of records- in recent title-walking record list title - information-more- delete-confirm
            // 200
            dirt.put("me_law", 363); // My page after the start-me- my RunningR record list
            // 201
            dirt.put("title_run", 364); // My page after the start-Me-My RunningR record list, recent title-running
            // 202
            dirt.put("me_lac", 365); // My start page after - me- my cycling record list
            // 203
            dirt.put("title_crl", 366); // After starting the My page- me- my cycling record list- recent title- cycling record list title
            // 204
            dirt.put("cd_route", 367); // After starting the My page - me- my cycling record list
            // 205
            dirt.put("cd_route_photograph_takephoto", 368); // My page after starting me- my running record list- recent title-walking record list title - pictures-take pictures
            // 206
            dirt.put("cd_route_photograph_localbum", 369); // My page after starting me- my running record list- recent title-walking record list title - pictures-local album
            // 207
            dirt.put("cd_route_actalbum", 370); // My page after starting me- my Running record list- recent title-walking record list title - pictures-Move the album
            // 208
            dirt.put("cd_route_mapsel_defmap", 371); // My page after starting me- my Riding record list- title-walking record list title - pictures-map selection-standard map
            // 209
            dirt.put("cd_route_mapsel_satmap", 372); // My Page After Start Me- My Riding Record List- Title-Walk Record List Title - Pictures- Map Selection- Satellite Map
            // 210
            dirt.put("cd_route_mapsel_hybmap", 373); // My Page After Start Me- My Riding Record List- Title-Walk Record List Title - Pictures- Map Selection-Mixed Map
            // 211
            dirt.put("cd_route_kmdisplay", 374); // My page after starting me- my cycling record list- recent title-walking record list title - pictures- kilometerV show
            // 212
            dirt.put("cd_route_maphid", 375); // My page after starting me- my cycling record list- recent title-walking record list title - pictures- hide the map
            // 213
            dirt.put("cd_details", 376); // My page after starting me- my Cycling record list- recent title- details of walking information is displayed
            // 214
            dirt.put("cd_splits", 377); // My page after starting me- my Cycling record list- recent title- details of walking information is displayed- split skiers
            // 215
            dirt.put("cd_analysis", 378); // My page after the start-me-my riding record list, recent title-walking information details-analysis
            // 216
            dirt.put("cd_more_delete_confirm", 379); // My page after starting me- my cycling record list- recent walking record list title - information-more- delete-confirm
            // 217
            dirt.put("me_ua", 380); // My page after the start-me- my activity
            // 218
            dirt.put("ror_photograph_takephoto", 381); // My page after starting me- my activity- title: recent release list- picture: take a picture
            // 219
            dirt.put("ror_photograph_localbum", 382); // My page after starting me- my activity- title: recent release list- picture: local album
            // 220
            dirt.put("ror_actalbum", 383); // My page after starting me- my activities- title: recently released list- pictures: the album
            // 221
            dirt.put("ror_kmdisplay", 384); // My page after starting me- my activity- title: recently released list- pictures: kilometerV display
            // 222
            dirt.put("ror_community", 385); // My page after starting me- my activity- title: recently released list- share: Circle of friends
            // 223
            dirt.put("ror_runninggroup", 386); // My page after starting me- my activity- title: recently released list- share: running group
            // 224
            dirt.put("ror_defexpression_collapsed", 387); // My page after starting me- my activity- title: recently released List- comments: expressions: vicious
            // 225
            dirt.put("ror_defexpression_exhausted", 388); // My page after starting me- my activity- title: recently released List- comments: expressions: weak
            // 226
            dirt.put("ror_defexpression_nofeelings", 389); // My page after starting me- my activity- title: recently released List- comments: expressions: ordinary
            // 227
            dirt.put("ror_defexpression_energy", 390); // My page after starting me- my activity- title: recently released List- comments: expressions: exuberance
            // 228
            dirt.put("ror_defexpression_good", 391); // My page after starting me- my activity- title: recently released List- comments: expressions: good
            // 229
            dirt.put("ror_upload", 392); // My page after starting me- my activity- title: recently released List- comments: upload
            // 230
            dirt.put("ror_delete", 393); // My page after starting me- my activity- title: recently released List- comments: delete
            // 231
            dirt.put("rot_upload", 394); // My page after starting me- my activity- title: recently commented List - comments: upload
            // 232
            dirt.put("rot_delete", 395); // My page after starting me- my activity- title: recently commented List - comments: delete
            // 233
            dirt.put("roc_photograph_takephoto", 396); // My page after starting me- my activity- title: recently commented list- pictures: take a picture
            // 234
            dirt.put("roc_photograph_localbum", 397); // My page after starting me- my activity- title: recently commented list- pictures: local album
            // 235
            dirt.put("roc__actalbum", 398); // My page after starting me- my activity- title: recently commented list- pictures: the album
            // 236
            dirt.put("roc_kmdisplay", 399); // My page after starting me- my activity- title: recently commented list- pictures: kilometerV display
            // 237
            dirt.put("roc_community", 400); // My page after starting me- my activity- title: recently commented list- share: Circle of friends
            // 238
            dirt.put("roc_runninggroup", 401); // Me after starting me- my activity- title: recently commented list- share: running group
            // 239
            dirt.put("roc_defexpression_collapsed", 402); // My page after the start- me- my activities title- recent comments listed- comments: expressions: vicious
            // 240
            dirt.put("roc_defexpression_exhausted", 403); // Me after starting me- my activity- title: recently commented list - comments: expressions: weak
            // 241
            dirt.put("roc_defexpression_nofeelings", 404); // My page after the start- me- my activities title- the recent comments are listed - comments: expressions: common
            // 242
            dirt.put("roc_defexpression_energy", 405); // My page after the start- me- my activity- title: recently commented list - comments: expressions: exuberance
            // 243
            dirt.put("roc_defexpression_good", 406); // My page after the start- me- my activity- title: the recently commented list-commented list- expressions- Good
            // 244
            dirt.put("roc_upload", 407); // My page after the start-me- my activity -title: the recently commented list-commented list- upload
            // 245
            dirt.put("roc_delete", 408); // My page after starting me- my activity- title: recently commented list- comments: delete
            // 246
            dirt.put("me_as", 413); // My page after the launch-me- my steps
            // 247
            dirt.put("title_rg", 414); // Entry condition total mileage- running- this week
            // 248
            dirt.put("rg_weekly", 415); // After entering the total mileage- running- the week- mileage rankings
            // 249
            dirt.put("rg_weekly_maxdistance", 416); // After entering the total mileage- running- the week- the most distance- (hours, totaling the day)
            // 250
            dirt.put("rg_weekly_maxpace", 417); // Enter the entry condition- running- the week- the most miles- (miles, time/per kilometer, fast to slow, daily statistics that day distance maximum, slow slide display according to time, total distance element width statistics, length statistics including maximum, minimum distance)
            // 251
            dirt.put("rg_weekly_slide", 418); // Enter the total mileage- running- the week- the most miles- (miles, time/per kilometer, from fast to slow, per day that day distance maximum, slow slide display according to time, total distance, the maximum distance, the minimum distance element width statistics)
            // 252
            dirt.put("rg_monthly", 419); // Enter the total mileage- running- the week- the most miles- (miles, time/per kilometer, from fast to slow, per day that day distance maximum, slow slide display according to time, total distance, the maximum distance, the minimum distance element width statistics)
            // 253
            dirt.put("rg_monthly_maxdistance", 420); // Enter the entry condition Total mileage- running- this month (hours, total of days)
            // 254
            dirt.put("rg_monthly_maxpace", 421); // Total mileage input condition- running- current month- most mileage
            // 255
            dirt.put("rg_monthly_slide", 422); // Total mileage input condition- running- current month- most mileage (miles, time/per kilometer, fast to slow, daily distance maximum, slow slide display, total distance, maximum distance, minimum distance element width statistics)
            // 256
            dirt.put("rg_yearly", 423); // Total mileage input condition- running- current month- most mileage
            // 257
            dirt.put("rg_yearly_maxdistance", 424); // Total entry condition mileage (hours, totaling the day)
            // 258
            dirt.put("rg_yearly_maxpace", 425); // Total mileage entry condition- running- this year- most miles
            // 259
            dirt.put("rg_yearly_slide", 426); // Total mileage input condition- running- this year- most mileage (miles, time/per kilometer, fast to slow, daily distance maximum, slow slide display, total distance, maximum distance, minimum distance element width statistics)
            // 260
            dirt.put("rg_total", 427); // The total mileage input condition- running- the most miles
            // 261
            dirt.put("rg_total_maxdistance", 428); // The total mileage input condition- running- the most miles- (hours, the total day)
            // 262
            dirt.put("rg_total_maxpace", 429); // The total mileage input condition- running- the most miles- (miles, time/per kilometer, fast to slow, daily distance maximum, slow slide display, total distance, maximum distance, minimum distance element width statistics)
            // 263
            dirt.put("title_wg", 430); // The total mileage input condition- step- the most miles
            // 264
            dirt.put("wg_weekly", 431); //  The total mileage input condition- step- the most miles
            // 265
            dirt.put("wg_weekly_slide", 432); // The total mileage input condition- step- the most miles- this week
            // 266
            dirt.put("wg_monthly", 433); // The total mileage input condition- step- the most miles- (total mileage, steps, from a lot to a few)
            // 267
            dirt.put("wg_monthly_slide", 434); // Total entry condition mileage- steps- current month
            // 268
            dirt.put("wg_yearly", 435); // The total mileage input condition- step- the most miles- (total mileage, steps, from much to little)
            // 269
            dirt.put("wg_yearly_slide", 436); // Total entry condition mileage- steps-this month
            // 270
            dirt.put("wg_total", 437); // The total mileage input condition- step- the most miles- (total mileage,steps, much to little)
            // 271
            dirt.put("title_cg", 438); // The total mileage input condition- cycling- this week
            // 272
            dirt.put("cg_weekly", 439); //  In the total mileage input condition- cycling- the most mileage-
            // 273
            dirt.put("cg_weekly_maxdistance", 440); //  The total mileage input condition- cycling- the most mileage-(totaling day)
            // 274
            dirt.put("cg_weekly_maxpace", 441); // the total mileage input condition-cycling-the most mileage- (miles, time/per kilometer, from fast to slow mileage maximum, minimum distance)
            // 275
            dirt.put("cg_weekly_slide", 442); // The total mileage input condition- cycling- the most mileage- (miles, time/per kilometer,fast to slow)
            // 276
            dirt.put("cg_monthly", 443); //  The entry condition of the total mileage is cycling- the most mileage
            // 277
            dirt.put("cg_monthly_maxdistance", 444); // The entry condition of the total mileage is- cycling-current month-most mileage-
            // 278
            dirt.put("cg_monthly_maxpace", 445); // the total mileage input condition- cycling-the most mileage- (miles, time/per kilometer, from fast to slow mileage maximum, minimum distance)
            // 279
            dirt.put("cg_monthly_slide", 446); //  The total mileage input condition- cycling- the most miles- (miles, time/per kilometer,fast to slow)
            // 280
            dirt.put("cg_yearly", 447);//  The entry condition of the total mileage is cycling- current month current month mileage
            // 281
            dirt.put("cg_yearly_maxdistance", 448); // the total mileage input condition is-cycling-the most mileage- (single record, hours, minutes)
            // 282
            dirt.put("cg_yearly_maxpace", 449); // the total mileage input condition- cycling- the most mileage- miles, time/per kilometer, from fast to slow mileage maximum, minimum distance
            // 283
            dirt.put("cg_yearly_slide", 450); // the total mileage input condition- cycling- the most mileage- (miles, time/per kilometer,fast to slow)
            // 284
            dirt.put("cg_total", 451); // The total mileage input condition- cycling- the most mileage
            // 285
            dirt.put("cg_total_maxdistance", 452); // The total mileage input condition- cycling- the most mileage- single record, hours, minutes, seconds
            // 286
            dirt.put("cg_total_maxpace", 453); // the Total mileage input condition- the most fit record
            // 287
            dirt.put("me_pb", 454); // My page after launch - me - my fit record
            // 288
            dirt.put("title_rb", 455); // my fit running record
            // 289
            dirt.put("rb_maxdistance", 456); // My fit running record recent maximum distance
            // 290
            dirt.put("rb_maxduration", 457); // my fit running record recent maximun time
            // 291
            dirt.put("rb_maxpace", 458); // my fit running record recent maximun pace
            // 292
            dirt.put("rb_3km", 459); // My fit running record recent 3 km
            // 293
            dirt.put("rb_5km", 460); // My fit running record recent 5 km
            // 294
            dirt.put("rb_10km", 461); // My fit running record recent 10 km
            // 295
            dirt.put("rb_21km", 462); // My fit running record recent 21 km
            // 296
            dirt.put("rb_42km", 463); // My fit running record recent 42 km
            // 297
            dirt.put("title_cb", 464); // My fit cycling record
            // 298
            dirt.put("cb_maxdistance", 465); // My fit cycling record the max distance
            // 299
            dirt.put("cb_maxduration", 466); // My fit cycling record the most time
            // 300
            dirt.put("cb_maxpace", 467); // My fit cycling record the maxpace
            // 301
            dirt.put("cb_10km", 468); // My fit cycling record recent 10 km
            // 302
            dirt.put("cb_20km", 469); // My fit cycling record recent 20 km
            // 303
            dirt.put("cb_30km", 470); // My fit cycling record recent 30 km
            // 304
            dirt.put("cb_40km", 471); // My fit cycling record recent 40 km
            // 305
            dirt.put("cb_50km", 472); // My fit cycling record recent 50 km
            // 306
            dirt.put("cb_100km", 473); // My fit cycling record recent 100 km
            // 307
            dirt.put("me_rungroup", 474); // My page after launch -my running group
            // 308
            dirt.put("rungroup_ad", 475); // My running group after launch - running group - ad
            // 309
            dirt.put("rungroup_server_setting_button1", 476); // My running group after launch - running group - server setting button ( we control section)
            // 310
            dirt.put("rungroup_server_setting_button2", 477); // My running group after launch -running group - server setting button ( we control section)
            // 311
            dirt.put("rungroup_server_setting_button3", 478); // My running group after launch - running group - server setting button ( we control section)
            // 312
            dirt.put("rungroup_search", 479); // My running group after launch- running group - search right search
            // 313
            dirt.put("my_rungroup_setting", 480); // After enter my running group- my group ( member) - setting
            // 314
            dirt.put("rungroup_annoucement", 481); // After enter my group- chat group visible filed- annoucement
            // 315
            dirt.put("rungroup_annoucement_edit", 482); // After enter my group- chat group visible filed- annoucement--edit
            // 316
            dirt.put("rungroup_QRcode", 483); // After enter my group- chat group visible filed- QR code card
            // 317
            dirt.put("rungroup_detail_ad", 484); // My group - running group detail - ad
            // 318
            dirt.put("rungroup_activity_launch", 485); // My group- running group detail - activity list- launch
            // 319
            dirt.put("rungroup_liveness_today", 486); // My group - running group detail - liveness rank list- today
            // 320
            dirt.put("rungroup_liveness_today_rule", 487); // My group- running group detail- liveness rank list- today rule- y
            // 321
            dirt.put("rungroup_liveness_today_rule_close", 488); // My group- running group detail- liveness rank list- today rule- x
            // 322
            dirt.put("rungroup_liveness_today_run", 489); // My group- running group detail- liveness rank list- today launch
            // 323
            dirt.put("rungroup_liveness_week", 490); // My group- running group detail- liveness rank list- week
            // 324
            dirt.put("rungroup_liveness_week_rule", 491); // My group- running group detail- liveness rank list- week rule
            // 325
            dirt.put("rungroup_status_post", 492); // My group- running group detail- status post list
            // 326
            dirt.put("rungroup_status_post_add", 493); // My group- running group detail- status post list- add
            // 327
            dirt.put("rungroup_activity_more", 494); // My group- running group detail- activity list- more
            // 328
            dirt.put("rungroup_others", 495); // My group- running group detail- others- running group detail- tap the page
            // 329
            dirt.put("rungroup_setting_number", 496); // After my page entry group- running group detail- setting- group number
            // 330
            dirt.put("rungroup_setting_headsculoture", 497); // After my page entry group- running group detail- setting- group header sculoture
            // 331
            dirt.put("rungroup_setting_name", 498); // After my page entry group- running group detail- setting- group name
            // 332
            dirt.put("rungroup_setting_introduction", 499); // After my page entry group- running group detail- setting- group introduction
            // 333
            dirt.put("rungroup_setting_address", 500); // After my page entry group- running group detail- setting- group address
            // 334
            dirt.put("rungroup_setting_activity_public", 501); // After my page entry group- running group detail- setting- running activity visible range- public
            // 335
            dirt.put("rungroup_setting_activity_unpublic", 502); // After my page entry group- running group detail- setting- running activity visible range- unpublic
            // 336
            dirt.put("rungroup_setting_review_switch", 503); // After my page entry group- running group detail- setting- curr group review switch
            // 337
            dirt.put("rungroup_setting_ review_apply_join", 504); // After my page entry group- running group detail- setting- review switch- apply join group need
            // 338
            dirt.put("rungroup_setting_member_manage", 505); // After my page entry group- running group detail- setting- member manage
            // 339
            dirt.put("rungroup_setting_invite_join", 506); // After my page entry group- running group detail- setting- invitation joining group
            // 340
            dirt.put("rungroup_setting_message_avoid_disturbing", 507); // After my page entry group- running group detail- setting- message avoid disturbing
            // 341
            dirt.put("my_rungroup_groupchat", 508); // After enter my running group- my group ( member) - entry to group chat
            // 342
            dirt.put("me_group", 509); // After starting  my page- me- my group
            // 343
            dirt.put("group_ad", 510); // After starting  my page-me- my group-ad
            // 344
            dirt.put("group_search", 511); // After click the page right corner to search clubs
            // 345
            dirt.put("group_mygroup_detail", 512); // After click the page right corner of my group then you will see my group homepage
            // 346
            dirt.put("group_stargroup_detail", 513); // After click the page right corner, then click star group
            // 347
            dirt.put("group_detail", 514); // After click the clubs, then click group information
            // 348
            dirt.put("group_apply_join", 515); // After click the clubs and apply join clubs, then click apply join
            // 349
            dirt.put("group_help", 516); // After click the clubs, then click my page- me- my clubs, then click group help, and enter my group homepage
            // 350
            dirt.put("group_help_more", 517); // After click the clubs, then click my page- me- my clubs, then click group help, and click group help more
            // 351
            dirt.put("group_help_feedback_sure", 518); // After click the clubs, then click my page- me- my clubs, then click group help, and click  confirm to sponsor group help
            // 352
            dirt.put("group_intro", 519); // After click the clubs homepage, then click clubs introduction
            // 353
            dirt.put("group_intro_close", 520); // After click the clubs homepage, then click clubs introduction--close
            // 354
            dirt.put("group_member", 521); // After click the clubs homepage, then click clubs memeber
            // 355
            dirt.put("group_member_search", 522); // After click the clubs homepage, then click clubs memeber- search
            // 356
            dirt.put("group_member_list", 523); // After click the clubs homepage, then click clubs memeber- member list
            // 357
            dirt.put("group_signin", 524); // After click the clubs homepage, then click sign in
            // 358
            dirt.put("group_myteam", 525); // After start my page tab group tab, then click my team
            // 359
            dirt.put("group_activitydetail", 526); // After start my page tab group tab, then enter my team click the activity detail
            // 360
            dirt.put("group_moreactivity", 527); // After start my page tab group tab, then enter my team click the more activity entry
            // 361
            dirt.put("group_morenotice", 528); // After start my page tab group tab, then click group notice
            // 362
            dirt.put("group_moretoplist", 529); // After start my page tab group tab, then click more top ranking list
            // 363
            dirt.put("group_mysteps", 530); // After start my page tab group module
            // 364
            dirt.put("group_mymiles", 531); // After start my page tab group module
            // 365
            dirt.put("group_teamsteps", 532); // After start my page tab group module
            // 366
            dirt.put("group_mysteps_list", 533); // After start my page tab group module- my steps ranking list
            // 367
            dirt.put("group_mymiles_list", 534); // After start my page tab group module- my miles ranking list
            // 368
            dirt.put("group_teamsteps_list", 535); // After start my page tab group module- team steps ranking list
            // 369
            dirt.put("group_moretoplist_list", 536); // After start my page tab group module- more top ranking list
            // 370
            dirt.put("group_group_setup", 537); // After start my page tab group module- settings
            // 371
            dirt.put("group_group_setup_confirm", 538); // After start my page tab group module- settings confirm
            // 372
            dirt.put("group_group_setup_apply", 539); // After start my page tab group module- settings there are apllying
            // 373
            dirt.put("me_wallet", 540); // start my page- me- my wallet
            // 374
            dirt.put("me_wallet_extract", 541); // start my page- me- my wallet- extract
            // 375
            dirt.put("me_wallet_bill", 542); // start my page- me- my wallet- bill
            // 376
            dirt.put("me_wallet_qa", 543); // start my page- me- my wallet- ?
            // 377
            dirt.put("me_wallet_ad", 544); // start my page- me- my wallet- ad
            // 378
            dirt.put("message_del", 545); // After launching the home page - my page - message list - delete message
            // 379
            dirt.put("message_review", 546); // After launching the home page - my page - message list - click review
            // 380
            dirt.put("message_review_get", 547); // After launching the home page - my page - message list - click review - get
            // 381
            dirt.put("message_review_emit", 548); // After launching the home page - my page - message list - click review - my review
            // 382
            dirt.put("message_review_head", 549); // After launching the home page - my page - message list - click review - get
            // 383
            dirt.put("message_review_details", 550); // After launching the home page - my page - message list - click review - review deatails
            // 384
            dirt.put("message_good", 551); // After launching the home page - my page - message list - click good
            // 385
            dirt.put("message_good_get", 552); // After launching the home page - my page - message list - click good - get
            // 386
            dirt.put("message_good_emit", 553); // After launching the home page - my page - message list - click good - my good
            // 387
            dirt.put("message_good_head", 554); // After launching the home page - my page - message list - click good - get head
            // 388
            dirt.put("message_good_details", 555); // After launching the home page - my page - message list - click good - good details
            // 389
            dirt.put("message_talk", 556); // After launching the home page - my page - message list - click new message of talk
            // 390
            dirt.put("message_friend", 557); // After launching the home page - my page - message list - click new message of friend
            // 391
            dirt.put("more_del", 558); // After launching the  my page - entry app set page -remove clear
            // 392
            dirt.put("more_info", 559); // After launching the  my page - entry app set page - more info
            // 393
            dirt.put("info_head", 560); // After launching the  my page - more info - click head photo
            // 394
            dirt.put("info_head_more", 561); // After launching the  my page - more info - click head photo - click the head more
            // 395
            dirt.put("info_head_camera", 562); // After launching the  my page - more info - click head photo - take photo
            // 396
            dirt.put("info_head_photo", 563); // After launching the  my page - more info - click head photo - select from album
            // 397
            dirt.put("info_head_cancel", 564); // After launching the  my page - more info - click head photo - cancel
            // 398
            dirt.put("info_name", 565); // After launching the  my page - more info - click sports name
            // 399
            dirt.put("info_qr", 566); // After launching the  my page - more info - click QR card
            // 400
            dirt.put("info_gender", 567); // After launching the  my page - more info - click sports gender
            // 401
            dirt.put("info_age", 568); // After launching the  my page - more info - click sports age
            // 402
            dirt.put("info_height", 569); // After launching the  my page - more info - click sports height
            // 403
            dirt.put("info_weight", 570); // After launching the  my page - more info - click sports weight
            // 404
            dirt.put("more_collect", 571); // After launching - my page - collect
            // 405
            dirt.put("more_collect_post", 572); // After launching - my page - collect post
            // 406
            dirt.put("more_friend", 573); // Starting- me- friends
            // 407
            dirt.put("friend_tabrecommend", 574); // Launch page -friends - recommend
            // 408
            dirt.put("friend_tabfollow", 575); // Launch page - friends - follow
            // 409
            dirt.put("friend_tabfans", 576); // Launch page - friends - fans
            // 410
            dirt.put("friend_follow", 577); // Launch page - friends - follow
            // 411
            dirt.put("friend_unfo", 578); // Launch page - friends - unfo
            // 412
            dirt.put("friend_info", 579); // Launch page- friends - randomly search- user info
            // 413
            dirt.put("friend_search", 580); // Launch page- friends - randomly search
            // 414
            dirt.put("more_set", 589); // me- set
            // 415
            dirt.put("set_target", 590); // me- set- target
            // 416
            dirt.put("set_target_walk", 591); // me- set- target- walk
            // 417
            dirt.put("set_target_run", 592); // me- set- target- run
            // 418
            dirt.put("set_target_cycle", 593); // me- set- target- cycle
            // 419
            dirt.put("set_runset", 594); // me- set- sport settings- take the slide to switch button
            // 420
            dirt.put("set_runset_count", 595); // me- set- sport settings- take up the slide to switch buttonst
            // 421
            dirt.put("set_runset_voice", 596); // me- set- sport settings
            // 422
            dirt.put("set_runset_voice_on", 597); // me- set- sport settings- open the voice switch of real staff
            // 423
            dirt.put("set_runset_voice_off", 598); // me- set- sport settings- close the voice switch of real staff
            // 424
            dirt.put("set_runset_frequency", 599); // me- set- sport settings
            // 425
            dirt.put("set_walkset", 600); // me- set- walk settings
            // 426
            dirt.put("set_walkset_smart", 601); // me- set- walk settings- smart
            // 427
            dirt.put("set_walkset_normal", 602); // me- set- walk settings- normal
            // 428
            dirt.put("set_walkset_saving", 603); // me- set- walk settings- saving
            // 429
            dirt.put("set_walkset_ssaving", 604); // me- set- walk settings-super saving
            // 430
            dirt.put("set_authority", 605); // me- set- authority
            // 431
            dirt.put("set_bound", 606); // me- set- personal informtion confirm
            // 432
            dirt.put("set_bound_save", 607); // me- set- bind personal information
            // 433
            dirt.put("set_push", 608); // me- set- push
            // 434
            dirt.put("set_push_newinfo", 609); //  me- set- push- new info redot
            // 435
            dirt.put("set_push_newreview_on", 610); // me- set- push- new review push open
            // 436
            dirt.put("set_push_newreview_off", 611); // me- set- push- new review push close
            // 437
            dirt.put("set_push_newgood_on", 612); // me- set- push- new like push open
            // 438
            dirt.put("set_push_newgood_off", 613); // me- set- push- new like push close
            // 439
            dirt.put("set_push_follow_on", 614); //  me- set- push- follow friends push open
            // 440
            dirt.put("set_push_follow_off", 615); // me- set- push- follow friends push close
            // 441
            dirt.put("set_push_disturb_on", 616); // me- set- push- avoid disturbing open
            // 442
            dirt.put("set_push_disturb_off", 617); // me- set- push- avoid disturbing close
            // 443
            dirt.put("set_ram", 618); // me- set- cache cleanup
            // 444
            dirt.put("set_chat", 619); // me- set- chatting settings
            // 445
            dirt.put("set_chat_black", 620); // me- set- chatting settings- black list
            // 446
            dirt.put("set_bar", 621); // me- set- messag
            // 447
            dirt.put("set_bar_on", 622); // me- set- messag- open
            // 448
            dirt.put("set_bar_off", 623); // me- set- messag- close
            // 449
            dirt.put("set_opinion", 624); // me- set- opinion
            // 450
            dirt.put("set_research", 625); // me- set- research
            // 451
            dirt.put("set_update", 626); // me- set- update
            // 452
            dirt.put("set_about", 627); // me- set- about us
            // 453
            dirt.put("set_safe", 628); // me- set- account and security
            // 454
            dirt.put("set_safe_deal", 629); // me- set- account and security - account deal
            // 455
            dirt.put("set_safe_relation", 630); // me- set- account and security - account relation
            // 456
            dirt.put("set_help", 631); // me- set- help
            // 457
            dirt.put("set_help_service", 632); // me- set- help- online service
            // 458
            dirt.put("set_help_QA", 633); // me- set- help- Q&A
            // 459
            dirt.put("set_quit", 634); // me- set- quit
            // 460
            dirt.put("homepage", 635); // app- competition results
            // 461
            dirt.put("homepage_friend", 636); // app- competition results
            // 462
            dirt.put("homepage_friend_tabfollow", 637); // app- competition results
            // 463
            dirt.put("homepage_friend_tabfans", 638); // app- competition results
            // 464
            dirt.put("homepage_friend_follow", 639); // after click follow button, then click follow
            // 465
            dirt.put("homepage_friend_unfo", 640); // after click follow button, then click unfo
            // 466
            dirt.put("homepage_samefollow_more", 641); // after click users follow, then click same follow
            // 467
            dirt.put("post_details_reviewbutton_cacel", 642); // Profile details page- Submit Review- Submit cancel
            // 468
            dirt.put("post_details_reviewbutton_publish", 643); //Profile details page- Submit Review- Publish
            // 469
            dirt.put("H5_share", 644); // H5 new event center, the active update page and activity report-share
            // 470
            dirt.put("rd_share_community", 645); // Map-my walk- details of walking information- share- share (Circle of start share)
            // 471
            dirt.put("rd_share_wxsession", 646); // Map-my walk- details of walking information- share(friends share)
            // 472
            dirt.put("rd_share_wxtimeline", 647); // Map-my walk- details of walking information- share(WeChat share)
            // 473
            dirt.put("rd_share_sina", 648); //  Map-my walk- details of walking information- share(Sina microblogging share)
            // 474
            dirt.put("rd_share_qq", 649); //  Map-my walk- details of walking information- share(QQ share)
            // 475
            dirt.put("rd_share_qzone", 650); //  Map-my walk- details of walking information- share(Qzone share)
            // 476
            dirt.put("td_more_share_community", 651); // Map-my walk- details of walking information-share
            // 477
            dirt.put("td_more_share_wxsession", 652); // Map-my walk- details of walking information- share(friends share)
            // 478
            dirt.put("td_more_share_wxtimeline", 653); // Map-my walk- details of walking information- share(WeChat share)
            // 479
            dirt.put("td_more_share_sina", 654); //  Map-my walk- details of walking information- share(Sina microblogging share)
            // 480
            dirt.put("td_more_share_qq", 655); //  Map-my walk- details of walking information- share(QQ share)
            // 481
            dirt.put("td_more_share_qzone", 656); //  Map-my walk- details of walking information- share(Qzone share)
            // 482
            dirt.put("sd_share_community", 657); // Map-my walk- details of walking information-share
            // 483
            dirt.put("sd_share_wxsession", 658); // Map-my walk- details of walking information- share(friends share)
            // 484
            dirt.put("sd_share_wxtimeline", 659); // Map-my walk- details of walking information- share(WeChat share)
            // 485
            dirt.put("sd_share_sina", 660); // Map-my walk- details of walking information- share(Sina microblogging share)
            // 486
            dirt.put("sd_share_qq", 661); // Map-my walk- details of walking information- share(QQ share)
            // 487
            dirt.put("sd_share_qzone", 662); // Map-my walk- details of walking information- share(Qzone share)
            // 488
            dirt.put("cd_share_community", 663); // Map-my walk- details of walking information-share
            // 489
            dirt.put("cd_share_wxsession", 664); // Map-my walk- details of walking information- share(friends share)
            // 490
            dirt.put("cd_share_wxtimeline", 665); // Map-my walk- details of walking information- share(WeChat share)
            // 491
            dirt.put("cd_share_sina", 666); // Map-my walk- details of walking information- share(Sina microblogging share)
            // 492
            dirt.put("cd_share_qq", 667); // Map-my walk- details of walking information- share(QQ share)
            // 493
            dirt.put("cd_share_qzone", 668); // Map-my walk- details of walking information- share(Qzone share)
            // 494
            dirt.put("rg_weekly_share_community", 669); // In the total mileage- running- this week
            // 495
            dirt.put("rg_weekly_share_wxsession", 670); // In the total mileage- running- this week- share(friends share)
            // 496
            dirt.put("rg_weekly_share_wxtimeline", 671); // In the total mileage- running- this week- share(WeChat share)
            // 497
            dirt.put("rg_weekly_share_sina", 672); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 498
            dirt.put("rg_weekly_share_qq", 673); // In the total mileage- running- this week- share( QQ shar)
            // 499
            dirt.put("rg_weekly_share_qzone", 674); // In the total mileage- running- this week- share(Qzone share)
            // 500
            dirt.put("rg_monthly_share_community", 675); // In the total mileage- running- this week
            // 501
            dirt.put("rg_monthly_share_wxsession", 676); // In the total mileage- running- this week- share(friends share)
            // 502
            dirt.put("rg_monthly_share_wxtimeline", 677); // In the total mileage- running- this week- share(WeChat share)
            // 503
            dirt.put("rg_monthly_share_sina", 678); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 504
            dirt.put("rg_monthly_share_qq", 679); // In the total mileage- running- this week- share( QQ shar)
            // 505
            dirt.put("rg_monthly_share_qzone", 680); // In the total mileage- running- this week- share(Qzone share)
            // 506
            dirt.put("rg_yearly_share_community", 681); // In the total mileage- running- this week
            // 507
            dirt.put("rg_yearly_share_wxsession", 682); // In the total mileage- running- this week- share(friends share)
            // 508
            dirt.put("rg_yearly_share_wxtimeline", 683); // In the total mileage- running- this week- share(WeChat share)
            // 509
            dirt.put("rg_yearly_share_sina", 684); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 510
            dirt.put("rg_yearly_share_qq", 685); // In the total mileage- running- this week- share( QQ shar)
            // 511
            dirt.put("rg_yearly_share_qzone", 686); // In the total mileage- running- this week- share(Qzone share)
            // 512
            dirt.put("rg_total_share_community", 687); // In the total mileage- running- this week
            // 513
            dirt.put("rg_total_share_wxsession", 688); // In the total mileage- running- this week- share(friends share)
            // 514
            dirt.put("rg_total_share_wxtimeline", 689); // In the total mileage- running- this week- share(WeChat share)
            // 515
            dirt.put("rg_total_share_sina", 690); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 516
            dirt.put("rg_total_share_qq", 691); // In the total mileage- running- this week- share( QQ shar)
            // 517
            dirt.put("rg_total_share_qzone", 692); // In the total mileage- running- this week- share(Qzone share)
            // 518
            dirt.put("wg_monthly_share_community", 693); // In the total mileage- running- this week
            // 519
            dirt.put("wg_monthly_share_wxsession", 694); // In the total mileage- running- this week- share(friends share)
            // 520
            dirt.put("wg_monthly_share_wxtimeline", 695); // In the total mileage- running- this week- share(WeChat share)
            // 521
            dirt.put("wg_monthly_share_sina", 696); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 522
            dirt.put("wg_monthly_share_qq", 697); // In the total mileage- running- this week- share( QQ shar)
            // 523
            dirt.put("wg_monthly_share_qzone", 698); // In the total mileage- running- this week- share(Qzone share)
            // 524
            dirt.put("wg_yearly_share_community", 699); // In the total mileage- running- this week
            // 525
            dirt.put("wg_yearly_share_wxsession", 700); // In the total mileage- running- this week- share(friends share)
            // 526
            dirt.put("wg_yearly_share_wxtimeline", 701); // In the total mileage- running- this week- share(WeChat share)
            // 527
            dirt.put("wg_yearly_share_sina", 702); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 528
            dirt.put("wg_yearly_share_qq", 703); // In the total mileage- running- this week- share( QQ shar)
            // 529
            dirt.put("wg_yearly_share_qzone", 704); // In the total mileage- running- this week- share(Qzone share)
            // 530
            dirt.put("wg_total_share_community", 705); // In the total mileage- running- this week
            // 531
            dirt.put("wg_total_share_wxsession", 706); // In the total mileage- running- this week- share(friends share)
            // 532
            dirt.put("wg_total_share_wxtimeline", 707); // In the total mileage- running- this week- share(WeChat share)
            // 533
            dirt.put("wg_total_share_sina", 708); // In the total mileage- running- this week- share( Sina microblogging shar)
            // 534
            dirt.put("wg_total_share_qq", 709); // In the total mileage- running- this week- share( QQ shar)
            // 535
            dirt.put("wg_total_share_qzone", 710); // In the total mileage- running- this week- share(Qzone share)
            // 536
            dirt.put("cg_weekly_share_community", 711); // In the total mileage- cycling- this week
            // 537
            dirt.put("cg_weekly_share_wxsession", 712); // In the total mileage- cycling- this week- share(friends share)
            // 538
            dirt.put("cg_weekly_share_wxtimeline", 713); // In the total mileage- cycling- this week- share(WeChat share)
            // 539
            dirt.put("cg_weekly_share_sina", 714); // In the total mileage- cycling- this week- share( Sina microblogging shar)
            // 540
            dirt.put("cg_weekly_share_qq", 715); // In the total mileage- cycling- this week- share( QQ shar)
            // 541
            dirt.put("cg_weekly_share_qzone", 716); // In the total mileage- cycling- this week- share(Qzone share)
            // 542
            dirt.put("cg_monthly_share_community", 717); // In the total mileage- cycling- this week
            // 543
            dirt.put("cg_monthly_share_wxsession", 718); // In the total mileage- cycling- this week- share(friends share)
            // 544
            dirt.put("cg_monthly_share_wxtimeline", 719); // In the total mileage- cycling- this week- share(WeChat share)
            // 545
            dirt.put("cg_monthly_share_sina", 720); // In the total mileage- cycling- this week- share( Sina microblogging shar)
            // 546
            dirt.put("cg_monthly_share_qq", 721); // In the total mileage- cycling- this week- share( QQ shar)
            // 547
            dirt.put("cg_monthly_share_qzone", 722); // In the total mileage- cycling- this week- share(Qzone share)
            // 548
            dirt.put("cg_yearly_share_community", 723); // In the total mileage- cycling- this week
            // 549
            dirt.put("cg_yearly_share_wxsession", 724); // In the total mileage- cycling- this week- share(friends share)
            // 550
            dirt.put("cg_yearly_share_wxtimeline", 725); // In the total mileage- cycling- this week- share(WeChat share)
            // 551
            dirt.put("cg_yearly_share_sina", 726); // In the total mileage- cycling- this week- share( Sina microblogging shar)
            // 552
            dirt.put("cg_yearly_share_qq", 727); // In the total mileage- cycling- this week- share( QQ shar)
            // 553
            dirt.put("cg_yearly_share_qzone", 728); // In the total mileage- cycling- this week- share(Qzone share)
            // 554
            dirt.put("cg_total_share_community", 729); // In the total mileage- cycling- this week
            // 555
            dirt.put("cg_total_share_wxsession", 730); // In the total mileage- cycling- this week- share(friends share)
            // 556
            dirt.put("cg_total_share_wxtimeline", 731); // In the total mileage- cycling- this week- share(WeChat share)
            // 557
            dirt.put("cg_total_share_sina", 732); // In the total mileage- cycling- this week- share( Sina microblogging shar)
            // 558
            dirt.put("cg_total_share_qq", 733); // In the total mileage- cycling- this week- share( QQ shar)
            // 559
            dirt.put("cg_total_share_qzone", 734); // In the total mileage- cycling- this week- share(Qzone share)
            // 560
            dirt.put("cb_share_community", 735); // In the my fit cycling record page share
            // 561
            dirt.put("cb_share_wxsession", 736); // In the my fit cycling record page share(friends share)
            // 562
            dirt.put("cb_share_wxtimeline", 737); // In the my fit cycling record page share(WeChat share)
            // 563
            dirt.put("cb_share_sina", 738); // In the my fit cycling record page share( Sina microblogging shar)
            // 564
            dirt.put("cb_share_qq", 739); // In the my fit cycling record page share( QQ shar)
            // 565
            dirt.put("cb_share_qzone", 740); // In the my fit cycling record page share(Qzone share)
            // 566
            dirt.put("rungroup_detail", 741); // My page after the start me -my running group detail
            // 567
            dirt.put("wg_weekly_share_community", 742); // In the total mileage- step- this week
            // 568
            dirt.put("wg_weekly_share_wxsession", 743); // In the total mileage- step- this week- share(friends share)
            // 569
            dirt.put("wg_weekly_share_wxtimeline", 744); // In the total mileage- step- this week- share(WeChat share)
            // 570
            dirt.put("wg_weekly_share_sina", 745); // In the total mileage- step- this week- share( Sina microblogging shar)
            // 571
            dirt.put("wg_weekly_share_qq", 746); // In the total mileage- step- this week- share( QQ shar)
            // 572
            dirt.put("wg_weekly_share_qzone", 747); // In the total mileage- step- this week- share(Qzone share)
            // 573
            dirt.put("rb_share_community", 748); // In the my fit running record page share
            // 574
            dirt.put("rb_share_wxsession", 749); // In the my fit running record page share(friends share)
            // 575
            dirt.put("rb_share_wxtimeline", 750); // In the my fit running record page share(WeChat share)
            // 576
            dirt.put("rb_share_sina", 751); // In the my fit running record page share( Sina microblogging shar)
            // 577
            dirt.put("rb_share_qq", 752); // In the my fit running record page share( QQ shar)
            // 578
            dirt.put("rb_share_qzone", 753); // In the my fit running record page share(Qzone share)
            // 579
            dirt.put("bbs_dry_share_community", 754); // Circle sports share( Churang share)
            // 580
            dirt.put("bbs_dry_share_wxsession", 755); // Circle sports share(friends share)
            // 581
            dirt.put("bbs_dry_share_wxtimeline", 756); // Circle sports share(WeChat share)
            // 582
            dirt.put("bbs_dry_share_sina", 757); // Circle sports share( Sina microblogging shar)
            // 583
            dirt.put("bbs_dry_share_qq", 758); // Circle sports share( QQ shar)
            // 584
            dirt.put("bbs_dry_share_qzone", 759); // Circle sports share(Qzone share)
            // 585
            dirt.put("bbs_dry_list_category", 760); // Click the corresponding classification description under BBS. 
            // 586
            dirt.put("account_bind_back", 761); // Click to account and security
            // 587
            dirt.put("account_bind_bind", 762); // Account and security bound account
            // 588
            dirt.put("account_bind_notbind", 763); // Account and security cancel binding account
            // 589
            dirt.put("account_bind_verify", 764); // Account and security Authentication mailbox verification
            // 590
            dirt.put("account_bind", 765); // Binding mailbox binding 
            // 591
            dirt.put("account_bind_bk", 775); // Account and security page closing binding
            // 592
            dirt.put("account_bind_bd", 776); // Account and security to binding bank card
            // 593
            dirt.put("account_bind_notbd", 777); // Account and security to untie the bank card
            // 594
            dirt.put("account_bind_vy", 779); // Account and security to unbind mail address authentication
            // 595
            dirt.put("accountsafe", 780); //  Click on my tab page after the account and security
            // 596
            dirt.put("accountsafe_phone", 781); // Account and security Authentication phone number
            // 597
            dirt.put("accountsafe_password", 782); //  Account and security modify Login Password
            // 598
            dirt.put("accountsafe_weixin_bind", 783); // After the my tab page account and security, bind WeChat
            // 599
            dirt.put("accountsafe_weixin_notbind", 784); // After the my tab page account and security, unbound WeChat
            // 600
            dirt.put("accountsafe_qq_bind", 785); // QQ binding
            // 601
            dirt.put("accountsafe_qq_notbind", 786); // Untying QQ
            // 602
            dirt.put("accountsafe_weibo_bind", 787); // Sina Weibo binding
            // 603
            dirt.put("accountsafe_weibo_notbind", 788); // Unblind Sina Weibo
            // 604
            dirt.put("me_accountbind_do", 789); // Upgrade / complete personal information plus binding mailbox submission
            // 605
            dirt.put("me_accountbind_close", 790); // Upgrade/perfect personal information plus binding mailbox close pages
            // 606
            dirt.put("mydevice", 791); // Click on the brand device list after me page - my device list - my device
            // 607
            dirt.put("mydevice_Yh", 792); // After the My device page - my equipment, click summer Run MIFIT APP
            // 608
            dirt.put("mydevice_Yh_serchfordevices", 793); // My device page after my device page, my device, summer Run, fit, APP, search for devices
            // 609
            dirt.put("Yh_more_updateprofile_cover", 794); // My page I enter my equipment into my page - my equipment list - summer page, more summer run, face response APP
            // 610
            dirt.put("me_mymedal", 795);// After the start of My page - me - my medal
            // 611
            dirt.put("medal_details", 796);// Medal page - medal page, random medal
            // 612
            dirt.put("Yh_more_device", 799); // After the summer page - more summer page - bound device
            // 613
            dirt.put("Yh_more_device_add", 800); // In the summer of the summer page, the device list, add new devices
            // 614
            dirt.put("Yh_more_setting", 801); // Personal information, well-being, settings, well-being, settings
            // 615
            dirt.put("Yh_more_setting_profile", 802); // Personal information, summer page-personal information
            // 616
            dirt.put("Yh_more_setting_measurementmethods", 803); // Summer page, settings, summer page, measurement methods
            // 617
            dirt.put("Yh_more_setting_FAQ", 804); // Summer page, settings, summer page, FAQ
            // 618
            dirt.put("Yh_more_setting_privacystatement", 805); // Summer page, settings, summer page, private statements
            // 619
            dirt.put("Yh_particulartargets", 806); // Summer page sports target modification summer run records
            // 620
            dirt.put("Yh_change", 807); // Summer activity list - the metrorun - click
            // 621
            dirt.put("Yh_activity", 808); // Body evaluation summer ativity body evaluation
            // 622
            dirt.put("evaluation_physical", 809); // Body evaluation summer ativity body evaluation
            // 623
            dirt.put("evaluation_physical_share_community", 810); // Body evaluation summer ativity body evaluation
            // 624
            dirt.put("evaluation_physical_share_wxsession", 811); // Body evaluation summer ativity body evaluation
            // 625
            dirt.put("evaluation_physical_share_wxtimeline", 812); // Body evaluation summer ativity body evaluation
            // 626
            dirt.put("evaluation_physical_share_sina", 813); // Body evaluation summer ativity body evaluation
            // 627
            dirt.put("valuation_physical_share_qq", 814); // Body Evaluation Summer ativity Body Evaluation - QQ Share
            // 628
            dirt.put("evaluation_physical_share_qq", 815); // Body Evaluation Summer ativity Body Evaluation - QQ Share
            // 629
            dirt.put("evaluation_physical_share_qzone", 816); // Body Evaluation Summer ativity Body Evaluation - QQ Space
            // 630
            dirt.put("evaluation_deeply", 817); // My summer in-depth assessment of fat ativity
            // 631
            dirt.put("evaluation_deeply_share_community", 818); // My summer in-depth assessment of fat ativity- friends share
            // 632
            dirt.put("evaluation_deeply_share_wxsession", 819); // My summer in-depth assessment of fat ativity-WeChat share
            // 633
            dirt.put("evaluation_deeply_share_wxtimeline", 820); // My summer in-depth assessment of fat ativity- in depth assessment of fat ativity- sharefat ativity
            // 634
            dirt.put("evaluation_deeply_share_wx", 824); // My summer in-depth assessment of fat ativity
            // 635
            dirt.put("evaluation_deeply_share_sina", 825); // My summer in-depth assessment of fat ativity
            // 636
            dirt.put("evaluation_deeply_share_qq", 826); // My summer in-depth assessment of fat ativity
            // 637
            dirt.put("evaluation_deeply_share_qzone", 827); // My summer in-depth assessment of fat ativity
            // 638
            dirt.put("Yh_detailedtrend", 828); // Summer page, detailed trend
            // 639
            dirt.put("statistics_weight", 829); // My summer activities in depth assement ativity display weight data
            // 640
            dirt.put("statistics_weight_share_community", 830); // My summer activities in depth assement ativity display weight data
            // 641
            dirt.put("statistics_weight_share_wxsession", 831); // My summer activities in depth assement ativity display weight data
            // 642
            dirt.put("statistics_weight_share_wxtimeline", 832); // My summer activities in depth assement ativity display weight data
            // 643
            dirt.put("statistics_weight_share_sina", 833); // My summer activities in depth assement ativity display weight data
            // 644
            dirt.put("statistics_weight_share_qq", 834); // My summer activities in depth assement ativity display weight data
            // 645
            dirt.put("statistics_weight_share_qzone", 835); // My summer activities in depth assement ativity display weight data
            // 646
            dirt.put("statistics_BMI", 836); // My summer activities in depth assement ativity display BMI data
            // 647
            dirt.put("statistics_BMI_share_community", 837); // My summer activities in depth assement ativity display BMI data
            // 648
            dirt.put("statistics_BMI_share_wxsession", 838); // My summer activities in depth assement ativity display BMI data
            // 649
            dirt.put("statistics_BMI_share_wxtimeline", 839); // My summer activities in depth assement ativity display BMI data
            // 650
            dirt.put("statistics_BMI_share_sina", 840); // My summer activities in depth assement ativity display BMI data
            // 651
            dirt.put("statistics_BMI_share_qq", 841); // My summer activities in depth assement ativity display BMI data
            // 652
            dirt.put("statistics_BMI_share_qzone", 842); // My summer activities in depth assement ativity display BMI data
            // 653
            dirt.put("statistics_fatrate", 843); // My summer activities in depth assement ativity display Fat rate data
            // 654
            dirt.put("statistics_fatrate_share_community", 844); // My summer activities in depth assement ativity display Fat rate data
            // 655
            dirt.put("statistics_fatrate_share_wxsession", 845); // My summer activities in depth assement ativity display Fat rate data
            // 656
            dirt.put("statistics_fatrate_share_wxtimeline", 846); // My summer activities in depth assement ativity display Fat rate data
            // 657
            dirt.put("statistics_fatrate_share_sina", 847); // My summer activities in depth assement ativity display Fat rate data
            // 658
            dirt.put("statistics_fatrate_share_qq", 848); // My summer activities in depth assement ativity display Fat rate data
            // 659
            dirt.put("statistics_fatrate_share_qzone", 849); // My summer activities in depth assement ativity display Fat rate data
            // 660
            dirt.put("statistics_sub_fatrate", 850); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 661
            dirt.put("statistics_sub_fatrate_share_community", 851); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 662
            dirt.put("statistics_sub_fatrate_share_wxsession", 852); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 663
            dirt.put("statistics_sub_fatrate_share_wxtimeline", 853); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 664
            dirt.put("statistics_sub_fatrate_share_sina", 854); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 665
            dirt.put("statistics_sub_fatrate_share_qq", 855); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 666
            dirt.put("statistics_sub_fatrate_share_qzone", 856); // My summer activities in depth assement ativity display Subcutaneous fat rate data
            // 667
            dirt.put("statistics_vis_fatrate", 857); // My summer activities in depth assement ativity display Visceral fat rate data
            // 668
            dirt.put("statistics_vis_fatrate_share_community", 858); // My summer activities in depth assement ativity display Visceral fat rate data
            // 669
            dirt.put("statistics_vis_fatrate_share_wxsession", 859); // My summer activities in depth assement ativity display Visceral fat rate data
            // 670
            dirt.put("statistics_vis_fatrate_share_wxtimeline", 860); // My summer activities in depth assement ativity display Visceral fat rate data
            // 671
            dirt.put("statistics_vis_fatrate_share_sina", 861); // My summer activities in depth assement ativity display Visceral fat rate data
            // 672
            dirt.put("statistics_vis_fatrate_share_qq", 862); // My summer activities in depth assement ativity display Visceral fat rate data
            // 673
            dirt.put("statistics_vis_fatrate_share_qzone", 863); // My summer activities in depth assement ativity display Visceral fat rate data
            // 674
            dirt.put("statistics_bodymoisture", 864); // My summer activities in depth assement ativity display Body moisture data
            // 675
            dirt.put("statistics_bodymoisture_share_community", 865); // My summer activities in depth assement ativity display Body moisture data
            // 676
            dirt.put("statistics_bodymoisture_share_wxsession", 866); // My summer activities in depth assement ativity display Body moisture data
            // 677
            dirt.put("statistics_bodymoisture_share_wxtimeline", 867); // My summer activities in depth assement ativity display Body moisture data
            // 678
            dirt.put("statistics_bodymoisture_share_sina", 868); // My summer activities in depth assement ativity display Body moisture data
            // 679
            dirt.put("statistics_bodymoisture_share_qq", 869); // My summer activities in depth assement ativity display Body moisture data
            // 680
            dirt.put("statistics_bodymoisture_share_qzone", 870); // My summer activities in depth assement ativity display Body moisture data
            // 681
            dirt.put("statistics_skeletalmuscle", 871); // My summer activities in depth assement ativity display skeletal muscle data
            // 682
            dirt.put("statistics_muscle", 873); // My summer activities in depth assement ativity display muscle data
            // 683
            dirt.put("statistics_skeletalmuscle_share_community", 874); // My summer activities in depth assement ativity display skeletal muscle data
            // 684
            dirt.put("statistics_skeletalmuscle_share_wxsession", 875); // My summer activities in depth assement ativity display skeletal muscle data
            // 685
            dirt.put("statistics_skeletalmuscle_share_wxtimeline", 876); // My summer activities in depth assement ativity display skeletal muscle data
            // 686
            dirt.put("statistics_skeletalmuscle_share_sina", 877); // My summer activities in depth assement ativity display skeletal muscle data
            // 687
            dirt.put("statistics_skeletalmuscle_share_qq", 878); // My summer activities in depth assement ativity display skeletal muscle data
            // 688
            dirt.put("statistics_skeletalmuscle_share_qzone", 879); // My summer activities in depth assement ativity display skeletal muscle data
            // 689
            dirt.put("statistics_bonemass", 880); // My summer activities in depth assement ativity display bone mass data
            // 690
            dirt.put("statistics_bonemass_share_community", 881); // My summer activities in depth assement ativity display bone mass data
            // 691
            dirt.put("statistics_bonemass_share_wxsession", 882); // My summer activities in depth assement ativity display bone mass data
            // 692
            dirt.put("statistics_bonemass_share_wxtimeline", 883); // My summer activities in depth assement ativity display bone mass data
            // 693
            dirt.put("statistics_bonemass_share_sina", 884); // My summer activities in depth assement ativity display bone mass data
            // 694
            dirt.put("statistics_bonemass_share_qq", 885); // My summer activities in depth assement ativity display bone mass data
            // 695
            dirt.put("statistics_bonemass_share_qzone", 886); // My summer activities in depth assement ativity display bone mass data
            // 696
            dirt.put("statistics_protein", 887); // My summer activities in depth assement ativity display protein data
            // 697
            dirt.put("statistics_pt", 889); // My summer activities in depth assement ativity display pt data
            // 698
            dirt.put("statistics_protein_share_community", 890); // My summer activities in depth assement ativity display protein data
            // 699
            dirt.put("statistics_protein_share_wxsession", 891); // My summer activities in depth assement ativity display protein data
            // 700
            dirt.put("statistics_protein_share_wxtimeline", 892); // My summer activities in depth assement ativity display protein data
            // 701
            dirt.put("statistics_protein_share_sina", 893); // My summer activities in depth assement ativity display protein data
            // 702
            dirt.put("statistics_protein_share_qq", 894); // My summer activities in depth assement ativity display protein data
            // 703
            dirt.put("statistics_protein_share_qzone", 895); // My summer activities in depth assement ativity display protein data
            // 704
            dirt.put("me_mymedal_category", 899); // After the my page - me - I medal
            // 705
            dirt.put("medal_share", 900); // Medal picture sharing
            // 706
            dirt.put("sport_indoor", 910);//shouye pc tap pdge
            // 707
            dirt.put("sport_outdoor", 911);//shouye pc tap pdge
            // 708
            dirt.put("sport_riding", 912);//shouye pc tap pdge
            // 709
            dirt.put("sport_step", 913);//shouye pc tap pdge
            // 710
            dirt.put("sport_outdoor_modeselect", 914);//ssport_outdoor  mode select
            // 711
            dirt.put("sport_outdoor_weather", 915);//sport_outdoor weather
            // 712
            dirt.put("sport_outdoor_tbook", 916);//sport_outdoor tbook
            // 713
            dirt.put("sport_outdoor_music", 917);//sport_outdoor music
            // 714
            dirt.put("sport_outdoor_log", 918);//sport_outdoor log
            // 715
            dirt.put("sport_outdoor_target", 919);//sport_outdoor target
            // 716
            dirt.put("sport_outdoor_realstaff", 920);//sport_outdoor realstaff
            // 717
            dirt.put("sport_outdoor_start", 921);//sport_outdoor start
            // 718
            dirt.put("sport_outdoor_setting", 922);//sport_outdoor setting
            // 719
            dirt.put("sport_outdoor_extendedpage", 923);//sport_outdoor extendedpage
            // 720
            dirt.put("sport_outdoor_extendedpage_log", 924);//sport_outdoor extendedpage log
            // 721
            dirt.put("sport_outdoor_extendedpage_rank", 925);//sport_outdoor extendedpage rank
            // 722
            dirt.put("sport_outdoor_extendedpage_friends", 926);//sport_outdoor extendedpage log
            // 723
            dirt.put("sport_outdoor_extendedpage_accomplish", 927);//sport_outdoor extendedpage accomplish
            // 724
            dirt.put("sport_outdoor_extendedpage_operate", 928);//sport_outdoor extendedpage operate
            // 725
            dirt.put("sport_indoor_modeselect", 929);//sport_indoor  mode select
            // 726
            dirt.put("sport_indoor_weather", 930);//sport_indoor weather
            // 727
            dirt.put("sport_indoor_tbook", 931);//sport_indoor tbook
            // 728
            dirt.put("sport_indoor_music", 932);//sport_indoor music
            // 729
            dirt.put("sport_indoor_log", 933);//sport_indoor log
            // 730
            dirt.put("sport_indoor_target", 934);//sport_indoor target
            // 731
            dirt.put("sport_indoor_realstaff", 935);//sport_indoor realstaff
            // 732
            dirt.put("sport_indoor_start", 936);//sport_indoor start
            // 733
            dirt.put("sport_indoor_setting", 937);//sport_indoor setting
            // 734
            dirt.put("sport_indoor_extendedpage", 938);//sport_indoor extendedpage
            // 735
            dirt.put("sport_indoor_extendedpage_log", 939);//sport_indoor extendedpage log
            // 736
            dirt.put("sport_indoor_extendedpage_rank", 940);//sport_indoor extendedpage rank
            // 737
            dirt.put("sport_indoor_extendedpage_friends", 941);//sport_indoor extendedpage friends
            // 738
            dirt.put("sport_indoor_extendedpage_accomplish", 942);//sport_indoor extendedpage accomplish
            // 739
            dirt.put("sport_indoor_extendedpage_operate", 943);//sport_indoor extendedpage operate
            // 740
            dirt.put("sport_riding_modeselect", 944);//sport_riding  mode select
            // 741
            dirt.put("sport_riding_weather", 945);//sport_riding weather
            // 742
            dirt.put("sport_riding_tbook", 946);//sport_riding tbook
            // 743
            dirt.put("sport_riding_music", 947);//sport_riding music
            // 744
            dirt.put("sport_riding_log", 948);//sport_riding log
            // 745
            dirt.put("sport_riding_target", 949);//sport_riding target
            // 746
            dirt.put("sport_riding_realstaff", 950);//sport_riding realstaff
            // 747
            dirt.put("sport_riding_setting", 951);//sport_riding setting
            // 748
            dirt.put("sport_riding_start", 952);//sport_riding start
            // 749
            dirt.put("sport_riding_extendedpage", 953);//sport_riding extendedpage
            // 750
            dirt.put("sport_riding_extendedpage_log", 954);//sport_riding extendedpage log
            // 751
            dirt.put("sport_riding_extendedpage_rank", 955);//sport_riding extendedpage rank
            // 752
            dirt.put("sport_riding_extendedpage_friends", 956);//sport_riding extendedpage friends
            // 753
            dirt.put("sport_riding_extendedpage_accomplish", 957);//sport_riding extendedpage accomplish
            // 754
            dirt.put("sport_riding_extendedpage_operate", 958);//sport_riding extendedpage operate
            // 755
            dirt.put("sport_step_modeselect", 959);//sport_step  mode select
            // 756
            dirt.put("sport_step_weather", 960);//sport_step weather
            // 757
            dirt.put("sport_step_log", 961);//sport_step log
            // 758
            dirt.put("sport_step_realstaff", 962);//sport_step realstaff
            // 759
            dirt.put("sport_step_share", 963);//sport_step share
            // 760
            dirt.put("sport_step_extendedpage", 964);//sport_step extendedpage
            // 761
            dirt.put("sport_step_extendedpage_log", 965);//sport_step extendedpage log
            // 762
            dirt.put("sport_step_extendedpage_rank", 966);//sport_step extendedpage rank
            // 763
            dirt.put("sport_step_extendedpage_friends", 967);//sport_step extendedpage friends
            // 764
            dirt.put("sport_step_extendedpage_accomplish", 968);//sport_step extendedpage accomplish
            // 765
            dirt.put("sport_step_extendedpage_operate", 969);//sport_step extendedpage operate
            // 766
            dirt.put("me_activitiesstatistics", 970); // my run record
            // 767
            dirt.put("title_rs", 971); // my run record
            // 768
            dirt.put("monthlyrs", 972); // monthly running record
            // 769
            dirt.put("monthlyrs_choosingdates_confirm", 973); // monthly running record-to determine the selected time
            // 770
            dirt.put("monthlyrs_slide", 974); // monthly running record-switch the x-axis to slide
            // 771
            dirt.put("monthlyrs_fold", 975); // monthly running record-fold button
            // 772
            dirt.put("monthlyrs_year", 976); // monthly running record-to year
            // 773
            dirt.put("monthlyrs_today", 977); // monthly running record-to today
            // 774
            dirt.put("runningrecordlist_rd", 978); // Monthly running record- click on the process of running, walking, riding, walking activities, to enter the running record details page. 
            // 775
            dirt.put("runningrecordlist_td", 979); // Monthly running record-click on the running, walking, walking history, riding history process, to enter the running history details page. 
            // 776
            dirt.put("runningrecordlist_sd", 980); // Monthly running log-click on the running, walking, walking activities, walking history process, to enter the running history details page. 
            // 777
            dirt.put("runningrecordlist_grd", 981); // Monthly running record-click on the running, walking, walking activities, walking history process, to enter the running history details page. 
            // 778
            dirt.put("runningrecordlist_gtd", 982); // Monthly running record-click on the running, walking, walking activities, walking history process, to enter the running history details page. 
            // 779
            dirt.put("weeklyrs", 983); // weekly running record
            // 780
            dirt.put("weeklyrs_choosingdates_confirm", 984); // weekly running record-to determine the selected time
            // 781
            dirt.put("weeklyrs_slide", 985); // weekly running record-switch the x-axis to slide
            // 782
            dirt.put("weeklyrs_unfold", 986); // weekly running record-fold the button
            // 783
            dirt.put("weeklyrs_year", 987); // weekly running record-to year
            // 784
            dirt.put("weeklyrs_today", 988); // weeklt running record-to today
            // 785
            dirt.put("yearlyrs", 989); // yearly running record
            // 786
            dirt.put("yearlyrs_choosingdates_confirm", 990); // yearly running record-to determine the selected time
            // 787
            dirt.put("yearlyrs_slide", 991); // yearly running record
            // 788
            dirt.put("yearlyrs_month", 992); // yearly running record- to month
            // 789
            dirt.put("yearlyrs_today", 993); // yearly running record- to today
            // 790
            dirt.put("yearlyrs_total", 994); // yearly running record- to total
            // 791
            dirt.put("totalrs", 995); // total running records
            // 792
            dirt.put("totalrs_choosingdates_confirm", 996); // total running records- to determine the selected time
            // 793
            dirt.put("totalrs_year", 997); // total running records- to year
            // 794
            dirt.put("totalrs_today", 998); // total running records- to today
            // 795
            dirt.put("H5activity", 999); // H5 New event center, H5 active update page and activity report
            // 796
            dirt.put("runeveryday_friend_praise", 1000);// random running - running circle of friends- like
            // 797
            dirt.put("runeveryday_china_praise", 1001);// random running - running circle of friends- like
            // 798
            dirt.put("runeveryday_friend_search", 1002);// random running - running circle of friends- randomly search
            // 799
            dirt.put("runeveryday_china_search", 1003);// random running - running circle of friends- randomly search
            // 800
            dirt.put("title_cs", 1004); // my cycling record
            // 801
            dirt.put("monthlycs", 1005); // monthly cycling record
            // 802
            dirt.put("monthlycs_choosingdates_confirm", 1006); // monthly cycling record-to determine the selected time
            // 803
            dirt.put("monthlycs_slide", 1007); // monthly cycling record-switch the x-axis to slide
            // 804
            dirt.put("monthlycs_fold", 1008); // monthly cycling record-fold button
            // 805
            dirt.put("monthlycs_year", 1009); // monthly cycling record-to year
            // 806
            dirt.put("monthlycs_today", 1010); // monthly cycling record-to today
            // 807
            dirt.put("cyclingrecordlist_cd", 1011); // clicked to walk, activities, walking history, to enter the detailed interface of the process of riding
            // 808
            dirt.put("cyclingrecordlist_gcd", 1012); // click on running, walking, walking activities, walking history process, and enter the detailed interface of Cycling History
            // 809
            dirt.put("weeklycs", 1013); // weekly cycling record
            // 810
            dirt.put("weeklycs_choosingdates_confirm", 1014); // weekly cycling record-to determine the selected time
            // 811
            dirt.put("weeklycs_slide", 1015); // weekly cycling record-switch the x-axis to slide
            // 812
            dirt.put("weeklycs_unfold", 1016); // weekly cycling record- packup button
            // 813
            dirt.put("weeklycs_year", 1017); // weekly cycling record- to year
            // 814
            dirt.put("weeklycs_today", 1018); // weekly cycling record- to today
            // 815
            dirt.put("yearlycs", 1019); // yearly cycling record
            // 816
            dirt.put("yearlycs_choosingdates_confirm", 1020); // yearly cycling record-to determine the selected time
            // 817
            dirt.put("yearlycs_slide", 1021); // yearly cycling record
            // 818
            dirt.put("yearlycs_month", 1022); // yearly cycling record --to month
            // 819
            dirt.put("yearlycs_today", 1023); // yeatly cycling record --to today
            // 820
            dirt.put("yearlycs_total", 1024); // yearly cycling record --to total
            // 821
            dirt.put("totalcs", 1025); // total cycling record
            // 822
            dirt.put("totalcs_choosingdates_confirm", 1026); // total cycling record
            // 823
            dirt.put("fund_mineFund_certificate", 1027); // my -fund -my certificate
            // 824
            dirt.put("totalcs_year", 1028); // total cycling record- to year
            // 825
            dirt.put("totalcs_today", 1029); // total cycling record- to today
            // 826
            dirt.put("title_ws", 1030); // my walking record
            // 827
            dirt.put("monthlyws", 1031); // monthly walking record
            // 828
            dirt.put("Race_MyRace", 1032);//my-my race - view race details
            // 829
            dirt.put("monthlyws_choosingdates_confirm", 1033); // monthly walking record-to confirm the choice of time
            // 830
            dirt.put("monthlyws_slide", 1034); // monthly walking record-switch the x-axis to slide
            // 831
            dirt.put("monthlyws_fold", 1035); // monthly walking record-fold button
            // 832
            dirt.put("monthlyws_year", 1036); // monthly walking record-to year
            // 833
            dirt.put("monthlyws_today", 1037); // monthly walking record-to today
            // 834
            dirt.put("Race_MyRace_Registration_Card", 1038);//my-my race - view race details - entry card
            // 835
            dirt.put("weeklyws", 1039); // weekly walking record
            // 836
            dirt.put("weeklyws_choosingdates_confirm", 1040); // weekly walking record-to determine the selected time
            // 837
            dirt.put("weeklyws_slide", 1041); // weekly walking record-switch the x-axis to slide
            // 838
            dirt.put("weeklyws_unfold", 1042); // weekly walking record-fold the button
            // 839
            dirt.put("weeklyws_year", 1043); // weekly walking record-to year
            // 840
            dirt.put("weeklyws_today", 1044); // weekly walking record-to today
            // 841
            dirt.put("fund_mineFund_certificate_share", 1045);//fund-my certificate- share
            // 842
            dirt.put("Race_MyRace_Race", 1046);//my-my race - view race details - race details
            // 843
            dirt.put("fund_mineFund_certificate_share_wxsession", 1047);//fund-my certificate- share - wechat
            // 844
            dirt.put("fund_mineFund_certificate_share_wxtimeline", 1048);//fund-my certificate- share - wechat friends
            // 845
            dirt.put("Race_Results", 1049);//Race results
            // 846
            dirt.put("Race_Results _Race", 1050);//Race results - Race
            // 847
            dirt.put("Race_Results _Race_search", 1051);//Race results - Race - search
            // 848
            dirt.put("Race_Results _Race_screening1", 1052);//Race results - Race - screening - screening
            // 849
            dirt.put("fund_mineFund_certificate_share_qq", 1053);//fund-my certificate- share - qq
            // 850
            dirt.put("Race_Results _Race_screening2", 1054);//Race results - Race - screening - screening - sub switch click
            // 851
            dirt.put("yearlyws", 1055); // yearly walking record
            // 852
            dirt.put("yearlyws_choosingdates_confirm", 1056); // yearly walking record-to determine the selected time
            // 853
            dirt.put("yearlyws_slide", 1057); // yearly walking record
            // 854
            dirt.put("fund_mineFund_certificate_share_qzone", 1058);//fund-my certificate- share - qzone
            // 855
            dirt.put("Race_Results _Race_Record_details", 1059);//Race results - Race - entry record details
            // 856
            dirt.put("yearlyws_month", 1060); // yearly walking record- to month
            // 857
            dirt.put("fund_mineFund_certificate_share_sina", 1061);//fund-my certificate- share - sina
            // 858
            dirt.put("yearlyws_today", 1062); // yearly walking record- to today
            // 859
            dirt.put("yearlyws_total", 1063); // yearly walking record- to total
            // 860
            dirt.put("totalws", 1064); // total walking record
            // 861
            dirt.put("totalws_choosingdates_confirm", 1065); // total walking record
            // 862
            dirt.put("Race_Results _Race_Record_details_download", 1066);//Race results - entry record details - download record data
            // 863
            dirt.put("fund_mineFund_certificate_download", 1067);//fund-my certificate- download
            // 864
            dirt.put("totalws_year", 1068); // total walking record- to year
            // 865
            dirt.put("totalws_today", 1069); // total walking record- to today
            // 866
            dirt.put("Race_Results _Race_Record_details_share", 1070);//Race results - entry record details - share record data
            // 867
            dirt.put("Race_Results _Race_Record_details_share_qq", 1071);//Race results - entry record details - share record data - qq
            // 868
            dirt.put("Race_Results__Race_Record_details_share_qzone", 1072);//Race results - entry record details - share record data -qzone
            // 869
            dirt.put("Race_Results_Race_Record_details_share_wxsession", 1073);//Race results - entry record details - share record data -wechat
            // 870
            dirt.put("Race_Results_Race_Record_details_share_wxtimeline", 1074);//Race results - entry record details - share record data -wechat friends
            // 871
            dirt.put("Race_Results_Race_Record_details_share_sina", 1075);//Race results - Race - entry details - share record data -sina
            // 872
            dirt.put("Race_Photos", 1076);//race slide photos
            // 873
            dirt.put("Race_Photos_Race", 1077);//race slide photos - Race
            // 874
            dirt.put("Race_calendar", 1078);//race calendar
            // 875
            dirt.put("Race_calendar_Focus_on", 1079);//race calendar - focus on
            // 876
            dirt.put("Race_calendar_Race", 1080);//race calendar - Race
            // 877
            dirt.put("Race_List_of_events", 1081);//race list of events
            // 878
            dirt.put("Race_List_of_events_Type_selection", 1082);//race list of events - type selection
            // 879
            dirt.put("Race_List_of_events_Time_to_screen", 1083);//race list of events - time to screen
            // 880
            dirt.put("Race_List_of_events_Tway", 1084);//race list of events - type selection - directly to the way
            // 881
            dirt.put("Race_List_of_events_detail", 1085);//race list of events - time to screen
            // 882
            dirt.put("Race_List_of_events_detail_share", 1086);//race list of events - detail - share
            // 883
            dirt.put("Race_List_of_events_detail_share_qq", 1087);//race list of events - detail - share - qq
            // 884
            dirt.put("Race_List_of_events_detail_share_qzone", 1088);//race list of events - detail - share - qzone
            // 885
            dirt.put("Race_List_of_events_detail_share_wxsession", 1089);//race list of events - detail - share - wechat
            // 886
            dirt.put("Race_List_of_events_detail_share_wxtimeline", 1090);//race list of events - detail - share - wechat friends
            // 887
            dirt.put("Race_List_of_events_detail_share_sina", 1091);//race list of events - detail - share - sina
            // 888
            dirt.put("Race_List_of_events_detail_banner", 1092);//race list of events - detail - banner
            // 889
            dirt.put("Race_List_of_events_detail_link1", 1093);//race list of events - detail - link1
            // 890
            dirt.put("Race_List_of_events_detail_link2", 1094);//race list of events - detail - link2
            // 891
            dirt.put("Race_List_of_events_detail_link3", 1095);//race list of events - detail - link3
            // 892
            dirt.put("Race_List_of_events_detail_link4", 1096);//race list of events - detail - link4
            // 893
            dirt.put("Race_List_of_events_detail_baoming", 1097);//race list of events - detail - entry
            // 894
            dirt.put("Race_List_of_events_detail_shangpin", 1098);//race list of events - detail - Merchandise
            // 895
            dirt.put("Race_List_of_events_detail_introduce", 1099);//race list of events - detail - detailed introduction
            // 896
            dirt.put("Race_List_of_events_detail_order", 1100);//race list of events - detail - Merchandise - view order
            // 897
            dirt.put("Race_List_of_events_detail_download", 1101);//race list of events - detail - Merchandise - download
            // 898
            dirt.put("homepage_User_level", 1102);// my - corresponding page after clicking the user's level
            // 899
            dirt.put("My_grade_Level_introduction", 1103);// My gradeLevel introduction
            // 900
            dirt.put("My_grade_Achievement_task", 1104);// My grade- Achievement task
            // 901
            dirt.put("My_grade", 1105);// my grade
            // 902
            dirt.put("community", 1106);// The layout enters the sport events SNS circle
            // 903
            dirt.put("dynamic_post", 1107);// Release a new post in a tweet
            // 904
            dirt.put("dynamic_recommended_friends_For_a_batch", 1108);// BBS & dynamic change for a batch of not following
            // 905
            dirt.put("dynamic_recommended_friends_follow", 1109);// BBS & Dynamic recommended friends follow
            // 906
            dirt.put("dynamic_participation_portal", 1110);// Enter the topic through the tab
            // 907
            dirt.put("dynamic_personal_homepage", 1111);// After starting to follow- personal home page
            // 908
            dirt.put("dynamic_conversation", 1112);// BBS & Dynamic -before release of a new post submitted and saved
            // 909
            dirt.put("dynamic_visitor_mode_login", 1113);// Click release for the first time to jump to the login interface
            // 910
            dirt.put("selectdata_distance", 1114);// Select data distance
            // 911
            dirt.put("selectdata_duration", 1115);// Select data duration
            // 912
            dirt.put("selectdata_currentpace", 1116);// Select data current pace
            // 913
            dirt.put("selectdata_averagepace", 1117);// Select data average pace
            // 914
            dirt.put("selectdata_kilocalorie", 1118);// Select data kilocalorie
            // 915
            dirt.put("selectdata_heartrate", 1119);//Select data heartrate
            // 916
            dirt.put("mydevice_jabra", 1120);//Devices in my, Jabra
            // 917
            dirt.put("serchfordevices", 1121);//Search for Devices in my - Jabra
            // 918
            dirt.put("searchresults_binddevices", 1122);// Click a search results in the device bundle
            // 919
            dirt.put("deviceinfo", 1123);//Enter the device Jabra device details after the success of the binding
            // 920
            dirt.put("deviceinfo_heartrate_save", 1124);// Jabra device details started heartbeat measurement
            // 921
            dirt.put("deviceinfo_startactivity", 1125);// Click the start activity of Jabra device details page
            // 922
            dirt.put("deviceinfo_removebinding_confirm", 1126);// Click Jabra device details remove the binding in a pop-up window to determine when the binding
            // 923
            dirt.put("mydevice_garmin", 1127);//Devices in my, Garmin
            // 924
            dirt.put("connectdevices_garmin", 1128);// Click on the "binding device" in the Garmin interface
            // 925
            dirt.put("connectdevices_bindaccount", 1129);// Click on the "binding account" in the Garmin interface
            // 926
            dirt.put("mydevice_garmin_removebinding_confirm", 1130);// Under the Garmin interface, remove bound, determine bound in the prompt box
            // 927
            dirt.put("me_latestgr", 1131);//Me, latest GR
            // 928
            dirt.put("rrl_grd", 1132);//Entry, runningrecordlist, GRD
            // 929
            dirt.put("grd_route", 1133);//Shanbi layout runninghistory route
            // 930
            dirt.put("grd_route_mapsel_defmap", 1134);//map selection standard map
            // 931
            dirt.put("grd_route_mapsel_satmap", 1135);//map selection satellite map
            // 932
            dirt.put("grd_route_mapsel_hybmap", 1136);//Map selection mixed map
            // 933
            dirt.put("grd_route_kmdisplay", 1137);//The map shows the interface on-site shift display
            // 934
            dirt.put("grd_route_maphid", 1138);//The map shows the interface to collect users intuitively see the data
            // 935
            dirt.put("grd_details", 1139);//Shanbi details
            // 936
            dirt.put("grd_splits", 1140);//Shanbi minute skiers
            // 937
            dirt.put("grd_analysis", 1141);//Shanbi Game Analysis
            // 938
            dirt.put("grd_share_community", 1142); // Shanbi share gr
            // 939
            dirt.put("grd_share_wxsession", 1143); //Shan'bi sharing gr- sharing buddy
            // 940
            dirt.put("grd_share_wxtimeline", 1144); //Shanbi share gr- share friends circle
            // 941
            dirt.put("grd_share_sina", 1145); //Shanbi share gr- sharing microblogging
            // 942
            dirt.put("grd_share_qq", 1146); //Shanbi share gr- sharing QQ
            // 943
            dirt.put("grd_share_qzone", 1147); //Shanbi share gr- share QQQQZone
            // 944
            dirt.put("grd_more_delete_confirm", 1148);//Click Shanbi, the delete practice result data in the pop-up window "confirm" button. 
            // 945
            dirt.put("trainingmodule", 1149);//Click on the training module in the base
            // 946
            dirt.put("Group_banner", 1150);//Group module banner point
            // 947
            dirt.put("Group", 1151);//Click on the community group
            // 948
            dirt.put("Group_ActivityDetails", 1152);//Activity details page of Group
            // 949
            dirt.put("Group_CreatGroup", 1153);//The "created group" button in the Group page
            // 950
            dirt.put("Group_AllGroup", 1154); //"More" button in my group of Group page
            // 951
            dirt.put("Group_RecommendGroup", 1155);//Click the recommendation button in the Group page
            // 952
            dirt.put("Group_JoinGroup", 1156);//Group page, "join the group" button
            // 953
            dirt.put("Group_AllCompany", 1157);// My company in the Group page
            // 954
            dirt.put("Group_RecommendCompany", 1158);// "Recommendation" button in the Group page
            // 955
            dirt.put("Group_AllActivity", 1159); // Group page, "activity" button
            // 956
            dirt.put("Group_RunGroup", 1160);// The "running group" button at the bottom of the Group page
            // 957
            dirt.put("Group_RunGroup_GruopList", 1161); //   the running group list
            // 958
            dirt.put("Group_RunGroup_detail", 1162); //   my running group
            // 959
            dirt.put("Group_RunGroup_Conversation", 1163); // running group - enter chat group
            // 960
            dirt.put("Group_RunGroup_More", 1164); // the club page- "more" button
            // 961
            dirt.put("Group_RunGroup_Ad", 1165);// running group - advertising diagram
            // 962
            dirt.put("Group_RunGroup_Notice", 1166);// running group - announcement notice - more than half the day
            // 963
            dirt.put("Group_RunGroup_Liveness", 1167);// Running group - active list - sports list
            // 964
            dirt.put("Group_RunGroup_Liveness_More", 1168);// Running group - activity list - sports list - a week list - "more" button
            // 965
            dirt.put("Group_RunGroup_RunGroupActivity", 1169);//Running group - running group activities - list
            // 966
            dirt.put("Group_RunGroup_RunGroupActivity_CreatActivity", 1170);// Running group - running group activities - group activities list - "launch activity" button
            // 967
            dirt.put("Group_RunGroup_MoreActivity", 1171);// Running group - running group activities - group activities list - "more" button
            // 968
            dirt.put("Group_RunGroup_MoreRankLList", 1172);// Running group - register list
            // 969
            dirt.put("Group_RunGroup_Dynamic_details", 1173);// Running group - dynamic - details
            // 970
            dirt.put("Group_RunGroup_Dynamic_Share", 1174);// Running group - dynamic - details - forwarding "share"
            // 971
            dirt.put("Group_RunGroup_Dynamic_Praise", 1175);// Running group - dynamic - details - forwarding "praise"
            // 972
            dirt.put("Group_RunGroup_Dynamic_Review", 1176);// Running group - Dynamic - details - comment #button
            // 973
            dirt.put("Group_RunGroup_Dynamic_Creat", 1177);// Running group - Dynamic - details - create #post button
            // 974
            dirt.put("Group_RunGroup_Setting_Privace", 1178);// Club Set - personalized settings
            // 975
            dirt.put("Group_Company", 1179);// Company Group - entered my company group #tab
            // 976
            dirt.put("Group_Company_GruopList", 1180); //  Company group list
            // 977
            dirt.put("Group_Company_Conversation", 1181); //  Company group - my company group - enter chat group
            // 978
            dirt.put("Group_Company_More", 1182); //  Company group - my company group - more than half a day - "more" button
            // 979
            dirt.put("Group_Company_Ad", 1183); //  Company group - my company group - advertising diagram
            // 980
            dirt.put("Group_Company_Notice", 1184); //  Company group - my company group - group notice -1/2 day
            // 981
            dirt.put("Group_Company_List", 1185); //  Company group - company group list
            // 982
            dirt.put("Group_Company_CompanyActivity", 1186); //  Company group - my company group - Company group activity list
            // 983
            dirt.put("Group_Company_MoreActivity", 1187); //  Company group - my company group - activity list - 1/2 list - more than half a day -  "more" button
            // 984
            dirt.put("Group_Company_MoreRankLList", 1188); //  Company group - my company group - register list - 1/2 a day
            // 985
            dirt.put("Group_Company_Dynamic_details", 1189); //  Company group - my company group - dynamic - details
            // 986
            dirt.put("Group_Company_Dynamic_Share", 1190); //  Company group - my company group - dynamic - "share" button
            // 987
            dirt.put("Group_Company_Dynamic_Praise", 1191);// Company group - my company group - dynamic - "praise" button
            // 988
            dirt.put("Group_Company_Dynamic_Review", 1192);// Company group - my company group - dynamic - detailed dynamic - "comment" button
            // 989
            dirt.put("Group_Company_Dynamic_Creat", 1193);// Company group - my company group - dynamic - detailed dynamic - "created #" button
            // 990
            dirt.put("features_coursedetails", 1194);//Features in, course details
            // 991
            dirt.put("features_trainingdetails", 1195);//Features in, training details
            // 992
            dirt.put("features_precautions", 1196);//Features in, precautions
            // 993
            dirt.put("features_actiondetails", 1197);//Features in, action details
            // 994
            dirt.put("features_jointraining", 1198);//Features in course details, join training
            // 995
            dirt.put("features_starttraining", 1199);//Enter training details, click"start training"
            // 996
            dirt.put("training_data", 1200);//top right data
            // 997
            dirt.put("training_record", 1201);//top right record
            // 998
            dirt.put("training_recommendtraining", 1202);//Training page-recommend training
            // 999
            dirt.put("training_recommendlist", 1203);//Training page-recommend training-list
            // 1000
            dirt.put("training_realstuffrecommend", 1204);//training page-real stuff
            // 1001
            dirt.put("training_realstuff", 1205);//Training page-recommend training-list
            // 1002
            dirt.put("training_login", 1206);//Guest mode, login button
            // 1003
            dirt.put("traininglist_all", 1207);//Trainingindex,click home,traninglist_all activity
            // 1004
            dirt.put("traininglist_running", 1208);//Trainingindex,click home,traninglist_running activity
            // 1005
            dirt.put("traininglist_alltraning", 1209);//Trainingindex,all traning
            // 1006
            dirt.put("traininglist_running1", 1210);//Trainingindex,running
            // 1007
            dirt.put("traininglist_moulding", 1211);//Trainingindex,moulding
            // 1008
            dirt.put("traininglist_defatting", 1212);//Trainingindex,defatting
            // 1009
            dirt.put("traininglist_muscle-building", 1213);//Trainingindex,muscle-building
            // 1010
            dirt.put("traininglist_relaxing", 1214);//Trainingindex,relaxing
            // 1011
            dirt.put("traininglist_trainingdetails", 1215);//Trainingindex,traninglist,training details
            // 1012
            dirt.put("trainingdetails", 1216);//Trainingindex,traninglist,training details
            // 1013
            dirt.put("trainingdetails_share_wxsession", 1217);//Export train detail,click"share" button,share to wechat friends
            // 1014
            dirt.put("trainingdetails_share_wxtimeline", 1218);//Exercise details,click"share" button,share to wechat
            // 1015
            dirt.put("trainingdetails_share_sina", 1219);//Exercise details,click"share" button,share to sina
            // 1016
            dirt.put("trainingdetails_share_qq", 1220);//Exercise details,click"share" button,share to qq
            // 1017
            dirt.put("trainingdetails_share_qzone", 1221);//Exercise details,click"share" button,share to qzene
            // 1018
            dirt.put("starttraining", 1222);//Training details,click"starttraining"button,enter traning realtime page
            // 1019
            dirt.put("starttraining_volumesetting", 1223);//Trainingrealtime,click"set" botton ,enter volume setting pop
            // 1020
            dirt.put("starttraining_shutdown_end", 1224);//point"end" button to finish the training
            // 1021
            dirt.put("breaktime_skiptherest", 1225);//Trainingrealtime,point"end" button to finish the training
            // 1022
            dirt.put("endoftraining", 1226);//Endoftraining,after click"end" to enter the endoftraining page
            // 1023
            dirt.put("endoftraining_share_community", 1227);//Click on"share" button in endoftraining page 
            // 1024
            dirt.put("endoftraining_share_wxsession", 1228);//Click on"share-wxfriends" button in endoftraining page 
            // 1025
            dirt.put("endoftraining_share_wxtimeline", 1229);//Click on"share-wxtimeline" button in endoftraining page 
            // 1026
            dirt.put("endoftraining_share_sina", 1230);//Click on"share-sina" button in endoftraining page 
            // 1027
            dirt.put("endoftraining_share_qq", 1231);//Click on"share-qq" button in endoftraining page 
            // 1028
            dirt.put("endoftraining_share_qzone", 1232);//Click on"share-qzone" button in endoftraining page 
            // 1029
            dirt.put("plan_coursedetails", 1233);//Into plan details, course details
            // 1030
            dirt.put("plan_starttraining", 1234);//Into the plan details, to start training
            // 1031
            dirt.put("plan_actiondetails", 1235);//Course details, action details
            // 1032
            dirt.put("plan_quitthecourse_confirm", 1236);//Any page in the plan details, to quit the course pop-up window, to determine quit the course
            // 1033
            dirt.put("coursedetails", 1237);//Enter the course details
            // 1034
            dirt.put("coursedetails_joincourse", 1238);//Course details, join course
            // 1035
            dirt.put("coursedetails_precautions", 1239);//Course details, precautions
            // 1036
            dirt.put("coursedetails_unfoldaction", 1240);//Course details, action details
            // 1037
            dirt.put("coursedetails_share_wxsession", 1241);//Export train detail,click"share" button,share to wechat friends
            // 1038
            dirt.put("coursedetails_share_wxtimeline", 1242);//Exercise details,click"share" button,share to wechat
            // 1039
            dirt.put("coursedetails_share_sina", 1243);//Exercise details,click"share" button,share to sina
            // 1040
            dirt.put("coursedetails_share_qq", 1244);//Exercise details,click"share" button,share to qq
            // 1041
            dirt.put("coursedetails_share_qzone", 1245);//Exercise details,click"share" button,share to qzene
            // 1042
            dirt.put("me_trainingrecord", 1246);//click the training record of me tab page
            // 1043
            dirt.put("trainingrecordlist_trainingrecord", 1247);//Enter training record list(training record page)
            // 1044
            dirt.put("trainingrecord", 1248);//Enter training record list, click one training record
            // 1045
            dirt.put("trainingrecord_share_community", 1249);//Into training record details, click share
            // 1046
            dirt.put("trainingrecord_share_wxsession", 1250);//Into training record details, click share-wechat
            // 1047
            dirt.put("trainingrecord_share_wxtimeline", 1251);//Into training record details, click share-wechat friends
            // 1048
            dirt.put("trainingrecord_share_sina", 1252);//Into training record details, click share-sina
            // 1049
            dirt.put("trainingrecord_share_qq", 1253);//Into training record details, click share-qq
            // 1050
            dirt.put("trainingrecord_share_qzone", 1254);//Into training record details, click share-qzone
            // 1051
            dirt.put("fund_mineFund_certificate_share_wxsession1", 1255);// fund- my certificate- share-wechat
            // 1052
            dirt.put("fund_mineFund_certificate_share_wxtimeline2", 1256);// fund- my certificate- share-wechat friends
            // 1053
            dirt.put("fund_mineFund_certificate_share_qq1", 1257);// fund- my certificate- share-qq
            // 1054
            dirt.put("fund_mineFund_certificate_share_qzone1", 1258);//fund- my certificate- share-qzone
            // 1055
            dirt.put("fund_mineFund_certificate_share_sina1", 1259);// fund- my certificate- share-sina
            // 1056
            dirt.put("fund_mineFund_certificate_download1", 1260);// fund- my certificate- download
            // 1057
            dirt.put("fund_mineFund_share", 1261);//fund-my- share
            // 1058
            dirt.put("fund_mineFund_share_wxsession", 1262);//fund-my- share-sharing resume-wechat
            // 1059
            dirt.put("fund_mineFund_share_wxtimeline", 1263);//fund-my- share-sharing resume-wechat friends
            // 1060
            dirt.put("fund_mineFund_share_qq", 1264);//fund-my- share-sharing resume-qq
            // 1061
            dirt.put("fund_mineFund_share_qzone", 1265);//fund-my- share-sharing resume-qzone
            // 1062
            dirt.put("fund_mineFund_share_sina", 1266);//fund-my- share-sharing resume-sina
            // 1063
            dirt.put("fund_mineFund_history", 1267);//fund- my fund history
            // 1064
            dirt.put("fund_ad", 1268);//fund-advertisement
            // 1065
            dirt.put("fund_allFund_list", 1269);//fund- all fund list
            // 1066
            dirt.put("fund_allFund_list_details", 1270);//fund- all fund list details
            // 1067
            dirt.put("fund_cooperation", 1271);//fund- cooperation
            // 1068
            dirt.put("fund_tree", 1272);//fund-tree
            // 1069
            dirt.put("fund_tree_strategy", 1273);//fund-tree- strategy
            // 1070
            dirt.put("fund_tree_decorate", 1274);//fund-tree- decorate
            // 1071
            dirt.put("fund_tree_answer", 1275);//fund-tree- answer
            // 1072
            dirt.put("fund_tree_exchange", 1276);//fund-tree- exchange
            // 1073
            dirt.put("fund_tree_decorate_use", 1277);//fund- tree-decorate- use
            // 1074
            dirt.put("fund_tree_decorate_discharge", 1278);//fund-tree- decorate- discharge
            // 1075
            dirt.put("fund_tree_decorate_preview", 1279);//fund-tree- decorate- preview
            // 1076
            dirt.put("fund_tree_exchangewater", 1280);//fund-tree- exchange- watering
            // 1077
            dirt.put("fund_tree_exchangefertilization", 1281);//fund-tree- exchange-fertilization
            // 1078
            dirt.put("fund_tree_exchangedeinsectization", 1282);//fund-tree- exchange- deinsectization
            // 1079
            dirt.put("fund_tree_water", 1283);//fund-tree- watering
            // 1080
            dirt.put("fund_tree_fertilization", 1284);//fund-tree- fertilization
            // 1081
            dirt.put("fund_tree_deinsectization", 1285);//fund-tree- deinsectization
            // 1082
            dirt.put("fund_tree_gift", 1286);//fund-tree- gift
            // 1083
            dirt.put("fund_tree_share", 1287);//fund-tree- sharing
            // 1084
            dirt.put("fund_tree_share_wxsession", 1288);//fund-tree- sharing - wechat
            // 1085
            dirt.put("fund_tree_share_wxtimeline", 1289);//fund-tree- sharing - wechat friends
            // 1086
            dirt.put("fund_tree_share_qq", 1290);//fund-tree- sharing - qq
            // 1087
            dirt.put("fund_tree_share_qzone", 1291);//fund-tree- sharing - qzone
            // 1088
            dirt.put("fund_tree_share_sina", 1292);//fund-tree- sharing - sina
            // 1089
            dirt.put("fund_project", 1293);//fund- project
            // 1090
            dirt.put("fund_project_details", 1294);//fund-project details
            // 1091
            dirt.put("fund_project_details_expand", 1295);//fund-project details- expand
            // 1092
            dirt.put("fund_project_details_packup", 1296);//fund-project details- packup
            // 1093
            dirt.put("fund_project_details_fundingdetails", 1297);//fund-project details- funding details
            // 1094
            dirt.put("fund_project_details_initiatedetails", 1298);//fund-project details- initiator details
            // 1095
            dirt.put("fund_project_details_performdetails", 1299);//fund-project details- perform details
            // 1096
            dirt.put("fund_project_details_comments", 1300);//fund-project details- comments
            // 1097
            dirt.put("fund_project_details_comments_again", 1301);//fund-project details- comments- again
            // 1098
            dirt.put("fund_project_details_love", 1302);//fund-project details- love
            // 1099
            dirt.put("fund_project_details_progress", 1303);//fund-project details- progress
            // 1100
            dirt.put("fund_project_details_joinin", 1304);//fund-project details- join in
            // 1101
            dirt.put("fund_project_details_run", 1305);//fund-project details- run
            // 1102
            dirt.put("fund_project_details_share", 1306);//fund-project details- share
            // 1103
            dirt.put("fund_project_details_share_wxsession", 1307);//fund-project details- share- wechat
            // 1104
            dirt.put("fund_project_details_share_wxtimeline", 1308);//fund-project details- share- wechat friend
            // 1105
            dirt.put("fund_project_details_share_qq", 1309);//fund-project details- share- qq
            // 1106
            dirt.put("fund_project_details_share_qzone", 1310);//fund-project details- share- qzone
            // 1107
            dirt.put("fund_project_details_share_sina", 1311);//fund-project details- share- sina
            // 1108
            dirt.put("medal", 1312);//driver- medal
            // 1109
            dirt.put("medal_switch", 1313);//medal- switch
            // 1110
            dirt.put("medal_details_share", 1314);//medal details- share
            // 1111
            dirt.put("medal_details_share_wxsession", 1315);//medal details- share- wechat
            // 1112
            dirt.put("medal_details_share_wxtimeline", 1316);//medal details- share- wechat friends
            // 1113
            dirt.put("medal_details_share_qq", 1317);//medal details- share- qq
            // 1114
            dirt.put("medal_details_share_qzone", 1318);//medal details- share- qzone
            // 1115
            dirt.put("medal_details_share_sina", 1319);//medal details- share- sina
            // 1116
            dirt.put("medal_details_share_community", 1320);//medal details- share
            // 1117
            dirt.put("medal_bigdetails", 1321);//medal- enter medal big details
            // 1118
            dirt.put("medal_bigdetails_task", 1322);//click task
            // 1119
            dirt.put("me_set_qqsports", 1323);//start the page, my, set, qq sports
            // 1120
            dirt.put("me_wifi_autoupdate", 1324);//on-site function used for shanbi
            // 1121
            dirt.put("my_group", 1325);//start page and enter my, my group
            // 1122
            dirt.put("my_sportrecord", 1326);//start page and enter my
            // 1123
            dirt.put("bbs_tabA_floorB_more", 1327);//community page
            // 1124
            dirt.put("bbs_tabA_floorB_C", 1328);//community page
            // 1125
            dirt.put("activity_old_N", 1329);//activity into the page
            // 1126
            dirt.put("activity_my_N", 1330);//activity into the page
            // 1127
            dirt.put("dynamic_post_Add_tag", 1331);//dynamic publish a new post, add a #
            // 1128
            dirt.put("dynamic_post_Display site", 1332); // dynamic publish a new post, add a #- display site
            // 1129
            dirt.put("dynamic_post_Display_movement_record", 1333); // dynamic publish a new post, add a #- display movement record
            // 1130
            dirt.put("dynamic_post_Display_Privacy authority", 1334); // dynamic publish a new post, add a #- display privacy authority
            // 1131
            dirt.put("dynamic_Recommend_dynamic_click", 1335); // BBS- recommend- dynamic click
            // 1132
            dirt.put("thread_list_N", 1336); // BBS- recommend thread list view
            // 1133
            dirt.put("sport_ad_close", 1337); // Tap the run ad page close button
            // 1134
            dirt.put("cold_open", 1338); //cold open
            // 1135
            dirt.put("hot_open", 1339); //hot open
            // 1136
            dirt.put("features_starttraining_shutdown_end", 1340); //features starttraining shutdown end
            // 1137
            dirt.put("plan_starttraining_shutdown_end", 1341); //plan starttraining shutdown end
            // 1138
            dirt.put("length_of_use_time", 1342);//use the app time
            // 1139
            dirt.put("trainingdetails_jointraining", 1371);//trainingdetails
            // 1140
            dirt.put("trainingdetails_starttraining", 1372);//trainingdetails
            // 1141
            dirt.put("plan_orderyourplans", 1373);//plan- order your plans
            // 1142
            dirt.put("selecttarges", 1374);//plan- select targes
            // 1143
            dirt.put("selecttarges_defatting", 1375);//plan- select defatting
            // 1144
            dirt.put("selecttarges_moulding", 1376);//plan- select moulding
            // 1145
            dirt.put("selecttarges_muscle_building", 1377);//plan- selecttarges_muscle_building
            // 1146
            dirt.put("plansettings", 1378);//plan- plansettings
            // 1147
            dirt.put("plansettings_intensityoftraining_low", 1379);//plan- plansettings_intensityoftraining_low
            // 1148
            dirt.put("plansettings_intensityoftraining_medium", 1380);//plan- plansettings_intensityoftraining_middle
            // 1149
            dirt.put("plansettings_intensityoftraining_high", 1381);//plan- plansettings_intensityoftraining_high
            // 1150
            dirt.put("plansettings_equipment_withequipment", 1382);//plan- plansettings_equipment_withequipment
            // 1151
            dirt.put("plansettings_equipment_withoutequipment", 1383);//plan- plansettings_equipment_withoutequipment
            // 1152
            dirt.put("plansettings_running_withrunning", 1384);//plan- plansettings_intensityoftraining_withrunning
            // 1153
            dirt.put("plansettings_running_withoutrunning", 1385);//plan- plansettings_intensityoftraining_withoutrunning
            // 1154
            dirt.put("plansettings_personaldata_height_confirm", 1386);//plan- plansettings_personaldata_height_confirm
            // 1155
            dirt.put("plansettings_personaldata_weight_confirm", 1387);//plan- plansettings_personaldata_weight_confirm
            // 1156
            dirt.put("plansettings_personaldata_confirm", 1388);//plan- plansettings_personaldata_confirm
            // 1157
            dirt.put("plansettings_starttime_confirm", 1389);//plan- plansettings_starttime_confirm
            // 1158
            dirt.put("plansettings_skip_confirm", 1390);//plan- plansettings_skip_confirm
            // 1159
            dirt.put("plansettings_makeplan", 1391);//plan- makeplan_confirm
            // 1160
            dirt.put("beingmade", 1392);//plan- beingmade
            // 1161
            dirt.put("beingmade_madefailure", 1393);//plan- beingmade
            // 1162
            dirt.put("madecompleted", 1394);//plan- madecompleted
            // 1163
            dirt.put("madecompleted_gocheck", 1395);//plan- madecompleted
            // 1164
            dirt.put("plan_gorunning", 1396);//plan- plan_gorunning
            // 1165
            dirt.put("trainingrecordlist_runningrecordlist", 1397);//plan- runningrecordlist
            // 1166
            dirt.put("Group_Company_Liveness ", 1398);//plan- Group_Company_Liveness
            // 1167
            dirt.put("Group_Company_Liveness_More ", 1399);//plan- Group_Company_Liveness_More
            // 1168
            dirt.put("Group_Company_Setting_Privace ", 1400);//plan- Group_Company_Setting_Privace
            // 1169
            dirt.put("endofcourse", 1401);//endofcourse
            // 1170
            dirt.put("endofcourse_share_community", 1402);//endofcourse_share_community
            // 1171
            dirt.put("endofcourse_share_wxsession", 1403);//endofcourse_share_wxsession
            // 1172
            dirt.put("endofcourse_share_wxtimeline", 1404);//endofcourse_share_wxtimeline
            // 1173
            dirt.put("endofcourse_share_sina", 1405);//endofcourse_share_sina
            // 1174
            dirt.put("endofcourse_share_qq", 1406);//endofcourse_share_qq
            // 1175
            dirt.put("endofcourse_share_qzone", 1407);//endofcourse_share_qzone
            // 1176
            dirt.put("train_feature", 1408);//Tab bar
            // 1177
            dirt.put("train_train", 1409);//Tab bar
            // 1178
            dirt.put("train_course", 1410);//Tab bar
            // 1179
            dirt.put("download_confirm", 1411);//Tab bar
            // 1180
            dirt.put("download_cancel", 1412);//Tab bar
            // 1181
            dirt.put("endoftraining_continue", 1413);//dialog of training
            // 1182
            dirt.put("endoftraining_end", 1414);//dialog of training
            // 1183
            dirt.put("community_dynamic", 1415);//Tab bar
            // 1184
            dirt.put("community_group", 1416);//Tab bar
            // 1185
            dirt.put("community_group_mygroup", 1417);//Tab bar
            // 1186
            dirt.put("train_hot", 1418);//Trainingindex,click home
            // 1187
            dirt.put("train_hot_all", 1419);//Trainingindex,click home,hot traninglist all activity
            // 1188
            dirt.put("train_hot_all_tab", 1420);//Trainingindex,click home,hot traninglist tab activity
            // 1189
            dirt.put("train_hot_all_tab_train", 1421);//Trainingindex,click home,hot traninglist tab activity,click train activity
            // 1190
            dirt.put("sport_outdoor_runtab", 1422);//sport_outdoor realstaff realstaffturn running tab
            // 1191
            dirt.put("sport_outdoor_routinetab", 1423);//sport_outdoor realstaff realstaffturn routine tab
            // 1192
            dirt.put("sport_outdoor_routine_mine", 1424);//sport_outdoor realstaff routinetab my casual course
            // 1193
            dirt.put("sport_outdoor_routine_recommend", 1425);//sport_outdoor realstaff routinetab broadcast recommend
            // 1194
            dirt.put("sport_outdoor_realstaff_turn", 1426);//sport_outdoor mider realstaffturn...
            // 1195
            dirt.put("sport_indoor_realstaff_turn", 1427);//sport_indoor mider realstaffturn...
            // 1196
            dirt.put("sport_riding_realstaff_turn", 1428);//sport_riding mider realstaffturn...
            // 1197
            dirt.put("sport_step_realstafff_turn", 1429);//sport_step mider realstaffturn...
            // 1198
            dirt.put("sport_outdoor_operate", 1430);//sport_outdoor extendpage operate...
            // 1199
            dirt.put("bbs_dry", 1434); // forum offers
            // 1200
            dirt.put("mine_collection", 1449); // me- collection
            // 1201
            dirt.put("mine_equipment", 1450); // me- equipment
            // 1202
            dirt.put("start_up", 1454); // launch
            // 1203
            dirt.put("start_up_sideslip", 1455); // launch-sideslip
            // 1204
            dirt.put("start_up_start", 1456); // launch- start
            // 1205
            dirt.put("start_up_fastexperience", 1457); // launch- fast experience
            // 1206
            dirt.put("register_or_login", 1458); // register or login tap
            // 1207
            dirt.put("register_or_login_register", 1459); // register or login tap- register
            // 1208
            dirt.put("boot_popups", 1460); // boot popups
            // 1209
            dirt.put("boot_popups_turn", 1461); // boot popups- cilck the turn
            // 1210
            dirt.put("boot_popups_close", 1462); // boot popups- cilck the close
            // 1211
            dirt.put("login_type_weixin", 1468); // register or login tap- wechat login
            // 1212
            dirt.put("app_use_time", 1469); // use the time of app foreground
            // 1213
            dirt.put("login_type_weibo", 1470); // register or login tap- weibo login
            // 1214
            dirt.put("login_type_mobile", 1471); // register or login tap- logined by phone
            // 1215
            dirt.put("sns_slide", 1472); // sns page slide operation
            // 1216
            dirt.put("sport_slide", 1474); // step page slide operation
            // 1217
            dirt.put("function_slide", 1475); // functio page slide operation
            // 1218
            dirt.put("mine_slide", 1476); // mine page slide operation
            // 1219
            dirt.put("run_slide", 1488); // run page slide operation
            // 1220
            dirt.put("step_slide", 1489); // step page slide operation
            // 1221
            dirt.put("riding_slide", 1490); // riding page slide operation
            // 1222
            dirt.put("indoor_slide", 1491); // indoor page slide operation
            // 1223
            dirt.put("outdoor_slide", 1492); // outdoor page slide operation
            // 1224
            dirt.put("setting_slide", 1493); // setting dialog slide operation
            // 1225
            dirt.put("music_slide", 1494); // music dialog slide operation
            // 1226
            dirt.put("TBook_slide", 1495); // TBook dialog slide operation
            // 1227
            dirt.put("sportInfo_slide", 1496); // sportInfo page slide operation
            // 1228
            dirt.put("start_slide", 1497); // full screen advertising page slide operation
            // 1229
            dirt.put("pause_slide", 1498); // full screen advertising page of the suspend buttom slide operation
            // 1230
            dirt.put("finish_slide", 1499); // full screen advertising page of the finish buttom slide operation
            // 1231
            dirt.put("fund_slide", 1500); // the fund page slide operation
            // 1232
            dirt.put("mineFund_slide", 1505); // the mineFund page slide operation
            // 1233
            dirt.put("runGroupInfo_slide", 1509); // the runGroupInfo page slide operation
            // 1234
            dirt.put("circleInfo_slide", 1510); // the circleInfo page slide operation
            // 1235
            dirt.put("friends_slide", 1517); // the New friends page slide operation
            // 1236
            dirt.put("message_slide", 1520); // the Message page slide operation
            // 1237
            dirt.put("followers_slide", 1526); // the Follower page slide operation
            // 1238
            dirt.put("followed_slide", 1528); // the followed page slide operation
            // 1239
            dirt.put("viewPost_slide", 1529); // the view page slide operation
            // 1240
            dirt.put("thread_info_slide", 1532); // the thread_info page slide operation
            // 1241
            dirt.put("my_collect_slide", 1540); // the my_collect page slide operation
            // 1242
            dirt.put("collect_info_slide", 1541); // the collect_info page slide operation
            // 1243
            dirt.put("sport_del_slide", 1547); // the sport_del page slide operation
            // 1244
            dirt.put("sport_run_indoor_slide", 1548); // the sport_run_Indoor page slide operation
            // 1245
            dirt.put("sport_walk_slide", 1549); // the sport_walk page slide operation
            // 1246
            dirt.put("sport_cycle_slide", 1550); // the sport_cycle page slide operation
            // 1247
            dirt.put("me_slide", 1551); // the me page slide operation
            // 1248
            dirt.put("me_lar_slide", 1552); // the me_laR page slide operation
            // 1249
            dirt.put("me_lat_slide", 1553); // the me_laT page slide operation
            // 1250
            dirt.put("me_law_slide", 1554); // the me_laW page slide operation
            // 1251
            dirt.put("me_lac_slide", 1555); // the me_laC page slide operation
            // 1252
            dirt.put("me_as_slide", 1556); // the me_as page slide operation
            // 1253
            dirt.put("me_pb_slide", 1557); // the me_pb page slide operation
            // 1254
            dirt.put("me_rungroup_slide", 1558); // the me_rungroup page slide operation
            // 1255
            dirt.put("group_detail_slide", 1560); // the group_detail_slide page slide operation
            // 1256
            dirt.put("more_del_slide", 1561); // the more_del_slide page slide operation
            // 1257
            dirt.put("more_info_slide", 1562); // the more_info_slide page slide operation
            // 1258
            dirt.put("rungroup_detail_slide", 1563); // the rungroup_detail_slideslide page slide operation
            // 1259
            dirt.put("accountsafe_slide", 1564); // the accountsafe_slide page slide operation
            // 1260
            dirt.put("mydevice_slide", 1565); // the mydevice_slide page slide operation
            // 1261
            dirt.put("mydevice_Yh_slide", 1566); // the mydevice_Yh_slide page slide operation
            // 1262
            dirt.put("me_mymedal_slide", 1567); // the me_mymedal_slide page slide operation
            // 1263
            dirt.put("medal_details_slide", 1568); // the medal_details_slide page slide operation
            // 1264
            dirt.put("evaluation_physical_slide", 1569); // the evaluation_physical_slide page slide operation
            // 1265
            dirt.put("sport_indoor_slide", 1570); // the sport_indoor_slide page slide operation
            // 1266
            dirt.put("sport_outdoor_slide", 1571); // the sport_outdoor_slide page slide operation
            // 1267
            dirt.put("sport_riding_slide", 1572); // the sport_riding_slide page slide operation
            // 1268
            dirt.put("sport_step_slide", 1573); // the sport_step_slide page slide operation
            // 1269
            dirt.put("sport_outdoor_extendedpage_slide", 1574); // the sport_outdoor_extendedpage_slide page slide operation
            // 1270
            dirt.put("sport_indoor_extendedpage_slide", 1575); // the sport_indoor_extendedpage_slide page slide operation
            // 1271
            dirt.put("sport_riding_extendedpage_slide", 1576); // the sport_riding_extendedpage_slide page slide operationo
            // 1272
            dirt.put("sport_step_extendedpage_slide", 1577); // the sport_step_extendedpage_slide page slide operation
            // 1273
            dirt.put("me_activitiesstatistics_slide", 1578); // the me_activitiesstatistics_slide page slide operation
            // 1274
            dirt.put("My_grade_Level_introduction_slide", 1581); // the My_grade_Level_introduction_slide page slide operation
            // 1275
            dirt.put("My_grade_slide", 1582); // the My_grade_slide page slide operation
            // 1276
            dirt.put("community_slide", 1583); // the community_slide page slide operation
            // 1277
            dirt.put("trainingmodule_slide", 1584); // the trainingmodule_slide page slide operation
            // 1278
            dirt.put("Group_slide", 1585); // the Group_slide page slide operation
            // 1279
            dirt.put("Group_ActivityDetails_slide", 1586); // the Group_ActivityDetails_slide page slide operation
            // 1280
            dirt.put("Group_RunGroup_slide", 1587); // the Group_RunGroup_slide page slide operation
            // 1281
            dirt.put("Group_Company_slide", 1588); // the Group_Company_slide page slide operation
            // 1282
            dirt.put("features_coursedetails_slide", 1589); // the features_coursedetails_slide page slide operation
            // 1283
            dirt.put("features_trainingdetails_slide", 1590); // the features_trainingdetails_slide page slide operation
            // 1284
            dirt.put("features_precautions_slide", 1591); // the features_precautions_slide page slide operation
            // 1285
            dirt.put("features_actiondetails_slide", 1592); // the features_actiondetails_slide page slide operation
            // 1286
            dirt.put("training_data_slide", 1593); // the training_data_slide page slide operation
            // 1287
            dirt.put("training_record_slide", 1594); // the training_record_slide page slide operation
            // 1288
            dirt.put("training_recommendtraining_slide", 1595); // the training_recommendtraining_slide page slide operation
            // 1289
            dirt.put("training_recommendlist_slide", 1596); // the training_recommendlist_slide page slide operation
            // 1290
            dirt.put("training_realstuffrecommend_slide", 1597); // the training_realstuffrecommend_slide page slide operation
            // 1291
            dirt.put("training_realstuff_slide", 1598); // the training_realstuff_slide page slide operation
            // 1292
            dirt.put("traininglist_trainingdetails_slide", 1607); // the traininglist_trainingdetails_slide page slide operation
            // 1293
            dirt.put("trainingdetails_slide", 1608); // the trainingdetails_slide page slide operation
            // 1294
            dirt.put("plan_coursedetails_slide", 1609); // the plan_coursedetails_slide page slide operation
            // 1295
            dirt.put("plan_actiondetails_slide", 1610); // the plan_actiondetails_slide page slide operation
            // 1296
            dirt.put("coursedetails_slide", 1611); // the coursedetails_slide page slide operation
            // 1297
            dirt.put("coursedetails_precautions_slide", 1612); // the coursedetails_precautions_slide page slide operation
            // 1298
            dirt.put("me_trainingrecord_slide", 1613); // the me_trainingrecord_slide page slide operation
            // 1299
            dirt.put("trainingrecordlist_trainingrecord_slide", 1614); // the trainingrecordlist_trainingrecord page slide operation
            // 1300
            dirt.put("trainingrecord_slide", 1615); // the trainingrecord_slide page slide operation
            // 1301
            dirt.put("fund_allFund_list_slide", 1616); // the fund_allFund_list_slide page slide operation
            // 1302
            dirt.put("fund_allFund_list_details_slide", 1617); // the fund_allFund_list_details_slide page slide operation
            // 1303
            dirt.put("fund_project_slide", 1618); // the fund_project_slide page slide operation
            // 1304
            dirt.put("fund_project_details_slide", 1619); // the fund_project_details_slide page slide operation
            // 1305
            dirt.put("medal_slide", 1620); // the medal_slide page slide operation
            // 1306
            dirt.put("train_feature_slide", 1627); // the trainFeature page slide operation
            // 1307
            dirt.put("train_train_slide", 1628); // the train page slide operation
            // 1308
            dirt.put("train_course_slide", 1629); // the course page slide operation
            // 1309
            dirt.put("community_dynamic_slide", 1630); // the community 0_dynamic page slide operation
            // 1310
            dirt.put("community_group_slide", 1631); // the community 0_group page slide operation
            // 1311
            dirt.put("community_group_mygroup_slide", 1632); // the community 0_group_mygroup page slide operation
            // 1312
            dirt.put("train_hot_all_slide ", 1633); // the train_hot_all_slide  page slide operation
            // 1313
            dirt.put("train_hot_all_tab_slide", 1634); // the train_hot_all_tab_slide page slide operation
            // 1314
            dirt.put("train_hot_all_tab_train_slide", 1635); // the train_hot_all_tab_train_slide page slide operation
            // 1315
            dirt.put("sport_outdoor_runtab_slide", 1636); // the sport_outdoor_runtab_slide page slide operation
            // 1316
            dirt.put("sport_outdoor_routinetab_slide", 1637); // the sport_outdoor_routinetab_slide page slide operation
            // 1317
            dirt.put("boot_popups_slide", 1646); // boot popup page slide operation
            // 1318
            dirt.put("page_open", 1648); // interaction function entry button was successfully clicked
            // 1319
            dirt.put("page_close", 1649); // interaction function exit button was successfully clicked
            // 1320
            dirt.put("lock_srceen_wake_up", 1650); // lock srceen wake up
            // 1321
            dirt.put("startup_time", 1777); // interaction startup time
            // 1322
            dirt.put("survival_time", 2000); // foreground survival time
            // 1323
            dirt.put("active_source", 2001); // activity source when app starts
            // 1324
            dirt.put("my_route_list_add", 1020003); // click add route or edit route icon
            // 1325
            dirt.put("route_home_item_click", 1020010); // click card view route
            // 1326
            dirt.put("city_change_show_route_dialog", 1020036); // pop up on the interface if there is currently a route in use
            // 1327
            dirt.put("route_home_resume", 1029001);
            // 1328
            dirt.put("runplan_make_plan_5_km", 1050003); // make plan 5km
            // 1329
            dirt.put("runplan_make_plan_42_km", 1050007); // make plan 42km
            // 1330
            dirt.put("runplan_history_plan", 1050008); // history plan
        }
        // This returns the field itself, not a copy. Any change a caller makes through the
        // returned reference is seen by every other caller. Such a change also happens outside the
        // class lock that guards the fill above.
        return dirt;
    }

    /**
     * Instant data uploading
     */
    public static void uploadImmediately() {
        // Forwards straight to the shared helper. This method is not synchronized, and it does not
        // consult the event table.
        sStatisticsHelper.uploadImmediately();
    }

    /**
     * Behavior statistics
     */
    public static void onEvent(String strCode, Object... args) {
        // Records an event without asking for an immediate upload; the flag passed is always false
        // here. strCode goes through unchanged and is not looked up in getDirt(), so names that
        // are absent from the table still reach the helper. When a caller gives no extra
        // arguments, Java passes args as an empty array. It is null only if a caller explicitly
        // passes null.
        sStatisticsHelper.dispatchEvent(strCode, false, args);
    }

    /**
     * Same as onEvent, except the caller chooses whether the helper should upload right away.
     * Passing false behaves exactly like onEvent.
     */
    public static void onEventImmediately(String strCode, boolean uploadImmediately, Object... args) {
        // The uploadImmediately parameter here is a plain flag. It shadows nothing and does not
        // call the static uploadImmediately() above; it is only handed on to dispatchEvent.
        sStatisticsHelper.dispatchEvent(strCode, uploadImmediately, args);
    }
}
