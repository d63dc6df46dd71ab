/*
 * Opens a run-group activity detail page when a notification with msg_type 60 or 5 is clicked, and
 * ignores arrivals. The extras JSON is parsed as a GameTranslateResponse to get activity_id. Push
 * clicks build a back stack; other clicks use a GoTo helper.
 */
package com.milelio.shanpao.ui.im.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.sysmsg.GameTranslateResponse;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 *  60 跑团活动、 5官方活动
 */

public class RunGroupActivityPushExtrasListener implements IPushExtrasListener {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (60 == pushExtras.msg_type || 5 == pushExtras.msg_type){
            // Returns false when parsing gives null, leaving the click to later listeners.
            GameTranslateResponse bean = GsonUtils.toObject(extrasJson,GameTranslateResponse.class);
            if (bean == null){
                return false;
            }

            // The fromPush flag comes from the bean the receiver set it on, not from the re-parsed
            // response.
            if (pushExtras.fromPush){
                openActivity(context, GroupGameDetailWebActivity.class, bean);
            }else {
                GoTo.toGameDetailNewActivity(context,bean.getActivity_id());
            }
            return  true;
        }
        return false;
    }
    private void openActivity(Context context, Class<? extends Activity> cls, GameTranslateResponse bean){
        Intent intent = new Intent(context, cls);
        // The id goes in under the key activity_id for GroupGameDetailWebActivity.
        intent.putExtra("activity_id", bean.getActivity_id());
        // Parent activities declared for the web page go beneath it, so Back goes to a parent
        // screen.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(cls);
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }

}
