/*
 * Background thread that runs behind a startup screen, waits where needed, then sends the user on
 * from that screen. The handle type picks the path: open the launch intent's URI, open the run
 * screen, do nothing, or take the default path. The default path may pause two seconds, then goes
 * to the not-logged-in screen, logs out, or goes home according to mNeedLogout. Each navigating
 * path first blocks in lock until async initialization is complete and another thread calls
 * unlock, then posts its UI work to the main thread through SPExecutor. Setters must be called
 * before start(), whose happens-before edge makes their values visible to run.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.HomeActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

class ForwardThread extends Thread {

    static final int HANDLE_TYPE_URI = 0;
    static final int HANDLE_TYPE_NOTIFICATION = 1;
    static final int HANDLE_TYPE_RUN = 2;
    static final int HANDLE_TYPE_NORMAL = 3;

    @IntDef({HANDLE_TYPE_URI, HANDLE_TYPE_NOTIFICATION, HANDLE_TYPE_RUN, HANDLE_TYPE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface HandleType {
    }

    @HandleType
    private int mHandleType = HANDLE_TYPE_NORMAL;
    /**
     * Null means the default path waits two seconds; any value, whatever it is, skips the wait.
     */
    private Integer mCountDown;
    /**
     * Three-way flag for the default path: null goes to UnLoginActivity, true logs out, false goes
     * home.
     */
    private Boolean mNeedLogout;
    /**
     * Weak so this thread does not keep a finished activity alive; if the activity has been
     * collected, run returns early.
     */
    private WeakReference<Activity> mWeakActivity;
    /**
     * Volatile so other threads reading isLocked see the change made on this thread.
     */
    private volatile boolean isLocked;


    ForwardThread(@NonNull Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        switch (mHandleType) {
            case HANDLE_TYPE_URI:
                if (!InitializeUtils.isAsyncInitComplete()) {
                    lock();
                }
                Activity activity = mWeakActivity.get();
                // An early return here skips the closeStartupPage call at the end of run.
                if (activity == null) return;
                SPExecutor.get().runOnUiThread(() -> {
                    UriParser.handleUri(activity, activity.getIntent().getData());
                    activity.finish();
                    StartupTimeManager.sendStartupEvent(3);
                });
                break;
            case HANDLE_TYPE_NOTIFICATION:
                // Navigates nowhere but still reaches closeStartupPage.
                break;
            case HANDLE_TYPE_RUN:
                if (!InitializeUtils.isAsyncInitComplete()) {
                    lock();
                }
                Activity runActivity = mWeakActivity.get();
                if (runActivity == null) return;
                SPExecutor.get().runOnUiThread(() -> {
                    GoTo.toRunActivity(runActivity, false);
                    runActivity.finish();
                });
                break;
            default:
                if (mCountDown == null) {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that the exception cleared, then carries on
                        // without the rest of the pause.
                        interrupt();
                        SLog.e(e);
                    }
                }
                if (!InitializeUtils.isAsyncInitComplete()) {
                    lock();
                }
                Activity normalActivity = mWeakActivity.get();
                if (normalActivity == null) return;
                SPExecutor.get().runOnUiThread(() -> {
                    if (mNeedLogout == null) {
                        Intent intent = new Intent(
                            normalActivity, UnLoginActivity.class);
                        normalActivity.startActivity(intent);
                        normalActivity.finish();
                    } else if (mNeedLogout) {
                        // This branch does not finish the activity.
                        SPService.getUserService().logout("updateLoginTime failed", true);
                    } else {
                        // A nobody user just finishes, without HomeActivity being opened.
                        if (!SPService.getUserService().isNobody())
                            normalActivity.startActivity(new Intent(normalActivity, HomeActivity.class));
                        normalActivity.finish();
                    }
                });
                break;
        }
        // Runs on this thread right after posting, so it may happen before the posted UI work
        // runs.
        StartupTimeManager.get().closeStartupPage();
    }

    void setHandleType(@HandleType int handleType) {
        mHandleType = handleType;
    }

    void setNeedCountDown(Integer countDownSpan) {
        mCountDown = countDownSpan;
    }

    void setNeedLogout(Boolean needLogout) {
        mNeedLogout = needLogout;
    }

    boolean isLocked() {
        return isLocked;
    }

    /**
     * Static, so it is shared by all instances: one unlock wakes every waiting ForwardThread.
     */
    private static final Object lock1 = new Object();

    private void lock() {
        isLocked = true;
        synchronized (lock1) {
            try {
                // No timeout: the thread stays blocked until async init is complete and some thread
                // calls unlock.
                while (!InitializeUtils.isAsyncInitComplete()) {
                    lock1.wait();
                }
            } catch (InterruptedException e) {
                // On interrupt the wait ends even if init is incomplete, and navigation goes
                // ahead.
                interrupt();
                SLog.e(e);
            }
        }
    }

    /**
     * Wakes all waiters; each re-checks isAsyncInitComplete and waits again if it is still false,
     * so calling this early releases none of them.
     */
    void unlock() {
        isLocked = false;
        synchronized (lock1) {
            lock1.notifyAll();
        }
    }
}
