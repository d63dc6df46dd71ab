/*
 * Adapts the two-argument message callback to the QueryCallback held by the NewPayInfoQuery behind
 * a QueryHandler, forwarding bodies unchanged and dropping retcode on failure.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 代理消息回调.
 */
final class ForwardingListener implements SignedMessage.MessageCallback {
    private QueryHandler owner;

    ForwardingListener(QueryHandler queryHandler) {
        this.owner = queryHandler;
    }

    @Override
    public final void onFailure(String retcode, String retmsg) {
        // 转发消息给回调者
        owner.owner.listener.onFailure(retmsg);
    }

    @Override
    public final void onSuccess(JSONObject body) {
        owner.owner.listener.onSuccess(body);
    }
}
