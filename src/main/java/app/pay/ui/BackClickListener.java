/*
 * Click listener that forwards any tap to the held activity's onBackPressed, so the view acts like
 * the system back key.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.BaseActivity;

public final class BackClickListener implements View.OnClickListener {
	private BaseActivity activity;

	public BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
