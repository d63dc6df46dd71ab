/*
 * Chest-claim prompt: it shows the bottom buttons with the chest image and the left and right
 * texts. It also supplies a settings bean with packFlag cleared, and leaves clicks to the base
 * dialog.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;

/**
 * 领取宝箱弹窗
 */
public class TreasureMotionDialog extends BaseMotionDialog {
    public TreasureMotionDialog(Activity mActivity, MotionDialogBean mMotionDialogData) {
        super(mActivity, mMotionDialogData);
    }

    @Override
    public void initLayoutAndData() {
        showBottomButtons();
        mImgIv.setImageResource(R.drawable.treasure_box);
        mLeftTv.setText(R.string.dialog_left_text_treasure);
        mRightTv.setText(R.string.dialog_right_text_treasure);
    }

    /**
     * Only packFlag is set, to "0"; every other field keeps its default.
     */
    @Override
    protected UserSyncSetBean getNotPromptSetBean() {
        UserSyncSetBean bean = new UserSyncSetBean();
        bean.packFlag = "0";
        return bean;
    }
}
