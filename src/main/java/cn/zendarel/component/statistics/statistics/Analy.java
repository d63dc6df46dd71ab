package cn.zendarel.component.statistics.statistics;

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
}
