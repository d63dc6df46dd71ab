/*
 * Wraps a centered confirmation dialog for unbinding a card. Its confirm button is handled by an
 * outside listener, while its close icon only dismisses it. Callers set the listener, then call
 * initBoundDialog, then show; destroy dismisses and releases the Dialog.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.dialog;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;

public class MyUnBoundGuangdaCardDialog {
    private Context mContext;
    private Dialog dialogUnBoundCard;
    private MyAccountRepository repository;
    private View.OnClickListener onClickListener;
    private LifecycleOwner owner;

    public MyUnBoundGuangdaCardDialog(LifecycleOwner owner, Context context, MyAccountRepository reposity) {
        this.mContext = context;
        this.repository = reposity;
        this.owner = owner;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Reads onClickListener at this moment, so a listener set later never reaches the button; if
     * mContext or owner is null, no Dialog is created and show does nothing.
     */
    public void initBoundDialog() {
        if (mContext == null)
            return;
        if (owner == null)
            return;
        dialogUnBoundCard = DialogUtils.getInstanceCenterDialog(mContext, R.layout.my_credit_unbound_dialog_layout, false);
        dialogUnBoundCard.findViewById(R.id.iv_my_credit_unbound_close).setOnClickListener(v -> dialogUnBoundCard.dismiss());
        Button btnComfirmUnbound = dialogUnBoundCard.findViewById(R.id.btn_my_credit_unbound_comfirm);
        btnComfirmUnbound.setOnClickListener(onClickListener);
    }

    public void show() {
        if (dialogUnBoundCard != null) {
            dialogUnBoundCard.show();
        }
    }

    public void dismiss() {
        if (dialogUnBoundCard != null) {
            dialogUnBoundCard.dismiss();
        }
    }

    public boolean isShowing() {
        return dialogUnBoundCard != null && dialogUnBoundCard.isShowing();
    }

    /**
     * After this the wrapper is inert: show and dismiss do nothing and isShowing returns false.
     */
    public void destroy() {
        if (dialogUnBoundCard != null && dialogUnBoundCard.isShowing()) {
            dialogUnBoundCard.dismiss();
        }
        dialogUnBoundCard = null;
    }
}
