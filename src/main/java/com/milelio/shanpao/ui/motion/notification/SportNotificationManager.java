/*
 * Keeps one ongoing notification under a single id that shows either today's step count with a
 * progress ring or live run figures, switching between the two. Step changes arrive through
 * StepCallBack and run changes through RunCallback; both lead to update methods that fill cached
 * RemoteViews and post them. Posting one kind nulls the cached views and notification of the other
 * kind, so switching back always rebuilds from scratch. Run text refreshes only on whole-second
 * durations divisible by five, and unforced step updates are skipped with the screen off and
 * throttled to one new percent per ten seconds.
 */
package com.milelio.shanpao.ui.motion.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.contract.RunCallback;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ReflectUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SystemUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;

import java.lang.reflect.Field;

/**
 *
 * 设置运动相关Notification管理类
 *
 */
public class SportNotificationManager {
    /**
     * Step and run notifications share this id, so posting either one replaces whatever is
     * currently shown.
     */
    public static final int NOTIFY_ID_SPORT = 1400;
    /**
     * A divisor in seconds: run text is refreshed only when the elapsed whole seconds are a
     * multiple of this.
     */
    private static final long NOTIFICATION_UPDATE_TIME = 5;

    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private volatile static SportNotificationManager instance;

    public static SportNotificationManager get() {
        if (instance == null) {
            synchronized (SportNotificationManager.class) {
                if (instance == null) {
                    instance = new SportNotificationManager();
                }
            }
        }

        return instance;
    }

    private NotificationManagerCompat mNotificationManager;

    /**
     * The channel id is the package name, the same id passed to both NotificationCompat.Builder
     * calls, so on Android O and later both notifications land in this low-importance, silent
     * channel.
     */
    private SportNotificationManager() {
        mNotificationManager = NotificationManagerCompat.from(AppUtils.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager androidNotificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (androidNotificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        SPConfig.getPackageName(),
                        FormatUtils.toString(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW);
                //频道音效
                notificationChannel.setSound(null, null);
                androidNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Registers for step changes and posts the step notification right away, before run
        // callbacks are hooked up.
        initStepNotification();
        RunManager.get().registerRunCallback(mRunCallback);
    }

    /**
     * Only the run callback is unregistered here; after instance is cleared, the next get() builds
     * a new manager that registers its callbacks again.
     */
    public void release() {
        RunManager.get().unregisterRunCallback(mRunCallback);
        instance = null;
    }

    /**
     * A null model is ignored. Type 1 always refreshes the run figures; type 2 switches back to
     * the step notification when runState is 4 and otherwise refreshes the run figures.
     */
    private RunCallback mRunCallback = (type, runModel) -> {
        if (runModel == null) {
            return;
        }

        switch (type) {
            case 1:
                updateRunNotification(runModel);
                break;
            case 2:
                if (runModel.runState == 4) {
                    buildAndUpdateStepNotification();
                } else {
                    updateRunNotification(runModel);
                }
                break;
            default:
                break;
        }
    };

    /**
     * Last percent drawn and the time of the last unforced change to it; -1 means nothing has been
     * drawn yet.
     */
    private long mNowProgressTime = -1;
    private int mNowProgress = -1;

    /**
     * Lazily built views and notifications; after any update, only the pair for the kind just
     * shown is non-null.
     */
    private RemoteViews mStepRemoteView;
    private RemoteViews mRunRemoteView;
    private Notification mStepNotification;
    private Notification mRunNotification;


    private StepCallBack mStepCallBack = new StepCallBack() {
        @Override
        public void onStepChange(long steps) {
            // Step updates are suppressed while a run is active or paused, so they cannot
            // overwrite the run notification that shares the id.
            if (RunManager.get().isRunningOrPause() || SPService.getUserService().isNobody()) {
                return;
            }

            // Unforced update, so it is subject to the screen-off check and the ten-second percent
            // throttle.
            updateStepNotification((int) steps, StepManager.getTargetSteps(), false);
        }

        @Override
        public void onStepRate(int rate) {
        }
    };

    /**
     * Builds the ongoing run notification only when none is cached; tapping it opens RunActivity.
     */
    private void buildRunNotification() {
        Context context = AppUtils.getContext();
        if (mRunNotification == null) {
            mRunRemoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_run);

            Intent runningIntent = new Intent();
            runningIntent.setClass(context, RunActivity.class);
            PendingIntent runningPendingIntent = PendingIntent.getActivity(context, 0, runningIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SPConfig.getPackageName());
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setContent(mRunRemoteView);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(runningPendingIntent);
            mRunNotification = builder.build();
        }
    }

    /**
     * Same lazy build as the run notification, but tapping it opens HomeActivity in a new task
     * with notify_type 0.
     */
    private void buildStepNotification() {
        Context context = AppUtils.getContext();
        if (mStepNotification == null) {
            mStepRemoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_step);

            Intent homeIntent = new Intent();
            homeIntent.putExtra("notify_type", 0);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.setClass(context, HomeActivity.class);
            PendingIntent stepPendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SPConfig.getPackageName());
            //Undeletable
            builder.setOngoing(true);
            //No auto cancel
            builder.setAutoCancel(false);
            //Content View
            builder.setContent(mStepRemoteView);
            //Small icon
            builder.setSmallIcon(R.drawable.ic_launcher);
            //Intent click
            builder.setContentIntent(stepPendingIntent);
            mStepNotification = builder.build();
        }
    }

    /**
     * The update is forced, so the step notification is always posted and is then returned already
     * filled in.
     */
    public Notification buildAndUpdateStepNotification() {
        buildStepNotification();
        updateStepNotification(StepManager.getTodaySteps(), StepManager.getTargetSteps(), true);
        return mStepNotification;
    }

    /**
     * Always returns a built notification, but its figures are set only if the model is null or
     * its duration falls on a five-second boundary.
     */
    public Notification buildAndUpdateRunNotification() {
        buildRunNotification();
        updateRunNotification(RunManager.get().getRunModel());
        return mRunNotification;
    }

    private void updateRunNotification(RunModel model) {
        if (model == null) {
            // With no model, the run fields show zero time, distance and speed.
            updateRunNotification(SportUtils.toTimer(0), SportUtils.toKM(0.0), SportUtils.toSpeed(0.0));
        } else if ((int) (model.getDuration() / 1000 % NOTIFICATION_UPDATE_TIME) == 0) {
            updateRunNotification(SportUtils.toTimer((int) (model.getDuration() / 1000)),
                    SportUtils.toKM(model.mileage),
                    SportUtils.toSpeed(RunUtils.getAverageSpeed(model.getDuration(), model.mileage))
            );
        }
    }

    /**
     * 更新跑步相关Notification
     */
    private void updateRunNotification(String times, String milage, String pace) {
        // Any failure while building or posting is logged and swallowed, so callbacks never throw.
        try {
            // Drops the step views so a later step update rebuilds them instead of reusing stale
            // ones.
            mStepRemoteView = null;
            mStepNotification = null;

            buildRunNotification();
            // Clearing queued actions before setting the three texts keeps the RemoteViews action
            // list from growing with every update.
            clearActions(mRunRemoteView);
            mRunRemoteView.setTextViewText(R.id.tv_times, times);
            mRunRemoteView.setTextViewText(R.id.tv_milage, milage);
            mRunRemoteView.setTextViewText(R.id.tv_pace, pace);

            mNotificationManager.notify(NOTIFY_ID_SPORT, mRunNotification);
        } catch (Throwable e) {
            SLog.e(e);
        }
    }

    public void initStepNotification() {
        StepManager.registerCallback(mStepCallBack);
        updateStepNotification(StepManager.getTodaySteps(), StepManager.getTargetSteps(), true);
    }

    /**
     * 显示步数
     *
     */
    private void updateStepNotification(int steps, int target, boolean force) {
        try {
            // Mirror of the run update: clears the run views so a later run update starts fresh.
            mRunRemoteView = null;
            mRunNotification = null;

            buildStepNotification();
            // showStepNumber returns false when an unforced update is skipped, and then nothing is
            // posted.
            if (showStepNumber(steps, target, force)) {
                mNotificationManager.notify(NOTIFY_ID_SPORT, mStepNotification);
            }
        } catch (Throwable e) {
            SLog.e(e);
        }
    }

    /**
     * Display today's step count
     */
    private boolean showStepNumber(int num, int target, boolean isRefresh) {
        // Forced refreshes always draw; unforced ones are dropped while the screen is off.
        if (!isRefresh && !SystemUtils.isScreenOn()) {
            return false;
        }

        clearActions(mStepRemoteView);
        //set the UI
        String titleStr = FormatUtils.toString(R.string.remind_today_step_1) + num + FormatUtils.toString(R.string.remind_today_step_2);
        mStepRemoteView.setTextViewText(R.id.tv_up, titleStr);
        // The second line is set to a single space rather than left with whatever it held before.
        mStepRemoteView.setTextViewText(R.id.tv_down, " ");
        showStepProgress(num, target, isRefresh);
        return true;
    }

    private void showStepProgress(int num, int target, boolean isRefresh) {
        //Step progress
        int nowProgress;
        // A zero target shows 0% instead of dividing by zero.
        if (target == 0) {
            nowProgress = 0;
        } else {
            // Integer percent, e.g. 4,500 of 10,000 steps gives 45.
            nowProgress = num * 100 / target;
        }
        // Capped at 100, so 12,000 of 10,000 steps shows 100% instead of 120%.
        nowProgress = nowProgress > 100 ? 100 : nowProgress;
        // An unforced update keeps the last shown percent when the percent has not changed, or when
        // less than 10 s has passed since the last unforced update. Forced updates never move that timestamp.
        if (!isRefresh) {
            long nowTime = System.currentTimeMillis();
            if (mNowProgress == nowProgress || nowTime - mNowProgressTime < 10 * 1000) {
                nowProgress = mNowProgress;
            } else {
                mNowProgressTime = nowTime;
            }
        }

        // Stored even on forced updates, so the next unforced call compares against what was drawn
        // last.
        mNowProgress = nowProgress;
        mStepRemoteView.setImageViewBitmap(R.id.img_progress, getStepProgressImage(nowProgress));
        mStepRemoteView.setTextViewText(R.id.tv_progress, FormatUtils.format("%d%%", nowProgress));
    }


    /**
     * Draws a 100x100 ring: p2 paints the full circle and p1 paints the progress arc on top of it.
     */
    private Bitmap getStepProgressImage(int progress) {
        Bitmap newb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(newb);
        Paint paint = new Paint();
        // Clearing with CLEAR mode leaves the bitmap fully transparent before the arcs are drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvasTemp.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        int strokeW = DisplayUtils.dp2px(2.0f);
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
        // Insetting by half the stroke width keeps the stroke inside the bitmap; e.g. a 6 px
        // stroke gives a rect from 3 to 97.
        RectF oval = new RectF(strokeW / 2, strokeW / 2, newb.getWidth() - strokeW / 2, newb.getHeight() - strokeW / 2);
        canvasTemp.drawArc(oval, -90, 360, false, p2);
        // Starts at the top (-90 degrees) and sweeps clockwise; 45% gives 360 * 45 / 100 = 162
        // degrees.
        canvasTemp.drawArc(oval, -90, 360 * progress / 100, false, p1);
        return newb;
    }

    /**
     * Empties the RemoteViews queued actions by reflection, setting the mActions field to null so
     * the next set calls start a new list.
     */
    private void clearActions(@NonNull RemoteViews remoteViews) {
        Field mActionField = ReflectUtils.getDeclaredField(remoteViews, "mActions");
        // If the field is not found, nothing is cleared and the update carries on.
        if (mActionField != null) {
            mActionField.setAccessible(true);
            try {
                mActionField.set(remoteViews, null);
            } catch (IllegalAccessException e) {
                SLog.e(e);
            }
        }
    }

}
