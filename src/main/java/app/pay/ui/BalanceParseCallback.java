/*
 * Receives the dispatched balance response and reports it to the query's listener. Success
 * requires both idValue and cardBalance to be non-empty; every other outcome ends in onError,
 * including a null body and a failure callback.
 */
package app.pay.ui;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 余额查询响应的解析回调
 *
 */
final class BalanceParseCallback implements SignedMessage.MessageCallback {
    private BalanceHandler2 balanceHandler;

    BalanceParseCallback(BalanceHandler2 balanceHandler) {
        this.balanceHandler = balanceHandler;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // Going through the handler picks up the listener set by the latest queryBalance call.
        BalanceQuery2 balanceQuery = balanceHandler.balanceQuery;
        if (response != null) {
            Logger2.error("parseResponse",
                    response.toString());

            // 账户类型
            String idType = response.optString("idValue");
            // 账户余额
            String amount = response.optString("cardBalance");
            // optString yields an empty string for a missing key, so an absent field fails this
            // check too.
            if (TextUtils.isEmpty(idType) || TextUtils.isEmpty(amount)) {
                balanceQuery.listener.onError("业务报文解析失败");
            } else {
                balanceQuery.listener.onSuccess(idType, amount);
            }

        } else {
            // 业务报文数据解析失败
            balanceQuery.listener.onError("业务报文解析失败");
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // The error code is dropped, and only the message reaches the listener.
        balanceHandler.balanceQuery.listener.onError(errorMsg);
        Logger2.error("errorMsg = " + errorMsg);
    }
}
