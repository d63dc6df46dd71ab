/*
 * Fetches a pending run-plan adjustment notice from the server and shows it in a centered dialog.
 * The dialog has a message and an underlined link to the rules page. The user's button choice is
 * either posted back to the server or opens the task detail screen. showAdjustToastIfNeed is the
 * entry point: it requests the notice, attaches the optional callback and calls showDialog.
 * showDialog stores the response that onButtonClick and adjustPlan later read their ids from. One
 * instance is cached per Activity through a static SoftReference, so repeated notices reuse the
 * same views and must reset whatever an earlier call changed.
 */
package com.milelio.shanpao.ui.training.runplan.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.HomePageManager;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanInvokeBridge;
import com.milelio.shanpao.ui.training.runplan.constant.RunPlanConstant;
import com.milelio.shanpao.ui.training.runplan.fragment.RunPlanHomeFragment;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAdjustToastResponse;

import java.lang.ref.SoftReference;

public class RunPlanAdjustDialog implements CenterDialog.OnButtonClickListener {
    /**
     * Cached instance for the most recent Activity; being soft, it can be cleared by the garbage
     * collector, and getDialog then builds a new one.
     */
    private static SoftReference<RunPlanAdjustDialog> mSoftInstance;
    /**
     * Values of adjustProp that select the message; STOP is only handled when adjustType is
     * nonzero, and UN_FINISH only when it is zero.
     */
    private static final int PLAN_CUT_DOWN = 0;
    private static final int PLAN_BOOST_UP = 1;
    private static final int PLAN_STOP = 2;
    private static final int PLAN_UN_FINISH = 3;
    /**
     * Preference key holding the DateUtils.getCurrYmd() value of the last day the unfinished-task
     * reminder was shown.
     */
    private static final String UNFINISH_REMIND = "unfinish_remind";

    private TextView msg;
    private TextView guide;
    private Activity mActivity;
    private CenterDialog mDialog;
    /**
     * Default button labels, captured once so showDialog can restore them after the
     * unfinished-task branch replaces them.
     */
    private CharSequence mLeftText;
    private CharSequence mRightText;
    /**
     * Response from the last showDialog call; button handling reads adjustProp, adjustType and the
     * plan, task and adjustment ids from it.
     */
    private RunPlanAdjustToastResponse mAdjustInfo;
    private OnAdjustPlanCallback mCallback;

    public interface OnAdjustPlanCallback{
        void onConfirmAdjust(int adjustType);
    }

    /**
     * Reuses the cached instance only when it still exists and belongs to the same Activity,
     * compared by identity. Calling twice with activity A returns one object; calling with B
     * builds a new dialog and drops A's.
     */
    public static RunPlanAdjustDialog getDialog(Activity context) {
        if (mSoftInstance == null || mSoftInstance.get() == null || mSoftInstance.get().mActivity != context) {
            mSoftInstance = new SoftReference<>(new RunPlanAdjustDialog(context));
        }
        return mSoftInstance.get();
    }

    private RunPlanAdjustDialog(Activity mActivity){
        this.mActivity = mActivity;
        mDialog = new CenterDialog(mActivity, false).hideTitle().setOnButtonClickListener(this).setLeftText("放弃");
        // Read after setLeftText, so mLeftText holds the custom label rather than the widget's own
        // default.
        mLeftText = mDialog.getLeftButton().getText();
        mRightText = mDialog.getRightButton().getText();

        LinearLayout.LayoutParams layoutParamsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRoot.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(layoutParamsRoot);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        msg = new TextView(mActivity);
        int padding = DimensionUtils.getPixelFromDp(15);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        msg.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(padding, padding, padding, DimensionUtils.getPixelFromDp(20));
        linearLayout.addView(msg);

        guide = new TextView(mActivity);
        guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        guide.setTextColor(mActivity.getResources().getColor(R.color.primary4));
        guide.setPadding(padding, 0, padding, DimensionUtils.getPixelFromDp(20));
        guide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        guide.setGravity(Gravity.CENTER_HORIZONTAL);
        guide.setText(AppUtils.getApplication().getResources().getString(R.string.check_detail));
        linearLayout.addView(guide);
        mDialog.setMessageView(linearLayout);

        // Opens the plan rules page in a web view with pos=1 appended as a query parameter.
        guide.setOnClickListener(v -> RunPlanInvokeBridge.toWebViewActivity(mActivity, RunPlanConstant.RUNPLAN_URL_RULE + "?pos=1", null));
    }

    public RunPlanAdjustDialog setOnConfirmCallBack(OnAdjustPlanCallback onConfirmCallBack) {
        this.mCallback = onConfirmCallBack;
        return this;
    }

    public void showDialog(RunPlanAdjustToastResponse adjustInfo) {
        this.mAdjustInfo = adjustInfo;
        // Reset on every call, because the unfinished-task branch hides the guide and changes the
        // button texts on the shared instance.
        guide.setVisibility(View.VISIBLE);
        mDialog.getLeftButton().setText(mLeftText);
        mDialog.getRightButton().setText(mRightText);
        // An adjustType of 0 shows both buttons so the user can accept or decline; any other type
        // hides the left button and leaves only the confirm choice.
        if (adjustInfo.adjustType == 0) {
            switch (adjustInfo.adjustProp) {
                case PLAN_CUT_DOWN :
                    msg.setText(AppUtils.getApplication().getResources().getString(R.string.runplan_train_risk_remind));
                    mDialog.showLeftButton().show();
                    break;
                case PLAN_BOOST_UP :
                    msg.setText(AppUtils.getApplication().getResources().getString(R.string.runplan_train_easy_remind));
                    mDialog.showLeftButton().show();
                    break;
                // If either check fails, nothing is shown, but mAdjustInfo has still been replaced
                // by this response.
                case PLAN_UN_FINISH :
                    // remind about unfinished tasks at most once a day, and only on the run plan home page
                    if(HomePageManager.get().currentChildClazz == RunPlanHomeFragment.class){
                        // The default 0L differs from any current date value, so the first
                        // reminder always passes. Writing today's value before showing limits the
                        // reminder to once per day, even if the user then ignores it.
                        long time = (long) SPUtils.get(ShanPaoApplication.getInstance(), UNFINISH_REMIND, 0L);
                        if(time != DateUtils.getCurrYmd()){
                            SPUtils.put(ShanPaoApplication.getInstance(), UNFINISH_REMIND, DateUtils.getCurrYmd());
                            guide.setVisibility(View.GONE);
                            msg.setText(AppUtils.getApplication().getResources().getString(R.string.runplan_unfinish_tast_remind));
                            mDialog.getLeftButton().setText(AppUtils.getApplication().getResources().getString(R.string.left_btn_text));
                            mDialog.getRightButton().setText(AppUtils.getApplication().getResources().getString(R.string.right_btn_text));
                            mDialog.showLeftButton().show();
                        }
                    }
                    break;
                // Unrecognised adjustProp values show no dialog.
                default:
                    break;
            }
        } else {
            switch (adjustInfo.adjustProp) {
                case PLAN_CUT_DOWN :
                    msg.setText(AppUtils.getApplication().getResources().getString(R.string.runplan_train_too_height_remind));
                    mDialog.hideLeftButton().show();
                    break;
                case PLAN_STOP :
                    msg.setText(AppUtils.getApplication().getResources().getString(R.string.runplan_train_stop_remind));
                    mDialog.hideLeftButton().show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onButtonClick(CenterDialog dialog, int which) {
        // The unfinished-task notice sends nothing to the server: the confirm button opens that
        // task's detail screen, and any other button does nothing.
        if(mAdjustInfo.adjustProp == PLAN_UN_FINISH){
            // 2 is the right (confirm) button
            if(which == 2){
                RunPlanTaskInfoActivity.launchActivity(mActivity, mAdjustInfo.utaskId, mAdjustInfo.uplanId);
            }
        }else{
            adjustPlan(which);
        }
        // Returns true for every button and every notice type.
        return true;
    }

    private void adjustPlan(int which){
        // the right button (2) accepts the adjustment, any other button declines it
        Request.post(mActivity, RunPlanRequest.getAdjustPlan(mAdjustInfo.uplanId, mAdjustInfo.adjustId, which == 2 ? 1 : 0), new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Network failures surface the raw response string as a toast.
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // Only an accepted adjustment notifies the caller, passing the type from the
                // stored response so the caller can refresh accordingly.
                if (mCallback != null && which == 2) {
                    mCallback.onConfirmAdjust(mAdjustInfo.adjustType);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server-side error codes are turned into user messages by Codes.Show.
                Codes.Show(mActivity, code);
            }
        });
    }

    /**
     * Entry point for screens: queries the server for a pending adjustment and shows the dialog
     * only when one exists. Request failures and error codes are ignored silently.
     */
    public static void showAdjustToastIfNeed(final Activity context, @Nullable OnAdjustPlanCallback callback) {
        Request.post(context, RunPlanRequest.getAdjustToast(), new ResCallBack<RunPlanAdjustToastResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(RunPlanAdjustToastResponse data, String responseString) {
                // A null body or a negative adjustId means there is nothing to show.
                if (data == null || data.adjustId < 0) {
                    return;
                }
                // When callback is null, any callback set earlier on the same cached instance
                // stays in place.
                if (callback != null) {
                    RunPlanAdjustDialog.getDialog(context).setOnConfirmCallBack(callback);
                }
                RunPlanAdjustDialog.getDialog(context).showDialog(data);
            }

            @Override
            public void onErrCode(String code, String responseString) {
            }
        });
    }
}
