/*
 * Requests the address of management page type 7 from the unified-page endpoint and passes the
 * reply to its callback, which reaches the activity through this listener's package-visible field.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

public final class ManageSecondPageClickListener implements View.OnClickListener {

    final MiguMoneyManageActivity activity;

    public ManageSecondPageClickListener(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Offline, only a toast is shown; no loading state or request starts.
        if (!PayUtils2.isNetworkAvailable(MiguMoneyManageActivity.getContext(activity))) {
            MiguMoneyManageActivity.showToast(
                    MiguMoneyManageActivity.getContext(activity),
                    activity.getString(ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(activity), "error_network")));
        } else {
            // Loading is set up before sending; the callback dismisses it on success and failure
            // alike.
            activity.setLoading(false);
            // A new order id is generated on each click, so repeated clicks send distinct
            // requests.
            String orderId = PayUtils.generateOrderId();
            String json = PaymentRequest.buildUnionPageRequest(
                    MiguMoneyManageActivity.getIdValue(activity), "7", orderId);
            PaymentRequest paymentRequest = new PaymentRequest(
                    MiguMoneyManageActivity.getContext(activity),
                    MiguMoneyManageActivity.getTag(activity), "50001");
            paymentRequest.sendRequest("/query/unifiedPage.do", json, new ManageSecondPageCallback(this));
        }
    }
}
