/*
 * Turns a JSON string of payment parameters into a WeChat open SDK PayReq and sends it through an
 * IWXAPI registered with the JSON's appid. Nothing is sent when the string is null or empty, when
 * it contains a retcode key, or when it is not valid JSON. No result is reported back from here.
 */
package app.pay.ui;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付.
 */
public class WeChatPay {
    private static final String TAG = WeChatPay.class.getSimpleName();
    /**
     * An eager singleton; launchWeChatPay is static and does not use it.
     */
    private static WeChatPay instance = new WeChatPay();

    public static WeChatPay getInstance() {
        return instance;
    }

    /**
     * 拉起微信支付.
     *
     * @param act        上下文对象
     * @param weChatJson 微信支付参数对象，json字符串
     */
    public static void launchWeChatPay(Context act, String weChatJson) {
        if (!TextUtils.isEmpty(weChatJson)) {
            try {
                Logger2.debug(TAG, "wechat url=" + weChatJson);
                JSONObject weChatJo = new JSONObject(weChatJson);
                // 含retcode时不发起支付
                if (!weChatJo.has("retcode")) {
                    // optString returns an empty string for a missing key, so absent fields are
                    // sent as empty strings rather than causing a failure.
                    String appid = weChatJo.optString("appid");
                    // The API is created without an app id and then registered with the appid read
                    // from the JSON.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(act, null);
                    msgApi.registerApp(appid);
                    String partnerId = weChatJo.optString("partnerid");
                    String prepayId = weChatJo.optString("prepayid");
                    String nonceStr = weChatJo.optString("noncestr");
                    String timeStamp = weChatJo.optString("timestamp");
                    // The JSON key package fills PayReq's packageValue.
                    String packageValue = weChatJo.optString("package");
                    String sign = weChatJo.optString("sign");

                    PayReq request = new PayReq();
                    request.appId = appid;
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.nonceStr = nonceStr;
                    request.packageValue = packageValue;
                    request.timeStamp = timeStamp;
                    request.sign = sign;
                    Logger2.debug("wechat pay request:" + request.toString());
                    msgApi.sendReq(request);
                }
            } catch (JSONException e) {
                Logger2.error(TAG, e.getLocalizedMessage(), e);
            }
        }
    }
}
