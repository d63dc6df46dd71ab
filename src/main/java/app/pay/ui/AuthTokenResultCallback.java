/*
 * Finishes the union-auth request started by AuthTokenCallback, reading owner, orderId and channel
 * from that parent rather than keeping its own copies.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 获取统一认证结果回调
 */
final class AuthTokenResultCallback implements SignedMessage.MessageCallback {
    private AuthTokenCallback parent;

    AuthTokenResultCallback(AuthTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Only the null and failure paths dismiss the dialog here; when a body arrives, the dialog
        // is still showing when handleAuthResult runs.
        if (result == null) {
            parent.owner.progressDialog.dismiss();
            PayUtils.showPayResult(parent.owner.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        // A non-null body goes to handleAuthResult with the orderId and channel captured in the
        // parent.
        PayManager2.handleAuthResult(parent.owner, result, parent.orderId, parent.channel);
    }

    @Override
    public void onFailure(String code, String msg) {
        parent.owner.progressDialog.dismiss();
        PayUtils.showPayResult(parent.owner.context, null, code, msg, null, null, PayManager2.logTag);
    }
}
