/*
 * Handles the server's answer to an asset-account query for the bank code given at construction.
 * On failure it shows the message and hides the loading indicator. On success it branches on the
 * code (AP, WX or 0A) and on the creditFloat field. When creditFloat is "1" it clears that code's
 * flag on the activity and starts a signing or not-signed path; for any other value it sets the
 * flag and starts an unbind or management screen with the returned contractNo. All UI work goes
 * through the held AssetsManageActivity and its static accessors.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.NotSignedActivity;
import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

import org.json.JSONObject;

public final class AssetsCallback implements PaymentRequest.ResultCallback2 {
	private AssetsManageActivity activity;
	private String bankCode;

	/**
	 * bankCode must not be null, because onSuccess calls hashCode on it with no check once the
	 * response is non-null.
	 */
	public AssetsCallback(AssetsManageActivity activity, String bankCode) {
		this.activity = activity;
		this.bankCode = bankCode;
	}


	@Override
	public final void onFailure(String code, String msg) {
		AssetsManageActivity.showMessage(AssetsManageActivity
						.getContext(this.activity), msg);
		this.activity.hideLoading();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		// Loading is hidden before branching so every path below, including the null-response
		// return, leaves the indicator closed.
		this.activity.hideLoading();
		if (response == null) {
			AssetsManageActivity.showMessage(AssetsManageActivity
							.getContext(this.activity), "服务器异常，请稍后重试~");
			this.activity.hideLoading();
			return;
		}
		// optString gives an empty string when creditFloat is absent, so a missing field takes the
		// same path as any value other than "1".
		String creditFloat = response.optString("creditFloat");
		String code = this.bankCode;
		int i = -1;
		// Maps the code to a branch index. Each case is the String.hashCode of one code, for
		// example 'A'*31+'P' = 65*31+80 = 2095 for AP, and equals confirms the match. An unknown
		// code keeps -1 and the method returns without doing anything.
		switch (code.hashCode()) {
		case 1553: 
			if (code.equals("0A")) {
				i = 2;
			}
			break;
		case 2095: 
			if (code.equals("AP")) {
				i = 0;
			}
			break;
		case 2785: 
			if (code.equals("WX")) {
				i = 1;
			}
			break;
		default: 
			break;
		}
		switch (i) {
		case 0:
			if ("1".equals(creditFloat)) {
				AssetsManageActivity.setUnionFlag(this.activity, Boolean.valueOf(false));
				// For AP with creditFloat "1", signing starts only if the install check passes;
				// otherwise a dialog with the localized not-installed message is shown instead.
				if (PayUtils2.isAlipayInstalled(AssetsManageActivity
						.getContext(this.activity))) {
					new ContractSigner(AssetsManageActivity
							.getContext(this.activity), AssetsManageActivity
							.getUserId(this.activity), "", "", 11, "AP").start();
					return;
				}
				String message = AssetsManageActivity
						.getContext(this.activity)
						.getString(ResourceLookup.getStringId(
								AssetsManageActivity.getContext(this.activity),
								"union_pay_alert_ali_not_install"));
				
				new ChoiceDialog(AssetsManageActivity
						.getContext(this.activity), message, 1, "", null).show();
				return;
			}
			AssetsManageActivity.setUnionFlag(this.activity, Boolean.valueOf(true));
			String contractNo = response
					.optString("contractNo");
			// contractNo is passed on as returned and may be an empty string if the response lacks
			// it.
			AssetsManageActivity.startUnbind(this.activity, "AP", contractNo);
			return;
		case 1:
			if ("1".equals(creditFloat)) {
				AssetsManageActivity.setBankFlag(this.activity, Boolean.valueOf(false));
				new ContractSigner(AssetsManageActivity
						.getContext(this.activity), AssetsManageActivity
						.getUserId(this.activity), "", "", 11, "WX").start();
				return;
			}
			AssetsManageActivity.setBankFlag(this.activity, Boolean.valueOf(true));
			contractNo = response.optString("contractNo");
			AssetsManageActivity.startUnbind(this.activity, "WX", contractNo);
			return;
		case 2:
			if ("1".equals(creditFloat)) {
				AssetsManageActivity.setPendingFlag(this.activity, Boolean.valueOf(false));
				Intent intent = new Intent(AssetsManageActivity
						.getContext(this.activity),
								NotSignedActivity.class);
				intent.putExtra("idValue", AssetsManageActivity.getUserId(this.activity));
				intent.putExtra("bankCode", "0A");
				AssetsManageActivity.getContext(this.activity).startActivity(intent);
				return;
			}
			AssetsManageActivity.setPendingFlag(this.activity, Boolean.valueOf(true));
			contractNo = response.optString("contractNo");
			String signDate = response.optString("signDate");
			// A signed 0A account opens the management screen with the contract number, the sign
			// date and the SDK instance's current accountName.
			Intent intent = new Intent(AssetsManageActivity
					.getContext(this.activity),
							ThirdpartyAssetManageActivity.class);
			intent.putExtra("idValue", AssetsManageActivity.getUserId(this.activity));
			intent.putExtra("bankCode", "0A");
			intent.putExtra("contractNo", contractNo);
			intent.putExtra("signDate", signDate);
			intent.putExtra("accountName", PaySdk.getInstance().accountName);
			AssetsManageActivity.getContext(this.activity).startActivity(intent);
			return;
		default: 
			return;
		}
	}
}
