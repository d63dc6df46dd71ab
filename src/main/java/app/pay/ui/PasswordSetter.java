/*
 * Builds and posts a signed request for business code 20017 and routes the reply to a caller's
 * callback. buildSetPasswordRequest encodes two values with a fresh order id, wraps them with
 * SignedMessage and passes origin through as the signing suffix, then returns the string.
 * setPassword posts a prepared message and lets PasswordResponseHandler turn the reply into
 * onSuccess or onFailure. The two calls share no state except the callback field, and the caller
 * carries the built string from one to the other.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSetter {
    private Context context;
    private SignedMessage.MessageCallback callback;
    private String logTag;

    public final String buildSetPasswordRequest(String userCode, String newPassword, String paySalt, String origin, int setNoPwd) {
        // A JSONException leaves this empty string, and that is what the caller gets back.
        String result = "";
        try {
            String orderId = PayUtils.generateOrderId();

            PayConfig.getInstance();
            // Both encodings use the same orderId and business code that sign the request below.
            String encryptedPassword = PaymentRequest.encodeParam(paySalt, orderId, "20017");

            PayConfig.getInstance();
            String encryptedUserCode = PaymentRequest.encodeParam(PayConfig.getInstance().idValue, orderId, "20017");

            // busiData maps userCode to transactionCode, the encoded configured id to idValue, the
            // encoded paySalt to password, newPassword to setFreeLimit and setNoPwd to immunityId.
            JSONObject busiData = new JSONObject();
            busiData.put("transactionCode", userCode);
            busiData.put("idValue", encryptedUserCode);
            busiData.put("password", encryptedPassword);
            busiData.put("setFreeLimit", newPassword);
            busiData.put("immunityId", setNoPwd);

            // origin becomes SignedMessage's static suffix, which is appended to the signed text
            // and stays in effect until the next buildRequest call.
            result = SignedMessage.buildRequest(orderId, "20017", busiData, origin);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return result;
    }

    public PasswordSetter(Context context, String logTag) {
        // Only the application context is kept, so no Activity is held.
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }

    public final void setPassword(String originalMessage, SignedMessage.MessageCallback callback) {
        // Each call creates a new handler on the calling thread, which needs a Looper. Replies
        // read the callback stored at delivery time, so overlapping calls share the latest one.
        this.callback = callback;
        PasswordResponseHandler handler = new PasswordResponseHandler();
        try {
            // The reply carries code 20003, which the handler treats as a signed reply, like any
            // code other than 1000 and 2000.
            HttpUtil2.postAsync(originalMessage, "https://pay.example:8080/pay-web/usercenter/userSetPwdNew", 20003, handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            // A post failure is reported right away on the calling thread with S002, not through
            // the handler.
            callback.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        } catch (Exception e2) {
            Logger2.error(e2.getLocalizedMessage(), e2);
            callback.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }

    /**
     * Codes 1000 and 2000 become S002 and S003 failures. Any other code is parsed from msg.obj as
     * a signed reply.
     */
    final class PasswordResponseHandler extends Handler {
        private PasswordSetter owner;
        PasswordResponseHandler() { owner = PasswordSetter.this; }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    owner.callback.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                case 2000:
                    owner.callback.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                default:
                    SignedMessage echo = new SignedMessage(String.valueOf(msg.obj));
                    try {
                        echo.dispatchResponse(owner.callback);
                    } catch (JSONException e) {
                        // A parse failure is logged and reported as a server error.
                        Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                        owner.callback.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    } catch (Exception e2) {
                        // Only logged, so no callback follows.
                        Logger2.error(e2.getLocalizedMessage(), e2);
                    }
                    break;
            }
        }
    }
}
