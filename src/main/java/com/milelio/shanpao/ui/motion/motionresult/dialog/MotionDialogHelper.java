/*
 * Queues the result dialogs from one response and shows them one at a time; the head of
 * mDialogList is the dialog on screen. showNextDialog shows the head or dismisses it, and the
 * shared dismiss listener then drops the head, shows the next and restarts a timer, so with a
 * positive elapse time each dialog advances on its own. The timer is a delayed handler message
 * that calls showNextDialog. onStop pauses it, onResume restarts it, and it stops when a dialog
 * turns into the opt-out tip or a best result is shared.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.GetMotionDialogResponse;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;

import java.util.ArrayList;
import java.util.List;

public class MotionDialogHelper implements BaseMotionDialog.OnShowNotPromptDialog {

    private List<BaseMotionDialog> mDialogList;
    private DialogInterface.OnDismissListener mDissmislistener;
    private CountHandler mSwitchHandler;
    //控制轮询时间
    private int mElapseSecond;
    /**
     * 只在第一个弹窗显示“不再提醒”跳转弹窗时，才停止计时
     */
    private boolean isShowNotPrompt;

    public MotionDialogHelper(Activity activity, GetMotionDialogResponse responseSource) {
        // With no entries, mDialogList, the listener and the handler stay null, and every public
        // method returns without effect.
        if (responseSource.dialogList != null && !responseSource.dialogList.isEmpty()) {
            mDialogList = new ArrayList<>();
            for (MotionDialogBean bean : responseSource.dialogList) {
                // Entries whose type gives no dialog are skipped, so the queue can be shorter than
                // the response list.
                BaseMotionDialog motionDialog = getMotionDialog(activity, bean);
                if (motionDialog != null) {
                    mDialogList.add(motionDialog);
                    //初始化DismisslisterListener和HandlerListener
                    initListener();
                    motionDialog.setOnDismissListener(mDissmislistener);
                    motionDialog.setOnShowNotPromptListener(this);
                    if (motionDialog instanceof DynamicMontionDialog) {
                        //动态的dialog需要传入运动结果数据
                        ((DynamicMontionDialog) motionDialog).setSportRecord(responseSource.sportRecord, responseSource.pics);
                    }
                }
            }
            // Seconds each dialog stays before the timer advances; zero or less disables
            // auto-advance and leaves only user dismissal. For example, 5 posts the switch 5000 ms
            // after a dialog is shown.
            mElapseSecond = responseSource.elapseSecond;
        }
    }

    private void initListener() {
        if (mDissmislistener == null) {//初始化DismisslisterListener
            mDissmislistener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The pending switch is removed first so that a timer started for the closed
                    // dialog cannot fire on the next one.
                    mSwitchHandler.removeMessages(MSG_WHAT_SWICTH_NEXT);
                    if (mDialogList == null || mDialogList.isEmpty()) {
                        return;
                    }
                    BaseMotionDialog curDialog = mDialogList.get(0);//移除上次的
                    mDialogList.remove(0);
                    //如果是最佳成绩弹窗，且点了分享，则停止轮询
                    if (curDialog instanceof BestMontionDialog
                            && ((BestMontionDialog) curDialog).isShared()) {
                        stopCount();
                    } else if (!mDialogList.isEmpty()) {//开启队列中下个弹窗
                        // Each newly shown dialog starts outside tip mode and gets a full delay.
                        isShowNotPrompt = false;
                        mDialogList.get(0).show();
                        startCount();
                    }
                }
            };
        }
        if (mSwitchHandler == null) {//初始化HandlerListener
            mSwitchHandler = new CountHandler(this);
        }
    }

    private boolean isLocking;
    private boolean isStop;

    /**
     * 展示下一个弹窗
     */
    public void showNextDialog() {
        stopCount();

        // isLocking guards against re-entry during this method; isStop keeps dialogs from
        // appearing while the screen is stopped.
        if (isLocking || isStop) {
            return;
        }
        isLocking = true;
        if (mDialogList == null || mDialogList.isEmpty()) {
            isLocking = false;
            return;
        }

        if (mSwitchHandler == null) {
            initListener();
        }
        BaseMotionDialog curDialog = mDialogList.get(0);
        // A timer tick on a showing dialog dismisses it, which advances the queue through the
        // dismiss listener; while the opt-out tip is up nothing happens, so the user must close
        // it.
        if (curDialog.isShowing()) {
            if (!isShowNotPrompt && !isStop) {
                //如果是正在展示，则dismiss
                curDialog.dismiss();
            }
        } else {
            //如果是未展示的弹窗，则展示
            isShowNotPrompt = false;
            curDialog.show();
            startCount();
        }//如果正在展示“不再提醒”跳转设置界面，不需要操作
        isLocking = false;
    }

    /*
     * 在onResume或onStop中，如果有弹窗在处理中，控制计时
     */
    public void onResume() {
        // Restarts the full delay for the current dialog, not the time left when onStop ran.
        isStop = false;
        if (mDialogList != null && !mDialogList.isEmpty()) {
            startCount();
        }
    }

    /**
     * 在onStop中，如果有弹窗在处理中，控制计时
     */
    public void onStop() {
        isStop = true;
        stopCount();
    }

    //根据不同的类型，创建不同的弹窗~
    public static BaseMotionDialog getMotionDialog(Activity activity, MotionDialogBean dialogData) {
        if (dialogData == null) {
            return null;
        }
        switch (dialogData.dialogType) {
            case MotionDialogBean.DIALOG_TYPE_BEST:
                return new BestMontionDialog(activity, dialogData);
            case MotionDialogBean.DIALOG_TYPE_RED://红包的时候，现在没有
                return null;
            case MotionDialogBean.DIALOG_TYPE_DYNAMIC:
                return new DynamicMontionDialog(activity, dialogData);
            case MotionDialogBean.DIALOG_TYPE_STRETCH:
                return new StretchMontionDialog(activity, dialogData);
            case MotionDialogBean.DIALOG_TYPE_COMMON:
                return new CommonMontionDialog(activity, dialogData);
            case MotionDialogBean.DIALOG_TYPE_TREASURE:
                return new TreasureMotionDialog(activity, dialogData);
            case MotionDialogBean.DIALOG_TYPE_ROUTE:
                return new RouteMotionDialog(activity, dialogData);
            default:
                return null;
        }
    }

    //设置不再提醒后，要把计时停止了
    @Override
    public void onShowNotPrompt() {
        // Stops the timer and marks tip mode, so a later tick leaves the tip open until the user
        // closes it.
        stopCount();
        isShowNotPrompt = true;
    }

    static final int MSG_WHAT_SWICTH_NEXT = 1;

    private void stopCount() {
        if (mSwitchHandler != null) {
            mSwitchHandler.removeMessages(MSG_WHAT_SWICTH_NEXT);
        }
    }

    private void startCount() {
        if (mSwitchHandler != null && mElapseSecond > 0) {
            mSwitchHandler.sendEmptyMessageDelayed(MSG_WHAT_SWICTH_NEXT, mElapseSecond * 1000);
        }
    }

    /**
     * Forwards the switch message to the helper given at construction by calling showNextDialog.
     */
    static class CountHandler extends WeakHandler<MotionDialogHelper> {

        CountHandler(MotionDialogHelper reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(MotionDialogHelper self, Message msg) {
            if (msg.what == MSG_WHAT_SWICTH_NEXT) {
                self.showNextDialog();
            }
        }
    }
}
