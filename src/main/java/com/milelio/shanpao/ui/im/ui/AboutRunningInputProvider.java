/*
 * Chat extension plugin that shows a run-invitation button and, on click, opens YuePaoActivity for
 * the current conversation target. The target id is parsed as an integer user id, so the button
 * only works in conversations whose target id is numeric; a non-numeric id or a failed start is
 * caught and logged rather than crashing the chat screen.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.yue.YuePaoActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 自定义聊天框下面的插件区域
 * 自定义约跑插件
 */
public class AboutRunningInputProvider implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_yuepao);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.sp_im_yue_pao);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        try {
            int targetId = Integer.parseInt(extension.getTargetId());
            Intent intent = new Intent(currentFragment.getActivity(), YuePaoActivity.class);
            // The extra keys is_finish and user_id are plain string literals, so the receiving
            // activity must read exactly these names.
            intent.putExtra("is_finish",true);
            intent.putExtra("user_id", targetId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentFragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            SLog.e(e);
        }
    }


    /**
     * The activity is started without requesting a result, so there is nothing to handle here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
