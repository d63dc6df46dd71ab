/*
 * Constants for the run screens: a one-month span in seconds (30 × 24 × 60 × 60 = 2,592,000), two
 * key names for the home run tab, the four home tab type codes 1 to 4, and, in ValueType, integer
 * codes 0 to 8 for the kinds of sport value. The Chinese labels say what each code stands for.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.constant;

/**
 * UI层相关常量类
 */
public interface RunUIConstants {
    /**
     * 时间范围，目前设置为一个月
     */
    long TIME_AHEAD_MONTH = 30 * 24 * 60 * 60L;

    String HOME_OUTRUN_TAB_TYPE = "home_outrun_tab_type";
    String HOME_OUTRUN_SPORT_INFO = "home_outrun_sport_info";

    /*
    首页跑步计划运动模式目前分为4类
    1.普通----跑步计划中恢复跑类型
    2.路线----跑步计划中普通跑类型
    3.专属----跑步计划中专属跑类型
    4.计划----正常跑步模式
     */
    /**
     * 恢复跑
     */
    int HOME_OUTRUN_TAB_TYPE_COMMON = 1;

    /**
     * 普通跑
     */
    int HOME_OUTRUN_TAB_TYPE_ROUTE = 2;

    /**
     * 专属跑
     */
    int HOME_OUTRUN_TAB_TYPE_FEATURE = 3;

    /**
     * 正常跑
     */
    int HOME_OUTRUN_TAB_TYPE_PLAN = 4;

    /**
     * 运动数据值类型
     */
    interface ValueType {
        /**
         * 公里数
         */
        int TYPE_MILEAGE = 0;
        /**
         * 耗时
         */
        int TYPE_DURATION = 1;
        /**
         * 平均配速
         */
        int TYPE_AVERAGE_PACE = 2;
        /**
         * 实时配速
         */
        int TYPE_ACTUAL_PACE = 3;
        /**
         * 消耗卡路里
         */
        int TYPE_CALORIE = 4;
        /**
         * 心率
         */
        int TYPE_HEART_RATE = 5;
        /**
         * 步数
         */
        int TYPE_STEP = 6;
        /**
         * 平均速度
         */
        int TYPE_AVERAGE_SPEED = 7;
        /**
         * 最大速度
         */
        int TYPE_MAX_SPEED = 8;
    }
}
