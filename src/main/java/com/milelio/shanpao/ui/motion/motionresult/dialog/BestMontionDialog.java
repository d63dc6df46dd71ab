/*
 * Best-result dialog. It formats the record in bestData according to its key. On the right button
 * it shares a capture of the dialog view and records that the share happened; MotionDialogHelper
 * reads this on dismiss to stop showing further dialogs.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionExtraDataBean;

public class BestMontionDialog extends BaseMotionDialog {

    private SportRecord mSportRecord;
    private boolean isShared = false;

    public BestMontionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, dialogData);
    }

    @Override
    public void initLayoutAndData() {
        // INVISIBLE keeps the picture's space; the picture becomes visible only for the shared
        // capture.
        mImgIv.setVisibility(View.INVISIBLE);
        mMessageTitleTv.setVisibility(View.VISIBLE);
        if (mDialogData.extraData != null && mDialogData.extraData.bestData != null) {
            setMessageValueText();
        }
    }

    private void setMessageValueText() {
        MotionExtraDataBean.BestDataBean bestDataBean = mDialogData.extraData.bestData;
        mMessageValueTv.setVisibility(View.VISIBLE);
        try {
            String messageValue = "";
            switch (bestDataBean.bestKey) {
                case -3://配速，由速度换算
                    // The value is a speed, and the pace is 1000 divided by it: "2.5" gives 400,
                    // which goes to toPacePerKm. A zero speed is handled separately so that
                    // nothing is divided by zero.
                    double value = Double.valueOf(bestDataBean.bestValue);
                    if (FloatUtils.isZero(value)) {
                        messageValue = SportUtils.toPacePerKm(0.0);
                    } else {
                        double pace = 1000 / value;
                        messageValue = SportUtils.toPacePerKm(pace);
                    }
                    break;
                case -2://时长
                    // Parsed as a double and truncated, so "1800.9" passes 1800 to toTimer.
                    int durationSeconds = (int) Double.valueOf(bestDataBean.bestValue).doubleValue();
                    messageValue = SportUtils.toTimer(durationSeconds);
                    break;
                case -1://里程
                    // The distance passes through toKM before it is labelled KM.
                    messageValue = SportUtils.toString(SportUtils.toKM(Double.valueOf(bestDataBean.bestValue)), "KM");
                    break;
                case 3: //3km
                case 5: //5km
                case 10://10km
                case 15://15km
                case 21://21km
                case 42://42km
                    //完成用时
                    int second = (int) Double.valueOf(bestDataBean.bestValue).doubleValue();
                    messageValue = SportUtils.toTimer(second);
                    break;
            }
            // Unlisted keys leave the text empty and fall back to the no-data text.
            if (TextUtils.isEmpty(messageValue)) {
                messageValue = "未获取到数据";
            }
            mMessageValueTv.setText(messageValue);
        } catch (NumberFormatException | NullPointerException e) {
            SLog.e(e);
        }
    }

    @Override
    protected boolean onClickRightButton() {
        // Set first so that isShared reports the tap even though the dialog closes right after.
        isShared = true;
        // Shows the picture and hides the right button inside ll_dlg so the shared image has the
        // picture and no button. The live dialog changes too, and the true return value then
        // closes it.
        View ll_dlg = mContainer.findViewById(R.id.ll_dlg);
        ImageView iv_img = ll_dlg.findViewById(R.id.iv_img);
        iv_img.setVisibility(View.VISIBLE);
        TextView mRightTv = ll_dlg.findViewById(R.id.tv_right);
        mRightTv.setVisibility(View.GONE);
        SportShareUtils.shareJustSportView(mActivity, ll_dlg, SportShareUtils.SHPORT_SHARE_TYPE.BEST_RUN);
        return super.onClickRightButton();
    }

    /**
     * 判断是否点击过最佳分享
     *
     * @return 是否已点击分享
     */
    public boolean isShared() {
        return isShared;
    }
}
