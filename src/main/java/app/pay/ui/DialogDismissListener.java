/*
 * Button handler that only closes its dialog and makes no callback. DialogUtil uses it for the
 * link dialog's cancel button.
 */
package app.pay.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 消失的事件监听
 *
 */
final class DialogDismissListener implements android.view.View.OnClickListener {

	private Dialog dialog;

	DialogDismissListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
