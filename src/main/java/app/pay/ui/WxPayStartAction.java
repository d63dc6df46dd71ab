/*
 * Dialog action that starts contract signing for the bank code given at construction. It uses the
 * configured user id and transaction code, the activity's private key, and 11. Only for "WX" does
 * it also call markWeChatSigned on the activity, right after the signer starts. Cancel does
 * nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class WxPayStartAction implements DialogUtil.DialogListener {
    private UnionPayCashierActivity activity;
    private String bankCode;

    public WxPayStartAction(UnionPayCashierActivity activity, String bankCode) {
        this.activity = activity;
        this.bankCode = bankCode;
    }

    @Override
    public void onConfirm() {
        ContractSigner contract = new ContractSigner(
                UnionPayCashierActivity.getContext(activity),
                PayConfig.getInstance().idValue,
                PayConfig.getInstance().transactionCode,
                UnionPayCashierActivity.getPrivateKey(activity),
                11,
                bankCode
                );
        contract.start();

        if ("WX".equals(bankCode)) {
            UnionPayCashierActivity.markWeChatSigned(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
