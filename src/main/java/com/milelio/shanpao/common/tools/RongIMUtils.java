/*
 * Static helpers that set and clear notification quiet hours in the RongIM client, and that check
 * whether the current time falls inside the stored quiet period. There are two windows: one from
 * the current time until 23:59 (setIMQuiet) and a nine-hour nightly window from 22:00
 * (setNightFree). removeIMQuiet clears whatever window is set, then re-applies the night window
 * when the "switcher_night_free" preference is on. isInQuietTime reads the start time and span
 * back from the RONG_SDK shared preferences instead of asking the client.
 */
package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongIMUtils {

    /**
     * 设置消息免打扰，截止到当天23:59
     */
    public static void setIMQuiet() {
        RongIM rongIM = RongIM.getInstance();
        if (rongIM == null || rongIM.getRongIMClient() == null) {
            return;
        }
        // The string is expected as HH:mm:ss; if it is null, no quiet hours are set.
        String strTime = SportUtils.getMileTime("HH:mm:ss");
        int span = 0;
        if (strTime != null) {
            String[] arr = strTime.split(":");
            if (arr.length == 3) {
                int hour = Integer.parseInt(arr[0]);
                int minute = Integer.parseInt(arr[1]);
                // Minutes left until 23:59, with seconds ignored: 14:30 gives (23-14)*60 + 59-30 =
                // 569. If the string does not split into three parts, span stays 0 and quiet hours
                // are still set with that span.
                span = (24 - 1 - hour) * 60 + 60 - 1 - minute;
            }
        }
        if (strTime != null) {
            rongIM.getRongIMClient().setNotificationQuietHours(strTime, span, null);
        }
    }

    /**
     * 取消消息免打扰，开启夜间免打扰时重新设置
     */
    public static void removeIMQuiet() {
        //取消免打扰
        RongIM rongIM = RongIM.getInstance();
        if (rongIM != null && rongIM.getRongIMClient() != null) {
            rongIM.getRongIMClient().removeNotificationQuietHours(null);
        }

        // The preference defaults to false, so without a stored value only the removal happens.
        if (SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "switcher_night_free", false)) {
            setNightFree(null);
        }

        //检查所有勋章的红点状态
        MedalInfoActivity.checkMedalMessage();
    }

    /**
     * 设置夜间消息免打扰 22点到次日7点
     */
    public static void setNightFree(RongIMClient.OperationCallback callback) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        // The deprecated setters give 22:00:00 in the default time zone; only the formatted
        // HH:mm:ss text is passed on, so the date part does not matter.
        date.setHours(22);
        date.setMinutes(0);
        date.setSeconds(0);
        String strTime = sdf.format(date);
        // 540 minutes from 22:00 ends at 07:00 the next day.
        int spanMinutes = 9 * 60;
        RongIM rongIM = RongIM.getInstance();
        if (rongIM == null || rongIM.getRongIMClient() == null) {
            return;
        }
        rongIM.getRongIMClient().setNotificationQuietHours(strTime, spanMinutes, callback);
    }

    public static void removeNightFree(RongIMClient.OperationCallback callback) {
        //取消夜间免打扰
        RongIM rongIM = RongIM.getInstance();
        if (rongIM != null && rongIM.getRongIMClient() != null) {
            rongIM.getRongIMClient().removeNotificationQuietHours(callback);
        }
    }

    /**
     * 判断当前时间是否在勿打扰时间段内
     */
    public static boolean isInQuietTime(Context mContext) {
        String time = getNotificationQuietHoursForStartTime(mContext);
        int hour = -1;
        int minute = -1;
        int second = -1;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] timeArray = time.split(":");
            try {
                if (timeArray.length >= 3) {
                    hour = Integer.parseInt(timeArray[0]);
                    minute = Integer.parseInt(timeArray[1]);
                    second = Integer.parseInt(timeArray[2]);
                }
            } catch (NumberFormatException e) {
                RLog.e("MessageNotificationManager", "getConversationNotificationStatus NumberFormatException");
            }
        }
        // A missing, malformed or short start time leaves at least one field at -1, which counts
        // as not quiet.
        if (hour == -1 || minute == -1 || second == -1) {
            return false;
        } else {
            // Today's date with the stored start time; the milliseconds stay those of the current
            // moment.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);

            long spanMinutes = getNotificationQuietHoursForSpanMinutes(mContext);
            // The end is the start plus the span: a start of 22:00 with 540 minutes gives 07:00
            // tomorrow, and a span of 0 makes end equal start, which can never match.
            long time2 = spanMinutes * 60 * 1000 + calendar.getTimeInMillis();

            Calendar calNext = Calendar.getInstance();
            calNext.setTimeInMillis(time2);
            Calendar calNow = Calendar.getInstance();
            // A different day of month means the window crosses midnight: at 06:00, before today's
            // 22:00 start, the end is moved to today (07:00) and compared; at or after today's
            // start the time is inside tonight's window.
            if (calNow.get(Calendar.DAY_OF_MONTH) != calNext.get(Calendar.DAY_OF_MONTH)) {
                if (calNow.before(calendar)) {
                    calNext.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DAY_OF_MONTH));
                    return calNow.before(calNext);
                } else {
                    return true;
                }
            } else {
                // A same-day window matches only strictly between start and end.
                if (calNow.after(calendar) && calNow.before(calNext)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String getNotificationQuietHoursForStartTime(Context mContext) {
        // Reads the value from the SDK's private preferences; the empty default leads
        // isInQuietTime to return false.
        return mContext.getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE).getString("QUIET_HOURS_START_TIME", "");
    }

    private static int getNotificationQuietHoursForSpanMinutes(Context mContext) {
        return mContext.getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE).getInt("QUIET_HOURS_SPAN_MINUTES", 0);
    }
}
