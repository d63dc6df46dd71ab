/*
 * Shows a non-cancelable, centered dialog with the user's avatar and three tiredness choices,
 * reports 2, 1 or 0 through OnChooseCallback and then dismisses itself. Callers get an instance
 * from getDialog, which caches the last dialog behind a static SoftReference and reuses it only
 * for the same activity and the same callback object; show() then displays it.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;

import java.lang.ref.SoftReference;

public class RunPlanTiredDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * The soft reference lets the cached dialog be reclaimed under memory pressure; getDialog
     * builds a new one when it is gone.
     */
    private static SoftReference<RunPlanTiredDialog> mSoftInstance;
    private OnChooseCallback mCallback;
    private Context mContext;

    public interface OnChooseCallback {
        public void onChosen(int chosenValue);
    }

    private RunPlanTiredDialog(Context context, OnChooseCallback onChooseCallback) {
        this.dialog = DialogUtils.getCenterDialog(context, R.layout.layout_runplan_tired);
        // With both cancel flags off, the dialog closes only through one of the three buttons.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.mCallback = onChooseCallback;
        this.mContext = context;
        ImageView avatar = (ImageView) this.dialog.findViewById(R.id.avatar);
        // The avatar is loaded once, at construction; a reused instance keeps that image.
        DisplayUtil.displayHead(UserInfo.get().getAvatar_src(), avatar);
        this.dialog.findViewById(R.id.tv_tired).setOnClickListener(this);
        this.dialog.findViewById(R.id.tv_some_tired).setOnClickListener(this);
        this.dialog.findViewById(R.id.tv_not_tired).setOnClickListener(this);
    }

    public static RunPlanTiredDialog getDialog(Activity context, OnChooseCallback onChooseCallback) {
        // A new dialog is built when nothing is cached, the cache was cleared, the callback is
        // a different object, or the screen differs. A dialog is only reused for the same screen.
        if (mSoftInstance == null || mSoftInstance.get() == null || mSoftInstance.get().getmCallback() != onChooseCallback
                || mSoftInstance.get().mContext != context) {
            RunPlanTiredDialog dialog = new RunPlanTiredDialog(context, onChooseCallback);
            mSoftInstance = new SoftReference<RunPlanTiredDialog>(dialog);
        }
        return mSoftInstance.get();
    }


    public RunPlanTiredDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons register this listener; any other id would report 0.
        int chooseValue = 0;
        switch (v.getId()) {
            case R.id.tv_tired:
                chooseValue = 2;
                break;
            case R.id.tv_some_tired:
                chooseValue = 1;
                break;
            case R.id.tv_not_tired:
                chooseValue = 0;
                break;
        }

        if (mCallback != null) {
            mCallback.onChosen(chooseValue);
        }

        // The dialog is dismissed after the callback returns, so the callback runs while the
        // dialog is still showing.
        dialog.dismiss();
    }

    /**
     * getDialog compares this value by identity.
     */
    public OnChooseCallback getmCallback() {
        return mCallback;
    }

    /**
     * After the callback is replaced, a later getDialog call that passes the old callback builds a
     * new dialog.
     */
    public void setmCallback(OnChooseCallback mCallback) {
        this.mCallback = mCallback;
    }
}
