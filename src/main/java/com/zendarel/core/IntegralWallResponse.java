package com.zendarel.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed reply of the ad server: {"code": 70200, "ads": [...], "images": [...], "items": [...]}.
 * 70200 means ads are filled; any other code is the failure passed on (e.g. 70204, no ad to
 * show). A reply that is not JSON gives 70500.
 */
public class IntegralWallResponse {

    private static final int CODE_BAD_RESPONSE = 70500;

    public int responseCode;
    public int code;
    public JSONArray batchAds;
    public JSONArray ads;
    public JSONArray images;
    public JSONArray items;

    public IntegralWallResponse(Context context) {
        // The context is not needed to parse a reply.
    }

    public void parse(String data) {
        responseCode = CODE_BAD_RESPONSE;
        batchAds = new JSONArray();
        images = new JSONArray();
        items = new JSONArray();
        try {
            JSONObject json = new JSONObject(data);
            responseCode = json.optInt("code", CODE_BAD_RESPONSE);
            JSONArray adArray = json.optJSONArray("ads");
            if (adArray != null) {
                batchAds = adArray;
            }
            JSONArray imageArray = json.optJSONArray("images");
            if (imageArray != null) {
                images = imageArray;
            }
            JSONArray itemArray = json.optJSONArray("items");
            if (itemArray != null) {
                items = itemArray;
            }
        } catch (JSONException | NullPointerException e) {
            responseCode = CODE_BAD_RESPONSE;
        }
        code = responseCode;
        ads = batchAds;
    }
}
