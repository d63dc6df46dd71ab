package app.pay.ui;

import org.json.JSONObject;

final class BalanceParser implements SignedMessage.MessageCallback {
    private BalanceHandler handler;
    BalanceParser(BalanceHandler handler) { this.handler = handler; }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // Only the message is forwarded; errorCode is dropped.
        handler.owner.callback.onError(errorMsg);
        Logger2.error("errorMsg = " + errorMsg);
    }

    @Override
    public final void onSuccess(JSONObject busiData) {
        // optLong returns 0 for a missing or non-numeric field, and optString returns "".
        Long totalCount = busiData.optLong("miguTotalCount");
        Long moneyCount = busiData.optLong("miguMoneyCount");
        Long marketingCount = busiData.optLong("miguMarketingCount");
        String expireTotal = busiData.optString("expireTotal");
        if (totalCount != null && moneyCount != null && marketingCount != null && expireTotal != null) {
            handler.owner.callback.onBalance(totalCount, moneyCount, marketingCount, expireTotal);
        } else {
            handler.owner.callback.onError("\u4e1a\u52a1\u62a5\u6587\u89e3\u6790\u5931\u8d25");
        }
    }
}
