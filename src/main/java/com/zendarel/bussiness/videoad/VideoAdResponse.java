/*
 * Parses the JSON body of a video ad response into public fields: the rc code, English and Chinese
 * info text, material type, close icon, batch count and batch ad array. Once the body parses as
 * JSON, the fields are reset before being filled, so values from an earlier response do not
 * remain. A body that is not valid JSON throws MIGUAdError 70500 and leaves the earlier values in
 * place.
 */
package com.zendarel.bussiness.videoad;

import android.content.Context;

import com.zendarel.MIGUAdError;
import com.zendarel.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdResponse {
    public String infoEn;
    public String infoCn;
    public int responseCode;

    public String maType; // predefined ad type
    public String closeIcon; // close button's icon
    public int batchCount;
    // 批量广告
    public JSONArray batchAds;

    private Context context;

    public VideoAdResponse(Context context) {
        this.context = context;
    }

    public void reset(){
        // -1 marks that no code has been parsed; closeIcon is not cleared here, but parseResponse
        // always overwrites it.
        this.responseCode = -1;
        this.infoCn = "";
        this.infoEn = "";
        this.maType = "";
        this.batchCount = 0;
        this.batchAds = null;
    }

    public void parseResponse(String data) throws MIGUAdError {
        try {
            JSONObject response = new JSONObject(data);
            Logger2.logVerbose("Ad_Android_SDK", "reponse:" + response.toString());
            Logger2.logToContext(context, "reponse data:" + response.toString(), 2);

            this.reset();

            // 基础字段定义
            this.responseCode = response.optInt("rc");
            this.infoEn = response.optString("info_en");
            this.infoCn = response.optString("info_cn");
            this.maType = response.optString("matype");
            this.closeIcon = response.optString("close_icon");
            // 批量数据
            this.batchCount = response.optInt("batch_cnt");
            this.batchAds = response.optJSONArray("batch_ma");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.logError("Ad_Android_SDK", "Invalid response data!");
            throw new MIGUAdError(70500);
        }
    }

    public void applyBatchAds(JSONArray list){

    }
}
