/*
 * Passes SignedMessage results to the StrategyQueryClient behind the given handler, reading its
 * callback field as each result arrives, so the callback set by the latest queryStrategy call
 * receives them.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 级联转发
 */
final class StrategyResultForwarder implements SignedMessage.MessageCallback {
	
	/**
	 * StrategyQueryHandler
	 */
	private StrategyQueryHandler owner;
	
	/**
	 * 自定义的构造函数
	 * @param owner
	 */
	StrategyResultForwarder(final StrategyQueryHandler owner) {
		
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
