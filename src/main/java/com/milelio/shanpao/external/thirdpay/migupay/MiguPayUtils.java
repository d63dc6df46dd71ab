/*
 * Opens the Migu pay SDK's coin page for the given token and originIdToUrl value, passing the
 * fixed codes "04" and "010". The method is static and synchronized, so calls into the SDK are
 * serialized, and the data the SDK hands to the callback is ignored.
 */
package com.milelio.shanpao.external.thirdpay.migupay;

import android.app.Activity;

import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;

import org.json.JSONObject;

public class MiguPayUtils {

    @SuppressWarnings("SameParameterValue")
    public static synchronized void openMyMiguCoin(Activity activity, String token, String originIdToUrl) {
        MiguUnionPayFactory.createUnionPayApi(activity, null).invokeMyMiguMoney(token,
                originIdToUrl,
                "04",
                "010",
                new PayCallback() {
                    @Override
                    public void payCallback(JSONObject data) {
                    }
                });
    }

}
