package com.milelio.shanpao.core.sport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SportConstant {
    public static final String INVITE_RUN_ID = "invite_run_id";
    public static final String IS_INVITE_RUN = "is_invite_run";
    /**
     * The key string is "is_ready_route_run", unlike the constant name, so read and write it only
     * through this constant.
     */
    public static final String IS_ALEADY_ROUTE_RUN = "is_ready_route_run";

    public static final String MOTION_PID = "motion_pid";

    /**
     * These are the sport type codes. No constant here uses 5.
     */
    public static final int TYPE_RUN_OUTDOOR = 1;
    public static final int TYPE_RIDE = 2;
    public static final int TYPE_RUN_INDOOR = 3;
    public static final int TYPE_STEP = 4;
    public static final int TYPE_WALK = 6;
    public static final int TYPE_TRAINING = 7;
    public static final int TYPE_TRAINING_COURSE = 8;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType {
    }
    public static final int MIN_SPORT_DISTANCE = 100;
    // kg, the weight used while the user has none
    public static final float DEF_PEOPLE_WEIGHT = 60;
    // m/s, the fastest a run may go between two points (the ride has no ceiling)
    public static final double MAX_SPEED = 7.0;
    // m, the longest mean step; longer means the steps were not counted while moving
    public static final double MAX_STEP_DISTANCE = 1.14;
    public static final String GOTO_LOCK_SCREEN_SETTING_DIALOG = "lock_screen_setting";
    public static final String GOTO_AUTO_START_SETTING_DIALOG = "auto_start_setting";
}
