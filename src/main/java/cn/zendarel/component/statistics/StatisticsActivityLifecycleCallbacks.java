/*
 * Forwards each activity lifecycle step to the statistics back ends. On create, MiguMonitor hooks
 * the window. On start and stop, Analy records page_open and page_close. On resume and pause,
 * MobclickAgent page timing, CpaUtils and MiguMonitor are told. The page-stay timer is told of
 * foreground on every start, but of background only on a stop that leaves the app process out of
 * the foreground.
 */
package cn.zendarel.component.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaUtils;
import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.statistics.Analy;

import com.umeng.analytics.MobclickAgent;

class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        MiguMonitor.get().onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Time is sent in whole seconds, for example 12345678 ms becomes 12345.
        Analy.onEvent("page_open",
                "name", activity.getClass().getSimpleName(),
                "time", System.currentTimeMillis() / 1000);

        //页面停留统计
        PageStayStatistic.getInstance().onForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MobclickAgent.onPageStart(getActivityTag(activity)); //统计页面
        MobclickAgent.onResume(activity);
        CpaUtils.onResume(activity);
        MiguMonitor.get().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPageEnd(getActivityTag(activity)); // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(activity);
        CpaUtils.onPause(activity);
        MiguMonitor.get().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Analy.onEvent("page_close",
                "name", activity.getClass().getSimpleName(),
                "time", System.currentTimeMillis() / 1000);

        // This runs after the stopping activity has gone. Only a stop that drops the process below
        // foreground importance ends the stay span, so moving between two of the app's own
        // activities keeps it running.
        if (!StatisticsUtils.isAppForeground(activity)) {
            PageStayStatistic.getInstance().onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * MobclickAgent pairs onPageStart and onPageEnd by this string, so both calls must build it
     * the same way. It joins the local class name and the simple name, for example
     * ui.MainActivity-MainActivity.
     */
    private String getActivityTag(Activity activity) {
        return activity.getLocalClassName() + "-" + activity.getClass().getSimpleName();
    }
}
