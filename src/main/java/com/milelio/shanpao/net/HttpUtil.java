package com.milelio.shanpao.net;

import android.content.Context;

import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;

import java.io.IOException;
import java.util.HashMap;

/**
 * Server calls of the oldest login and step server (Login, StepServer).
 */
public class HttpUtil {

    /**
     * 以手机号登录（userAccount/login，带 client_id、client_secret），同步返回服务器给的用户 id，
     * 应答由 Parser.parseLogin 读取；在后台线程调用。没有成功应答时抛出 IOException。
     */
    public static long login(Context context, String client_id, String client_secret, String phone) throws IOException {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("cmd", "userAccount");
        request.put("opt", "login");
        request.put("client_id", client_id);
        request.put("client_secret", client_secret);
        request.put("phone", phone);
        String data = cn.zendarel.component.network.old.net.Request.postSync(request);
        if (data == null) {
            throw new IOException("login failed");
        }
        return Parser.parseLogin(data).getUser_id();
    }

    /**
     * 同步一段步数到服务器（UserRunStepRecord/checkStepNumber），以当前登录用户的名义；
     * use_time 以秒计。应答不回给调用方，未同步的记录下次再发。
     */
    public static void updateStep(Context context, int stepNum, int useTime, int useCalorie) {
        UserRunStepRecordRequest request = new UserRunStepRecordRequest();
        request.setStep_num(stepNum);
        request.useTime = useTime;
        request.useCalorie = useCalorie;
        Request.post(context, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
            }

            @Override
            public void onSuccess(Object o, String response) {
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
            }
        });
    }
}
