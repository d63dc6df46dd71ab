/*
 * Builds and sends the request that sets the password-free payment limit, then routes the reply to
 * a SignedMessage callback. buildRequest encrypts the password and the configured idValue with a
 * key derived from the key seed and a fresh serial id. It adds the limit and an optional
 * immunityId, then wraps everything in a signed message. sendSetFreeLimit stores the callback,
 * creates a handler on the calling thread and posts asynchronously; replies and send failures both
 * end on that stored callback.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one callback at a time, so a second send made before the first reply arrives sends both
 * replies to the newer callback.
 */
public class SetFreeLimitRequest {

    private Context context;

    private String logTag;

    public SetFreeLimitRequest(Context context, String logTag) {
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }
    /**
     * 设置免密密金额
     * @param transactionCode 交易码
     * @param freePriceStr 免密额度
     * @param password 原密码
     * @param orderId 订单号
     * @param immunityId 免密ID，为-1时不上送
     * @return 请求报文
     */
    public final String buildRequest(final String transactionCode,
                               final String freePriceStr,
                               final String password,
                               final String orderId,
                               final int immunityId) {
        // Stays "" when a JSONException stops the build, and that empty string is what the caller
        // gets back.
        String requestParams = "";
        try {
            String seriaId = PayUtils.generateOrderId();
            JSONObject bodyJson = new JSONObject();
            String keyFactor = CryptoUtil.generateSalt(PayConfig.getInstance().keySeed,
                    seriaId,
                    "20017");
            String passwdEncrypted = CryptoUtil.aesEncrypt(password, keyFactor);
            String idValueEncrypted = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue,
                    keyFactor);

            bodyJson.put("transactionCode", transactionCode);
            bodyJson.put("idValue", idValueEncrypted);
            // The limit goes in as given and in plain text, unlike the password.
            bodyJson.put("setFreeLimit",freePriceStr);
            bodyJson.put("password", passwdEncrypted);
            // For example, immunityId 5 adds "immunityId": 5, while -1 leaves the key out.
            if (immunityId != -1) {
                bodyJson.put("immunityId", immunityId);
            }
            requestParams = SignedMessage.buildRequest(seriaId,
                    "20021",
                    bodyJson, orderId);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestParams;
    }

    /**
     * 设置免密handler
     */
    final class SetFreeLimitHandler extends Handler {

        /**
         * 1000 and 2000 map to S002 and S003. Other codes are dispatched as a response body, and
         * parse or dispatch errors are logged and reported to the callback as S003.
         */
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                callback.onFailure("S002", "网络异常，请稍后重试~");
            } else if (msg.what == 2000) {
                callback.onFailure("S003", "服务器异常，请稍后重试~");
            } else {
                SignedMessage response = new SignedMessage(String.valueOf(msg.obj));
                try {
                    response.dispatchResponse(callback);
                } catch (JSONException e) {
                    Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                    callback.onFailure("S003", "服务器异常，请稍后重试~");
                } catch (Exception e) {
                    Logger2.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }

    // 消息返回的回调函数
    private SignedMessage.MessageCallback callback;

    /**
     * 发送设置免密请求
     *
     * @param requestParams 要发送的消息内容
     * @param callback 消息回调
     */
    public final void sendSetFreeLimit(final String requestParams, final SignedMessage.MessageCallback callback) {
        this.callback = callback;
        // Each call makes a new handler, which as an inner class reads the outer callback field
        // when a reply is handled. It is created without a Looper argument, so the calling thread
        // must have one.
        SetFreeLimitHandler dispatchHandler = new SetFreeLimitHandler();

        try {
            HttpUtil2.postAsyncWithPreExecute(requestParams,
                    "https://pay.example:8080/pay-web/usercenter/setFree",
                    20010, dispatchHandler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            // Send failures, including AuthException, reach the callback synchronously as S002
            // before this method returns.
            callback.onFailure("S002", "网络异常，请稍后重试~");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            callback.onFailure("S002", "网络异常，请稍后重试~");
        }
    }

    /**
     *
     * 设置免密支付金额界面回调
     *
     */
    public interface SetFreeLimitCallback {

        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }
}
