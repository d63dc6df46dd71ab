/*
 * Route dialog. It shows a route picture and the route_see button text, opens a route's detail
 * page from the right button, and opts out by sending completeFlag "0".
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;

public class RouteMotionDialog extends BaseMotionDialog {

    public RouteMotionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    @Override
    public void initLayoutAndData() {
        mImgIv.setImageResource(R.drawable.motionpop_route);
        if (mDialogData != null) {
            if (!TextUtils.isEmpty(mDialogData.dialogTitle)) {
                mMessageTitleTv.setText(mDialogData.dialogTitle);
            }
            mRightTv.setText(R.string.dialog_right_text_route_see);
        }
    }

    @Override
    protected boolean onClickRightButton() {
        try {
            // rightClickUrl is read as a numeric route id. This runs only when that link is empty
            // or UriParser did not handle it; an empty or non-numeric value throws, is printed and
            // skips the launch, and the dialog still closes.
            RouteDetailActivity.launch(mActivity, Integer.parseInt(mDialogData.rightClickUrl), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onClickRightButton();
    }


    @Override
    protected UserSyncSetBean getNotPromptSetBean() {
        UserSyncSetBean setBean = new UserSyncSetBean();
        setBean.completeFlag = "0";
        return setBean;
    }
}
