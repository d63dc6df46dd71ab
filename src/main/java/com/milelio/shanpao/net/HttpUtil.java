package com.milelio.shanpao.net;

import android.content.Context;

import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;

/**
 * Server calls of the oldest step server (StepServer).
 */
public class HttpUtil {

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
