package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.NotSignedActivity;
import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

import org.json.JSONObject;

public final class AssetsCallback implements PaymentRequest.ResultCallback2 {
	private AssetsManageActivity activity;
	private String bankCode;

	public AssetsCallback(AssetsManageActivity activity, String bankCode) {
		this.activity = activity;
		this.bankCode = bankCode;
	}


	@Override
	public final void onFailure(String paramString1, String paramString2) {
		AssetsManageActivity.showMessage(AssetsManageActivity
						.getContext(this.activity), paramString2);
		this.activity.hideLoading();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		this.activity.hideLoading();
		if (response == null) {
			AssetsManageActivity.showMessage(AssetsManageActivity
							.getContext(this.activity), "服务器异常，请稍后重试~");
			this.activity.hideLoading();
			return;
		}
		String creditFloat = response.optString("creditFloat");
		String str2 = this.bankCode;
		int i = -1;
		switch (str2.hashCode()) {
		case 1553: 
			if (str2.equals("0A")) {
				i = 2;
			}
			break;
		case 2095: 
			if (str2.equals("AP")) {
				i = 0;
			}
			break;
		case 2785: 
			if (str2.equals("WX")) {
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
				if (PayUtils2.isAlipayInstalled(AssetsManageActivity
						.getContext(this.activity))) {
					new ContractSigner(AssetsManageActivity
							.getContext(this.activity), AssetsManageActivity
							.getUserId(this.activity), "", "", 11, "AP").start();
					return;
				}
				String str1 = AssetsManageActivity
						.getContext(this.activity)
						.getString(ResourceLookup.getStringId(
								AssetsManageActivity.getContext(this.activity),
								"union_pay_alert_ali_not_install"));
				
				new ChoiceDialog(AssetsManageActivity
						.getContext(this.activity), str1, 1, "", null).show();
				return;
			}
			AssetsManageActivity.setUnionFlag(this.activity, Boolean.valueOf(true));
			String str1 = response
					.optString("contractNo");
			AssetsManageActivity.startUnbind(this.activity, "AP", str1);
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
			str1 = response.optString("contractNo");
			AssetsManageActivity.startUnbind(this.activity, "WX", str1);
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
			str1 = response.optString("contractNo");
			String str4 = response.optString("signDate");
			Intent intent = new Intent(AssetsManageActivity
					.getContext(this.activity),
							ThirdpartyAssetManageActivity.class);
			intent.putExtra("idValue", AssetsManageActivity.getUserId(this.activity));
			intent.putExtra("bankCode", "0A");
			intent.putExtra("contractNo", str1);
			intent.putExtra("signDate", str4);
			intent.putExtra("accountName", PaySdk.getInstance().accountName);
			AssetsManageActivity.getContext(this.activity).startActivity(intent);
			return;
		default: 
			return;
		}
	}
}
