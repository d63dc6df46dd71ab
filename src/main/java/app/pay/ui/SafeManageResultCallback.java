/*
 * Receives the safe-settings query result for the safe-manage screen. Success hides progress and
 * passes the whole response to showSafeInfo. Failure hides progress and shows the message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import org.json.JSONObject;

public final class SafeManageResultCallback implements NewPayInfoQuery.QueryCallback {
    private MiguMoneySafeManageActivity activity;

    public SafeManageResultCallback(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        Logger2.debug("服务器返回收银台信息" + String.valueOf(response));
        MiguMoneySafeManageActivity.showSafeInfo(this.activity, response);
    }

    @Override
    public final void onFailure(String msg) {
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        MiguMoneySafeManageActivity.showMessage(MiguMoneySafeManageActivity.getContext(this.activity), msg);
    }
}
