/*
 * One sport-mode entry of SportModeResponse: an int type plus a display name. The constants list
 * the type codes. This numbering is separate from the AchievementBean and MotionCardBean type
 * codes, so the same number means different things across these classes.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportResultMode implements SPSerializable {

    public static final int MODE_OUT_RUN = 1;
    public static final int MODE_WALK = 2;
    public static final int MODE_RUN_GARMIN = 3;
    public static final int MODE_RUN_SUTO = 4;
    public static final int MODE_ROUTE = 5;
    public static final int MODE_TRAIN = 6;
    public static final int MODE_WELWARE = 7;
    public static final int MODE_EZON = 8;
    public static final int MODE_COROS = 9;
    public static final int MODE_WELOOP = 10;
    /**
     * SINGLE_TASK and FREE_CUSTOM_TASK lack the MODE_ prefix but continue the same sequence, as 11
     * and 12.
     */
    public static final int SINGLE_TASK = 11;
    public static final int FREE_CUSTOM_TASK = 12;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;
}
