/*
 * Shows the stretch prompt after a workout by setting the stretch image, title and right-button
 * text. A right-button click opens the first cached stretch session and then hands control back to
 * the base dialog's click handling.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

public class StretchMontionDialog extends BaseMotionDialog{
    public StretchMontionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    /**
     * Unlike the treasure dialog, this does not call showBottomButtons.
     */
    @Override
    public void initLayoutAndData() {
        //底部布局隐藏
        mImgIv.setImageResource(R.drawable.pop_button_stretch);
        mMessageTitleTv.setText(R.string.dialog_title_stretch);
        mRightTv.setText(R.string.dialog_right_text_stretch);
    }

    @Override
    protected boolean onClickRightButton() {//点击右键的时候关闭并跳转
        // The stretch screen is launched first, and the base class's return value is passed back
        // unchanged.
        launchStretchActivity();
        return super.onClickRightButton();
    }

    /**
     * 跳转至/调用拉伸训练
     */
    public void launchStretchActivity(){
        // The stretch list is cached as JSON under the key sport_stretch1. When that string is
        // empty, the method returns silently and shows no toast.
        String sportStretch = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "sport_stretch1");
        if (!TextUtils.isEmpty(sportStretch)) {
            SportContentinfo.SportList mStretchDataInfo = GsonUtils.toObject(sportStretch, SportContentinfo.SportList.class);
            // Only the first entry's id is used, so a list of several sessions always opens the
            // first one. A null parse result or an empty list shows the no-data toast instead.
            if (mStretchDataInfo != null && !mStretchDataInfo.content.isEmpty()) {
                TrainRouter.sportToNormalDetailActivity(mActivity, mStretchDataInfo.content.get(0).id, null);
            } else {
                ToastUtils.show(R.string.sport_no_stretch_data);
            }
        }
    }

    @Override
    protected UserSyncSetBean getNotPromptSetBean() {
        UserSyncSetBean bean = new UserSyncSetBean();
        bean.relaxFlag = "0";
        return bean;
    }
}
