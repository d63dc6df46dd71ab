/*
 * Click handler that asks the user to confirm an unbind. Bank code "0A" gets the close-bank
 * message and any other code gets the unbind message. The choice dialog reports back through a
 * listener that holds this object.
 */
package app.pay.ui;

import android.content.Context;
import android.view.View;

import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

// 第三方解绑点击事件
public final class ThirdpartyUnbindClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the dialog listener can reach the activity through this click listener.
	 */
	final ThirdpartyAssetManageActivity activity;

	public ThirdpartyUnbindClickListener(ThirdpartyAssetManageActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		final Context ctx;
		final String message;
		if ("0A".equals(ThirdpartyAssetManageActivity.getBankCode(activity))) {
			ctx = ThirdpartyAssetManageActivity.getContext(activity);
			message = ctx.getString(ResourceLookup.getStringId(ThirdpartyAssetManageActivity.getContext(activity),
					"union_pay_alert_close_bank"));
		} else {
			ctx = ThirdpartyAssetManageActivity.getContext(activity);
			message = ctx.getString(ResourceLookup.getStringId(ThirdpartyAssetManageActivity.getContext(activity),
					"union_pay_alert_unbind"));
		}
		new ChoiceDialog(ThirdpartyAssetManageActivity.getContext(activity), message, 2, "",
				new ThirdpartyUnbindDialogListener(this)).show();
	}
}
