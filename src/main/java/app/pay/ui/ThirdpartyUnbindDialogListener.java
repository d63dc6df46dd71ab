/*
 * Receives the choice dialog's index and starts the pre-order request on the activity only for
 * index 1; any other index does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

// 解绑确认对话框监听器
final class ThirdpartyUnbindDialogListener implements IntCallback {

	private ThirdpartyUnbindClickListener listener;

	ThirdpartyUnbindDialogListener(ThirdpartyUnbindClickListener l) {
		listener = l;
	}

	@Override
	public final void onResult(int index) {
		if (index == 1) {
			ThirdpartyAssetManageActivity.requestPreOrderPay(listener.activity);
		}
	}

}
