/*
 * Parses a JSON click response into public fields: ret from the top level, and dstLink and clickId
 * from the nested "data" object; malformed JSON leaves all fields unchanged.
 */
package com.zendarel.utils.gdt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ad click result
 */

public class AdClickResult {
    public int ret;
    public String dstLink;
    public String clickId;

    public void parseResponse(String res) {
        try {
            JSONObject jo = new JSONObject(res);
            ret = jo.optInt("ret");
            jo = jo.optJSONObject("data");
            if (jo != null) {
                dstLink = jo.optString("dstlink");
                clickId = jo.optString("clickid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
