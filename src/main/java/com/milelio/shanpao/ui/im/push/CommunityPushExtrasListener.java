/*
 * Sends a msg_type 56 notification click to HomeActivity with a boolean extra set, and ignores
 * arrivals.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 *  56 新的互动消息
 */
public class CommunityPushExtrasListener implements IPushExtrasListener {

    /**
     * Key of the boolean extra put on the HomeActivity intent. Its value is always true here.
     */
    public static final String COMMUNITY_PUSH_JUMP_COMMUNITY = "jump_community";

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean extras, String extrasJson) {
        if (extras == null){
            return false;
        }
        if (56 == extras.msg_type){
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra(COMMUNITY_PUSH_JUMP_COMMUNITY,true);
            // Needed because the given context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return  true;
        }
        return false;
    }

}
