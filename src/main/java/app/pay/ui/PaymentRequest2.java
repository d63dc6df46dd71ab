/*
 * Builds the signed JSON request bodies for payments and pay-info queries and posts them
 * asynchronously, reporting the outcome to a SignedMessage.MessageCallback. Each builder takes a
 * fresh request id from PayUtils.generateOrderId and reads shared values such as the transaction
 * code and sign key from PayConfig. submitPaymentRequest and queryPayInfo store the listener and a
 * new ResponseHandler on the instance. The handler reads the listener field only when a response
 * arrives, so the most recently stored listener receives every later response on this instance.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求.
 */
public class PaymentRequest2 {
    /**
     * The simple class name serves as the log tag in the static builder, which has no instance
     * logTag.
     */
    private static final String TAG = PaymentRequest2.class.getSimpleName();
    private Context context;
    private String logTag;
    private SignedMessage.MessageCallback listener;
    private ResponseHandler handler;

    public PaymentRequest2(Context context, String logTag) {
        // Only the application context is kept, and it is used only for PayUtils2.isCmbInstalled;
        // a null context throws here.
        this.context = context.getApplicationContext();
        this.logTag = logTag;
    }

    /**
     * 构建【查询支付方式】的请求报文.
     *
     * @return 【查询支付方式】的请求报文
     */
    public static String queryPayInfoParams() {
        // Unlike the payment builders, this one calls the three-argument buildRequest without
        // PayConfig's sign key, under request code 20022.
        String requestBody = "";
        // 生成请求流水号
        String originId = PayUtils.generateOrderId();
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            // orderId carries PayConfig's transactionCode, so it has to be set before this call; a
            // null value leaves orderId out.
            requestBodyJo.put("orderId", PayConfig.getInstance().transactionCode);
            Logger2.debug(TAG + "\u2014setQueryPayInfoRequestParams", requestBodyJo.toString());
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20022", requestBodyJo);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 支付密码支付或者是自由额度密码支付等请求参数.
     *
     * @param payItemType   支付的业务类型
     * @param bankCode      银行代码
     * @param passwordState 密码状态
     * @param payPassword   支付密码
     * @param unfreeLimit   冻结的消费笔数
     * @param setFreeLimit  开通的自由额度
     * @param isSCFree      SDK标识
     * @return 网关的请求报文
     */
    public final String sendPasswordPayment(int payItemType, String bankCode, String passwordState,
                                            String payPassword, int unfreeLimit,
                                            String setFreeLimit, String isSCFree) {
        String requestBody = "";
        // This originId is a fresh 23-character request id, separate from PayConfig's originId,
        // and it is used both in the salt and as the id of the built request.
        String originId = PayUtils.generateOrderId();
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            // 银行代码
            requestBodyJo.put("bankCode", bankCode);
            // 交易码
            requestBodyJo.put("transactionCode", PayConfig.getInstance().transactionCode);
            // 对敏感内容进行加密
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, originId, "20002");
            // The salt combines PayConfig's originId, this request's originId and code 20002, and
            // the password and the user identifier are both encrypted with that same salt.
            String encPayPassword = CryptoUtil.aesEncrypt(payPassword, salt);
            String encIdValue = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            Logger2.debug("encPassword = ******");
            Logger2.debug("encIdValue = " + encIdValue);
            // 用户标识
            requestBodyJo.put("idValue", encIdValue);
            // 密码
            requestBodyJo.put("payPassword", encPayPassword);
            // 密码状态
            requestBodyJo.put("passwordState", passwordState);
            // 支付业务类型
            requestBodyJo.put("payItemType", payItemType);
            // 支付宝或微信且payMode为0时
            if (("AP".equals(bankCode) || "WX".equals(bankCode)) && "0".equals(PayConfig.getInstance().payMode)) {
                requestBodyJo.put("payMethod", 13);
            }
            // 银联支付
            if ("UP".equals(bankCode)) {
                // UP requests add unPayType WIDGET whatever payMode is.
                requestBodyJo.put("unPayType", "WIDGET");
            }
            // MO，或0A且对应APP可用时，使用APP支付
            if ("MO".equals(bankCode) || "0A".equals(bankCode) && PayUtils2.isCmbInstalled(context)) {
                // Because && binds tighter than ||, MO always gets payType APP, while 0A gets it
                // only when PayUtils2.isCmbInstalled returns true; for example, 0A without the app
                // sends no payType key.
                requestBodyJo.put("payType", "APP");
            }
            // 用于特殊的SDK作为标识
            requestBodyJo.put("seType", isSCFree);
            // 无论前面如何设置，支付方式最终为14
            requestBodyJo.put("payMethod", 14);
            // 冻结消费笔数
            requestBodyJo.put("frozenCount", unfreeLimit);
            // 自由支付额度
            requestBodyJo.put("setFreeLimit", setFreeLimit);
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20002",
                    requestBodyJo, PayConfig.getInstance().signKey);
        } catch (JSONException e) {
            // A JSONException is logged, and the method returns the empty string it started with,
            // so an empty result can mean the body was not built.
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 构建请求【支付请求】的JSON字符串.
     *
     * @param payItemType 支付类型
     * @param bankCode    银行代码
     * @param paywayType  密码状态
     * @param payPassword 支付密码
     * @param seType      SDK标识
     * @return 请求【支付请求】的JSON字符串
     */
    public final String sendPayment(int payItemType, String bankCode, String paywayType,
                                    String payPassword, String seType) {
        // Builds the same body as sendPasswordPayment but without frozenCount, setFreeLimit or the
        // final payMethod override. As a result, payMethod 13 survives for AP or WX when payMode
        // is "0", and paywayType fills passwordState.
        String requestBody = "";
        String originId = PayUtils.generateOrderId();
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            // 银行代码
            requestBodyJo.put("bankCode", bankCode);
            // 交易码
            requestBodyJo.put("transactionCode", PayConfig.getInstance().transactionCode);
            // 对敏感内容进行加密
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, originId, "20002");
            String encPayPassword = CryptoUtil.aesEncrypt(payPassword, salt);
            String encIdValue = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            Logger2.debug("encPassword = ******");
            Logger2.debug("encIdValue = " + encIdValue);
            // 用户标识
            requestBodyJo.put("idValue", encIdValue);
            // 密码
            requestBodyJo.put("payPassword", encPayPassword);
            // 密码状态
            requestBodyJo.put("passwordState", paywayType);
            // 支付业务类型
            requestBodyJo.put("payItemType", payItemType);
            // 支付宝或微信且payMode为0时
            if (("AP".equals(bankCode) || "WX".equals(bankCode)) && "0".equals(PayConfig.getInstance().payMode)) {
                requestBodyJo.put("payMethod", 13);
            }
            // 银联支付
            if ("UP".equals(bankCode)) {
                requestBodyJo.put("unPayType", "WIDGET");
            }
            // MO，或0A且对应APP可用时，使用APP支付
            if ("MO".equals(bankCode) || "0A".equals(bankCode) && PayUtils2.isCmbInstalled(context)) {
                // Same precedence as in sendPasswordPayment: 0A needs the app check and MO does
                // not.
                requestBodyJo.put("payType", "APP");
            }
            // 用于特殊的SDK作为标识
            requestBodyJo.put("seType", seType);
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20002",
                    requestBodyJo, PayConfig.getInstance().signKey);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 带签约号的支付请求.
     *
     * @param payItemType 支付方式类型
     * @param bankCode    银行代码
     * @param paywayType  密码状态
     * @param payPassword 支付密码
     * @param contractNo  签约号
     * @param seType      透传标志
     * @return 发起支付需要的请求报文
     */
    public final String sendContractPayment(int payItemType, String bankCode, String paywayType,
                                            String payPassword, String contractNo, String seType) {
        // Uses the same fields as sendPayment plus contractNo, which is left out entirely when
        // null or empty rather than sent as an empty value.
        String requestBody = "";
        String originId = PayUtils.generateOrderId();
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            // 银行代码
            requestBodyJo.put("bankCode", bankCode);
            // 交易码
            requestBodyJo.put("transactionCode", PayConfig.getInstance().transactionCode);
            // 对敏感内容进行加密
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, originId, "20002");
            // The password and the identifier are encrypted with the same per-request salt as in
            // the other payment builders.
            String encPayPassword = CryptoUtil.aesEncrypt(payPassword, salt);
            String encIdValue = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            Logger2.debug("encPassword = ******");
            Logger2.debug("encIdValue = " + encIdValue);
            // 用户标识
            requestBodyJo.put("idValue", encIdValue);
            // 密码
            requestBodyJo.put("payPassword", encPayPassword);
            // 密码状态
            requestBodyJo.put("passwordState", paywayType);
            // 支付业务类型
            requestBodyJo.put("payItemType", payItemType);
            // 签约号，可能为空
            if (!TextUtils.isEmpty(contractNo)) {
                requestBodyJo.put("contractNo", contractNo);
            }
            // 支付宝或微信且payMode为0时
            if (("AP".equals(bankCode) || "WX".equals(bankCode)) && "0".equals(PayConfig.getInstance().payMode)) {
                requestBodyJo.put("payMethod", 13);
            }
            // 银联支付
            if ("UP".equals(bankCode)) {
                requestBodyJo.put("unPayType", "WIDGET");
            }
            // MO，或0A且对应APP可用时，使用APP支付
            if ("MO".equals(bankCode) || "0A".equals(bankCode) && PayUtils2.isCmbInstalled(context)) {
                requestBodyJo.put("payType", "APP");
            }
            // 用于特殊的SDK作为标识
            requestBodyJo.put("seType", seType);
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20002",
                    requestBodyJo, PayConfig.getInstance().signKey);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 构造简单支付的请求JSON 数据.
     *
     * @param bankCode    银行代码
     * @param paywayType  密码状态
     * @param payPassword 支付密码
     * @param setFreeLimit  自由支付额度
     * @param seType      SDK标识
     * @return 请求【支付请求】的JSON字符串
     */
    public final String sendSimplePayment(String bankCode, String paywayType, String payPassword,
                                          String setFreeLimit, String seType) {
        // Fixes payItemType at 20 and adds setFreeLimit; unlike sendPasswordPayment, it does not
        // force payMethod to 14.
        String requestBody = "";
        String originId = PayUtils.generateOrderId();
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            // 银行代码
            requestBodyJo.put("bankCode", bankCode);
            // 交易码
            requestBodyJo.put("transactionCode", PayConfig.getInstance().transactionCode);
            // 对敏感内容进行加密
            String salt = CryptoUtil.generateSalt(PayConfig.getInstance().originId, originId, "20002");
            String encPayPassword = CryptoUtil.aesEncrypt(payPassword, salt);
            String encIdValue = CryptoUtil.aesEncrypt(PayConfig.getInstance().idValue, salt);
            Logger2.debug("encPassword = ******");
            Logger2.debug("encIdValue = " + encIdValue);
            // 用户标识
            requestBodyJo.put("idValue", encIdValue);
            // 密码
            requestBodyJo.put("payPassword", encPayPassword);
            // 密码状态
            requestBodyJo.put("passwordState", paywayType);
            // 支付业务类型
            requestBodyJo.put("payItemType", 20);
            // 自由支付额度
            requestBodyJo.put("setFreeLimit", setFreeLimit);
            // 支付宝或微信且payMode为0时
            if (("AP".equals(bankCode) || "WX".equals(bankCode)) && "0".equals(PayConfig.getInstance().payMode)) {
                // Here payMethod 13 is the final value for AP or WX with payMode "0"; any other
                // code or mode sends no payMethod.
                requestBodyJo.put("payMethod", 13);
            }
            // 银联支付
            if ("UP".equals(bankCode)) {
                requestBodyJo.put("unPayType", "WIDGET");
            }
            // MO，或0A且对应APP可用时，使用APP支付
            if ("MO".equals(bankCode) || "0A".equals(bankCode) && PayUtils2.isCmbInstalled(context)) {
                requestBodyJo.put("payType", "APP");
            }
            // 用于特殊的SDK作为标识
            requestBodyJo.put("seType", seType);
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20002",
                    requestBodyJo, PayConfig.getInstance().signKey);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 用于向支付中心请求【支付请求】.
     *
     * @param requestBody 请求报文
     * @param listener    请求回调
     */
    public final void submitPaymentRequest(String requestBody,
                                           SignedMessage.MessageCallback listener) {
        // 回调函数
        this.listener = listener;
        // A new ResponseHandler is created on each call through the no-argument Handler
        // constructor, so this must run on a thread with a Looper, and the response is handled on
        // that thread.
        this.handler = new ResponseHandler();
        try {
            // Exceptions thrown here are logged and reported to the listener as a failure.
            HttpUtil2.postAsync(requestBody, "https://pay.example:8080/pay-web/user/paymentRequest", 20005, handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            // Failures raised before the request is posted are reported as S002 with the fixed
            // network message, the same code ResponseHandler uses for a 1000 message.
            listener.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            listener.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }

    /**
     * 请求到支付中心查询支付方式.
     *
     * @param requestBody 查询支付方式的请求报文
     * @param listener    请求的回调函数
     */
    public final void queryPayInfo(String requestBody, SignedMessage.MessageCallback listener) {
        // Posts the given body to the pay-info query endpoint with the same 20005 code and S002
        // error reporting as submitPaymentRequest.
        this.listener = listener;
        this.handler = new ResponseHandler();
        try {
            HttpUtil2.postAsync(requestBody, "https://pay.example:8080/pay-web/query/queryPayInfo.do",
                    20005, handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            listener.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            listener.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }

    /**
     * 异步请求结果处理的Handler.
     */
    final class ResponseHandler extends Handler {
        /**
         * Refers to the enclosing PaymentRequest2 so that handleMessage reads its current listener
         * field.
         */
        private PaymentRequest2 owner;

        /**
         * The constructor is private, so only PaymentRequest2 creates these handlers, one per
         * request.
         */
        private ResponseHandler() {
            this.owner = PaymentRequest2.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // The base Handler.handleMessage does nothing, so the switch below does all of the
            // work.
            super.handleMessage(msg);
            // A msg.what of 2000 becomes S003 and 1000 becomes S002, each with its fixed message;
            // any other value is taken as a response body in msg.obj.
            switch (msg.what) {
                case 2000:
                    // 服务器的内部异常
                    owner.listener.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                case 1000:
                    // 联网失败
                    owner.listener.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                default:
                    // String.valueOf turns a null msg.obj into the text "null", which then reaches
                    // SignedMessage as the body.
                    SignedMessage message = new SignedMessage(String.valueOf(msg.obj));
                    try {
                        // Parse errors are logged and reported to the listener
                        // through onFailure.
                        message.dispatchResponse(owner.listener);
                    } catch (JSONException e) {
                        Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                        owner.listener.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    } catch (Exception e) {
                        // Any other exception is only logged, and the listener receives no
                        // callback for it.
                        Logger2.error(e.getLocalizedMessage(), e);
                    }
                    break;
            }
        }
    }
}
