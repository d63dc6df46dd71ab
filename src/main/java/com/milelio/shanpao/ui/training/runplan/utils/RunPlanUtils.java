/*
 * Static helpers for the run plan screens, with no state of their own. They turn integer codes for
 * task units, task types and weekdays into Chinese labels, and format durations, distances, ratios
 * and pace ranges as display text. They also pad a partial week of TaskOfDay items into seven
 * days, with computed timestamps and a today flag. Several formatters read string resources
 * through AppUtils.getApplication(), so the application object must already be available when they
 * run. One helper shows a two-button alert and reports the chosen button as a number through a
 * callback.
 */
package com.milelio.shanpao.ui.training.runplan.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.bean.TaskOfDay;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RunPlanUtils {
    /**
     * Fixed Chinese labels for raise, lower, too fast and too slow, kept as public constants for
     * callers to compare against or display.
     */
    public static final String TOUP = "提高";
    public static final String TODOWN = "降低";
    public static final String TOOFAST = "太快";
    public static final String TOOSLOW = "太慢";

    /**
     * Clamps the user value into 0..target, then gives "user/target" with the minutes label from
     * unit code 1; for example (45, 30) gives "30/30分钟". If either value ends up zero or below,
     * the result is an empty string.
     */
    public static String convertProgress(long user_value, long target_value) {
        if (user_value > target_value) {
            user_value = target_value;
        }
        if (user_value < 0) {
            user_value = 0;
        }
        String finishStatus = "";
        if (target_value > 0 && user_value > 0) {
            finishStatus = user_value + "/" + target_value + RunPlanUtils.convertTaskUnit(1);
        }
        return finishStatus;
    }

    /**
     * Unit codes: 0 is seconds, 1 minutes, 2 kilometres; any other code gives an empty string.
     */
    public static String convertTaskUnit(int taskUnit) {
        String unit = "";
        switch (taskUnit) {
            case 0:
                unit = "秒";
                break;
            case 1:
                unit = "分钟";
                break;
            case 2:
                unit = "公里";
                break;
        }
        return unit;
    }

    /**
     * Maps task type codes 0 to 7 to run-type labels; an unknown code gives an empty string.
     */
    public static String convertTaskType(int taskType) {
        String type = "";
        switch (taskType) {
            case 0:
                type = "慢跑";
                break;
            case 1:
                type = "中速慢跑";
                break;
            case 2:
                type = "中速跑";
                break;
            case 3:
                type = "快跑";
                break;
            case 4:
                type = "自由跑";
                break;
            case 5:
                type = "加速跑";
                break;
            case 6:
                type = "健步";
                break;
            case 7:
                type = "配速跑";
                break;
        }
        return type;
    }

    /**
     * Day indices run from 0 for Monday to 6 for Sunday, the same 0..6 range that addBreakTask
     * fills.
     */
    public static String convertDayOfWeek(int day) {
        String strDay = "";
        switch (day) {
            case 0:
                strDay = "周一";
                break;
            case 1:
                strDay = "周二";
                break;
            case 2:
                strDay = "周三";
                break;
            case 3:
                strDay = "周四";
                break;
            case 4:
                strDay = "周五";
                break;
            case 5:
                strDay = "周六";
                break;
            case 6:
                strDay = "周日";
                break;
        }
        return strDay;
    }


    /**
     * Returns a new list of exactly seven days, indexed 0..6, built from the given tasks. Empty
     * days get a filler task with utask id -1, titled from the courses unless this is a
     * recommended plan. A null or empty task list gives an empty list.
     */
    public static List<TaskOfDay> addBreakTask(List<TaskOfDay> taskOfDays, List<RunPlanUserPlanListResponse.Course> courses, long nowTimeStamp, boolean isRecommendPlan) {
        List<TaskOfDay> addDays = new ArrayList<>();
        // Starts at the last course, for the backward walk used when the first task is in week 1.
        int courseStartIndex = 0;
        if (courses != null) {
            courseStartIndex = courses.size() - 1;
        }

        if (taskOfDays == null || taskOfDays.isEmpty()) {
            return addDays;
        }
        // A full week is passed through with only the recommend flag set, and it returns before
        // the timestamp loop, so existing timestamps and today flags are kept.
        if (taskOfDays.size() == 7) {
            for (TaskOfDay taskOfDay : taskOfDays) {
                addDays.add(taskOfDay.setRecommendPlan(isRecommendPlan));
            }
            return addDays;
        }
        // For week 1, days are visited from 6 down to 0 and each is inserted at the front, so the
        // list still ends in order 0..6 while courses are taken from the end backwards.
        if (taskOfDays.get(0).week == 1) {
            for (int i = 6; i >= 0; i--) {
                boolean isAdd = false;
                for (TaskOfDay taskOfDay : taskOfDays) {
                    // Only the first task matching a day is used; further tasks with the same day,
                    // or with a day outside 0..6, are dropped.
                    if (i == taskOfDay.day) {
                        addDays.add(0, taskOfDay.setRecommendPlan(isRecommendPlan));
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd == false) {
                    if (courses != null && !courses.isEmpty() && !isRecommendPlan) {
                        // When the backward course index reaches zero or below, it goes back to
                        // the last course before the next filler is built.
                        if (courseStartIndex <= 0) {
                            courseStartIndex = courses.size() - 1;
                        }
                        addDays.add(0, new TaskOfDay().setDay(i).setUtask_id(-1).setTaskTitle(courses.get(courseStartIndex).name)
                                .setClickUrl(courses.get(courseStartIndex).clickUrl).setRecommendPlan(isRecommendPlan));
                        courseStartIndex--;
                    } else {
                        addDays.add(0, new TaskOfDay().setDay(i).setUtask_id(-1).setRecommendPlan(isRecommendPlan));
                    }
                }
            }
        } else {
            // In later weeks, fillers take courses from index 0 upward, returning to 0 after the
            // last course.
            int courseIndex = 0;
            for (int i = 0; i < 7; i++) {
                boolean isAdd = false;
                for (TaskOfDay taskOfDay : taskOfDays) {
                    if (i == taskOfDay.day) {
                        addDays.add(taskOfDay.setRecommendPlan(isRecommendPlan));
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd == false) {
                    if (courses != null && !courses.isEmpty() && !isRecommendPlan) {
                        if (courseIndex >= courses.size()) {
                            courseIndex = 0;
                        }
                        addDays.add(new TaskOfDay().setDay(i).setUtask_id(-1).setTaskTitle(courses.get(courseIndex).name)
                                .setClickUrl(courses.get(courseIndex).clickUrl).setRecommendPlan(isRecommendPlan));
                        courseIndex++;
                    } else {
                        addDays.add(new TaskOfDay().setDay(i).setUtask_id(-1).setRecommendPlan(isRecommendPlan));
                    }
                }

            }
        }

        // The first input task anchors the dates: its day index and timestamp fix every other
        // slot's date.
        int day = taskOfDays.get(0).day;
        long timeStapm = taskOfDays.get(0).timeStamp;
        long todayTime;
        long oneDay = 86400000L;
        if (nowTimeStamp != 0)
            todayTime = nowTimeStamp;
        else
            todayTime = System.currentTimeMillis();
        for (int i = 0; i < addDays.size(); i++) {

            // Each slot is shifted by whole days from the anchor; with anchor day 2 and timestamp
            // T, slot 0 gets T minus 2 days and slot 4 gets T plus 2 days.
            long current_day_time = timeStapm - ((day - i) * oneDay);
            addDays.get(i).timeStamp = current_day_time;
            // Both values are millisecond timestamps divided by 1000, since isSameDayOfMillis is
            // called here with seconds; a nowTimeStamp of 0 means the system clock is used.
            if(DateUtil.isSameDayOfMillis(todayTime / 1000,current_day_time / 1000))
                addDays.get(i).isToday = 1;
            else
                addDays.get(i).isToday = 0;
        }

        return addDays;
    }

    /**
     * Drops the leading days before the first one that has a positive utask id or falls on the
     * same day as create_time. If no day matches, the whole list is returned; a null or empty list
     * gives a new empty list.
     */
    public static List<TaskOfDay> getDaysFromFirstDay(List<TaskOfDay> taskOfDays, long create_time) {
        if (taskOfDays == null || taskOfDays.isEmpty()) {
            return new ArrayList<>();
        }
        int mFirstDayIndex = 0;
        for (int i = 0; i < taskOfDays.size(); i++) {
            if (taskOfDays.get(i).utaskId > 0 || DateUtil.isSameDayOfMillis(taskOfDays.get(i).timeStamp / 1000, create_time / 1000)) {
                mFirstDayIndex = i;
                break;
            }
        }
        // subList is a view backed by the input list, so later changes to either list show in the
        // other.
        return taskOfDays.subList(mFirstDayIndex, taskOfDays.size());
    }

    /**
     * Rounds to a whole percent, so 0.456 formats as "46%" in an English locale. At most three
     * integer digits are shown.
     */
    public static String toPercentView(float ratio) {
        NumberFormat num = NumberFormat.getPercentInstance();
        num.setMaximumIntegerDigits(3);//百分数小数点前的最大位数
        num.setMaximumFractionDigits(0);
        return num.format(ratio);
    }

    /**
     * Whole minutes only; 125 seconds gives "2".
     */
    public static String convertSecondToMin(long second) {
        return String.valueOf(second / 60);
    }

    /**
     * Below an hour shows minutes, otherwise whole hours with the remainder dropped; 150 gives
     * "2小时".
     */
    public static String convertMins(int mins) {
        String convertStr = "";
        if (mins < 60) {
            convertStr = mins + "分钟";
        } else {
            convertStr = (mins / 60) + "小时";
        }
        return convertStr;
    }

    /**
     * Below 1000 shows metres, otherwise whole kilometres truncated; 1500 gives "1公里".
     */
    public static String convertMiles(long meters) {
        String convertStr = "";
        if (meters < 1000) {
            convertStr = meters + "米";
        } else {
            convertStr = meters / 1000 + "公里";
        }
        return convertStr;
    }

    /**
     * minutes wraps at one day (1440). For example, 1505 gives "1:05".
     */
    public static String formatTimeByLong(long minutes) {
        minutes = minutes % 1440;
        return SportUtils.toString(minutes / 60 + ":" + keep2Value(minutes % 60));
    }

    /**
     * Pads to at least two digits, so 5 gives "05". Default-locale grouping still applies to large
     * values.
     */
    public static String keep2Value(long value) {
        NumberFormat num = NumberFormat.getIntegerInstance();
        num.setMinimumIntegerDigits(2);
        return num.format(value);
    }

    /**
     * Course type 0 means time and any other value means distance; getRemainText uses the same
     * convention.
     */
    public static String converTimeOrKmStr(int courseType) {
        if (courseType == 0) {
            return AppUtils.getApplication().getResources().getString(R.string.runplan_time_title);
        } else {
            return AppUtils.getApplication().getResources().getString(R.string.runplan_distance_title);
        }
    }

    /**
     * Formats the ratio with US symbols and no grouping so that the text always parses back with
     * Float.valueOf; 1234 of 5000 is 0.2468, which comes back as 0.2.
     */
    public static float getNum(long finish_distance, long distance) {
        NumberFormat integerNumberInstance = NumberFormat.getInstance(Locale.US);
        integerNumberInstance.setMaximumFractionDigits(1);
        integerNumberInstance.setGroupingUsed(false);
        String result = integerNumberInstance.format((float) finish_distance / (float) distance);
        return Float.valueOf(result);
    }

    public static String getRemainText(long disOrTime, int courseType) {
        String mRemainText = "";
        if (courseType == 0) {
            long remain_time = disOrTime;
            if (remain_time < 60) {
                mRemainText = remain_time + "@!@" + AppUtils.getApplication().getResources().getString(R.string.runplan_second);
            } else {
                long second = remain_time % 60;
                if (second == 0) {
                    mRemainText = remain_time / 60 + "@!@" +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_minutes);
                } else {
                    mRemainText = (remain_time / 60) + "@!@" +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_minutes) + "@!@" + second + "@!@" + AppUtils.getApplication().getResources().getString(R.string.runplan_second);
                }
            }
        } else {
            long remain_distance = disOrTime;
            if (remain_distance < 1000) {
                mRemainText = remain_distance + "@!@" + AppUtils.getApplication().getResources().getString(R.string.runplan_m);
            } else {
                mRemainText = SportUtils.toKM(remain_distance) + "@!@" + AppUtils.getApplication().getResources().getString(R.string.runplan_km);
            }
        }

        return mRemainText;
    }

    /**
     * Time mode splits seconds into hours, minutes and seconds, leaving out any zero part.
     * Distances below 1000 are shown in metres, larger ones through SportUtils.toSmartKM.
     */
    public static String converUnitText(long time, int min_or_km) {
        String mRemainText = "";
        if (min_or_km == 0) {
            if (time < 60) {
                mRemainText = time + AppUtils.getApplication().getResources().getString(R.string.runplan_second);
            } else if (time >= 3600) {
                // Holds the leftover seconds, not minutes. For example, 3725 gives 1 hour, and the
                // recursive call turns the remaining 125 into 2 minutes 5 seconds.
                long minute = time % 3600;
                if (minute == 0) {
                    mRemainText = (time / 3600) +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_hour);
                } else {
                    mRemainText = (time / 3600) +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_hour) + converUnitText(minute, 0);
                }
            } else {
                long second = time % 60;
                if (second == 0) {
                    mRemainText = (time / 60) +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_minutes);

                } else {
                    mRemainText = (time / 60) +
                            AppUtils.getApplication().getResources().getString(R.string.runplan_minutes) +
                            second + AppUtils.getApplication().getResources().getString(R.string.runplan_second);
                }
            }
        } else {
            long distance = time;
            if (distance < 1000) {
                mRemainText = distance + AppUtils.getApplication().getResources().getString(R.string.runplan_m);
            } else {
                mRemainText = SportUtils.toSmartKM(distance) + AppUtils.getApplication().getResources().getString(R.string.runplan_km);
            }
        }
        return mRemainText;
    }

    /**
     * 将速度值转换为秒值
     *
     * @param speed        速度
     * @return             秒值
     */
    public static int toSpeedSecond(double speed) {
        // Divides 1000 by the speed and truncates to whole seconds; a speed of 2.5 gives 400. A
        // speed that FloatUtils counts as zero gives 0 instead of dividing.
        double second;
        if (FloatUtils.isZero(speed)) {
            second = 0;
        } else {
            second = 1e3 / speed;
        }
        int minute = (int) (second / 60);
        int sec = (int) (second % 60);
        return minute * 60 + sec;
    }

    /**
     * 把 "分:秒~分:秒" 格式的配速区间转换为文字
     */
    public static String speedConverToStr(String speed) {
        // The input must contain "~" and a ":" on each side, or indexing the split arrays throws.
        // For example, "5:30~6:00" becomes 5, minute label, 30, second label, "to" label, 6,
        // minute label, 00, second label.
        String[] speedStr = speed.split("~");
        String[] fromSpeed = speedStr[0].split(":");
        String[] toSpeed = speedStr[1].split(":");
        StringBuffer sb = new StringBuffer();
        sb.append(fromSpeed[0]);
        sb.append(AppUtils.getApplication().getResources().getString(R.string.minute));
        sb.append(fromSpeed[1]);
        sb.append(AppUtils.getApplication().getResources().getString(R.string.runplan_second));
        sb.append(AppUtils.getApplication().getResources().getString(R.string.runplan_to));
        sb.append(toSpeed[0]);
        sb.append(AppUtils.getApplication().getResources().getString(R.string.minute));
        sb.append(toSpeed[1]);
        sb.append(AppUtils.getApplication().getResources().getString(R.string.runplan_second));
        return sb.toString();
    }

    /**
     * The cancel button reports 1 and the confirm button reports 2 through the callback, if one is
     * given.
     */
    public static void showRunPlanDailog(@NonNull Activity activity, final UnLoginUtils.Callback callback) {
        AutoAlert alert = AutoAlert.getAlert(activity, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                // 跑步
                if (callback != null) {
                    callback.callback(1);
                }
            }

            @Override
            public void onConfirm() {
                //加入单专项
                if (callback != null) {
                    callback.callback(2);
                }
            }
        });

        // Touches outside the dialog do not dismiss it.
        alert.setCanceledOnTouchOutside(false);
        alert.setTitle(R.string.tip);
        alert.setContentText(R.string.runplan_first_run);

        alert.setCancelText(R.string.runplan_run);
        alert.setConfirmText(R.string.runplan_join_single);
        // Skips showing the dialog while the activity is finishing, because Android can throw when
        // a dialog is shown on a window that is going away.
        if (!activity.isFinishing()) {
            alert.show();
        }
    }
}
