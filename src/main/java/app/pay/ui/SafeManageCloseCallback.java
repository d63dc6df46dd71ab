/*
 * Handles the reply to closing small-amount free payment. Success hides progress, shows a
 * confirmation, resets the account type, turns the switch off, hides the anchor view and shows the
 * first listed amount. Failure hides progress and shows the server message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import org.json.JSONObject;

public final class SafeManageCloseCallback implements SignedMessage.MessageCallback {
    private MiguMoneySafeManageActivity activity;

    public SafeManageCloseCallback(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        Logger2.debug("服务器返回收银台信息" + String.valueOf(response));
        MiguMoneySafeManageActivity.showMessage(MiguMoneySafeManageActivity.getContext(this.activity), "小额免密已关闭！");
        MiguMoneySafeManageActivity.resetAccountType(this.activity);
        MiguMoneySafeManageActivity.getPwdSwitch(this.activity).setState(false);
        this.activity.anchorView.setVisibility(8);
        // With a null or empty amount list, the amount text keeps its current value.
        if (this.activity.amountList != null && !this.activity.amountList.isEmpty()) {
            this.activity.noPwdAmountText.setText(this.activity.amountList.get(0).amount);
        }
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        MiguMoneySafeManageActivity.showMessage(MiguMoneySafeManageActivity.getContext(this.activity), msg);
    }
}
