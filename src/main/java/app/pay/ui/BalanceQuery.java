/*
 * Starts an asynchronous balance query for one user. queryBalance stores the callback, builds a
 * signed request whose busiData holds the encoded user id and two flags set to "true", and posts
 * it to the handler with request code 20007. The reply arrives later on BalanceHandler, which
 * reads context and callback from this object. An exception while building or posting is logged
 * and reported once through onError.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalanceQuery {
    Context context;
    private String userId;
    private String showExpire;
    private String needCurrentMonth;
    BalanceCallback callback;
    private Handler handler;

    public BalanceQuery(Context context, String userId) {
        // The no-argument Handler binds to the constructing thread's Looper, so that thread needs
        // one, and replies are delivered there.
        this.handler = new BalanceHandler(this);
        this.showExpire = "true";
        this.needCurrentMonth = "true";
        this.context = context;
        this.userId = userId;
    }

    public final void queryBalance(BalanceCallback callback) {
        try {
            // Stored first so that reportError and BalanceHandler both see it. A later call
            // replaces it, so a reply to an earlier query then reaches the newer callback.
            this.callback = callback;
            JSONObject json = new JSONObject();
            String orderId = PayUtils.generateOrderId();

            PayConfig.getInstance();
            // The same orderId and business code 20007 are used here and for signing below.
            String encryptedUserId = PaymentRequest.encodeParam(this.userId, orderId, "20007");

            json.put("idValue", encryptedUserId);
            json.put("showExpire", showExpire);
            json.put("needCurrentMonth", needCurrentMonth);

            HttpUtil2.postAsyncWithPreExecute(
                SignedMessage.buildRequest(orderId, "20007", json),
                "https://pay.example:8080/pay-web/query/queryBalanceInfo.do",
                Integer.parseInt("20007"),
                this.handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            reportError(e);
        } catch (JSONException e2) {
            Logger2.error(e2.getLocalizedMessage(), e2);
            reportError(e2);
        } catch (Exception e3) {
            Logger2.error(e3.getLocalizedMessage(), e3);
            reportError(e3);
        }
    }

    private void reportError(Exception e) {
        // A null callback passed to queryBalance leaves errors unreported.
        if (this.callback != null) {
            this.callback.onError(e.getLocalizedMessage());
        }
    }

    public interface BalanceCallback {
        void onBalance(Long totalCount, Long moneyCount, Long marketingCount, String expireTotal);
        void onError(String errorMsg);
    }
}
