/*
 * Dialog that invites posting the run. Its right button opens post creation with the sport record
 * and pictures that MotionDialogHelper passes in, and opting out sends dynFlag "0".
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;

import java.util.List;

public class DynamicMontionDialog extends BaseMotionDialog {

    private SportRecord mSportRecord;
    private List<String> mPics;  //相册图片

    public DynamicMontionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    /**
     * These defaults lose to a non-empty server title, right text or image URL, which fillData
     * applies afterwards.
     */
    @Override
    public void initLayoutAndData() {
        mImgIv.setImageResource(R.drawable.motionpop_post);
        mMessageTitleTv.setText(R.string.dialog_title_sport_recond);
        mRightTv.setText(R.string.dialog_right_text_dynamic);
    }

    @Override
    protected boolean onClickRightButton() {
        // The record and pictures are null unless setSportRecord was called before the tap.
        Comu.toCreatePostActivity(mActivity, mSportRecord, mPics, 0);
        return super.onClickRightButton();
    }

    public void setSportRecord(SportRecord sportRecord, List<String> pics) {
        mSportRecord = sportRecord;
        mPics = pics;
    }

    @Override
    protected UserSyncSetBean getNotPromptSetBean() {
        UserSyncSetBean setBean = new UserSyncSetBean();
        setBean.dynFlag = "0";
        return setBean;
    }
}
