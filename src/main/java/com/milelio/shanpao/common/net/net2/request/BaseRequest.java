/*
 * Builds command maps for the server and runs them, reducing the three ResCallBack outcomes to one
 * listener call. createRequest fills in cmd, opt and the current user's id and token. request
 * posts the map and passes on the raw response string on success, or null after showing a message
 * on failure or on an error code.
 */
package com.milelio.shanpao.common.net.net2.request;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    public interface OnRequestListener {
        void onRequestRet(String result);
    }

    /**
     * Reads ShanPaoApplication.sUserInfo, which must be set, so call only after login data is
     * loaded.
     */
    public static Map<String, String> createRequest(String cmd, String opt) {
        Map<String, String> maps = new HashMap<>();
        maps.put("cmd", cmd);
        maps.put("opt", opt);
        maps.put("user_id", String.valueOf(ShanPaoApplication.sUserInfo.getUser_id()));
        maps.put("user_token", ShanPaoApplication.sUserInfo.getUser_token());
        return maps;
    }

    public static void request(Map<String, String> maps, final OnRequestListener listener) {
        // With three arguments this resolves to the Object overload of Request.post, which sends
        // through post1 without reading the cache.
        Request.post(ShanPaoApplication.getInstance(), maps, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtil.show(responseString);
                // A null result means failure, so listeners must check for null before parsing.
                listener.onRequestRet(null);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                listener.onRequestRet(responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Codes.Show turns the error code into a user message before the listener is told.
                Codes.Show(ShanPaoApplication.getInstance(), code);
                listener.onRequestRet(null);
            }
        });


    }

}
