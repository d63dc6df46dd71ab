/*
 * Result dialog with a local default picture, which fillData replaces when the entry carries an
 * image URL; the right button keeps the base behaviour of closing the dialog.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;

public class ActivityMontionDialog extends BaseMotionDialog {

    public ActivityMontionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    @Override
    public void initLayoutAndData() {
        mImgIv.setImageResource(R.drawable.dialog_runeveryday);
    }

    @Override
    protected boolean onClickRightButton() {
        return super.onClickRightButton();
    }
}
