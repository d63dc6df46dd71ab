/*
 * Maps result Messages for a StrategyQueryClient to its callback: 2000 gives S003 and 1000 gives
 * S002. Other codes, such as the 20012 success code, are parsed by SignedMessage and relayed
 * through a StrategyResultForwarder.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询充值类型处理器
 */
final class StrategyQueryHandler extends Handler {

	/**
	 * 拥有者
	 */
	final StrategyQueryClient owner;
	
	/**
	 * 自定义的构造函数
	 */
	StrategyQueryHandler(final StrategyQueryClient owner) {
		
		// Bound to the Looper of the thread that constructs the owning client.
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		
		super.handleMessage(msg);
		
		switch (msg.what) {
		// 服务端异常
		case 2000:
			owner.callback.onFailure("S003", "服务器异常，请稍后重试~");
			break;
		// 网络异常
		case 1000:
			owner.callback.onFailure("S002", "网络异常，请稍后重试~");
			break;
		default:
			// 正常请求
			SignedMessage responseParser = new SignedMessage(String.valueOf(msg.obj));
			try {
				// 解析回调
				responseParser.dispatchResponse(new StrategyResultForwarder(this));
			} catch (final JSONException e) {
				Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());// 错误消息
				owner.callback.onFailure("S003", "服务器异常，请稍后重试~");
			} catch (final Exception e) {
				Logger2.error(e.getLocalizedMessage(), e);
			}
			break;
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
