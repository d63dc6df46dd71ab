/*
 * Receives an SE query result and builds a signed union-auth request from the stored channel and
 * scene plus the reported seType. It sends the request with an AuthTokenResultCallback, which
 * reads owner, orderId and channel back from this object.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONObject;

final class AuthTokenCallback implements PayCallback {
    final PayManager2 owner;
    private int scene;
    private UnionAuthClient tokenProvider;
    final String channel;
    final String orderId;

    AuthTokenCallback(PayManager2 owner, UnionAuthClient tokenProvider, String channel,
                      int scene, String orderId) {
        this.owner = owner;
        this.tokenProvider = tokenProvider;
        this.channel = channel;
        this.scene = scene;
        this.orderId = orderId;
    }

    @Override
    public void payCallback(JSONObject payInfo) {
        String seType;
        // Only returnCode "0000" keeps seType; any other code, or a missing one, sends an empty
        // seType. payInfo must be non-null.
        boolean ret = "0000".equals(payInfo.optString("returnCode"));
        if (ret) {
            seType = payInfo.optString("seType");
        } else {
            seType = "";
        }
        final String requestData = tokenProvider.buildSignedRequest(channel, scene, seType);
        Logger2.debug("获取统一认证 发送信息为" + requestData);
        tokenProvider.requestUnionAuth(requestData, new AuthTokenResultCallback(this));
    }
}
