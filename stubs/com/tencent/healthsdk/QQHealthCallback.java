// Stand-in for the QQ health SDK (com.tencent.healthsdk): the QQ health service is not reachable here; uploads answer a failure.
package com.tencent.healthsdk;

import org.json.JSONObject;

public interface QQHealthCallback {
    String getHealthData();

    void onComplete(JSONObject result);
}
