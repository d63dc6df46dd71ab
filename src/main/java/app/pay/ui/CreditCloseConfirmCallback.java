/*
 * Result handler for the close-credit confirmation dialog: a result of 1 requests the pre-order
 * for closing, and any other result does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

final class CreditCloseConfirmCallback implements IntCallback {
    private CreditCloseClickListener parent;

    CreditCloseConfirmCallback(CreditCloseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(int result) {
        if (result == 1) {
            // 确认关闭
            MiguCreditManageActivity.requestPreOrder(parent.activity);
        }
    }
}
