package payhelper;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import app.pay.ui.DialogUtil;

/**
 * 需签约提示框的按钮事件: confirming starts the contract signing of the chosen channel, as the host's
 * own sign dialog does; cancelling leaves the cashier as it is.
 */
public final class SignTipConfirmAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;
    private String bankCode;

    public SignTipConfirmAction(UnionPayPopupCashierActivity activity, String bankCode) {
        this.activity = activity;
        this.bankCode = bankCode;
    }

    @Override
    public void onConfirm() {
        activity.new SignConfirmListener(bankCode).confirm();
    }

    @Override
    public void onCancel() {
    }
}
