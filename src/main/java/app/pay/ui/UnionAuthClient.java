/*
 * Builds and sends the signed union-auth request and turns the reply into calls on a
 * SignedMessage.MessageCallback. buildSignedRequest collects session fields from PayConfig into a
 * JSON body and signs it with SignedMessage.buildRequest under a newly generated order id.
 * requestUnionAuth posts that string asynchronously, and AuthHandler on the main looper maps the
 * outcome to the listener. An exception from the post is reported as the same network error the
 * handler uses.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionAuthClient {
    private Context context;
    private String logTag;
    private SignedMessage.MessageCallback listener;
    private static final String TAG = UnionAuthClient.class.getSimpleName();


    public UnionAuthClient(Context context, String logTag) {
        // Keeps the application context rather than the caller's, so the client does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }

    public final String buildSignedRequest(String authSignature, int signType, String cardInfo) {
        // An empty string is returned if any put fails, because the signing step is then skipped.
        String signedRequest = "";

        try {
            String authId = PayUtils.generateOrderId();
            String userId = PayConfig.getInstance().userId;
            PayConfig.getInstance();
            // The same generated id is passed here and to buildRequest below, both with code
            // 20001.
            String idValue = PaymentRequest.encodeParam(userId, authId, "20001");
            JSONObject authRequest = new JSONObject();
            authRequest.put("idValue", idValue);
            authRequest.put("transactionCode", PayConfig.getInstance().transactionCode);
            authRequest.put("token", PayConfig.getInstance().token);
            authRequest.put("nav", "ANDROID");
            authRequest.put("type", authSignature);
            authRequest.put("productId", PayConfig.getInstance().productId);
            authRequest.put("idType", PayConfig.getInstance().idType);
            authRequest.put("signType", signType);
            authRequest.put("seType", cardInfo);
            signedRequest = SignedMessage.buildRequest(authId, "20001", authRequest);
        } catch (JSONException e) {
            Logger2.error(this.logTag, e.getLocalizedMessage(), e);
        }

        return signedRequest;
    }

    public final void requestUnionAuth(String signedRequest, SignedMessage.MessageCallback listener) {
        this.listener = listener;
        Handler handler = new UnionAuthClient.AuthHandler(Looper.getMainLooper());
        // With no listener, nothing is sent, since the handler would have nowhere to report.
        if (this.listener == null) {
            Logger2.error(TAG, "begin, listener is null");
        } else {
            try {
                HttpUtil2.postAsync(signedRequest, "https://pay.example:8080/pay-web/user/unionAuth",
                        20000, handler);
            } catch (AuthException e) {
                Logger2.error(e.getLocalizedMessage(), e);
                handler.sendEmptyMessage(1000);
            } catch (Exception e) {
                Logger2.error(e.getLocalizedMessage(), e);
                handler.sendEmptyMessage(1000);
            }

        }
    }

    /**
     * Runs on the main looper: what 1000 means a network failure, 2000 a server failure, and any
     * other message carries the body to parse.
     */
    final class AuthHandler extends Handler {
        private UnionAuthClient owner;

        public AuthHandler(Looper looper) {
            super(looper);
            this.owner = UnionAuthClient.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignedMessage signedMessage;
            switch (msg.what) {
                case 1000:
                    this.owner.listener.onFailure("S002", "网络异常，请稍后重试~");
                    break;
                case 2000:
                    this.owner.listener.onFailure("S003", "服务器异常，请稍后重试~");
                    break;

                default:
                    // String.valueOf turns a missing body into the text null instead of throwing.
                    signedMessage = new SignedMessage(String.valueOf(msg.obj));

                    try {
                        signedMessage.dispatchResponse(this.owner.listener);
                        // Returning here means the dispatch succeeded; any exception from parsing
                        // or dispatch falls through to a single S003 failure.
                        return;
                    } catch (Exception e) {
                        Logger2.error("msg = " + msg.obj);
                        Logger2.error(e.getLocalizedMessage(), e);
                    }
                    this.owner.listener.onFailure("S003", "服务器异常，请稍后重试~");
            }

        }
    }
}
