// Stand-in for the Migu phone-bill pay SDK (com.zendarel.sdk.api.MiguSdk): a billing service. It
// initializes and answers policy queries locally (direct pay, strategy "0"), and every payment,
// picture-code and SMS-code request answers "not paid" (result code 0; 1 would be success).
package com.zendarel.sdk.api;

import android.app.Activity;
import android.content.Context;

public final class MiguSdk {

    private static final int RESULT_OK = 1;
    private static final int RESULT_UNPAID = 0;
    private static final String UNPAID_MESSAGE = "话费支付服务不可用，未支付";

    private MiguSdk() {
    }

    public static void initializeApp(Activity activity, CallBack.IInitCallBack callback) {
        callback.onResult(RESULT_OK, "init");
    }

    public static void exitApp(Context context) {
    }

    public static void queryPolicy(Context context, CommonInfo commonInfo, PayInfo[] payInfos,
                                   CallBack.IPolicyCallback callback) {
        callback.onResult(RESULT_OK, "", "0", false);
    }

    public static void queryPicCode(Context context, String picturePixel, String sdkSeq, String feeRequestSeq,
                                    CallBack.IPicCallBack callback) {
        callback.onResult(RESULT_UNPAID, UNPAID_MESSAGE, null, null);
    }

    public static void querySmsCode(Context context, boolean needPicCode, String tel, String sdkSeq,
                                    String feeRequestSeq, CallBack.ISmsCallBack callback) {
        callback.onResult(RESULT_UNPAID, UNPAID_MESSAGE, null);
    }

    public static void pay(Context context, boolean useRedBill, String tel, String policy, VerifyInfo verifyInfo,
                           String cpParam, String reservedParam, CallBack.IPayCallback callback) {
        callback.onResult(RESULT_UNPAID, UNPAID_MESSAGE, null);
    }
}
