/*
 * Handles clicks on notifications with msg_type 53 by bringing the app to the front. If the app is
 * already in the foreground the click counts as consumed with no action; otherwise the launch
 * intent for the app package is looked up and started in a new task. A missing package manager,
 * launch intent or resolvable activity returns false instead of throwing.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 * 后台有新的消息，需要唤醒到程序
 */
public class WakeupUserPushExtrasListener implements IPushExtrasListener {
    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtrasBean, String extras) {

        if (pushExtrasBean==null || 53 != pushExtrasBean.msg_type){
            return false;
        }
        if (AppUtils.isForeground(context, SPConfig.getPackageName())){
            return true;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        Intent localIntent = pm.getLaunchIntentForPackage("com.milelio.shanpao");
        if (localIntent == null) {
            return false;
        }
        // NEW_TASK is required because the given context need not be an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first keeps startActivity from failing when no activity matches the
        // intent.
        if (localIntent.resolveActivity(pm) == null){
            return false;
        }
        context.startActivity(localIntent);
        return true;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtrasBean, String extras) {
        return false;
    }


}
