/*
 * Converts the UPQuerySEPayInfoCallback outcome into a JSON object and forwards it to
 * controller.payCallback. onResult reports returnCode "0000" with the card count, and onError
 * reports "9999" with the error fields; both set bankCode "UP".
 */
package app.pay.ui;

import android.os.Bundle;

import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UnionPaySeCallback implements UPQuerySEPayInfoCallback {
    private PayManager2 controller;

    UnionPaySeCallback(PayManager2 controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(String SEName, String seType, int cardNumbers, Bundle bundle) {
        // returnCode and seType are the keys AuthTokenCallback and SePayInfoCallback read, so a
        // "0000" here lets those paths use the reported seType.
        JSONObject payInfo = new JSONObject();
        try {
            payInfo.put("bankCode", "UP");
            payInfo.put("returnCode", "0000");
            payInfo.put("SEName", SEName);
            payInfo.put("seType", seType);
            payInfo.put("cardNumbers", cardNumbers);
        } catch (JSONException e) {
            // A JSONException is only logged; the partly filled object is still forwarded.
            Logger2.error(PayManager2.logTag, e.getLocalizedMessage(), e);
        }
        // With no payCallback set, the result is dropped.
        if (controller.payCallback != null) {
            controller.payCallback.payCallback(payInfo);
        }
    }

    @Override
    public void onError(String SEName, String seType, String errorCode, String errorDesc) {
        JSONObject payInfo = new JSONObject();
        try {
            payInfo.put("bankCode", "UP");
            payInfo.put("returnCode", "9999");
            payInfo.put("SEName", SEName);
            payInfo.put("seType", seType);
            payInfo.put("errorCode", errorCode);
            payInfo.put("errorDesc", errorDesc);
        } catch (JSONException e) {
            Logger2.error(PayManager2.logTag, e.getLocalizedMessage(), e);
        }
        if (controller.payCallback != null) {
            controller.payCallback.payCallback(payInfo);
        }
    }
}
