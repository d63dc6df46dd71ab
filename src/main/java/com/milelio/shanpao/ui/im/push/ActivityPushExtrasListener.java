/*
 * Opens the challenge detail screen when a push notification with msg_type 55 is clicked, and
 * ignores arrivals. The click handler re-reads the raw extras JSON into a subclass carrying
 * activity_id, then picks a launch path from the fromPush flag.
 */
package com.milelio.shanpao.ui.im.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.challenge.ChallengeDetailActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 *  55 赛事
 */
public class ActivityPushExtrasListener implements IPushExtrasListener {

    /**
     * Adds activity_id to the shared extras bean so Gson can fill it from the same JSON the base
     * bean came from.
     */
    public static class EventsPushExtrasBean extends PushExtrasBean {
        private long activity_id;

        public long getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(long activity_id) {
            this.activity_id = activity_id;
        }
    }
    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean bean, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (55 == pushExtras.msg_type){
            // The extra field is read by parsing extrasJson again. The new bean does not get the
            // fromPush value set on pushExtras, so that flag is read from the argument below.
            EventsPushExtrasBean bean = GsonUtils.toObject(extrasJson,EventsPushExtrasBean.class);
            if (bean == null){
                return false;
            }
            if (pushExtras.fromPush){
                openActivity(context, ChallengeDetailActivity.class, bean);
            }else {
                GoTo.toChallengeActivity(context,bean.getActivity_id(),true);
            }
            return  true;
        }
        return false;
    }
    private void openActivity(Context context, Class<? extends Activity> cls, EventsPushExtrasBean bean){
        Intent intent = new Intent(context, cls);
        intent.putExtra("challenge_id", bean.getActivity_id());
        intent.putExtra("is_share", true);
        // The builder puts the parent activities declared for cls under the detail screen and
        // starts them all, so Back leads to a parent screen instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(cls);
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }
}
