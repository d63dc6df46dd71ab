/*
 * Tracks foreground and background transitions across all activities and handles per-activity
 * bookkeeping. Every created activity is added to ActivityManager, and on destruction it is
 * removed along with its image loads, bus listeners and network requests. Leaving the foreground
 * is detected in onActivityStopped by asking whether the app still runs in front. The next resume
 * then counts as a hot open: it is reported and the new state is broadcast.
 */
package com.milelio.shanpao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.statistics.StatisticsUtils;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.ActivityLeakUtils;
import cn.zendarel.library.base.util.AppInfoUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.first.ActiveHelper;

public class SPActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so the first resume after launch is not reported as a hot open.
     */
    private boolean isForeground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager.get().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after a move to the background does this work; later resumes skip
        // it.
        if (!this.isForeground) {
            this.isForeground = true;
            StatisticsUtils.hotOpen();
            CpaHelper.checkBgRunningTime(true, true, false, "");
            // 发送广播
            Intent intent = new Intent("com.shanpao.android.isforground");
            intent.putExtra("isforground", true);
            activity.sendBroadcast(intent);
            if (SmartVoiceManager.getInstance() != null) {
                SmartVoiceManager.getInstance().initIfNecessary();
            }
            ActiveHelper.active("hot_open");
        }
        // For this payment activity from an external SDK, the recharge view is hidden on every
        // resume; any failure, such as a missing view, is ignored.
        if (activity instanceof MiguMoneyManageActivity) {
            try {
                activity.findViewById(R.id.union_pay_tv_recharge).setVisibility(View.GONE);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        //判断app是否仍在前台，不在前台说明app切到了后台
        if (!AppInfoUtils.isRunningForeground(AppUtils.getContext())) {
            this.isForeground = false;
            CpaHelper.checkBgRunningTime(true, false, false, "");
            //切换app到后台手动上报一次咪点
            if (activity != null && activity.getClass().getName().contains("shanpao")) {
                MiguMonitor.immediatelyUploadPoint();
            }
            // 发送广播
            Intent intent = new Intent("com.shanpao.android.isforground");
            intent.putExtra("isforground", false);
            AppUtils.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //修复手势模式下内存泄漏
        ActivityLeakUtils.fixGestureBoostManagerLeak();
        //修复输入法管理类内存泄漏
        ActivityLeakUtils.fixInputMethodManagerLeak(activity);
        SPImageLoader.cancel(activity);
        SpBus.unlisten(activity);
        ActivityManager.get().removeActivity(activity);
        Request.cancelActivityRequest(activity);
    }
}
