/*
 * On confirm, starts a ContractSigner for the stored sign type, using the configured id and
 * transaction code and the activity's private key. For "WX" the activity is also marked signed
 * afterwards. Cancel does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Dialog callback that starts contract signing for the given sign type.
 */
public final class PayRetryCallback implements DialogUtil.DialogListener2 {

    private UnionPayPopupCashierActivity activity;
    private String signType;

    public PayRetryCallback(UnionPayPopupCashierActivity activity,
            String signType) {
        this.activity = activity;
        this.signType = signType;
    }

    @Override
    public void onConfirm() {
        ContractSigner contractSign = new ContractSigner(
                UnionPayPopupCashierActivity.getContext(activity), PayConfig.getConfig().idValue,
                PayConfig.getConfig().transactionCode, UnionPayPopupCashierActivity.getPrivateKey(activity), 11, signType);
        contractSign.start();
        // Other sign types start signing without this mark.
        if ("WX".equals(signType)) {
            UnionPayPopupCashierActivity.markWechatSigned(activity);
        }
    }

    @Override
    public void onCancel() {

    }
}
