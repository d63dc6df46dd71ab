/*
 * Passes a successful query response, with the activity's id value and contract number, on to the
 * activity's sign request. On failure it hides progress and shows the error message, and only the
 * failure path hides progress here.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity;

import org.json.JSONObject;

// 查询请求回调
public final class ThirdpartyRequestCallback implements PaymentRequest.ResultCallback2 {
	private ThirdpartyAssetManageActivity activity;

	public ThirdpartyRequestCallback(ThirdpartyAssetManageActivity act) {
		activity = act;
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.hideProgress();
		ThirdpartyAssetManageActivity.showToast(ThirdpartyAssetManageActivity.getContext(activity), errorMsg);
	}

	@Override
	public final void onSuccess(JSONObject jsonParam) {
		ThirdpartyAssetManageActivity.sendSignRequest(activity, ThirdpartyAssetManageActivity.getIdValue(activity),
				ThirdpartyAssetManageActivity.getContractNo(activity), jsonParam);
	}

}
