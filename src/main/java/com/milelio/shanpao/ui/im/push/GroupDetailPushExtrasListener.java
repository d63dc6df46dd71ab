/*
 * Opens a group's company home screen when a msg_type 57 notification is clicked, and ignores
 * arrivals. It re-parses the extras JSON to get group_id, then builds a back stack for push clicks
 * or calls the GoTo helper otherwise.
 */
package com.milelio.shanpao.ui.im.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 * 57 官方群，小组详情页
 */
public class GroupDetailPushExtrasListener implements IPushExtrasListener {

    /**
     * Adds group_id to the shared extras bean so Gson can fill it from the raw JSON.
     */
    private static class GroupDetailPushExtrasBean extends PushExtrasBean {
        private int group_id;
        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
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
        //  57 官方群，小组详情页
        if (57 == pushExtras.msg_type){
            // The fromPush flag is not on this re-parsed bean, so it is read from pushExtras
            // below.
            GroupDetailPushExtrasBean bean = GsonUtils.toObject(extrasJson,GroupDetailPushExtrasBean.class);
            if (bean == null){
                return false;
            }
            if (pushExtras.fromPush){
                openActivity(context, CompanyHomeActivity.class, bean);
            }else {
                GoTo.toCompanyHomeNewActivity(context,bean.getGroup_id());
            }
            return  true;
        }
        return false;
    }
    private void openActivity(Context context, Class<? extends Activity> cls, GroupDetailPushExtrasBean bean){
        Intent intent = new Intent(context, cls);
        // The group id is sent under the key circle_id, not group_id.
        intent.putExtra("circle_id", bean.getGroup_id());
        // The builder stacks the parent activities declared for cls under CompanyHomeActivity, so
        // Back goes to a parent screen.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(cls);
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }
}
