/*
 * Shows a centered loading dialog whose image spins continuously. One instance is cached per
 * Context through a static SoftReference and rebuilt when the context changes or the reference was
 * cleared. show lazily creates a linear rotation on first use and restarts it on each call. The
 * static dismiss stops the animation and closes the dialog only when the cached one is currently
 * showing.
 */
package com.milelio.shanpao.ui.training.runplan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;

import java.lang.ref.SoftReference;

public class RunPlanAdjustLoadingDialog {
    private Dialog mDialog;
    private Animation mRotateAnimation;
    private Context mContext;
    private ImageView mLoadingImg;
    private static SoftReference<RunPlanAdjustLoadingDialog> mSoftInstance;

    private RunPlanAdjustLoadingDialog(Context context) {
        mContext = context;
        mDialog = DialogUtils.getCenterDialog(context, R.layout.dialog_runplan_adjust_loading);
        mLoadingImg = mDialog.findViewById(R.id.img_loading);
    }

    public static RunPlanAdjustLoadingDialog getDialog(Context context) {
        if (mSoftInstance == null || mSoftInstance.get() == null || mSoftInstance.get().mContext != context) {
            mSoftInstance = new SoftReference<>(new RunPlanAdjustLoadingDialog(context));
        }
        return mSoftInstance.get();
    }


    public void show() {
        // The animation is loaded and attached only once per instance; later calls just reset and
        // restart it from the beginning.
        if (mRotateAnimation == null) {
            mRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_always);
            LinearInterpolator lin = new LinearInterpolator();
            mRotateAnimation.setInterpolator(lin);
            mLoadingImg.setAnimation(mRotateAnimation);
        }
        mRotateAnimation.reset();
        mRotateAnimation.start();
        mDialog.show();
    }

    public static void dismiss() {
        // Does nothing when no instance is cached, it was collected, or its dialog is not showing.
        if (mSoftInstance != null && mSoftInstance.get() != null && mSoftInstance.get().mDialog.isShowing()) {
            mSoftInstance.get().mRotateAnimation.cancel();
            mSoftInstance.get().mDialog.dismiss();
        }
    }
}
