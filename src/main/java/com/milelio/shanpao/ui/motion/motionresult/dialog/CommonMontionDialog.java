/*
 * Plain result dialog with only the right button; a tap follows the entry's link or simply closes
 * the dialog.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;

import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;

public class CommonMontionDialog extends BaseMotionDialog {

    public CommonMontionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    @Override
    public void initLayoutAndData() {
        hideLeftButton();
    }
}
