/*
 * Triggers a daily activation call under rate limits and reports how long the app survives between
 * polls, with polling as the entry point. Each poll first runs autoActive. It does nothing once
 * hasActive sees today's stored activation time, activates at once for the billing source, and
 * otherwise waits until the clock is within five minutes of a time today drawn by hourly weights.
 * active allows one call per minute and ten per day, then calls the auth activation and reports
 * event 2001 on success. statisticsSurvivalTime moves a two-timestamp record in SharedPreferences
 * forward and reports event 2000 when the gap between polls exceeds five minutes. All state is
 * static and shared by every caller in the process.
 */
package com.milelio.shanpao.ui.first;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.widget.calendar.CalendarUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;

public class ActiveHelper {
    /**
     * Five minutes in milliseconds (300000). It is both the half-width of the random activation
     * window and the poll gap that triggers a survival report.
     */
    private static final long TIME_INTERVAL = 5 * 60 * 1000;
    private static final String KEY_SURVIVAL_START = "key_survival_start";
    private static final String KEY_SURVIVAL_CURRENT = "key_survival_current";
    private static final String KEY_ACTIVE_TIME = "key_active_time";
    public static final String ACTIVE_SOURCE_HOT_OPEN = "hot_open";
    public static final String ACTIVE_SOURCE_BILLING = "billing";
    public static final String ACTIVE_SOURCE_SERVICE = "service";
    public static final String ACTIVE_SOURCE_NORMAL = "normal";

    /**
     * Held only in memory, so it is 0 in each new process and the first active call always passes
     * the one-minute check.
     */
    private static long lastActiveTime;
    private static Long sActiveTime;
    /**
     * Drawn once while null and then reused for the life of the process.
     */
    private static Long sRandomTime;

    /**
     * 执行激活
     *
     * @param activeSource 激活渠道
     */
    public static void active(@ActiveSource String activeSource) {
        long currTime = System.currentTimeMillis();
        if (currTime - lastActiveTime < 60 * 1000) {
            See.showSingle("active间隙1分钟", null);
            return;
        }
        if (AuthSpUtils.getTodayActiveTimes() >= 10) {
            See.showSingle("active次数10次", null);
            return;
        }
        // The timestamp and the daily count are updated before the auth call, so a call that later
        // fails still uses one of the ten attempts.
        lastActiveTime = currTime;
        AuthSpUtils.onTodayActive();
        SLog.d("Active : active " + activeSource);
        AppLoginer.miguAuthActive(isSuccess -> {
            // The result is a boxed Boolean, so null and false both skip the event.
            if (isSuccess != null && isSuccess) {
                HashMap<String, String> map = new HashMap<>();
                map.put("active_source", activeSource);
                MiguMonitor.onEvent("2001", map);
            }
        });
    }

    /**
     * 自动执行激活
     *
     * @param activeSource 激活渠道
     */
    private static void autoActive(@ActiveSource String activeSource) {
        SLog.d("Active : auto active " + activeSource);
        //判断今天是否已经激活
        boolean hasActive = hasActive();
        if (hasActive) {
            return;
        }
        if (ACTIVE_SOURCE_BILLING.equals(activeSource)) {
            //计费渠道激活，直接激活
            active(activeSource);
        } else {
            //其他渠道激活
            if (sRandomTime == null) {
                //随机今天激活的时间
                RandomUserActiveTime randomUserActiveTime = new RandomUserActiveTime();
                sRandomTime = randomUserActiveTime.getRandomTime();
            }
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - sRandomTime;
            //若当前时间与激活时间相差5分钟以内，执行激活
            if (Math.abs(deltaTime) < TIME_INTERVAL) {
                active(activeSource);
            }
        }
    }

    /**
     * 保存激活时间
     */
    public static void saveActiveTime() {
        sActiveTime = System.currentTimeMillis();
        SLog.d("Active : saveActiveTime " + sActiveTime);
        SharedPreferencesCache.getDefault().putLong(KEY_ACTIVE_TIME, sActiveTime);
    }

    private static boolean hasActive() {
        if (sActiveTime == null) {
            // A missing key yields 0, which is passed to CalendarUtils.isCurrentDay like any other
            // timestamp.
            sActiveTime = SharedPreferencesCache.getDefault().getLong(KEY_ACTIVE_TIME, 0);
        }
        boolean hasActive = CalendarUtils.isCurrentDay(sActiveTime);
        SLog.d("Active : hasActive " + hasActive);
        return hasActive;
    }

    /**
     * 轮询：自动激活并统计存活时间
     */
    public static void polling(@ActiveSource String activeSource) {
        // Exceptions are logged and not rethrown, so the caller's polling keeps going. If
        // autoActive throws, the survival step is skipped for that poll.
        try {
            autoActive(activeSource);
            statisticsSurvivalTime();
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * 统计存活时间
     */
    private static void statisticsSurvivalTime() {
        SLog.d("Active : statisticsSurvivalTime");
        SharedPreferencesCache cache = SharedPreferencesCache.getDefault();
        //获取存活开始时间
        long startTime = cache.getLong(KEY_SURVIVAL_START, 0);
        long currentTimeMillis = System.currentTimeMillis();
        if (startTime == 0) {
            //如果没有存活开始时间，则记录当前时间
            cache.putLong(KEY_SURVIVAL_START, currentTimeMillis);
        } else {
            //如果有存活开始时间，则获取上次记录的时间
            long currentTime = cache.getLong(KEY_SURVIVAL_CURRENT, 0);
            if (currentTime == 0) {
                cache.putLong(KEY_SURVIVAL_CURRENT, currentTimeMillis);
            } else {
                // Example: current stored at 10:00:00 and a poll at 10:07:00 give 420000 ms, which
                // is above 300000, so "420000" is reported and both keys are cleared. A poll at
                // 10:03:00 instead stores 10:03:00. The reported value is the gap since the last
                // stored poll, not since the start time.
                long deltaTime = currentTimeMillis - currentTime;
                //当时间间隔大于5分钟，则记录存活时间，否则，只记录当前时间
                if (deltaTime > TIME_INTERVAL) {
                    //上报存活时间
                    HashMap<String, String> map = new HashMap<>();
                    map.put("survival_time", String.valueOf(deltaTime));
                    MiguMonitor.onEvent("2000", map);
                    //清空时间
                    cache.putLong(KEY_SURVIVAL_START, 0);
                    cache.putLong(KEY_SURVIVAL_CURRENT, 0);
                } else if (deltaTime < 0) {
                    //当前时间小于上次记录时间，重置时长统计，容错
                    cache.putLong(KEY_SURVIVAL_START, 0);
                    cache.putLong(KEY_SURVIVAL_CURRENT, 0);
                } else {
                    //记录当前时间
                    cache.putLong(KEY_SURVIVAL_CURRENT, currentTimeMillis);
                }
            }
        }
    }

    /**
     * It has source retention and no members, so it marks parameters but checks none of the
     * strings passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ActiveSource {

    }

    /**
     * 一天内，用户在0-24点各小时所占的百分比分布
     */
    private static class RandomUserActiveTime {
        /**
         * The 24 weights add up to 1.000 and serve as consecutive ranges over [0, 1) for
         * getRandomHour.
         */
        private final double[] RATIO_HOUR = new double[]{
                0.013, 0.006, 0.005, 0.006, 0.010, 0.038,
                0.058, 0.082, 0.067, 0.056, 0.050, 0.045,
                0.041, 0.040, 0.036, 0.045, 0.054, 0.052,
                0.060, 0.070, 0.060, 0.051, 0.034, 0.021
        };

        /**
         * 随机今天激活的时间
         *
         * @return 随机激活时间
         */
        private long getRandomTime() {
            int randomHour = getRandomHour();
            int randomMinute = getRandomMinute();
            int randomSecond = getRandomSecond();
            // The calendar starts at the current instant, so the date and milliseconds come from
            // now. Only hour, minute and second are replaced, which gives a time today that may
            // already have passed.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, randomHour);
            calendar.set(Calendar.MINUTE, randomMinute);
            calendar.set(Calendar.SECOND, randomSecond);
            return calendar.getTimeInMillis();
        }

        /**
         * 根据各小时占比获取小时
         *
         * @return 小时
         */
        private int getRandomHour() {
            int result = 0;
            int length = RATIO_HOUR.length;
            double random = new SecureRandom().nextDouble();
            // For each hour the inner loop re-adds the earlier weights to find where that hour's
            // range starts. Example: a draw of 0.02 misses [0, 0.013) and [0.013, 0.019), then
            // lands in [0.019, 0.024), giving hour 2. A draw that matches no range leaves the
            // result at 0.
            for (int i = 0; i < length; i++) {
                double totalRatio = 0;
                for (int j = 0; j < i; j++) {
                    totalRatio += RATIO_HOUR[j];
                }
                if (random >= totalRatio && random < totalRatio + RATIO_HOUR[i]) {
                    result = i;
                    break;
                }
            }
            return result;
        }

        /**
         * 随机获取分
         *
         * @return 分
         */
        private int getRandomMinute() {
            int min = 0;
            int max = 60;
            return getRandom(min, max);
        }

        /**
         * 随机获取秒
         *
         * @return 秒
         */
        private int getRandomSecond() {
            int min = 0;
            int max = 60;
            return getRandom(min, max);
        }

        private int getRandom(int min, int max) {
            SecureRandom random = new SecureRandom();
            // With min 0 and max 60, nextInt(60) gives 0 to 59 and taking it modulo 61 changes
            // nothing, so minutes and seconds range from 0 to 59.
            return random.nextInt(max) % (max - min + 1) + min;
        }
    }


}
