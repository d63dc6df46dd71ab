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
     * sets util.c so the policy query below runs on this same message.
     */
    @Override
    public final void handleMessage(Message msg) {
        PhonePayUtil util = payUtil;
        // 未初始化时先初始化 miguSDK，否则直接查询策略
        if (!PayStatus.getInstance().enabled) {
            Logger2.debug("PhonePayUtil", "start init miguSDK");
            // The cast requires util.a to be an Activity; any other Context throws
            // ClassCastException here.
            MiguSdk.initializeApp((Activity) util.a, new InitCallback(util));
        } else {
            util.c = true;
        }
        // On the init path util.c is not set above, so the query runs here only if it was already
        // true.
        if (util.c) {
            Logger2.debug("PhonePayUtil", "miguSDK, start get policy");
            Context context = util.a;
            PolicyCallback policyCallback = new PolicyCallback(util);
            try {
                // No query is sent when util.e is null, and any exception from the query is only
                // logged.
                if (util.e != null) {
                    MiguSdk.queryPolicy(context, util.e.getCommonInfo(), util.e.getPayInfo(), policyCallback);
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

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 and 2000 are the failure codes; any other what is parsed as a response body,
            // and a null obj becomes the text "null".
            if (msg.what == 1000) {
                payUtil.a("S002", "网络异常，请稍后重试~");
            } else if (msg.what == 2000) {
                payUtil.a("S003", "服务器异常，请稍后重试~");
            } else {
                PasswordSetter setPasswordListener = new PasswordSetter(String.valueOf(msg.obj));
                try {
                    setPasswordListener.dispatchResponse(payUtil);
                } catch (JSONException e) {
                    ErrorLogger.error("msg = " + msg.obj,
                            e.getLocalizedMessage());
                } catch (Exception e) {
                    ErrorLogger.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }

}
