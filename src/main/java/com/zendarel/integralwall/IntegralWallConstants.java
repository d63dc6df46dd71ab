/*
 * Names shared by the integral wall classes: PREFS_NAME is both the preference file that holds the
 * point balance and the database name, and KEY_INTEGRAL is both a column and the preference key
 * for that balance.
 */
package com.zendarel.integralwall;

public class IntegralWallConstants {
    public static final String PREFS_NAME = "IntegralWall";
    public static final String TABLE_NAME = "IntegralWallData";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUB_TITLE = "sub_title";
    public static final String KEY_ICON = "icon";
    public static final String KEY_LANDING_URL = "landing_url";
    public static final String KEY_INTEGRAL = "integral";
    public static final String KEY_IMPR_URL = "impr_url";
    public static final String KEY_CLICK_URL = "click_url";

    public static final String KEY_ACTIVE_ID = "active_id";


}
