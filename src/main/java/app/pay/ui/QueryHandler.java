package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求结果处理的Handler .
 */
final class QueryHandler extends Handler {
    /**
     * ForwardingListener reaches the caller's callback through this field.
     */
    final NewPayInfoQuery owner;

    QueryHandler(NewPayInfoQuery newPayInfoQuery) {
        this.owner = newPayInfoQuery;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2000:
                // 服务器的内部异常
                owner.listener.onFailure("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                break;
            case 1000:
                // 联网失败
                owner.listener.onFailure("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                break;
            default:
                // String.valueOf makes a null obj the text "null".
                SignedMessage message = new SignedMessage(String.valueOf(msg.obj));
                try {
                    // A new forwarder per response sends results to the owner's current listener.
                    // Parse errors are logged and reported to the listener as a failure.
                    message.dispatchResponse(new ForwardingListener(this));
                } catch (JSONException e) {
                    Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                    owner.listener.onFailure("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                } catch (Exception e) {
                    Logger2.error(e.getLocalizedMessage(), e);
                }
                break;
        }
    }

    /**
     * 回调接口，用于回传需要渲染的数据.
     */
    public interface ResultCallback2 {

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
