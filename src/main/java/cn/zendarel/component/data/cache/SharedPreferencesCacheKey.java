/*
 * Declares preference key strings in nested groups for common data, sport and fitness. Many keys
 * join a group prefix to a suffix at compile time, so each constant is a fixed string, and
 * changing a prefix changes every key built from it. Some keys in a group carry no prefix, so the
 * group a constant sits in does not always show in its string.
 */
package cn.zendarel.component.data.cache;

public interface SharedPreferencesCacheKey {

    interface Common {
        String VERSION_CODE = "version_code";
        String LOCATION = "location_";
        String LAST_CRASH_LOG_FILE_NAME = "crash_log_file";

        interface DATA {
            /**
             * Builds on LOCATION, giving "location_last_location".
             */
            String CACHED_LOCATION = LOCATION + "last_location";
        }
    }

    interface Sport {
        String PREFIX = "sport_";
        String MUSIC_PREFIX = "music_";
        String HOME_PREFIX = "home_";
        /**
         * Resolves to "sport_value_type_center"; the suffix differs from the constant's name.
         */
        String VALUE_TYPE_TOP = PREFIX + "value_type_center";
        String VALUE_TYPE_1 = PREFIX + "value_type_1";
        String VALUE_TYPE_2 = PREFIX + "value_type_2";
        String VALUE_TYPE_3 = PREFIX + "value_type_3";
        String VALUE_RUN_PLAN_TYPE_TOP = PREFIX + "value_type_center";
        String VALUE_RUN_PLAN_TYPE_1 = PREFIX + "value_run_plan_type_1";
        String VALUE_RUN_PLAN_TYPE_2 = PREFIX + "value_run_plan_type_2";
        String VALUE_RUN_PLAN_TYPE_3 = PREFIX + "value_run_plan_type_3";
        String STEP_LENGTH = PREFIX + "step_length";
        String LAST_GET_CONFIG_TIME = PREFIX + "last_get_config_time";
        String UPLOAD_FULL_POINT = PREFIX + "upload_full_point";


        /**
         * Draws on Sport's three prefixes, though EQUIPMENT_DATA, MAP_SHOW and several other keys
         * here are plain strings with no prefix.
         */
        interface UI {
            String EQUIPMENT_DATA = "equipment_data";
            String MAP_SHOW_PRIVACY = PREFIX + "map_show_privacy";
            String IS_RICH_TYPE_TIP = PREFIX + "is_rich_type_tip";
            String IS_MOTION_RESULT_SHOW_LAP = "is_motion_result_show_lap";
            String MAP_SHOW_MODIFY_PRIVACY = PREFIX + "map_show_modify_privacy";
            String MAP_SHOW = "map_show";
            /**
             * Resolves to "home_weather_info" through Sport.HOME_PREFIX.
             */
            String WEATHER_INFO = Sport.HOME_PREFIX + "weather_info";
            String MUSIC_HOME_CONFIG_RECOMMEND = Sport.MUSIC_PREFIX + "recommend";
            String MUSIC_HOME_CONFIG_LOCAL = Sport.MUSIC_PREFIX + "local_cover";
            String MUSIC_HOME_CONFIG_ONLINE = Sport.MUSIC_PREFIX + "online_cover";
            String MUSIC_HOME_CONFIG_RADIO = Sport.MUSIC_PREFIX + "radio_cover";
            String SYNC_RUN_GROUP = "sync_run_group";
            String SYNC_GROUP = "sync_group";
            String IS_BATTERY_OPTIMIZATION_DLG_SHOW = "is_battery_optimization_dlg_show";
            /**
             * Extends the key above, giving "is_battery_optimization_dlg_show_2", which is a
             * distinct key string.
             */
            String IS_BATTERY_OPTIMIZATION_DLG_SHOW_2 = IS_BATTERY_OPTIMIZATION_DLG_SHOW + "_2";
            String IS__SHOW_MANUAL_UPLOAD_NEW_FUNCTION_TIPS = "is__show_manual_upload_new_function_tips";
            /**
             * HOME_PREFIX already ends in an underscore and the suffix starts with one, so this
             * gives "home__single_target_ride" with two underscores. The next three keys follow
             * the same pattern.
             */
            String SINGLE_TARGET_RIDE = Sport.HOME_PREFIX + "_single_target_ride";
            String SINGLE_TARGET_WALK = Sport.HOME_PREFIX + "_single_target_walk";
            String SINGLE_TARGET_OUTRUN = Sport.HOME_PREFIX + "_single_target_outrun";
            String SINGLE_TARGET_INDOOR = Sport.HOME_PREFIX + "_single_target_indoor";
            String IS_MOTION_RESULT_UP_SLIDE_TIPS_SHOW = "motion_result_up_slide_tips";
            String IS_SHOW_LOCAL_RECORDS_IN_HOME = "is_show_local_records_in_home";
            String SPORT_HOME_RUN_MILEAGE = "sport_home_available_mileage";
        }
    }

    interface Fitness {
        String EVALUATE_CONFIG = "evaluate_config";
    }
}
