/*
 * Turns the HTTP result posted for a balance query into calls on the owning BalanceQuery2's
 * listener. A message whose what is 20050 carries the response text in obj, which SignedMessage
 * wraps and dispatches to a BalanceParseCallback. The codes 1000 and 2000 become network and
 * server error messages.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

/**
 * 查询余额处理器
 *
 */
final class BalanceHandler2 extends Handler {

    /**
     * Shared with BalanceParseCallback, which reads this query's listener to report the parsed
     * result.
     */
    final BalanceQuery2 balanceQuery;

    BalanceHandler2(BalanceQuery2 balanceQuery) {
        this.balanceQuery = balanceQuery;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Any other what value falls through every branch, so the listener hears nothing for it.
        if (msg.what == Integer.parseInt("20050")) {
            try {
                new SignedMessage(String.valueOf(msg.obj)).dispatchResponse(new BalanceParseCallback(this));
            } catch (JSONException e) {
                new CustomToast(balanceQuery.context, "response解析失败").show();
                Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                balanceQuery.listener.onError("服务器异常，请稍后重试~");
            } catch (Exception e) {
                // Failures other than JSON parsing are only logged, and the listener is not told.
                Logger2.error(e.getLocalizedMessage(), e);
            }
        } else if (msg.what == 1000) {
            balanceQuery.listener.onError("网络异常，请稍后重试~");
        } else if (msg.what == 2000) {
            balanceQuery.listener.onError("服务器异常，请稍后重试~");
        }
    }

    /**
     * 查询余额结果监听器
     *
     */
    public interface BalanceResultListener {

        /**
         * 查询失败
         *
         * @param msg 提示消息
         */
        void onError(final String msg);

        /**
         * 查询成功
         *
         * @param idType 账户类型
         * @param amount 账户余额
         */
        void onSuccess(final String idType, final String amount);
    }
}
