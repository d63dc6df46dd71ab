/*
 * Delivers replies for PaymentService on the looper it is given, reading the owner's callback at
 * delivery time. Codes 1000 and 2000 become S002 and S003 failures.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;

final class ServiceHandler extends Handler {
	private PaymentService owner;
	ServiceHandler(PaymentService owner, Looper mainLooper) {
		super(mainLooper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1000:
				// The callback is read when the message arrives, so a sendRequest made in between
				// sends this reply to the newer callback, and a null callback throws here.
				owner.callback.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
				break;
			case 2000:
				owner.callback.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
				break;
			// Any other code, including 20005, is parsed as a signed response. Parse failures log
			// and report a server failure to the callback.
			default:
				SignedMessage signedMsg = new SignedMessage(String.valueOf(msg.obj));
				try {
					signedMsg.dispatchResponse(owner.callback);
				} catch (JSONException e) {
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
