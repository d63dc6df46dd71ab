/*
 * Builds a request carrying an encoded user identifier and the configured product id, posts it
 * asynchronously, and delivers the outcome to a QueryCallback. The QueryHandler created with this
 * object receives the HTTP result and reads the listener field only when the message arrives, so
 * queryNewPayInfo stores the listener before posting.
 */
package app.pay.ui;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求【新查询支付方式】接口.
 */
public final class NewPayInfoQuery {
    /**
     * This is created at construction through the no-argument Handler constructor, so the object
     * must be built on a thread with a Looper, and responses are handled on that thread.
     */
    private Handler handler = new QueryHandler(this);
    private String logTag;
    NewPayInfoQuery.QueryCallback listener;

    public NewPayInfoQuery(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 构建【查询支付方式】.
     *
     * @param idValue 用户标识
     * @return 请求报文
     */
    public final String buildNewPayInfoParams(String idValue) {
        String requestBody = "";
        // 生成请求流水号
        String originId = PayUtils.generateOrderId();
        // The same originId goes to encodeParam and buildRequest, which ties the encoded
        // identifier to this request id; on a JSONException the empty string is returned.
        try {
            // 构建POJO的BODY部分
            JSONObject requestBodyJo = new JSONObject();
            PayConfig.getInstance();
            // 编码后的用户标识
            requestBodyJo.put("idValue",
                    PaymentRequest.encodeParam(idValue, originId, "20005"));
            // 业务标识
            requestBodyJo.put("productId", PayConfig.getInstance().productId);
            // 构建请求JSON
            requestBody = SignedMessage.buildRequest(originId, "20005", requestBodyJo);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        return requestBody;
    }

    /**
     * 查询新获取支付方式页面.
     *
     * @param requestBody 请求报文
     * @param listener    回调接口
     */
    public final void queryNewPayInfo(String requestBody, NewPayInfoQuery.QueryCallback listener) {
        // A second call replaces the listener, so a response still pending from an earlier call is
        // delivered to the newer listener.
        this.listener = listener;
        try {
            // Exceptions are logged and reported to the listener as a failure.
            HttpUtil2.postAsync(requestBody,
                    "https://pay.example:8080/pay-web/query/queryNewPayInfo",
                    20009, handler);
        } catch (AuthException e) {
            Logger2.error(e.getLocalizedMessage(), e);
            listener.onFailure(e.getLocalizedMessage());
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
            listener.onFailure(e.getLocalizedMessage());
        }
    }

    /**
     * 回调接口，用于回传需要渲染的数据.
     */
    public interface QueryCallback {

        /**
         * 请求成功的处理结果.
         *
         * @param jsonObject Body域内容的Json对象
         */
        void onSuccess(JSONObject jsonObject);

        /**
         * 请求到支付中心处理失败的操作.
         *
         * @param retmsg 失败提示消息
         */
        void onFailure(String retmsg);
    }
}
