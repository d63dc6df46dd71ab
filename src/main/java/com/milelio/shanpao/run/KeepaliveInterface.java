/*
 * Keeps a run on screen and its hosting service alive while the run is in progress.
 * setRunState(RUNNING) calls start, which adds a one-pixel overlay window, listens for screen off,
 * screen on and unlock broadcasts, watches activities stopping across the application and puts the
 * service in the foreground. Any other state calls end, which undoes those steps. The listeners,
 * onBroadcatControlHideAction and checkAppOnForeground all lead to againOpenRunAct. That method
 * relaunches the activity named by setRunActivity, but only while the state is RUNNING and no call
 * is active.
 */
package com.milelio.shanpao.run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.milelio.shanpao.util.LogUtil;
import com.myrunners.motionkit.model.SPCMotionStateEnum;

import java.util.List;

public class KeepaliveInterface {

    Service mContext;
    View mView;

    /**
     * Fully qualified class name, loaded through this class's class loader when relaunching; it
     * must be set before a relaunch can succeed.
     */
    String mRunActivity;

    /**
     * Last state passed to setRunState; the receiver and againOpenRunAct read it to decide whether
     * to relaunch.
     */
    SPCMotionStateEnum mRunState;

    public KeepaliveInterface(Service context) {
        mContext = context;
    }

    public void start() {

        mView = new View(mContext);
        mView.setBackgroundColor(0xFF000000);

        LayoutParams wmParams = new LayoutParams();
        // A 1 by 1 window in the bottom-left corner that ignores touches and is shown over the
        // lock screen.
        wmParams.flags = LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_NOT_TOUCHABLE;
        wmParams.width = 1;
        wmParams.height = 1;

        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM; // 调整悬浮窗口至左下角

        wmParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        wm.addView(mView, wmParams);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mContext.registerReceiver(mScreenOffReceiver, filter);

        mContext.getApplication().registerActivityLifecycleCallbacks(mCallbacks);

        Notification notification = new Notification();
        // The service goes to the foreground under the fixed id -1469; end reverses this with
        // stopForeground(true), which also removes the notification.
        mContext.startForeground(-1469, notification);
    }

    public void setRunState(SPCMotionStateEnum runType) {
        mRunState = runType;

        // Each non-RUNNING state, pauses included, calls end, whose try blocks let it run even
        // when start never did.
        if (mRunState == SPCMotionStateEnum.RUNNING) {
            start();
        } else {
            end();
        }
    }

    public void setRunActivity(String name) {
        mRunActivity = name;
    }

    private void againOpenRunAct(Context context) {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // A ringing or active call suppresses the relaunch.
        if (mRunState == SPCMotionStateEnum.RUNNING && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {

            ClassLoader cl = getClass().getClassLoader();
            Class<?> RightActivity = null;
            try {
                // If mRunActivity names no class visible to this loader, the
                // ClassNotFoundException is caught below and nothing is launched.
                RightActivity = cl.loadClass(mRunActivity);

                Intent intent = new Intent(context, RightActivity);
                intent.setAction("com.milelio.shanpao.sport.run.activity.intent.action.START");
                // NEW_TASK is required because the context may be the service, which has no task
                // of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relaunches the run activity when isAppOnForeground reports false, the same logic as
     * checkAppOnForeground.
     */
    public void onBroadcatControlHideAction() {

        boolean foreground = this.isAppOnForeground();

        if (!foreground) {
            againOpenRunAct(mContext);
        }
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                // 跑步未停止且不在准备状态
                if (mRunState != SPCMotionStateEnum.STOP && mRunState != SPCMotionStateEnum.READY) {

                    LogUtil.debugToFile("Receiver screen off");

                    againOpenRunAct(context);
                }

            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {

                LogUtil.debugToFile("Receiver screen on");

            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {

                // Unlocking also triggers a relaunch, still subject to the RUNNING and idle-call
                // checks.
                againOpenRunAct(context);
            }
        }
    };

    Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

            boolean isScreenON = powerManager.isScreenOn();

            // An activity of this application stopping while the screen is off triggers a
            // relaunch.
            if (!isScreenON) {
                againOpenRunAct(mContext);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void end() {

        // Errors from removing the view are logged so the rest of the teardown still runs.
        try {
            if (null != mView) {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Throws IllegalArgumentException when the receiver is not registered, as when end
            // runs without a prior start.
            mContext.unregisterReceiver(mScreenOffReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        mContext.stopForeground(true);

        mContext.getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
    }

    public void checkAppOnForeground() {

        boolean foreground = this.isAppOnForeground();

        if (!foreground) {
            againOpenRunAct(mContext);
        }
    }

    /**
     * Returns true when the screen is on, when a call is ringing or active, or when the process
     * list is unavailable. Otherwise the first process with foreground importance decides, by
     * whether its name starts with this package name. Returns false when no process is in the
     * foreground or when any step throws.
     */
    public boolean isAppOnForeground() {
        try {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

            boolean isScreenON = powerManager.isScreenOn();

            if (isScreenON) {
                return true;
            }

            try {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    return true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            long currenttime = System.currentTimeMillis();

            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            if (appProcesses != null) {
                // 取第一个前台进程判断是否属于本应用
                for (RunningAppProcessInfo process : appProcesses) {

                    if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // Only the first foreground entry is checked, and names such as
                        // package:remote also match by prefix.
                        return process.processName.startsWith(mContext.getPackageName());
                    }
                }
                return false;
            }

            // 无法获取进程列表时视为在前台
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
