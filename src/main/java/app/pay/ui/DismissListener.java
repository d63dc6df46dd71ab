/*
 * Click listener for the protocol dialog's close button; it only dismisses the dialog.
 */
package app.pay.ui;

import android.view.View;

final class DismissListener implements View.OnClickListener {
    private ProtocolDialog dialog;

    DismissListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
