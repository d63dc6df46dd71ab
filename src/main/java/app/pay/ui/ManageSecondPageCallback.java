/*
 * Completes the page-address request started by the second-page click listener. It hides loading,
 * then opens the web management screen with page type 7 and the returned address. On failure it
 * hides loading and toasts the server message.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguManageWebActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

import org.json.JSONObject;

final class ManageSecondPageCallback implements PaymentRequest.ResultCallback2 {

    private ManageSecondPageClickListener parent;

    ManageSecondPageCallback(ManageSecondPageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        parent.activity.dismissLoading();
        // optString gives an empty string when pageAddress is absent, and the web screen is still
        // opened with it.
        String pageAddress = result.optString("pageAddress");
        Intent intent = new Intent(MiguMoneyManageActivity.getContext(parent.activity), MiguManageWebActivity.class);
        intent.putExtra("pageType", "7");
        intent.putExtra("appSignature", pageAddress);
        MiguMoneyManageActivity.getContext(parent.activity).startActivity(intent);
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        parent.activity.dismissLoading();
        MiguMoneyManageActivity.showToast(MiguMoneyManageActivity.getContext(parent.activity), errorMsg);
    }
}
