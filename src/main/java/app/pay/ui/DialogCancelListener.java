/*
 * Cancel-button handler for the confirm dialog built by DialogUtil. It reports onCancel before
 * closing the dialog, so the callback runs while the dialog is still showing. It also declares a
 * nested two-method callback interface.
 */
package app.pay.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 取消的监听
 *
 */
final class DialogCancelListener implements android.view.View.OnClickListener {

	private DialogUtil.DialogListener listener;

	private Dialog dialog;

	DialogCancelListener(DialogUtil.DialogListener listener, Dialog dialog) {
		super();
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		listener.onCancel();
		dialog.dismiss();
	}

	public interface ClickCallback {
		void onConfirm();

		void onCancel();
	}
	
}
