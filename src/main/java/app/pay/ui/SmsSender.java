package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS sender
 */
public class SmsSender {

    private Context context;

    private String logTag;

    /**
     * Keeps only the application context, so the sender holds no Activity.
     */
    public SmsSender(Context context, String logTag) {
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }

    /**
     * Create SMS request message
     *
     * @param transactionCode transaction code
     * @param phoneNo         phone number
     * @param smsType         sms type
     * @param orderId         order id
     * @return a request message in JSON format
     */
    public final String buildRequest(final String transactionCode,
                                     final String phoneNo,
                                     final String smsType,
                                     final String orderId) {
        // Stays empty if JSON building fails, so an empty result means no request was built.
        String requestParams = "";
        try {
            // A fresh serial id is made for every request; orderId is passed to the message
            // separately.
            String seriaId = PayUtils.generateOrderId();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("transactionCode", transactionCode);
            bodyJson.put("msisdn", phoneNo);
            bodyJson.put("smsType", smsType);
            requestParams = SignedMessage.buildRequest(seriaId,
                    "20003", bodyJson, orderId);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestParams;
    }

    /**
     * Reads the callback field when a reply arrives, so it uses whichever callback sendSms stored
     * last.
     */
    final class SmsHandler extends Handler {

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

    private SignedMessage.MessageCallback callback;

    /**
     * send SMS
     *
     * @param requestParams the message to send
     */
    public final void sendSms(final String requestParams, final SignedMessage.MessageCallback messageCallback) {
        // Must be stored before posting because SmsHandler reads this field. A second call
        // replaces it for replies still pending.
        this.callback = messageCallback;
        SmsHandler dispatchHandler = new SmsHandler();

        try {
            // The handler is created on the calling thread. Every what other than 1000 and 2000 is
            // treated as a response body, and parse errors are reported as S003.
            HttpUtil2.postAsyncWithPreExecute(requestParams,
                    "https://pay.example:8080/pay-web/user/sendNewSMS",
                    20004,
                    dispatchHandler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            dispatchHandler.sendEmptyMessage(1000);
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            dispatchHandler.sendEmptyMessage(1000);
        }
    }
}
