/*
 * Result callback for the freeze reversal request that only logs. Success writes the reply JSON
 * and failure writes the code and message under the cashier's log tag, with no change to the
 * screen or to payment state.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

/**
 * 冻结反撤接口调用回调
 */
public final class FreezeUnfreezeLogCallback implements SignedMessage.MessageCallback {
    private UnionPayCashierActivity activity;

    public FreezeUnfreezeLogCallback(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        Logger2.debug(UnionPayCashierActivity.getLogTag(), "冻结反撤接收信息为" + object.toString());
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.debug(UnionPayCashierActivity.getLogTag(), "冻结反撤接口异常：code = " + code + ",msg = " + msg);
    }
}
