/*
 * Confirm-button handler for the link dialog built by DialogUtil. It closes the dialog first and
 * posts SingleConfirmCallbackTask to call onConfirm 200 ms later.
 */
package app.pay.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 * 确认的监听
 *
 */
final class SingleConfirmListener implements android.view.View.OnClickListener {

	private Dialog dialog;

	final DialogUtil.DialogListener listener;

	SingleConfirmListener(Dialog dialog, DialogUtil.DialogListener listener) {
		super();
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// The Handler binds to the calling thread's Looper, the UI thread for click callbacks, so
		// onConfirm runs there after the dialog is gone.
		Handler h = new Handler();
		h.postDelayed(new SingleConfirmCallbackTask(this), 200);
	}
	
}
