/*
 * Builds signed, partly encrypted JSON request strings for recharge, signing, cancellation and
 * queries, and sends some of them through HttpUtil2 with a PaymentHandler that reports back on the
 * main thread. Each builder generates or reuses a transaction code, encrypts idValue with
 * encodeParam keyed on that code and its service code, fills a JSONObject and hands both to
 * SignedMessage.buildRequest. The recharge builders store their new order id in PayConfig, where
 * signContract and signUnionPay pick it up. The sending methods share the single callback field,
 * which is read only when the response is handled.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求类
 */
public final class PaymentRequest {

	/**
	 * 回调
	 */
	public ResultCallback2 callback;
	
	/**
	 * log的标签
	 */
	private String tag;
	/**
	 * 请求的类型
	 */
	private String requestType;
	/**
	 * handler
	 */
	private Handler handler = new PaymentHandler(this, Looper.getMainLooper());
	/**
	 * 无参数构造函数
	 */
	public PaymentRequest() {
		super();
	}
	
	/**
	 * 自定义的构造函数
	 * @param applicationContext
	 * @param tag
	 * @param requestType
	 */
	public PaymentRequest(Context applicationContext, String tag, String requestType) {
		// requestType must hold a decimal integer, because sendRequest parses it as the success
		// message what; the no-argument constructor leaves it null, so every send from such an
		// instance fails with what 1000.
		super();
		this.tag = tag;
		this.requestType = requestType;
		if(applicationContext != null) {
			// The context is only logged and not kept.
			Logger2.debug(applicationContext.toString());
		}
	}

	/**
	 * 充值(身份证)
	 * @param transactionCode
	 * @param chargeAmount
	 * @param idValue
	 * @param bankCode
	 * @param pageNoticeUrl
	 * @return
	 */
	public static String buildIdentityRechargeRequest(final String transactionCode, double chargeAmount,
			final String idValue, final String bankCode, final String pageNoticeUrl) {

		 // 订单号
		String orderId = PayUtils.generateOrderId();
		// Later signContract and signUnionPay calls reuse this stored id instead of generating
		// their own.
		PayConfig.getInstance().orderId = orderId;
		
		// 号码(加密)
		final String encryptedIdValue = encodeParam(idValue, orderId, "20016");

		JSONObject busiData = new JSONObject();
		// If a put throws, for example when JSONObject rejects a NaN or infinite chargeAmount, the
		// catch only logs, and the fields added so far are still signed and returned.
		try {
			busiData.put("transactionCode", transactionCode);
			busiData.put("nav", "ANDROID");//客户端类型
			busiData.put("chargeAmount", chargeAmount);
			busiData.put("productId",  PayConfig.getInstance().productId);// 产品ID
			busiData.put("idValue", encryptedIdValue);
			busiData.put("bankCode", "SC");
			busiData.put("identityId", bankCode);
		} catch (JSONException e) {
			Logger2.error("getRechargeRequestParams", "busiData = " + busiData);
		}
		return SignedMessage.buildRequest(orderId,
									"20016",
									  busiData, pageNoticeUrl);
	}

	/**
	 * 卡充值
	 * @param transactionCode
	 * @param chargeAmount
	 * @param idValue
	 * @param bankCode
	 * @param cardNo
	 * @param cardPassword
	 * @param pageNoticeUrl
	 * @return
	 */
	public static String buildCardRechargeRequest(final String transactionCode, int chargeAmount, 
			final String idValue, final String bankCode, final String cardNo, 
			final String cardPassword,final String pageNoticeUrl) {

		// 订单号
		String orderId = PayUtils.generateOrderId();
		PayConfig.getInstance().orderId = orderId;

		// 加密数据的key
		final String storeKey = CryptoUtil.generateSalt(PayConfig.getInstance().key, orderId, "20016");
		// 卡和密码加密
		final String encryptedCard = TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPassword) ? null : CryptoUtil.aesEncrypt(cardNo, storeKey);
		// Card number and password are encrypted only when both are non-empty; otherwise both stay
		// null, and JSONObject.put with a null value leaves the key out, so cardNumber and
		// cardPassword are then both absent.
		final String encryptedCardNo = TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPassword) ? null : CryptoUtil.aesEncrypt(cardPassword, storeKey);
		// storeKey is derived exactly as encodeParam does, from PayConfig's key, the order id and
		// 20016.
		final String encryptedIdValue = CryptoUtil.aesEncrypt(idValue, storeKey);
		
		JSONObject busiData = new JSONObject();
		try {
			busiData.put("transactionCode", transactionCode);
			busiData.put("nav", "ANDROID");//客户端类型
			busiData.put("chargeAmount", chargeAmount);//充值金额
			busiData.put("productId",  PayConfig.getInstance().productId);// 产品ID
			busiData.put("idValue", encryptedIdValue);
			busiData.put("bankCode", bankCode);
			busiData.put("cardNumber", encryptedCard);//卡号
			busiData.put("cardPassword", encryptedCardNo);//密码
			if("MO".equals(bankCode)) {
				busiData.put("payType", "APP");
			}
		} catch (JSONException e) {
			Logger2.error("getRechargeRequestParams", "busiData = " + busiData);
		}
		return SignedMessage.buildRequest(orderId, "20016", busiData, pageNoticeUrl);
	}
	
	/**
	 * 中国银联接入请求参数
	 */
	public static String buildUnionPageRequest(final String idValue, final String pageType, final String orderId) {
		// 初始化
		String unionPayParams = "";

		// 中国银联接口参数
		JSONObject busiData = new JSONObject();
		try {
			// Unlike the recharge builders, this uses the caller's orderId and leaves PayConfig's
			// stored order id untouched; encryption and signing share that orderId and service
			// code 50001.
			busiData.put("idValue",
					PaymentRequest.encodeParam(
							idValue,
							orderId,
							"50001"));
			busiData.put("pageType", pageType);
			busiData.put("productId", PayConfig.getInstance().productId);
			busiData.put("hideTitle", 1);
		    unionPayParams = new SignedMessage().buildRequest(orderId,
					"50001", busiData);
		} catch (JSONException e) {
			Logger2.error("unionPageParams = " + unionPayParams);
			Logger2.error(e.getLocalizedMessage(), e);
		}
		
		// Returns an empty string when any put fails.
		return unionPayParams;
	}
	
	/**
	 * 手机支付充值
	 * @param transactionCode
	 * @param idValue
	 * @param chargeAmount
	 * @param bankCode
	 * @param noticeUrl
	 * @return
	 */
	public static String buildAmountRechargeRequest(final String transactionCode, final String idValue,
			final String chargeAmount, final String bankCode, final String noticeUrl) {

		 // 订单号
		String orderId = PayUtils.generateOrderId();
		// Each recharge builder overwrites the stored order id, so signing picks up only the most
		// recent one.
		PayConfig.getInstance().orderId = orderId;
		
		// 号码(加密)
		String encryptedIdValue = null;
		// An empty or null idValue leaves encryptedIdValue null, so the idValue key is omitted
		// from busiData.
		if(!TextUtils.isEmpty(idValue)) {
			encryptedIdValue = encodeParam(idValue, orderId, "20014");
		}

		JSONObject busiData = new JSONObject();
		try {
			busiData.put("transactionCode", transactionCode);
			busiData.put("nav", "ANDROID");//客户端类型
			// Here the amount is sent as the caller's string under the key amount, not
			// chargeAmount.
			busiData.put("amount", chargeAmount);// 支付金额
			busiData.put("productId",  PayConfig.getInstance().productId);// 产品ID
			busiData.put("idValue", encryptedIdValue);
			busiData.put("bankCode", bankCode);
			busiData.put("payItemType", "16");// 计费类型
		} catch (JSONException e) {
			Logger2.error("getRechargeRequestParams", "busiData = " + busiData);
		}
		return SignedMessage.buildRequest(orderId, "20014", busiData, noticeUrl);
	}
	
	/**
	 * 查询支付项目
	 * @param idValue
	 * @param payItemType
	 * @return
	 */
	public final String queryPayItem(final String idValue, final String payItemType) {
		
		// json数据
		JSONObject busiData = new JSONObject();
		try {
			// queryPayItem only builds and returns the request; it neither sends it nor touches
			// callback.
			String transActionCode = PayUtils.generateOrderId();
			String encryptedIdValue = encodeParam(idValue, transActionCode, "20027");// 加过密操作
			// A payItemType that is not a decimal integer, null included, throws
			// NumberFormatException, which the general catch turns into an empty return.
			busiData.put("payItemType", Integer.parseInt(payItemType));
			busiData.put("idValue", encryptedIdValue);
			return SignedMessage.buildRequest(transActionCode,
					"20027", busiData);
		} catch (JSONException e) {
			Logger2.error(tag, "busiData = " + busiData, e);
			String params = "";
			Logger2.error(tag, "requestParams = " + params, e);
			Logger2.error(tag, e.getLocalizedMessage(), e);
		} catch (Exception e) {
			Logger2.error(tag, e.getLocalizedMessage(), e);
		}
		return "";
	}
	
	/**
	 * 签约查询
	 * @param idValue
	 * @param agreementType
	 * @param bankCode
	 */
	public final void queryContract(final String idValue, int agreementType, final String bankCode,
			final ResultCallback2 resultCallback2) {
		
		// 回调更新
		callback = resultCallback2;
		
		// json数据
		JSONObject busiDataRequest = new JSONObject();
		String contractQueryParams = "";
		try {
			// Query, cancellation and the union query use a fresh transaction code rather than the
			// stored order id.
			String transActionCode = PayUtils.generateOrderId();
			
			String encryptedIdValue = encodeParam(idValue, transActionCode, "20010");// 加过密操作
			
			busiDataRequest.put("idValue", encryptedIdValue);
			busiDataRequest.put("agreementType", agreementType);// 协议类型
			busiDataRequest.put("bankCode", bankCode);// 要查询的签约方式
			busiDataRequest.put("productId",  PayConfig.getInstance().productId);// 产品ID
			Logger2.debug("contractQuery", "busiDataRequest = " + busiDataRequest);

			// 构建contractQuery查询的请求参数
			contractQueryParams = SignedMessage.buildRequest(
					transActionCode,
					"20010",
					busiDataRequest);
			
			// Passing null keeps the callback assigned above.
			sendRequest("/query/querySignInfo.do", contractQueryParams, null);
		} catch (JSONException e) {
			Logger2.error("contractQuery", "requestParams = " + contractQueryParams, e);
			Logger2.error("contractQuery", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 签约发送接口
	 * @param idValue
	 * @param transactionCode
	 * @param agreementType
	 * @param bankCode
	 * @param pageParam
	 * @param pageNoticeUrl
	 * @param resultCallback2
	 */
	public final void signContract(final String idValue, final String transactionCode, 
			int agreementType, final String bankCode, final String pageParam,
			final String pageNoticeUrl, final ResultCallback2 resultCallback2) {

		// 回调更新
		callback = resultCallback2;

		// 已有订单号时沿用，否则生成新的订单号
		String transActionCode = "";
		// A stored order id from a recharge builder is reused; only when it is null or empty is a
		// new one generated, and that new id is not stored back.
		if (TextUtils.isEmpty(PayConfig.getInstance().orderId)) {
			transActionCode = PayUtils.generateOrderId();
		} else {
			transActionCode = PayConfig.getInstance().orderId;
		}

		// json数据
		JSONObject busiData = new JSONObject();
		String contractSignParams = "";
		try {

			String encryptedIdValue = encodeParam(idValue, transActionCode, "20011");// 加过密操作
			busiData.put("idValue", encryptedIdValue);
			busiData.put("agreementType", agreementType);// 协议类型
			busiData.put("bankCode", bankCode);// 开通类型
			busiData.put("transactionCode", transactionCode);// 订单号
			busiData.put("pageNoticeUrl", pageNoticeUrl);// 页面回调
			busiData.put("productId", PayConfig.getInstance().productId);// 产品ID
			busiData.put("idType", PayConfig.getInstance().idType);
			busiData.put("signNoticeURL", PayConfig.getInstance().signNoticeUrl);// 签约信息回调

			// 隐藏标题
			if("YLXY".equals(bankCode)) {
				busiData.put("hideTitle", 1);
			}

			// 构建contractSign签约的请求参数
			contractSignParams = SignedMessage.buildRequest(transActionCode, "20011", busiData, pageParam);

			// The signed string built just above carries pageParam as buildRequest's fourth
			// argument rather than inside busiData.
			sendRequest("/sign/signHandle.do", contractSignParams, null);
		} catch (JSONException e) {
			Logger2.error("contractQuery", "requestParams = " + contractSignParams, e);
			Logger2.error("contractQuery", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 解约接口
	 * @param idValue
	 * @param transactionCode
	 * @param contractNo
	 * @param pageParam
	 * @param resultCallback2
	 */
	public final void shutContract(final String idValue, final String transactionCode, 
			final String contractNo, final String pageParam,
			final ResultCallback2 resultCallback2) {
		
		// 回调更新
		callback = resultCallback2;
		
		// json数据
		JSONObject busiDataRequest = new JSONObject();
		String requestParams = "";
		try {
			String transActionCode = PayUtils.generateOrderId();
			
			String encryptedIdValue = encodeParam(idValue, transActionCode, "20012");// 加过密操作
			
			busiDataRequest.put("idValue", encryptedIdValue);
			// contractNo and the caller's transactionCode go into busiData as given, unencrypted.
			busiDataRequest.put("contractNo", contractNo);
			busiDataRequest.put("transactionCode", transactionCode);
			busiDataRequest.put("productId", PayConfig.getInstance().productId);// 产品ID
			
			// 构建解约的请求参数
			requestParams = SignedMessage.buildRequest(transActionCode, "20012", busiDataRequest, pageParam);
			
			sendRequest("/sign/signShut.do", requestParams,null);
		} catch (JSONException e) {
			Logger2.error("contractQuery", "requestParams = " + requestParams, e);
			Logger2.error("contractQuery", e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 支付接口的请求发送
	 * 
	 * @param requestUrl
	 * @param requestParams
	 * @param resultCallback2 
	 */
	public final void sendRequest(final String requestUrl, final String requestParams, final ResultCallback2 resultCallback2) {

		// 回调更新
		if(resultCallback2 != null) {
			// A null resultCallback keeps whatever callback an earlier call set, which is how the
			// request methods above keep their own.
			callback = resultCallback2;
		}
		// 发送支付请求
		try {
			HttpUtil2.postAsync(requestParams, "https://api.example:8080/web" + requestUrl, Integer.parseInt(requestType), handler);
		} catch (AuthException e) {
			Logger2.error(e.getLocalizedMessage(), e);
			// Failures, including a requestType that does not parse, are posted to the handler as
			// what 1000, so the callback hears S002 later on the main thread rather than inside
			// this call.
			handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
			handler.sendEmptyMessage(1000);
		}
	}
	
	/**
	 * 签约查询(中国银联绑定)
	 * 
	 * @param idValue
	 */
	public final void queryUnionContract(final String idValue, final ResultCallback2 resultCallback2) {

		// 回调更新
		callback = resultCallback2;

		// json数据
		JSONObject busiDataRequest = new JSONObject();
		String contractQueryParams = "";
		try {
			String transActionCode = PayUtils.generateOrderId();

			String encryptedIdValue = encodeParam(idValue, transActionCode, "20051");// 加过密操作

			busiDataRequest.put("idValue", encryptedIdValue);

			Logger2.debug("contractQuery4UnionPay", "busiDataRequest = " + busiDataRequest);

			// 构建contractQuery查询的请求参数
			contractQueryParams = SignedMessage.buildRequest(transActionCode, "20051", busiDataRequest);

			sendRequest("/query/queryUPSignInfo.do", contractQueryParams, null);
		} catch (JSONException e) {
			Logger2.error("contractQuery4UnionPay", "requestParams = " + contractQueryParams, e);
			Logger2.error("contractQuery4UnionPay", e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * 签约发送接口(中国银联)
	 * @param idValue
	 * @param transactionCode
	 * @param bankCode
	 * @param pageNoticeUrl
	 * @param resultCallback3
	 */
	public final void signUnionPay(final String idValue, final String transactionCode, 
			final String bankCode, final String pageNoticeUrl, final ResultCallback2 resultCallback3) {

		// 回调更新
		callback = resultCallback3;
		
		// 已有订单号时沿用，否则生成新的订单号
		String transActionCode = "";
		if (TextUtils.isEmpty(PayConfig.getInstance().orderId)) {
			transActionCode = PayUtils.generateOrderId();
		} else {
			transActionCode = PayConfig.getInstance().orderId;
		}

		// json数据
		JSONObject busiData = new JSONObject();
		String requestParams = "";
		try {

			String encryptedIdValue = encodeParam(idValue, transActionCode, "20052");// 加过密操作
			busiData.put("idValue", encryptedIdValue);
			// The agreement type is fixed at 12 here, and no page parameter is passed to
			// buildRequest.
			busiData.put("agreementType", 12);// 协议类型
			busiData.put("bankCode", bankCode);// 开通类型
			busiData.put("transactionCode", transactionCode);// 订单号
			busiData.put("pageNoticeUrl", pageNoticeUrl);// 页面回调
			busiData.put("productId", PayConfig.getInstance().productId);// 产品ID
			busiData.put("idType", PayConfig.getInstance().idType);
			busiData.put("signNoticeURL", PayConfig.getInstance().signNoticeUrl);// 签约信息回调


			// 构建签约的请求参数
			requestParams = SignedMessage.buildRequest(transActionCode, "20052", busiData);

			sendRequest("/sign/signPayUP.do", requestParams, null);
		} catch (JSONException e) {
			Logger2.error("unionSignPay", "requestParams = " + requestParams, e);
			Logger2.error("unionSignPay", e.getLocalizedMessage(), e);
		}
	}
	
    /**
     * 参数加密
     * @param param
     * @param transactionCode
     * @param serviceCode
     * @return
     */
	public static String encodeParam(final String param, String transactionCode, final String serviceCode) {
		// 加密数据的key
		String storeKey = CryptoUtil.generateSalt(PayConfig.getInstance().key, transactionCode, serviceCode);
		// Both the key and the ciphertext depend on the transaction and service codes, so each
		// caller passes the same pair it later gives SignedMessage.buildRequest; for example
		// queryContract uses one fresh code with 20010 for both.
		return CryptoUtil.aesEncrypt(param, storeKey);
	}
	
	/**
	 * The type stored in the callback field: PaymentHandler calls onFailure for transport errors,
	 * and PaymentResultForwarder relays what SignedMessage dispatches.
	 */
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
