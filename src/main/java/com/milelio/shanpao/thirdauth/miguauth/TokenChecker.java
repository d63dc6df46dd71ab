/*
 * Validates a token by posting a TokenValidate request through MobileHttp and passes the resulting
 * TokenValidateRsp to a CheckTokenListener. On a network failure or an error code the listener
 * gets null, and the server's message can optionally be shown as a toast.
 */
package com.milelio.shanpao.thirdauth.miguauth;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.cmcc.bean.TokenValidate;
import com.milelio.shanpao.ui.cmcc.bean.TokenValidateRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;

public class TokenChecker {
    /**
     * This overload always shows a toast on failure.
     */
    public static void checkToken(String token, final CheckTokenListener listener) {
        checkToken(token, true, listener);
    }

    public static void checkToken(String token, final boolean showToastWhenFail, final CheckTokenListener listener) {
        TokenValidate req = new TokenValidate(token);
        MobileHttp.getInstance().post(req, new ResCallBack<TokenValidateRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The raw response text becomes the toast, and null is then passed on so callers
                // can tell failure from success.
                if(showToastWhenFail) {
                    ToastUtil.showInThread(responseString);
                }
                listener.onCheckToken(null);
            }

            @Override
            public void onSuccess(TokenValidateRsp o, String responseString) {
                listener.onCheckToken(o);
            }

            @Override
            public void onErrCode(String code, String msg) {
                if(showToastWhenFail) {
                    ToastUtil.showInThread(msg);
                }
                listener.onCheckToken(null);
            }
        });
    }

    /**
     * A null rsp means validation failed; any other value is the server's answer.
     */
    public interface CheckTokenListener {
        void onCheckToken(TokenValidateRsp rsp);
    }
}
