// Stand-in for the Alipay payment SDK (com.alipay.sdk.app): billing service not reachable here; every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's result status for "network connection error": nothing was paid. */
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String MEMO = "支付服务不可用";

    public PayTask(Activity activity) {
    }

    /** The SDK version; unknown for this stand-in. */
    public String getVersion() {
        return "";
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_NETWORK_ERROR + "};memo={" + MEMO + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NETWORK_ERROR);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
