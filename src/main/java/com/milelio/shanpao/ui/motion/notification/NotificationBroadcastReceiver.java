/*
 * Keeps two ongoing status-bar notifications in line with incoming broadcasts: a step-count
 * notification with a drawn progress ring, and a run notification showing time, distance and
 * speed. onReceive only stores the application context and posts the intent to a Handler on one
 * shared background thread, and runIntent then handles each broadcast there in arrival order.
 * Counters, views and notifications live in static fields, so they carry over from one receiver
 * instance to the next. The stop and setting-on actions send STEP_INIT, which cancels everything
 * and rebuilds the step notification. Run updates set mIsRunning, which holds back step updates
 * until that STEP_INIT arrives.
 */
package com.milelio.shanpao.ui.motion.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.sport.SportStateEnum;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunningActivityX;
import com.milelio.shanpao.ui.motion.outdoorrunandride.RuningAndRidingActivity;

/**
 * 通知栏广播接收
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static String TAG = NotificationBroadcastReceiver.class.getName();

    public static final String ACTION_NOTIFY_SETTING_ON = "android.intent.action.NOTIFY_SETTING_ON";
    public static final String ACTION_NOTIFY_SETTING_OFF = "android.intent.action.NOTIFY_SETTING_OFF";
    public static final String ACTION_NOTIFY_LOGOUT = "android.intent.action.NOTIFY_LOGOUT";
    public static final String ACTION_NOTIFY_STEP_CHANGE = "android.intent.action.NOTIFY_STEP_CHANGE";
    public static final String ACTION_NOTIFY_STEP_INIT = "android.intent.action.NOTIFY_STEP_INIT";
    public static final String ACTION_NOTIFY_OUTDOOR_RUN_STOP = "android.intent.action.NOTIFY_OUTDOOR_RUN_STOP";
    public static final String ACTION_NOTIFY_INDOOR_RUN_START = "android.intent.action.NOTIFY_INDOOR_RUN_START";
    public static final String ACTION_NOTIFY_INDOOR_RUN_STOP = "android.intent.action.NOTIFY_INDOOR_RUN_STOP";
    public static final String ACTION_NOTIFY_INDOOR_RUN_UPDATE = "android.intent.action.NOTIFY_INDOOR_RUN_UPDATE";

    /**
     * Separate ids let the step and run notifications be shown, replaced and cancelled on their
     * own; each update re-notifies with the same id, so the notification is replaced rather than
     * stacked.
     */
    public static final int NOTIFY_STEP_ID = 1500;
    public static final int NOTIFY_RUNNING_ID = 1400;

    private Context mContext;//上下文字段
    private NotificationManagerCompat notificationManager;
    private static RemoteViews stepRemoteView;
    private static PendingIntent stepPendingIntent;
    private static Notification stepNotification;

    private static RemoteViews runningRemoteView;
    private static PendingIntent runningPendingIntent;
    private static Notification runningNotification;

    /**
     * Run totals: mSumTimer is divided by 1000 before display, and mSumMeter goes to toKM. Both
     * keep their last values when an update lacks either extra.
     */
    private static long mSumTimer = 0;
    private static long mSumMeter = 0;
    private static int mTodaySteps = 0;
    private static int mTargetSteps = 0;

    /**
     * -1 means no ring has been drawn yet, so the first non-forced progress always counts as
     * changed. mNowProgressTime holds the time of the last throttled redraw.
     */
    private static int mNowProgress = -1;
    private static long mNowProgressTime = -1;
    private static int mRunType = 0;//0 户外跑步 1 室内跑步
    /**
     * Set by any run update and cleared only by STEP_INIT; while it is true, STEP_CHANGE leaves
     * the step notification alone.
     */
    private static boolean mIsRunning = false;

    /**
     * Time of the last run-notification refresh; its starting value of 0 lets the first update
     * through.
     */
    private static long mPreRunTime;


    /**
     * The manifest builds the receiver this way; onReceive gives it the application's context.
     */
    public NotificationBroadcastReceiver() {
        this(null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NotificationBroadcastReceiver(Context context) {
        mContext = context;

        // Each instance gets its own Handler, but all of them share the one looper, so messages
        // from every receiver are handled one at a time on that thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Intent) {
                    runIntent((Intent) msg.obj);
                }
            }
        };
    }

    static HandlerThread handlerThread = new HandlerThread("NotificationBroadcastReceiver");
    static {
        // one thread for every receiver the manifest builds
        handlerThread.start();
    }
    Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before posting because runIntent reads mContext on the background thread, and the
        // application context outlives this broadcast.
        mContext = context.getApplicationContext();
        // The hand-off keeps notification building and bitmap drawing off the thread that calls
        // onReceive.
        handler.obtainMessage(0, intent).sendToTarget();
    }

    private void runIntent(Intent intent) {
        // Created lazily per instance because the no-argument constructor has no context to build
        // it from.
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(mContext);
        }
        String action = intent.getAction();
        switch (action) {
            case "com.milelio.shanpao.run.update.time.ACTION":
                mRunType = 0;
                mIsRunning = true;
                // Both extras must be present; otherwise the totals from the previous update are
                // reused.
                if (intent.hasExtra("shan_pan_sum_timer") && intent.hasExtra("shan_pao_sum_meter")) {
                    mSumTimer = intent.getLongExtra("shan_pan_sum_timer", 0);
                    mSumMeter = intent.getLongExtra("shan_pao_sum_meter", 0);
                }
                if (intent.getIntExtra("shan_pao_run_state", 0) != SportStateEnum.STOP.ordinal() && ShanPaoApplication.isCurrLogined
                        && SharedPreferencesUtils.getSharedPreferences(mContext, "notify_set", true)) {//跑步进行时，更新跑、骑模式通知栏状态
                    // A zero time is skipped so the speed is never divided by zero seconds.
                    // Example: 90000 and 300 give toTimer(90) and toSpeed(300 / 90.0 ≈ 3.33).
                    if (mSumTimer != 0) {
                        updateRunNotification(SportUtils.toTimer((int) mSumTimer / 1000), SportUtils.toKM(mSumMeter), SportUtils.toSpeed(mSumMeter / (mSumTimer / 1000.0)));
                    }
                }
                break;
            case "com.milelio.shanpao.run.update.runinfo.ACTION"://跑步更新跑步数据
                break;
            case ACTION_NOTIFY_OUTDOOR_RUN_STOP://户外跑步停止
                // Ends the run through STEP_INIT, which clears the run notification and shows the
                // step one again.
                mContext.sendBroadcast(new Intent(NotificationBroadcastReceiver.ACTION_NOTIFY_STEP_INIT));
                break;
            case ACTION_NOTIFY_INDOOR_RUN_START://室内跑步开始
                break;
            case ACTION_NOTIFY_INDOOR_RUN_UPDATE://室内跑步更新
                mRunType = 1;
                mIsRunning = true;
                // Both indoor extras are needed, or the previous totals stay. Unlike the outdoor
                // branch, no run-state check follows, so every indoor update with a non-zero time
                // refreshes the notification.
                if (intent.hasExtra("indoor_time") && intent.hasExtra("indoor_distance")) {
                    mSumTimer = intent.getLongExtra("indoor_time", 0);
                    mSumMeter = intent.getLongExtra("indoor_distance", 0);
                }
                if (ShanPaoApplication.isCurrLogined && SharedPreferencesUtils.getSharedPreferences(mContext, "notify_set", true)) {
                    if (mSumTimer != 0) {
                        updateRunNotification(SportUtils.toTimer((int) mSumTimer / 1000), SportUtils.toKM(mSumMeter), SportUtils.toSpeed(mSumMeter / (mSumTimer / 1000.0)));
                    }
                }
                break;
            case ACTION_NOTIFY_INDOOR_RUN_STOP://室内跑步停止
                mContext.sendBroadcast(new Intent(NotificationBroadcastReceiver.ACTION_NOTIFY_STEP_INIT));
                break;
            case ACTION_NOTIFY_STEP_INIT://步数初始化
                // cancelAll also removes the run notification. Clearing runningRemoteView makes
                // the next run build a fresh notification whose tap target follows that run's
                // mRunType.
                notificationManager.cancelAll();
                runningRemoteView = null;
                mIsRunning = false;

                if (intent.hasExtra("today_step") && intent.hasExtra("target_step")) {
                    mTodaySteps = intent.getIntExtra("today_step", 0);
                    mTargetSteps = intent.getIntExtra("target_step", 0);
                }
                // popNotification builds a new step notification each time, even when one is
                // already shown.
                if (ShanPaoApplication.isCurrLogined && SharedPreferencesUtils.getSharedPreferences(mContext, "notify_set", true)) {
                    popNotification(mTodaySteps, mTargetSteps);
                }
                break;
            case ACTION_NOTIFY_STEP_CHANGE://步数变化
                if (intent.hasExtra("today_step") && intent.hasExtra("target_step")) {
                    mTodaySteps = intent.getIntExtra("today_step", 0);
                    mTargetSteps = intent.getIntExtra("target_step", 0);
                }
                if (ShanPaoApplication.isCurrLogined && SharedPreferencesUtils.getSharedPreferences(mContext, "notify_set", true) && !mIsRunning) {
                    // Only popNotification sets stepRemoteView, so step changes do nothing until a
                    // STEP_INIT has shown the notification.
                    if (stepRemoteView != null) {
                        updateNotification(mTodaySteps, mTargetSteps, true);
                    }
                }
                break;
            case ACTION_NOTIFY_SETTING_ON://设置开
                // The sent intent carries no extras, so STEP_INIT shows the last stored step
                // counts.
                mContext.sendBroadcast(new Intent(NotificationBroadcastReceiver.ACTION_NOTIFY_STEP_INIT));
                break;
            case ACTION_NOTIFY_SETTING_OFF://设置关
                notifyStepOff(mContext);
                break;
            case ACTION_NOTIFY_LOGOUT:
                notifyStepOff(mContext);
                break;
        }
    }

    /**
     * 关闭步数通知
     */
    private void notifyStepOff(Context context) {
        // cancelAll also covers the run notification; NotificationCloseService is started only
        // after both are cancelled.
        notificationManager.cancel(NOTIFY_STEP_ID);
        notificationManager.cancelAll();
        context.startService(new Intent(context, NotificationCloseService.class));
    }

    public void updateRunNotification(String timer, String meter, String speed) {
        // The view, tap intent and notification are built once per run, and after that only their
        // texts change. The tap target is fixed by mRunType at build time.
        if (runningRemoteView == null) {
            runningRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_run);

            Intent intent = new Intent();
            if (mRunType == 0) {
                intent.setClass(mContext, RuningAndRidingActivity.class);
            } else {
                intent.setClass(mContext, IndoorRunningActivityX.class);
            }
            runningPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    mContext);
            builder.setOngoing(true);
            builder.setAutoCancel(true);
            builder.setContent(runningRemoteView);
            builder.setSmallIcon(R.drawable.notify_icon);
            builder.setContentIntent(runningPendingIntent);

            runningNotification = builder.build();
        }
        long tempTime = System.currentTimeMillis();
        // Refreshes at most about once a second. Calls within 1000 ms of the last refresh are
        // dropped, not queued.
        if (tempTime - mPreRunTime > 1000) {
            mPreRunTime = tempTime;
            runningRemoteView.setTextViewText(R.id.tv_times, timer);
            runningRemoteView.setTextViewText(R.id.tv_milage, meter);
            runningRemoteView.setTextViewText(R.id.tv_pace, speed);

            // Re-posting the same Notification pushes the changed RemoteViews texts to the status
            // bar.
            notificationManager.notify(NOTIFY_RUNNING_ID, runningNotification);
        }

    }

    /*****************************************步数通知**********************************************/

    /**
     * 根据今日步数与目标步数初始化步数通知栏
     *
     * @param today  今日步数
     * @param target 目标步数
     */
    private void popNotification(int today, int target) {
        // The new RemoteViews replaces any earlier one, and showStepNum and updateNotification
        // then modify it in place.
        stepRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification);
        // Forced, so the texts and ring are filled before the notification is built from this
        // view, even when the counts are unchanged.
        showStepNum(today, target, true);
        Intent intent = new Intent();
        intent.putExtra("notify_type", 0);
        intent.setClass(mContext, HomeActivity.class);
        stepPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext);
        builder.setOngoing(true);
        // Unlike the run notification, this one is not removed when tapped.
        builder.setAutoCancel(false);
        builder.setContent(stepRemoteView);
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setContentIntent(stepPendingIntent);

        stepNotification = builder.build();
        if (notificationManager == null) notificationManager = NotificationManagerCompat.from(mContext);
        notificationManager.notify(NOTIFY_STEP_ID, stepNotification);

    }

    /**
     * 根据步数信息更新状态栏步数显示
     */
    private void updateNotification(int today, int target, boolean forceUpdate) {
        // Returns silently until popNotification has created the view and runIntent has created
        // the manager.
        if (stepRemoteView != null && notificationManager != null) {
            if (showStepNum(today, target, forceUpdate)) {
                notificationManager.notify(NOTIFY_STEP_ID, stepNotification);
            }
        }
    }


    /**
     * 步数显示
     */
    private boolean showStepNum(int today, int target, boolean forceUpdate) {
        // With forceUpdate false, an unchanged today count skips all redrawing and makes the
        // caller skip re-notifying.
        if (!forceUpdate && mTodaySteps == today) {
            return false;
        }
        // Records today's count so that later non-forced calls can compare against it.
        mTodaySteps = today;
        stepRemoteView.setTextViewText(R.id.tv_up, mContext.getResources().getString(R.string.remind_today_step_1)
                + mTodaySteps
                + mContext.getResources().getString(R.string.remind_today_step_2));
        stepRemoteView.setTextViewText(R.id.tv_down, " ");
        showStepProgress(today, target, forceUpdate);
        return true;
    }

    /**
     * 步数进度显示
     */
    private void showStepProgress(int today, int target, boolean forceUpdate) {
        int progress;
        if (target == 0) {
            progress = 0;
        } else {
            // Integer division truncates the percent: 7500 of 10000 gives 75, and 9999 gives 99.
            // 12000 gives 120, which is clamped to 100 below. A target of 0 gives 0 and avoids
            // dividing by zero.
            progress = today * 100 / target;
        }
        if (progress > 100) {
            progress = 100;
        }
        // Non-forced calls redraw only when the percent changed and at least 10 s have passed
        // since the last non-forced redraw. Forced calls always redraw and leave the timer alone.
        if (!forceUpdate) {
            if (mNowProgress == progress) {
                return;
            } else {
                long timer = System.currentTimeMillis();
                if (timer - mNowProgressTime < 10 * 1000) {//10秒钟后再刷新
                    return;
                } else {
                    mNowProgressTime = timer;
                }
            }
        }
        // Stored so the next non-forced call can tell whether the percent changed.
        mNowProgress = progress;
        stepRemoteView.setImageViewBitmap(R.id.img_progress, getStepProgressImage(progress));
        stepRemoteView.setTextViewText(R.id.tv_progress, String.format("%d%%", progress));
    }

    /**
     * One 100×100 bitmap per receiver instance, reused across calls, so each call redraws and
     * returns the same object.
     */
    private Bitmap newb = null;

    /**
     * 步数球
     */
    public Bitmap getStepProgressImage(int progress) {
        if (newb == null) {
            newb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
        Canvas canvasTemp = new Canvas(newb);

        Paint p = new Paint();

        // CLEAR wipes the previous ring to transparent, because the bitmap is reused.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvasTemp.drawPaint(p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // Stroke width in pixels, converted from dp and shared by both paints.
        int strokeW = DisplayUtils.dp2px(2.0F);

        Paint p1 = new Paint();
        p1.setColor(Color.parseColor("#c63b4a"));
        p1.setStyle(Paint.Style.STROKE);
        p1.setAntiAlias(true);
        p1.setStrokeCap(Paint.Cap.ROUND);
        p1.setStrokeWidth(strokeW);

        Paint p2 = new Paint();
        p2.setColor(Color.parseColor("#411317"));
        p2.setStyle(Paint.Style.STROKE);
        p2.setAntiAlias(true);
        p2.setStrokeCap(Paint.Cap.ROUND);

        p2.setStrokeWidth(strokeW);

        // Inset by half the stroke so the stroke stays inside the bitmap. Halving is integer
        // division, so a strokeW of 5 gives an inset of 2.
        RectF oval = new RectF(strokeW / 2, strokeW / 2, newb.getWidth()
                - strokeW / 2, newb.getHeight() - strokeW / 2);
        // p2 draws the full-circle track first. p1 then draws the progress arc over it, from the
        // top (-90°) clockwise: progress 75 sweeps 270°, and 100 closes the circle.
        canvasTemp.drawArc(oval, -90, 360, false, p2);
        canvasTemp.drawArc(oval, -90, 360 * progress / 100, false, p1);

        return newb;
    }

}
