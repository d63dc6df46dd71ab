package payment;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import app.pay.ui.DialogUtil;

/**
 * 需签约提示框的按钮事件: confirming starts the contract signing of the chosen pay type, as the host's
 * own sign dialog does; cancelling leaves the cashier as it is.
 */
public final class SignStartAction implements DialogUtil.DialogListener {
    private UnionPayCashierActivity activity;
    private String payType;

    public SignStartAction(UnionPayCashierActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onConfirm() {
        activity.new SignConfirmListener(payType).confirm();
    }

    @Override
    public void onCancel() {
    }
}
