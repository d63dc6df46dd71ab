/*
 * Builds the signed service-information request, with service code 20035, and supplies a Handler
 * that turns HttpUtil2's result Messages into calls on the public callback field. Errors 2000 and
 * 1000 become S003 and S002. Other messages are parsed by SignedMessage and dispatched straight to
 * callback, which must be set before any message arrives.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/*** 
 * 获取服务信息
 * 
 */
public class ServiceInfoClient {

	/**
	 * 回调
	 */
	public SignedMessage.MessageCallback callback;
	/**
	 * Application的Context对象
	 */
	private Context appContext;
	/**
	 * 标签
	 */
	private String tag;

	static {
		ServiceInfoClient.class.getSimpleName();
	}
	
	public ServiceInfoClient(final Context context, final String tag) {
		super();
		this.appContext = context.getApplicationContext();
		this.tag = tag;
	}
	
	/**
	 * 获取服务信息的参数
	 * @param transactionCode
	 * @return
	 */
	public final String buildServiceInfoParams(final String transactionCode) {

		String serviceParams = "";

		try {

			// A fresh transaction id signs the request while the caller's transactionCode travels
			// inside busiData; PayConfig's extraParam is the fourth buildRequest argument.
			String transActionId = PayUtils.generateOrderId();// 交易码
			// json数据
			JSONObject busiData = new JSONObject();
			busiData.put("transactionCode", transactionCode);

			serviceParams = SignedMessage.buildRequest(transActionId, "20035",
					busiData,PayConfig.getInstance().extraParam);
		} catch (final JSONException e) {
			Logger2.error(tag, e.getLocalizedMessage(), e);
			serviceParams = "";
		}

		return serviceParams;
	}

	/**
	 * 处理器
	 */
	public final class ServiceInfoHandler extends Handler {
		/**
		 * 拥有者
		 */
		private ServiceInfoClient owner = ServiceInfoClient.this;

		/**
		 * 构造函数
		 */
		public ServiceInfoHandler() {
			// The no-argument Handler constructor binds to the current thread's Looper, so the
			// handler must be created on a thread that has one, such as the main thread.
			super();
		}

		public ServiceInfoHandler(byte ignored) {
			this();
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
						responseParser.dispatchResponse(owner.callback);
					} catch (final JSONException e) {
						Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());// 错误消息
						owner.callback.onFailure("S003", "服务器异常，请稍后重试~");
					} catch (final Exception e) {
						Logger2.error(e.getLocalizedMessage(), e);
					}
					break;
			}
		}
	}
}
