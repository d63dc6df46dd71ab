/*
 * Acts on the contract-sign query for sign type "AP" or "WX" and uses the response's creditFloat
 * to choose between signing and paying. When creditFloat is "1", the free flag for that type is
 * set to 1 and signing starts, either through the sign dialog or through a ContractSigner.
 * Otherwise the flag is set to 0. A hold-pay status of "2" then reports an S007 result, and any
 * other status starts a holdpay payment with code 18. Any other sign type does nothing beyond
 * hiding the loading.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Callback that handles the contract-sign query response.
 */
public final class ContractSignCallback implements PaymentRequest.ResultCallback2 {

    private UnionPayPopupCashierActivity activity;
    /**
     * Only "AP" and "WX" lead to any action in onSuccess.
     */
    private String signType;

    public ContractSignCallback(UnionPayPopupCashierActivity activity, String signType) {
        this.activity = activity;
        this.signType = signType;
    }

    /**
     * A failure only shows the message and hides loading; no flags change.
     */
    @Override
    public void onFailure(String statusCode, String statusMessage) {
        UnionPayPopupCashierActivity
                .showToast(UnionPayPopupCashierActivity.getContext(activity),
                        statusMessage);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();
        // A null body ends here, with loading already hidden.
        if (json == null) {
            return;
        }

        // optString gives an empty string when creditFloat is absent, which falls into the else
        // branch.
        String creditFloat = json.optString("creditFloat");
        if ("AP".equals(signType)) {
            if ("1".equals(creditFloat)) {
                UnionPayPopupCashierActivity.setAlipayFree(activity, 1);
                // A sign tip of "0" routes through showSignDialogFor; any other value starts a
                // ContractSigner directly with the configured id and transaction code.
                if ("0".equals(UnionPayPopupCashierActivity
                        .getShowSignTip(activity))) {
                    UnionPayPopupCashierActivity.showSignDialogFor(activity, "AP");

                } else {
                    // The signer takes its id and transaction code from PayConfig but takes the
                    // private key from the activity.
                    ContractSigner contractSign = new ContractSigner(
                            UnionPayPopupCashierActivity.getContext(activity), PayConfig.getConfig().idValue,
                            PayConfig.getConfig().transactionCode,
                            UnionPayPopupCashierActivity
                                    .getPrivateKey(activity),
                            11,
                            "AP");
                    contractSign.start();
                }
            } else {
                UnionPayPopupCashierActivity.setAlipayFree(activity, 0);
                // A hold-pay status of "2" reports the result directly instead of starting a
                // payment.
                if ("2".equals(UnionPayPopupCashierActivity.getHoldPayStatus(activity))) {

                    PayUtils.showPayResult(
                            UnionPayPopupCashierActivity
                                    .getContext(activity), null,
                            "S007", "签约成功", "AP", null,
                            UnionPayPopupCashierActivity.getTag());
                } else {
                    UnionPayPopupCashierActivity.startPayFor(activity, 18,
                            "AP", "holdpay", "", "");
                }

            }
        } else if ("WX".equals(signType)) {
            if ("1".equals(creditFloat)) {
                UnionPayPopupCashierActivity.setWechatFree(activity, 1);
                if ("0".equals(UnionPayPopupCashierActivity
                        .getShowSignTip(activity))) {
                    UnionPayPopupCashierActivity.showSignDialogFor(activity, "WX");
                } else {
                    ContractSigner contractSign = new ContractSigner(
                            UnionPayPopupCashierActivity.getContext(activity), PayConfig.getConfig().idValue,
                            PayConfig.getConfig().transactionCode,
                            UnionPayPopupCashierActivity
                                    .getPrivateKey(activity),
                            11,
                            "WX");
                    contractSign.start();
                    // Only the WX path marks the activity as signed after starting the signer; the
                    // AP path does not.
                    UnionPayPopupCashierActivity.markWechatSigned(activity);
                }
            } else {
                UnionPayPopupCashierActivity.setWechatFree(activity, 0);
                if ("2".equals(UnionPayPopupCashierActivity.getHoldPayStatus(activity))) {
                    PayUtils
                            .showPayResult(
                                    UnionPayPopupCashierActivity
                                            .getContext(activity),
                                    null, "S007", "签约成功",
                                    "WX", null,
                                    UnionPayPopupCashierActivity.getTag());
                } else {
                    UnionPayPopupCashierActivity.startPayFor(activity, 18,
                            "WX", "holdpay", "", "");
                }
            }
        }
    }
}
