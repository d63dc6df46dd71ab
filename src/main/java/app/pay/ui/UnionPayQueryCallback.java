package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayActivity;

import org.json.JSONObject;

//银联查询回调
public final class UnionPayQueryCallback implements PaymentRequest.ResultCallback2 {
	private UnionPayActivity activity;

	public UnionPayQueryCallback(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.hideProgress();
		UnionPayActivity.showToast(activity, errorMsg);
	}

	@Override
	public final void onSuccess(JSONObject jsonParam) {
		// Unlike the failure path, progress is not hidden here. Id value and the chosen contract are read
		// from the activity when the response arrives.
		UnionPayActivity.sendSignRequest(activity, UnionPayActivity.getIdValue(activity),
				UnionPayActivity.getSelectedValue(activity), jsonParam);
	}
}
