/*
 * Chat extension plugin for the check-in action whose icon and title depend on the target id held
 * in mRongExtension. Targets containing run_group_ get the punch icon and title, targets
 * containing circle_ get an empty drawable and an empty title, and anything else, including a null
 * extension or id, gets the empty drawable with the punch title. A click takes the numeric group
 * id after the run_group_ prefix and opens the sport record sign screen with it.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 自定义聊天框下面的插件区域
 */
public class PunchInputProvider implements IPluginModule {
    /**
     * Set in the constructor and replaceable through setRongExtension; icon and title read from
     * this field, while onClick uses the extension passed to it.
     */
    protected RongExtension mRongExtension;

    public PunchInputProvider(RongExtension rongExtension) {
        mRongExtension = rongExtension;
    }

    public void setRongExtension(RongExtension rongExtension) {
        this.mRongExtension = rongExtension;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        if (mRongExtension != null && mRongExtension.getTargetId() != null) {
            // run_group_ is checked before circle_, so an id containing both gets the punch icon.
            if (mRongExtension.getTargetId().contains("run_group_")) {
                return context.getResources().getDrawable(R.drawable.chat_punch);
            }
            if (mRongExtension.getTargetId().contains("circle_")) {
                return context.getResources().getDrawable(R.drawable.rim_empty_drawable);
            }
        }
        return ContextCompat.getDrawable(context, R.drawable.rim_empty_drawable);

    }

    @Override
    public String obtainTitle(Context context) {
        if (mRongExtension != null && mRongExtension.getTargetId() != null) {
            if (mRongExtension.getTargetId().contains("run_group_")) {
                return context.getString(R.string.sp_im_punch);
            }
            if (mRongExtension.getTargetId().contains("circle_")) {
                return "";
            }
        }
        return context.getString(R.string.sp_im_punch);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        String talk_id = extension.getTargetId();
        String title = currentFragment.getString(R.string.sp_im_punch);
        // Targets without run_group_, such as circle_ ids, make the click do nothing.
        if (talk_id != null && talk_id.contains("run_group_")) {
            // The substring assumes the prefix starts the id: run_group_42 gives 42.
            String groupId = talk_id.substring("run_group_".length(), talk_id.length());
            // The remainder must be a plain integer for parseInt to succeed.
            int id = Integer.parseInt(groupId);
            GoTo.toSportRecordSignNewActivity(currentFragment.getActivity(), id, title);
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
