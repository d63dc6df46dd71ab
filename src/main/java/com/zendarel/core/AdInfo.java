package com.zendarel.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed reply of the ad server for one html ad: {"code": 70200, "ads": [{...}]} where the ad
 * holds adtype, ma, title, image, landing_url, deep_link, fallback_url and the tracking arrays.
 * A reply that is not JSON, or a filled reply without an ad, gives 70500.
 */
public class AdInfo {

    private static final int CODE_BAD_RESPONSE = 70500;

    public int resultCode;
    public String action;
    public String ma;
    public String title;
    public String imageUrl;
    public String landingUrl;
    public String deeplinkUrl;
    public String fallbackUrl;
    public JSONArray impressionUrls;
    public JSONArray clickUrls;
    public JSONArray downloadStartUrls;
    public JSONArray downloadSuccessUrls;
    public JSONArray installStartUrls;
    public JSONArray installSuccessUrls;
    public AdClickData clickInfo;

    public AdInfo(Context context) {
        // The context is not needed to parse a reply.
    }

    public void parse(String data) {
        resultCode = CODE_BAD_RESPONSE;
        try {
            JSONObject json = new JSONObject(data);
            resultCode = json.optInt("code", CODE_BAD_RESPONSE);
            JSONArray ads = json.optJSONArray("ads");
            if (resultCode != 70200) {
                return;
            }
            if (ads == null || ads.length() == 0) {
                resultCode = CODE_BAD_RESPONSE;
                return;
            }
            JSONObject ad = ads.getJSONObject(0);
            action = ad.optString("adtype");
            ma = ad.optString("ma");
            title = ad.optString("title");
            imageUrl = ad.optString("image");
            landingUrl = ad.optString("landing_url");
            deeplinkUrl = ad.optString("deep_link");
            fallbackUrl = ad.optString("fallback_url");
            impressionUrls = ad.optJSONArray("impr_url");
            clickUrls = ad.optJSONArray("click_url");
            downloadStartUrls = ad.optJSONArray("inst_downstart_url");
            downloadSuccessUrls = ad.optJSONArray("inst_downsucc_url");
            installStartUrls = ad.optJSONArray("inst_installstart_url");
            installSuccessUrls = ad.optJSONArray("inst_installsucc_url");
            clickInfo = new AdClickData();
            clickInfo.setTitle(title);
            clickInfo.setLandingUrl(landingUrl);
            clickInfo.setDeeplink(deeplinkUrl);
        } catch (JSONException | NullPointerException e) {
            resultCode = CODE_BAD_RESPONSE;
        }
    }
}
