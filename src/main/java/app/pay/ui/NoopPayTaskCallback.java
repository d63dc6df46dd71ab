/*
 * Dialog listener with empty cancel and confirm handlers, so choosing either button leads to no
 * action here.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

public final class NoopPayTaskCallback implements DialogUtil.DialogListener2 {
    private RechargeOrPayBackActivity activity;

    public NoopPayTaskCallback(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onCancel() {
    }

    public final void onConfirm() {
    }
}
