/*
 * Callback pair: one method takes a JSON result and may throw JSONException, the other takes an
 * error string.
 */
package com.project.HTTPClient;

import org.json.JSONException;
import org.json.JSONObject;

public interface FLHttpListener {
	public void onHttpDone(JSONObject result) throws JSONException;
	public void onHttpErr(String err);
}
