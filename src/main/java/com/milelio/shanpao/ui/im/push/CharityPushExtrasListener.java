/*
 * Opens the charity screen with the parsed extras when a msg_type 63 notification arrives; click
 * events are never handled here.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.charity.CharityRMActivity;
import com.milelio.shanpao.ui.charity.bean.CharityRMBean;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 *  63 跑吧公益
 */
public class CharityPushExtrasListener implements IPushExtrasListener {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (63 == pushExtras.msg_type){
            // Returns false when the JSON does not parse, so the arrival is left to other
            // handlers.
            CharityRMBean bean = GsonUtils.toObject(extrasJson,CharityRMBean.class);
            if (bean != null){
                Intent intent = new Intent(context, CharityRMActivity.class);
                // Needed because the context may not be an Activity, and starting an activity from
                // such a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bd = new Bundle();
                // putSerializable takes a Serializable, so CharityRMBean must implement it for
                // this to compile.
                bd.putSerializable("charity_rm_data", bean);
                intent.putExtras(bd);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }
}
