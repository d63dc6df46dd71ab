/*
 * Turns the Messages posted by HttpUtil2.handleResponse into calls on the owning PaymentRequest's
 * callback. What 2000 becomes S003 and what 1000 becomes S002. Any other what is treated as a
 * success body, parsed by SignedMessage and reported through a PaymentResultForwarder.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理器
 * 
 */
final class PaymentHandler extends Handler {

	/**
	 * PaymentRequest
	 */
	final PaymentRequest owner;

	/**
	 * 自定义的构造函数
	 * @param owner
	 * @param looper
	 */
	PaymentHandler(PaymentRequest owner, Looper looper) {
		// PaymentRequest passes the main Looper, so every callback runs on the main thread.
		super(looper);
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
				responseParser.dispatchResponse(new PaymentResultForwarder(this));
			} catch (final JSONException e) {
				Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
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
