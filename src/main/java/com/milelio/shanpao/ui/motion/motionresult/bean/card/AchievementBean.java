/*
 * One achievement entry, with two helpers that turn its type into a drawable icon and a partly
 * coloured label. Both helpers switch on the TYPE_ constants, and TYPE_RUNPLAN, TYPE_SINGLE_TASK
 * and TYPE_FREE_CUSTOM share one icon and one wording. getAchievementName places name between a
 * verb prefix and a suffix and colours only the name. For route achievements the suffix is built
 * from extraData.routeData.targetTimes.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionExtraDataBean;

/**
 * 成就
 */
public class AchievementBean {

    public static final int TYPE_MEDAL = 1;
    public static final int TYPE_BEST = 2;
    public static final int TYPE_ROUTE = 3;
    public static final int TYPE_RUNPLAN = 4;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_MUSIC = 6;
    public static final int TYPE_SINGLE_TARGET = 7;
    public static final int TYPE_SINGLE_TASK = 8;
    public static final int TYPE_FREE_CUSTOM = 9;

    @SerializedName("type")
    public int type;

    @SerializedName("extra_data")
    public MotionExtraDataBean extraData;

    @SerializedName("name")
    public String name;

    @SerializedName("is_linkable")
    public int isLinkable;

    /**
     * Types without a case, including TYPE_FREE_CUSTOM's neighbours outside 1 to 9 and unknown
     * server values, get null, so callers must handle a missing icon.
     */
    public Drawable getAchievementIcon() {
        Drawable icon = null;
        switch (type) {
            case AchievementBean.TYPE_MEDAL:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_medal);
                break;
            case AchievementBean.TYPE_BEST:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_best);
                break;
            case AchievementBean.TYPE_ROUTE:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_route);
                break;
            case AchievementBean.TYPE_RUNPLAN:
            case AchievementBean.TYPE_SINGLE_TASK:
            case AchievementBean.TYPE_FREE_CUSTOM:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_runplan);
                break;
            case AchievementBean.TYPE_ACTIVITY:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_activity);
                break;
            case AchievementBean.TYPE_MUSIC:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_music);
                break;
            case AchievementBean.TYPE_SINGLE_TARGET:
                icon = DrawableUtils.getDrawable(R.drawable.icon_achievement_singletarget);
                break;
            default:
                break;
        }
        return icon;
    }

    public Spanned getAchievementName() {
        // Both slots are filled for the TYPE_ constants; any other type leaves them empty.
        String[] resultName = new String[2];
        switch (type) {
            case AchievementBean.TYPE_MEDAL:
                resultName[0] = "获得";
                resultName[1] = "勋章";
                break;
            case AchievementBean.TYPE_BEST:
                resultName[0] = "刷新";
                resultName[1] = "的个人记录";
                break;
            case AchievementBean.TYPE_ROUTE:
                resultName[0] = "完成";
                // Falls back to 0 when extraData or its routeData is null, so the label still
                // builds instead of throwing a NullPointerException.
                int target_times = 0;
                if (null != extraData && null != extraData.routeData) {
                    target_times = extraData.routeData.targetTimes;
                }
                // The count goes to SportUtils.toString between the two literal pieces. For
                // example, targetTimes 3 is passed as the middle argument.
                resultName[1] = SportUtils.toString("已打卡", target_times, "次");
                break;
            case AchievementBean.TYPE_RUNPLAN:
            case AchievementBean.TYPE_SINGLE_TASK:
            case AchievementBean.TYPE_FREE_CUSTOM:
                resultName[0] = "完成";
                // Plan-type achievements get an empty suffix, so the label ends with the padded,
                // coloured name.
                resultName[1] = "";
                break;
            case AchievementBean.TYPE_ACTIVITY:
                resultName[0] = "完成";
                resultName[1] = "活动";
                break;
            case AchievementBean.TYPE_MUSIC:
                resultName[0] = "使用";
                resultName[1] = "歌单陪伴跑步";
                break;
            case AchievementBean.TYPE_SINGLE_TARGET:
                resultName[0] = "完成";
                resultName[1] = "目标跑";
                break;
            default:
                resultName[0] = "";
                resultName[1] = "";
                break;
        }
        // 设置名称颜色
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(resultName[0]);
        // start records where the name begins, so the colour span covers the padded name and none
        // of the prefix. For example, the prefix "获得" has length 2, so the span starts at index 2.
        int start = ssb.length();
        // Two spaces pad each side of name, and that padding lies inside the coloured range. A
        // null name is handed to SportUtils.toString unchanged.
        ssb.append(SportUtils.toString("  ", name, "  "));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at its end, so
        // the suffix appended next stays uncoloured.
        ssb.setSpan(new ForegroundColorSpan(DisplayUtils.getColor(R.color.primary4)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(resultName[1]);
        return ssb;
    }
}
