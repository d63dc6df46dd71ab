/*
 * Receives balance-query results on an Android Handler and turns them into calls on the owning
 * BalanceQuery's callback. A message whose what is 20007 carries the server text, which
 * SignedMessage verifies and BalanceParser maps to onBalance or onError. Codes 1000 and 2000 go
 * straight to onError, and any other code is ignored.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

final class BalanceHandler extends Handler {
    final BalanceQuery owner;
    BalanceHandler(BalanceQuery owner) { this.owner = owner; }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 20007 is the request code queryBalance passes to the post, so this branch handles that
        // request's reply.
        if (msg.what == Integer.parseInt("20007")) {
            try {
                new SignedMessage(String.valueOf(msg.obj)).dispatchResponse(new BalanceParser(this));
            } catch (JSONException e) {
                // A malformed response shows a toast and is reported through onError.
                new CustomToast(owner.context, "response\u89e3\u6790\u5931\u8d25").show();
                Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                owner.callback.onError("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            } catch (Exception e2) {
                Logger2.error(e2.getLocalizedMessage(), e2);
            }
        } else if (msg.what == 1000) {
            owner.callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        } else if (msg.what == 2000) {
            owner.callback.onError("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }

    public interface BalanceCallback {
        void onBalance(Long totalCount, Long moneyCount, Long marketingCount, String expireTotal);
        void onError(String errorMsg);
    }
}
