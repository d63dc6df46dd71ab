/*
 * Relays SignedMessage's success and failure results to the PaymentRequest behind the given
 * PaymentHandler, reading its callback field at call time, so whichever callback was assigned last
 * receives them.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 级联转发
 * 
 */
final class PaymentResultForwarder implements SignedMessage.MessageCallback {
	
	/**
	 * PaymentHandler
	 */
	private PaymentHandler owner;

	/**
	 * 自定义的构造函数
	 * @param owner
	 */
	PaymentResultForwarder(final PaymentHandler owner) {
		this.owner = owner;
	}

	@Override
 	public final void onFailure(final String status, final String msg) {
		owner.owner.callback.onFailure(status, msg);
	}

	@Override
	public final void onSuccess(final JSONObject busiData) {
		owner.owner.callback.onSuccess(busiData);
	}
	
}
