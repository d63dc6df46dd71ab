/*
 * Opens a competition web page when a msg_type 54 notification is clicked, and ignores arrivals.
 * The page url comes from re-parsing the extras JSON. Push clicks build a back stack; other clicks
 * go through a GoTo helper.
 */
package com.milelio.shanpao.ui.im.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.challenge.CompetitionDetailActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 *  54 线下赛
 */

public class OfflineMatchPushExtrasListener implements IPushExtrasListener {

    /**
     * Adds the page url to the shared extras bean so Gson can fill it from the raw JSON.
     */
    private static class OfflineMatchPushExtrasBean extends PushExtrasBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (54 == pushExtras.msg_type){
            // Returns false when the re-parsed JSON is null. A missing url is passed on as null.
            OfflineMatchPushExtrasBean bean = GsonUtils.toObject(extrasJson,OfflineMatchPushExtrasBean.class);
            if (bean == null){
                return false;
            }
            if (pushExtras.fromPush){
                openActivity(context, CompetitionDetailActivity.class, bean);
            }else {
                // This path passes the raw url; only the push path below runs it through
                // GoTo.addUserInfoOfUrl first.
                GoTo.toCompetitionDetailActivity(context,bean.getUrl(), true, true);
            }
            return  true;
        }
        return false;
    }
    private void openActivity(Context context, Class<? extends Activity> cls, OfflineMatchPushExtrasBean bean){
        Intent intent = new Intent(context, cls);
        // The url is passed through GoTo.addUserInfoOfUrl, and the result is sent under the key
        // url with the share button flag set.
        String realUrl = GoTo.addUserInfoOfUrl(bean.getUrl());
        intent.putExtra("url", realUrl);
        intent.putExtra("isShowShareBtn", true);
        // Parent activities declared for cls go under the web page, so Back goes to a parent
        // screen.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(cls);
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }
}
