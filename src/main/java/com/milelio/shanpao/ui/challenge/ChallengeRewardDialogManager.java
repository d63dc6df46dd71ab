/*
 * Shows a list of challenge rewards one after another, reusing a single ChallengeRewardDialog.
 * showDialog displays the first reward, and every dismissal calls next, which loads the following
 * reward URL into the same dialog. Once mIndex reaches the list size, nothing more is shown. An
 * empty list shows nothing.
 */
package com.milelio.shanpao.ui.challenge;

import android.content.Context;
import android.content.DialogInterface;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;

import java.util.List;

public class ChallengeRewardDialogManager implements DialogInterface.OnDismissListener {

    private Context mContext;
    private ChallengeRewardDialog mDialog;
    private List<ChallengeReward> mList;
    /**
     * Index of the next reward to show. It advances after each attempt, even when show throws.
     */
    private int mIndex = 0;
    private ChallengeReward bean;

    public ChallengeRewardDialogManager(Context context, List<ChallengeReward> mList) {
        mContext = context;
        this.mList = mList;
        mDialog = new ChallengeRewardDialog(mContext);
        mDialog.setOnDismissListener(this);
        // Back can close the dialog but an outside touch cannot; either way onDismiss advances to
        // the next reward.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the last reward is dismissed the reference is cleared. next then sees mIndex at
        // the end and never touches the null dialog. With two rewards, the second dismissal sees
        // mIndex 2.
        if (mIndex >= mList.size()) {
            mDialog = null;
        }
        next();
    }


    public void showDialog() {
        next();
    }

    private void next() {
        if (mIndex < mList.size()) {
            bean = mList.get(mIndex);
            // The empty URL also reruns the dialog's close_btn check, which finds no parameter and
            // shows the button, before the reward URL decides it again.
            mDialog.loadUrl("");
            mDialog.loadUrl(Urls.CHALLENGE_REWARD(bean));
            try {
                mDialog.show();
            } catch (Exception e) {
                SLog.e(e);
            }
            mIndex++;

        }

    }


}
