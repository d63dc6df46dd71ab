/*
 * Receives the server's answer to the set-new-password request. A failure hides progress, shows a
 * toast chosen by error code and sends message 1 to the activity's handler if one exists. A
 * success hides progress, broadcasts the clear-password action locally, shows a success toast and
 * finishes the activity.
 */
package app.pay.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;

import org.json.JSONObject;

/**
 * 设置新密码结果通知监听器接口
 */
public final class SetNewPwdResultListener implements SignedMessage.MessageCallback {
    /**
     * 持有的Activity实例
     */
    private MiguMoneySetNewPwdActivity activity;

    public SetNewPwdResultListener(MiguMoneySetNewPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求返回失败
     *
     * @see SignedMessage.MessageCallback#onFailure(String, String)
     */
    @Override
    public final void onFailure(String errorCode, String errorInfo) {
        String info = errorInfo;
        // Every failure hides the progress first, before any message is shown.
        MiguMoneySetNewPwdActivity.hideProgress(activity);
        // Code 0122 replaces the server text with a too-simple-password message and 0142 with a
        // same-as-old-password message; any other code shows errorInfo as sent.
        if ("0122".equals(errorCode)) {
            info = "您的密码过于简单，请重新输入";
            MiguMoneySetNewPwdActivity.showToast(MiguMoneySetNewPwdActivity.getContext(activity), info);
        } else if ("0142".equals(errorCode)) {
            info = "新密码不能与旧密码相同";
            MiguMoneySetNewPwdActivity.showToast(MiguMoneySetNewPwdActivity.getContext(activity), info);
        } else {
            MiguMoneySetNewPwdActivity.showToast(MiguMoneySetNewPwdActivity.getContext(activity), info);
        }

        // Message 1 is sent after the toast on every failure path; it is the same message the
        // input listener sends on a mismatch.
        if (MiguMoneySetNewPwdActivity.getHandler(activity) != null) {
            Message msg = MiguMoneySetNewPwdActivity.getHandler(activity).obtainMessage(1);
            MiguMoneySetNewPwdActivity.getHandler(activity).sendMessage(msg);
        }
    }

    /**
     * 请求返回成功
     *
     * @see SignedMessage.MessageCallback#onSuccess(JSONObject)
     */
    @Override
    public final void onSuccess(JSONObject data) {
        MiguMoneySetNewPwdActivity.hideProgress(activity);
        Logger2.debug("服务器返回收银台信息".concat(String.valueOf(data)));
        String tipsStr = "密码修改成功！";
        // The clear-password action goes out through LocalBroadcastManager, so only receivers
        // registered within this app get it. It is sent before the toast and finish.
        LocalBroadcastManager.getInstance(MiguMoneySetNewPwdActivity.getContext(activity)).sendBroadcast(new Intent("com.cmcc.migupay.ACTION_CLEAR_PASSWORD"));

        // A fromActivity value of 3 switches the toast to the reset wording; any other value keeps
        // the change wording.
        if (3 == MiguMoneySetNewPwdActivity.getFromActivity(activity)) {
            tipsStr = "密码重置成功！";
        }

        MiguMoneySetNewPwdActivity.showToast(MiguMoneySetNewPwdActivity.getContext(activity), tipsStr);
        activity.finish();
    }
}
