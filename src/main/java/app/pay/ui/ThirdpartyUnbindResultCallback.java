/*
 * Handles the unbind or close result on the third-party asset screen. A failure shows a toast, and
 * for error 0144 the server message is replaced with a local one. A success either opens the
 * not-signed screen for "0A" or hands result 7 with status "0" back to the caller. Both success
 * paths finish this activity.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.NotSignedActivity;
import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

import org.json.JSONObject;

// 解绑结果回调
public final class ThirdpartyUnbindResultCallback implements PaymentRequest.ResultCallback2 {
	private ThirdpartyAssetManageActivity activity;

	public ThirdpartyUnbindResultCallback(ThirdpartyAssetManageActivity act) {
		activity = act;
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.hideProgress();
		String message = errorMsg;
		// The message is replaced only for error 0144 with bank code "0A", "AP" or "WX"; every
		// other case keeps the server text.
		if ("0144".equals(errorCode)) {
			switch (ThirdpartyAssetManageActivity.getBankCode(activity)) {
				case "0A":
					message = activity.getString(ResourceLookup.getStringId(
							ThirdpartyAssetManageActivity.getContext(activity), "union_pay_toast_close_bank_fail"));
					break;
				case "AP":
				case "WX":
					message = activity.getString(ResourceLookup.getStringId(
							ThirdpartyAssetManageActivity.getContext(activity), "union_pay_toast_unbind_fail"));
					break;
			}
		}
		ThirdpartyAssetManageActivity.showToast(ThirdpartyAssetManageActivity.getContext(activity), message);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		activity.hideProgress();
		if ("0A".equals(ThirdpartyAssetManageActivity.getBankCode(activity))) {
			ThirdpartyAssetManageActivity.showToast(ThirdpartyAssetManageActivity.getContext(activity),
					ThirdpartyAssetManageActivity.getContext(activity).getString(ResourceLookup.getStringId(
							ThirdpartyAssetManageActivity.getContext(activity), "union_pay_toast_close_bank_success")));
			Intent intent = new Intent(ThirdpartyAssetManageActivity.getContext(activity), NotSignedActivity.class);
			intent.putExtra("idValue", ThirdpartyAssetManageActivity.getIdValue(activity));
			intent.putExtra("bankCode", "0A");
			// CLEAR_TOP together with SINGLE_TOP reuses an existing not-signed screen in the task
			// and removes the screens above it, rather than stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ThirdpartyAssetManageActivity.getContext(activity).startActivity(intent);
		} else {
			Intent intent = new Intent(ThirdpartyAssetManageActivity.getContext(activity), AssetsManageActivity.class);
			intent.putExtra("status", "0");
			intent.putExtra("bankCode", ThirdpartyAssetManageActivity.getBankCode(activity));
			// Result code 7 and these extras go to the activity that started this one for a
			// result.
			activity.setResult(7, intent);
		}
		activity.finish();

	}

}
