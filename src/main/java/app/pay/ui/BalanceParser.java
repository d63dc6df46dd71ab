/*
 * Maps the outcome of a verified balance reply onto the query's callback. Failures pass the
 * server's message to onError, and success turns the business data into three counts and an expiry
 * text for onBalance.
 */
package app.pay.ui;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceParser implements SignedMessage.MessageCallback {
    private BalanceHandler handler;
    BalanceParser(BalanceHandler handler) { this.handler = handler; }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        handler.owner.callback.onError(errorMsg);
        Logger2.error("errorMsg = " + errorMsg);
    }

    @Override
    public final void onSuccess(JSONObject busiData) {
        // A missing or non-numeric count, or a reply without busiData, yields null. optString
        // returns "" for a missing expireTotal, which hides the expiry line.
        if (busiData == null) {
            busiData = new JSONObject();
        }
        Long totalCount = longOrNull(busiData, "miguTotalCount");
        Long moneyCount = longOrNull(busiData, "miguMoneyCount");
        Long marketingCount = longOrNull(busiData, "miguMarketingCount");
        String expireTotal = busiData.optString("expireTotal");
        // onBalance is reached only when all three counts parsed; any missing count sends the
        // reply to onError.
        if (totalCount != null && moneyCount != null && marketingCount != null && expireTotal != null) {
            handler.owner.callback.onBalance(totalCount, moneyCount, marketingCount, expireTotal);
        } else {
            handler.owner.callback.onError("\u4e1a\u52a1\u62a5\u6587\u89e3\u6790\u5931\u8d25");
        }
    }

    /**
     * getLong throws JSONException when the key is absent or its value can't be read as a number,
     * and that becomes null so onSuccess can test each field. A numeric string such as "12" is
     * accepted, and 3.7 is truncated to 3.
     */
    private static Long longOrNull(JSONObject data, String key) {
        try {
            return Long.valueOf(data.getLong(key));
        } catch (JSONException e) {
            return null;
        }
    }
}
