/*
 * Handles the reply to a free-payment change on the safe-manage screen. Success hides progress,
 * resets the selected index to the default index and shows the selected amount. Failure hides
 * progress and shows the server message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import org.json.JSONObject;

public final class SafeManageRefreshCallback implements SignedMessage.MessageCallback {
    private MiguMoneySafeManageActivity activity;

    public SafeManageRefreshCallback(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        Logger2.debug("服务器返回信息" + String.valueOf(response));
        this.activity.selectedIndex = this.activity.defaultIndex;
        this.activity.noPwdAmountText.setText(this.activity.selectedAmount);
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        MiguMoneySafeManageActivity.showMessage(MiguMoneySafeManageActivity.getContext(this.activity), msg);
    }
}
