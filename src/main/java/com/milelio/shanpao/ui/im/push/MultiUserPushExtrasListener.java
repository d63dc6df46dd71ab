/*
 * For a msg_type 61 click, brings the app up by starting its own launch intent unless it is
 * already in the foreground. Arrivals are ignored.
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
 *  61 切换用户到不同终端直接登录，用户点击通知后，启动app
 */
public class MultiUserPushExtrasListener implements IPushExtrasListener{

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (61 == pushExtras.msg_type) {
            // A foreground app still counts as consumed, which stops the receiver from trying
            // later listeners.
            if (AppUtils.isForeground(context, SPConfig.getPackageName())) {
                return true;
            }
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            if (packageManager != null) {
                // The launch intent is looked up by this app's own package name. resolveActivity
                // confirms something can handle it before it is started.
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null && intent.resolveActivity(packageManager) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            }
            // Not consumed when no launch intent resolves, so later listeners still get the click.
            return false;
        }
        return false;
    }
}
