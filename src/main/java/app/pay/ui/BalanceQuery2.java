/*
 * Builds a signed balance request for one identity and posts it asynchronously, with the reply
 * routed through BalanceHandler2 and BalanceParseCallback back to a listener. queryBalance stores
 * the listener before building anything, so failures before sending and later replies reach the
 * same object. Each query generates a fresh order id.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 查询用户余额
 * </p>
 */
public final class BalanceQuery2 {

    // 上下文
    Context context;
    /**
     * Replaced on each queryBalance call, so a reply from an earlier query that arrives later goes
     * to whichever listener is current.
     */
    BalanceResultListener listener;
    private String identityId;

    /**
     * Built with the instance through the no-argument Handler constructor, so it binds to the
     * Looper of the thread that constructs BalanceQuery2, and that thread must have one.
     */
    private Handler handler = new BalanceHandler2(this);

    public BalanceQuery2(final Context context, String identityId){
        this.context = context;
        this.identityId = identityId;
    }

    public final void queryBalance(BalanceResultListener listener) {
        try {

            this.listener = listener;
            JSONObject requestJson = new JSONObject();
            String orderId = PayUtils.generateOrderId();
            requestJson.put("identityId", identityId);
            String requestMessage = SignedMessage.buildRequest(orderId,
                    "20050",
                    requestJson);
            Logger2.error("requestrParaments is", requestMessage);

            // The what code 20050 matches the code BalanceHandler2 checks. Failures before sending
            // are logged and reported to the listener through onError.
            HttpUtil2.postAsyncWithPreExecute(requestMessage,
                    "https://pay.example:8080/pay-web/query/queryScBalance.do",
                    Integer.parseInt("20050"),
                    handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            // The listener was assigned before the try, so it is null here only when the caller
            // passed null.
            if (listener != null) listener.onError(e.getLocalizedMessage());
        } catch (JSONException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            if (listener != null) listener.onError(e.getLocalizedMessage());
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            if (listener != null) listener.onError(e.getLocalizedMessage());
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
