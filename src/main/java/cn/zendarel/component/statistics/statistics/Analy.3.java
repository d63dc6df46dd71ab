package cn.zendarel.component.statistics.statistics;

import java.util.HashMap;

/**
 * Holds event keys as public static final String literals, plus one shared helper. The literals
 * are compile-time constants, so javac copies each value into every class that reads it. A changed
 * value only reaches those classes once they are recompiled too. Reading one of these constants
 * does not trigger initialization of Analy. Nearly every value is spelled exactly as its field
 * name, so searching for the name also finds the value.
 */
public class Analy {
    /**
     * HashMap rounds the requested capacity of 1600 up to the next power of two, 2048. With the
     * default 0.75 load factor, the table does not resize until it holds more than 1536 entries.
     * It is a plain HashMap reachable through a static field, so concurrent writes need outside
     * synchronization.
     */
    private static HashMap<String, Integer> dirt = new HashMap<>(1600);
    /**
     * Built once, during class initialization of Analy, and shared by every caller in the process.
     * Its constructor runs the first time a non-constant member of Analy is used, not when a
     * constant is read.
     */
    private static StatisticsHelper sStatisticsHelper = new StatisticsHelper();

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

}
