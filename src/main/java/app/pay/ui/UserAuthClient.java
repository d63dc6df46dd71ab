/*
 * Builds the signed user-verification request, with service code 20020, and sends it through
 * HttpUtil2, giving each send a new UserAuthHandler that reports to the callback field. The
 * password and PayConfig's user account are encrypted with a key derived from PayConfig's key, the
 * new transaction id and 20020, the same id and code used for signing.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作验证
 */
public class UserAuthClient {
	/**
	 * 回调
	 */
	private SignedMessage.MessageCallback callback;

	/**
	 * Application的Context对象
	 */
	private Context appContext;

	/**
	 * 标签
	 */
	private String tag;

	static {
		UserAuthClient.class.getSimpleName();
	}

	public UserAuthClient(Context context, String tag) {
		appContext = context.getApplicationContext();
		this.tag = tag;
	}

	/**
	 * 用户操作验证参数
	 */
	public final String buildVerifyParams(String transactionCode,
			String msgVerifyCode, int proofType, String password, String requestExtra) {

		String verifyParams = "";

		try {

			String transActionId = PayUtils.generateOrderId();// 交易码
			// json数据
			JSONObject busiData = new JSONObject();
			busiData.put("transactionCode", transactionCode);
			busiData.put("msgVerifyCode", msgVerifyCode);

			// This matches the derivation PaymentRequest.encodeParam performs; the key is computed
			// once and reused for both encrypted fields.
			String storeKey = CryptoUtil.generateSalt(PayConfig.getInstance().key, transActionId, "20020");
			String pwd = CryptoUtil.aesEncrypt(password, storeKey);

			busiData.put("idValue", CryptoUtil.aesEncrypt(PayConfig.getInstance().userAccount, storeKey));
			busiData.put("password", pwd);
			// 认证方式
			busiData.put("proofType", proofType);

			// 构建用户验证的请求参数
			verifyParams = SignedMessage.buildRequest(transActionId, "20020", busiData, requestExtra);
		} catch (final JSONException e) {
			Logger2.error(tag, e.getLocalizedMessage(), e);
			verifyParams = "";
		}

		return verifyParams;
	}

	/**
	 * 用户操作验证
	 * @param params
	 */
	public final void authenticateUser(final String params, SignedMessage.MessageCallback resultCallback) {
		this.callback = resultCallback;
		// Each call gets its own handler, bound to the calling thread's Looper, but all handlers
		// read the shared callback field, so a later call replaces the callback an earlier reply
		// is delivered to.
		Handler handler = new UserAuthHandler((byte) 0);
		// 发送用户验证请求
		try {
			// Success arrives as what 20007.
			HttpUtil2.postAsync(params, "https://api.example:8080/web/usercenter/userOperationAuth", 20007, handler);
		} catch (final AuthException e) {
			Logger2.error(e.getLocalizedMessage(), e);
			// Unlike StrategyQueryClient, a failure to start the task calls the given callback
			// directly and at once on the calling thread, not through the handler.
			resultCallback.onFailure("S002", "网络异常，请稍后重试~");
		} catch (final Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
			resultCallback.onFailure("S002", "网络异常，请稍后重试~");
		}
	}

	/**
	 * 处理器
	 */
	final class UserAuthHandler extends Handler {

		/**
		 * 拥有者
		 */
		private UserAuthClient owner = UserAuthClient.this;

		/**
		 * 构造函数
		 */
		private UserAuthHandler() {
			super();
		}

		UserAuthHandler(byte ignored) {
			this();
		}

		@Override
		public final void handleMessage(final Message msg) {

			super.handleMessage(msg);

			// callback must be set before the message arrives; authenticateUser assigns it before
			// posting.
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
