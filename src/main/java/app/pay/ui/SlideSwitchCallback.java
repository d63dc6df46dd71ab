/*
 * Serves two steps of a signing flow. A successful query response opens a protocol dialog at the
 * returned "pageAddress", with this object as its switch listener. Sliding that switch dismisses
 * the dialog and starts a signer for "UP" with code 12, using the activity's id value, transaction
 * code and private key.
 */
package app.pay.ui;

import android.app.Dialog;

import com.cmcc.migupaysdk.activity.UnionPayActivity;
import com.cmcc.migupaysdk.widget.SlideSwitch;

import org.json.JSONObject;

//滑动开关回调
public final class SlideSwitchCallback implements SlideSwitch.OnSwitchListener, PaymentRequest.ResultCallback2 {
	private UnionPayActivity activity;

	public SlideSwitchCallback(UnionPayActivity a) {
		activity = a;
	}

	@Override
	// 关闭对话框并发起签约
	public final void onSwitch(Dialog mDialog) {
		mDialog.dismiss();
		new ContractSigner(activity, UnionPayActivity.getIdValue(activity), UnionPayActivity.getTransactionCode(activity),
				UnionPayActivity.getPrivateKey(activity), 12, "UP").start();

	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.hideProgress();
		UnionPayActivity.showToast(activity.getBaseContext(), errorMsg);
	}

	@Override
	public final void onSuccess(JSONObject infoData) {
		activity.hideProgress();
		String path = infoData.optString("pageAddress");
		new ProtocolDialog(activity, path, this).show();
	}

}
