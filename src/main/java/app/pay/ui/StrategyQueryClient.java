/*
 * Builds the signed recharge-strategy query, with service code 20015, and posts it through
 * HttpUtil2 to a handler created with this object, which reports to the callback field set by
 * queryStrategy.
 */
package app.pay.ui;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询充值类型
 * 
 */
public final class StrategyQueryClient {
	/**
	 * 用于查询充值类型的标签
	 */
	private String tag;
	/**
	 * handler
	 */
	private Handler handler = new StrategyQueryHandler(this);
	/**
	 * 回调
	 */
	ResultCallback2 callback;
	
	/**
	 * The handler field is created before this body runs, using the constructing thread's Looper,
	 * so the client must be built on a thread that has one.
	 */
	public StrategyQueryClient(String tag) {
	    this.tag = tag;
	}
	
	/**
	 * 查询充值类型的参数构建
	 */
	public final String buildStrategyParams(final String type, final String seType) {
		
		String strategyParams = "";

		try {
			String transActionId = PayUtils.generateOrderId();// 交易码
			// json数据
			JSONObject busiData = new JSONObject();
			busiData.put("nav", "ANDROID");//客户端类型
			busiData.put("type", type);
			busiData.put("productId", PayConfig.getInstance().productId);//产品ID
			busiData.put("seType", seType);
			strategyParams = SignedMessage.buildRequest(transActionId, "20015", busiData);
		} catch (final JSONException e) {
			Logger2.error(tag, e.getLocalizedMessage(), e);
			strategyParams = "";
		}

		return strategyParams;
	}
	
	/**
	 * 查询充值类型(策略查询)
	 * @param params
	 */
	public final void queryStrategy(final String params, final ResultCallback2 resultCallback2) {
		
		// 回调
		this.callback = resultCallback2;
		// 发送策略查询请求
		try {
			// Success arrives as what 20012; if starting the task throws, what 1000 is posted
			// instead, so startup failures also reach the callback through the handler as S002.
			HttpUtil2.postAsync(params, "https://api.example:8080/web/query/queryStrategy", 20012, handler);
		} catch (final AuthException e) {
			Logger2.error(e.getLocalizedMessage(), e);
			handler.sendEmptyMessage(1000);
		} catch (final Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
			handler.sendEmptyMessage(1000);
		}
	}

	public interface ResultCallback2 {

		/**
		 * 支付成功的回调
		 * @param busiData 业务参数Json对象
		 */
		public void onSuccess(JSONObject busiData);
		
		/**
		 * 支付失败的回调
		 * @param status 错误码
		 * @param msg 消息描述 
		 */
		public abstract void onFailure(String status, String msg);

	}
}
