/*
 * Click listener that closes the activity's amount popup and leaves the chosen amount unchanged;
 * its action matches FreePayCancelListener.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.BaseFreePayActivity;

public final class FreePayCloseListener implements View.OnClickListener {
	private BaseFreePayActivity activity;

	public FreePayCloseListener(BaseFreePayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BaseFreePayActivity.getAmountPopup(activity).dismiss();
	}
}
