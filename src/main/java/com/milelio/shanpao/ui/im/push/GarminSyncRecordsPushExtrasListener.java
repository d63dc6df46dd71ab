/*
 * Opens HomeActivity with a notify_type extra of 2 when a msg_type 64 notification is clicked;
 * arrivals are ignored.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 * 警马运动自动同步成功
 */
public class GarminSyncRecordsPushExtrasListener implements IPushExtrasListener {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        //  64 警马运动自动同步成功
        if (64 == pushExtras.msg_type) {
            Intent localIntent = new Intent(context, HomeActivity.class);
            // CLEAR_TOP reuses an existing HomeActivity in the task and drops any activities above
            // it.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is added only for push-originated clicks, where the context may not be an
            // Activity.
            if (pushExtras.fromPush) {
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            localIntent.putExtra("notify_type", 2);
            context.startActivity(localIntent);
            return true;
        }
        return false;
    }
}
