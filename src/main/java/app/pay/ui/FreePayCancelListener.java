/*
 * Click listener that dismisses the activity's amount popup, closing the chooser without touching
 * the selected amount.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.BaseFreePayActivity;

public final class FreePayCancelListener implements View.OnClickListener {
	private BaseFreePayActivity activity;

	public FreePayCancelListener(BaseFreePayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BaseFreePayActivity.getAmountPopup(activity).dismiss();
	}
}
