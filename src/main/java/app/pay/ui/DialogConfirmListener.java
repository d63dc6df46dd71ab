/*
 * Confirm-button handler for the confirm dialog built by DialogUtil. It closes the dialog first,
 * and 200 ms later ConfirmCallbackTask calls onConfirm.
 */
package app.pay.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 * 确认的监听
 *
 */
final class DialogConfirmListener implements android.view.View.OnClickListener {

	private Dialog dialog;
	// 确认的回调函数
	final DialogUtil.DialogListener listener;

	DialogConfirmListener(Dialog dialog, DialogUtil.DialogListener listener) {
		super();
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// The Handler binds to the calling thread's Looper, the UI thread for click callbacks, so
		// onConfirm runs there as well.
		Handler h = new Handler();
		h.postDelayed(new ConfirmCallbackTask(this), 200);
	}
	
}
