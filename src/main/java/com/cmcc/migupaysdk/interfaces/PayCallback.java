package com.cmcc.migupaysdk.interfaces;

import org.json.JSONObject;

/**
 * Result of a pay SDK call (pay, recharge, sign, asset and user-state queries) handed back to the
 * app as JSON, with at least "returnCode" and "returnMsg".
 */
public interface PayCallback {

    void payCallback(JSONObject data);
}
