package c.m.j.common;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import c.m.j.util.LogUtils;

/**
 * <p>描述：Common </p>
 * 该类主要封装一些通用的后台保活方法<br>
 */
public class CommonKeepLive {

    /**
     * JobSchedule Id
     */
    private static final int JOB_ID = 100;
    /**
     * 一分钟周期
     */
    private static final long JOB_PERIODIC = 1000 * 60;
    /**
     * 1分钟
     */
    private static final long INTERVAL_MILLIS = 1000 * 60;
    /**
     * 是否已开启后台保活
     */
    private boolean isStart;
    /**
     * 是否正在播放音频
     */
    private boolean isStartMusic;
    /**
     * 媒体播放器
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Single instance only: callers use get().
     */
    private CommonKeepLive() {
    }

    public static CommonKeepLive get() {
        return BlackTechnologyHolder.instance;
    }

    /**
     * The holder class is loaded on the first get(), so the instance is created lazily and only
     * once.
     */
    private static class BlackTechnologyHolder {

        static CommonKeepLive instance = new CommonKeepLive();
    }

    /**
     * 开启后台保活
     *
     * @param context 应用程序环境
     * @param action  事件名称
     */
    public void startKeepLive(@NonNull Context context, @NonNull String action) {
        if (isStart) return;
        try {
            //开启作业调度
            startJobService(context);
            //开启定时广播
            startAlarm(context, action);
        } catch (Exception e) {
            LogUtils.w(CommonKeepLive.class.getName(), e.getMessage());
        }
        // Set even if scheduling threw, so later calls do nothing until stopKeepLive runs.
        isStart = true;
    }

    /**
     * 停止后台保活
     *
     * @param context 应用程序环境
     * @param action  事件名称
     */
    public void stopKeepLive(@NonNull Context context, @NonNull String action) {
        if (!isStart) return;
        try {
            //停止作业调度
            stopJobService(context);
            //停止定时广播
            stopAlarm(context, action);
        } catch (Exception e) {
            LogUtils.e(CommonKeepLive.class.getName(), e.getMessage());
        }
        // Cleared even if cancelling threw, so a later startKeepLive schedules again.
        isStart = false;
    }

    /**
     * 开启音乐播放（仅限android O以下）
     *
     * @param context 应用程序环境
     * @param resId   资源id
     */
    public void startMusic(@NonNull Context context, int resId) {
        // Skipped on Android O and later. The player is created once, from the application
        // context, and loops until stopMusic.
        if (isStartMusic || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return;
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context.getApplicationContext(), resId);
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
        isStartMusic = true;
    }

    /**
     * 关闭音乐播放
     */
    public void stopMusic() {
        // Same version gate as startMusic, so on O and later this never touches a player.
        if (!isStartMusic || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Released and cleared so the next startMusic creates a fresh player.
            mMediaPlayer = null;
        }
        isStartMusic = false;
    }

    /**
     * 立即唤醒
     * @param context 应用程序环境
     * @param clazz 类
     * @param action 事件名称
     */
    public void wakeupImmediately(@NonNull Context context, @NonNull Class clazz, @Nullable String action) {
        Intent intent = new Intent(context, clazz);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Trigger time is now, so the service starts at once; on M and later this variant may
            // also fire while the device is idling.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * 开启服务
     *
     * @param context 应用程序环境
     * @param clazz   类
     * @param action  事件名称
     */
    public void startService(@NonNull Context context, @NonNull Class clazz, @Nullable String action) {
        // Only an Application context also sends the keep-live broadcast before starting the
        // service.
        if (context instanceof Application) {
            context.sendBroadcast(new Intent(AlarmReceiver.ACTION_KEEP_LIVE).setPackage(context.getPackageName()));
        }
        Intent intent = new Intent(context, clazz);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        context.startService(intent);
    }

    /**
     * 开启作业调度
     *
     * @param context 应用程序环境
     */
    private void startJobService(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            // Scheduling with an ID already in use replaces that job. This is job 100, separate
            // from job 200 scheduled by JobService.
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context.getPackageName(), JobService.class.getCanonicalName()));
            // Asks for 60,000 ms. From Android 7.0 the scheduler raises periods below 15 minutes.
            builder.setPeriodic(JOB_PERIODIC);
            scheduler.schedule(builder.build());
        }
    }

    /**
     * 停止作业调度
     *
     * @param context 应用程序环境
     */
    private void stopJobService(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            scheduler.cancel(JOB_ID);
        }
    }

    /**
     * 开启定时广播
     *
     *
     * @param context 应用程序环境
     * @param action  事件名称
     */
    private void startAlarm(@NonNull Context context, @NonNull String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // ELAPSED_REALTIME does not wake the device; a due alarm is delivered when it next wakes.
        // The first alarm is due immediately.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                INTERVAL_MILLIS, createPendingIntent(context, action));
    }

    /**
     * 停止定时广播
     *
     * @param context 应用程序环境
     * @param action  事件名称
     */
    private void stopAlarm(@NonNull Context context, @NonNull String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // cancel matches only an equal PendingIntent, so this must use the same action and request
        // code as startAlarm.
        alarmManager.cancel(createPendingIntent(context, action));
    }

    /**
     * 创建延时意图
     *
     * @param context 应用程序环境
     * @param action  事件名称
     * @return PendingIntent
     */
    private PendingIntent createPendingIntent(@NonNull Context context, @NonNull String action) {
        // Request code 0 and the action decide which PendingIntent this is. FLAG_UPDATE_CURRENT
        // reuses a matching one rather than adding another.
        // Addressed to this app: an implicit broadcast no longer reaches a manifest receiver (Android 8+).
        return PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
