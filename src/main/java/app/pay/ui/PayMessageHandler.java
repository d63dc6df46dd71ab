package app.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.zendarel.sdk.api.MiguSdk;

import org.json.JSONException;

/**
 * Pay message handler
 */
public final class PayMessageHandler extends Handler {

    private PhonePayUtil payUtil;

    public PayMessageHandler(PhonePayUtil util) {
        payUtil = util;
    }

    /**
     * Runs once per message. It starts the SDK only while PayStatus is not enabled; otherwise it
     * sets util.hasPaid so the policy query below runs on this same message.
     */
    @Override
    public final void handleMessage(Message msg) {
        PhonePayUtil util = payUtil;
        // 未初始化时先初始化 miguSDK，否则直接查询策略
        if (!PayStatus.getInstance().enabled) {
            Logger2.debug("PhonePayUtil", "start init miguSDK");
            // The cast requires util.context to be an Activity; any other Context throws
            // ClassCastException here.
            MiguSdk.initializeApp((Activity) util.context, new InitCallback(util));
        } else {
            util.hasPaid = true;
        }
        // On the init path util.hasPaid is not set above, so the query runs here only if it was already
        // true.
        if (util.hasPaid) {
            Logger2.debug("PhonePayUtil", "miguSDK, start get policy");
            Context context = util.context;
            PolicyCallback policyCallback = new PolicyCallback(util);
            try {
                // No query is sent when util.payBean is null, and any exception from the query is only
                // logged.
                if (util.payBean != null) {
                    MiguSdk.queryPolicy(context, util.payBean.getCommonInfo(), util.payBean.getPayInfo(), policyCallback);
                }
            } catch (Exception e) {
                Logger2.error("PhonePayUtil", e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Response handler
     */
    public final class ResponseHandler extends Handler {

        SignedMessage.MessageCallback callback;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 and 2000 are the failure codes; any other what is parsed as a response body,
            // and a null obj becomes the text "null".
            if (msg.what == 1000) {
                callback.onFailure("S002", "网络异常，请稍后重试~");
            } else if (msg.what == 2000) {
                callback.onFailure("S003", "服务器异常，请稍后重试~");
            } else {
                SignedMessage setPasswordListener = new SignedMessage(String.valueOf(msg.obj));
                try {
                    setPasswordListener.dispatchResponse(callback);
                } catch (JSONException e) {
                    Logger2.error("msg = " + msg.obj,
                            e.getLocalizedMessage());
                    callback.onFailure("S003", "服务器异常，请稍后重试~");
                } catch (Exception e) {
                    Logger2.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }

}
