/*
 * Click listener for the protocol dialog's bind-card button; it passes the dialog to the
 * ProtocolCallback's onSwitch and does nothing when no callback was given.
 */
package app.pay.ui;

import android.view.View;

final class ConfirmListener implements View.OnClickListener {
    private ProtocolDialog dialog;

    ConfirmListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onSwitch(dialog);
        }

    }
}
