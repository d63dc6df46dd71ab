/*
 * Shows a list of red bag results one at a time through a single RunResultRedBagDialog. mProgress
 * points at the next RedBagBean, next() fills the dialog from it, and every dismissal (cancel
 * button, share or system) calls onDismiss, which moves on to the next bean. Call showDialog once
 * to start. With three beans the dialog shows index 0, then 1, then 2; the third dismissal finds
 * mProgress at 3 and drops the dialog.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;

import java.util.List;

public class DialogManager implements RunResultRedBagDialog.OnRunResultRedBagShareListener,
        DialogInterface.OnDismissListener {

    private List<RedBagBean> mList;
    private RunResultRedBagDialog mDialog;
    private Context mContext;
    private int mProgress = 0;
    private RedBagBean redBagBean;

    public DialogManager(Context context, List<RedBagBean> mList) {
        mContext = context;
        this.mList = mList;
        mDialog = new RunResultRedBagDialog(mContext);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setListener(this);
        mDialog.setOnDismissListener(this);
    }

    public void showDialog() {
        next();
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onCancle(RunResultRedBagDialog dialog, View v) {
        mDialog.dismiss();
    }

    @Override
    public void onShare(RunResultRedBagDialog dialog, View v) {
        Intent intent = new Intent(mContext,ReceivedRedBagDetailActivity.class);
        intent.putExtra("code", redBagBean.getCode());
        intent.putExtra("runResultRedBag", true);
        mContext.startActivity(intent);

        mDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(mProgress>=mList.size()){
            //全部弹红包窗口已经被关闭
            mDialog = null;
        }
        next();
    }

    private void next() {
        if (mProgress < mList.size()) {

            redBagBean = mList.get(mProgress);

            String tip = mContext.getResources().getString(R.string.redbag_runresult_tip);
            tip = String.format(tip, redBagBean.getSender_user());
            mDialog.setTipGet(tip);
            String str_amount=mContext.getResources().getString(R.string.redbag_share_amount_unit);
            str_amount=String.format(str_amount, AmountUtil.convertFtoY(redBagBean.getAmount()));
            mDialog.setRedBagAmount(TextUtil.setTextViewDiffSize(mContext,str_amount,0, str_amount.length() - 1,60));

            mDialog.show();
            // Incremented only after the bean is shown, so mProgress counts the beans already
            // displayed.
            mProgress++;
        }
    }
}
