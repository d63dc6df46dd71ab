/*
 * Builds signed requests for several business codes and posts them, delivering replies through a
 * main-thread ServiceHandler to the callback stored by the latest sendRequest. The product,
 * free-limit and transaction builders each draw a fresh order id, derive a salt from the
 * configured origin id, that id and their business code, AES-encrypt their values with it, and
 * wrap the result with SignedMessage. Every builder returns an empty string on a JSONException.
 * sendRequest posts with request code 20005, and a failed post becomes a 1000 message, so the
 * callback still hears of it on the main thread.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentService {
    private Context context;

    private Handler handler;

    /**
     * Package-private so that ServiceHandler can read it. It is replaced on each sendRequest.
     */
    SignedMessage.MessageCallback callback;
    private String logTag;

    public PaymentService(Context context, String logTag) {
        this.context = context.getApplicationContext();
        this.logTag = logTag;

        if (this.handler == null) {
            // Using the main looper means replies and the failure messages from sendRequest run on
            // the main thread, whatever thread built this object.
            this.handler = new ServiceHandler(this, context.getMainLooper());
        }
    }

    /**
     * authCode goes into busiData unencrypted, and the static method logs under TAG because it has
     * no logTag.
     */
    public static String buildAuthCodeRequest(String authCode) {
        String orderId = PayUtils.generateOrderId();
        String result = "";

        try {
            JSONObject busiData = new JSONObject();
            busiData.put("authCode", authCode);
            // The three-argument buildRequest resets SignedMessage's static suffix to empty.
            result = SignedMessage.buildRequest(orderId, "20055", busiData);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
        }

        return result;
    }

    public final String buildProductRequest() {
        String result = "";
        try {
            String orderId = PayUtils.generateOrderId();
            JSONObject busiData = new JSONObject();

            // The salt ties the encryption to this orderId and code 20057, the same values passed
            // to buildRequest below.
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, orderId, "20057");

            String encryptedUserId = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            busiData.put("idValue", encryptedUserId);
            busiData.put("productId", PayConfig.getInstance().productId);
            result = SignedMessage.buildRequest(orderId, "20057", busiData);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return result;
    }

    public final String buildFreeLimitRequest(String freeLimit, String password) {
        String result = "";

        try {
            String orderId = PayUtils.generateOrderId();
            JSONObject busiData = new JSONObject();
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, orderId, "20056");

            String encryptedPassword = CryptoUtil.aesEncrypt(password, salt);
            // The password and the configured id are encrypted with the same salt.
            String encryptedUserId = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            busiData.put("idValue", encryptedUserId);
            busiData.put("setFreeLimit", freeLimit);
            busiData.put("password", encryptedPassword);
            result = SignedMessage.buildRequest(orderId, "20056", busiData);

        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }

        return result;
    }

    /**
     * endpoint is appended to a fixed base, so a path such as "/query/x" gives the base plus
     * "/query/x".
     */
    public final void sendRequest(String endpoint, String message, SignedMessage.MessageCallback callback) {
        this.callback = callback;
        try {
            HttpUtil2.postAsync(message, "https://pay.example:8080/pay-web" + endpoint, 20005, this.handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            // Sending 1000 instead of calling back directly makes the failure arrive as S002 on
            // the main thread, like a normal reply.
            this.handler.sendEmptyMessage(1000);
        } catch (Exception e2) {
            Logger2.error(e2.getLocalizedMessage(), e2);
            this.handler.sendEmptyMessage(1000);
        }
    }

    public final String buildTransactionRequest(String password, String originalMessage) {
        String result = "";
        try {
            String orderId = PayUtils.generateOrderId();
            JSONObject busiData = new JSONObject();

            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, orderId, "20054");

            String encryptedPassword = CryptoUtil.aesEncrypt(password, salt);
            busiData.put("password", encryptedPassword);
            // originalMessage goes into transactionCode as is, and only the password is encrypted,
            // with the code 20054 salt.
            busiData.put("transactionCode", originalMessage);
            result = SignedMessage.buildRequest(orderId, "20054", busiData);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }

        return result;
    }

    /**
     * Used by the static buildAuthCodeRequest, which has no instance logTag.
     */
    private static final String TAG = PaymentService.class.getSimpleName();
}
