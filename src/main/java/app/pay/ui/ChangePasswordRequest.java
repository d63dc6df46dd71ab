/*
 * Builds the change-password message and dispatches its HTTP reply to a shared callback.
 * buildRequest derives a key factor from the configured key seed and a fresh serial id. It
 * AES-encrypts the old password, the new password and idValue with that key, and wraps them with
 * the transaction code and verify code into a signed message. ChangePasswordHandler turns the
 * posted reply into onSuccess or onFailure on the public callback field, which must be set before
 * a reply arrives.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码请求
 *
 */
public class ChangePasswordRequest {

    private Context context;

    private String logTag;

    public ChangePasswordRequest(final Context context, final String logTag) {
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }

    /**
     * 生成修改密码消息报文
     *
     * @param transactionCode 交易码
     * @param msgVerifyCode 校验码
     * @param oldPassword 旧密码(原始的，非加密后的)
     * @param newPassword 新密码(原始的，非加密后的)
     * @param orderId 订单号
     * @return 修改密码报文
     */
    public final String buildRequest(final String transactionCode,
                             final String msgVerifyCode,
                             final String oldPassword,
                             final String newPassword,
                             final String orderId) {
        // Stays empty if a JSON error stops the build, so callers get "" rather than an exception.
        String requestParams = "";
        try {
            String seriaId = PayUtils.generateOrderId();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("transactionCode", transactionCode);
            // The serial id generated above is both salted into the key and passed to
            // SignedMessage.buildRequest, so all three encrypted fields share one key tied to this
            // message.
            String keyFactor = CryptoUtil.generateSalt(PayConfig.getInstance().keySeed,
                    seriaId,
                    "20017");
            String oldPasswwordEnc = CryptoUtil.aesEncrypt(oldPassword, keyFactor);
            String newPasswordEnec = CryptoUtil.aesEncrypt(newPassword, keyFactor);
            String idTypeEnc = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue,
                    keyFactor);
            bodyJson.put("idValue", idTypeEnc);
            bodyJson.put("oldPassword", oldPasswwordEnc);
            bodyJson.put("newPassword", newPasswordEnec);
            bodyJson.put("msgVerifyCode", msgVerifyCode);
            requestParams = SignedMessage.buildRequest(seriaId,
                    "20019",
                    bodyJson, orderId);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestParams;
    }

    /**
     * As an inner class, each instance belongs to one ChangePasswordRequest and reads its callback
     * field when a message arrives.
     */
    public final class ChangePasswordHandler extends Handler {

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
                    // Non-JSON failures are only logged, leaving the callback without a result.
                    Logger2.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }

    public SignedMessage.MessageCallback callback;
}
