/*
 * Works out a string setting, "15" unless a rule matches, from a JSON rule tree checked against a
 * list of key/value parameters. applyConfigJson finds the parameter named by "key" and runs
 * applyConfig on each entry of "attributes". Each entry matches either an exact value or an
 * integer range, then sets the result from "value" or evaluates its nested configObjects.
 * setParameters must be called first, or no key is found and the value stays "15".
 */
package com.zendarel.bussiness.videoad;

import android.text.TextUtils;

import com.zendarel.VideoAdConfigPatameter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//视频广告解析类
public class VideoAdConfigResolver {
    private ArrayList<VideoAdConfigPatameter> parameters;
    private String defaultValue = "15";
    public VideoAdConfigResolver(){

    }


    /**
     * Linear search that returns the first parameter with an equal key, or null when parameters
     * are unset or none match.
     */
    public VideoAdConfigPatameter findParameter(String key){
        if(parameters != null){
            for(VideoAdConfigPatameter patameter : parameters){
                if(patameter.getKey().equals(key))
                    return patameter;
            }
        }
        return null;
    }

    public String getDefaultValue(){
        return this.defaultValue;
    }

    public void applyConfig(String json, VideoAdConfigPatameter patameter){
        try{
            JSONObject jo = new JSONObject(json);
            String operator = jo.optString("first");
            String tempDefaultValue = jo.optString("second");
            if(TextUtils.isEmpty(operator) || TextUtils.isEmpty(tempDefaultValue))
                return;

            // Equal first and second mean an exact match, so first "vip" and second "vip" match
            // only the parameter value "vip".
            if(operator.equals(tempDefaultValue)) {
                 if (operator.equals(patameter.getValue()) ){
                    if(TextUtils.isEmpty(jo.optString("configObjects"))){
                        this.defaultValue = jo.optString("value");
                        return ;
                    }
                     // The nested rule is evaluated by applyConfigJson below, which first resets
                     // the value to "15".
                     json = jo.optString("configObjects");
                 }else{
                     return ;
                 }
            }else {
                // Otherwise first and second form a half-open integer range, so 10 and 20 match
                // values 10 to 19. Non-numeric text throws NumberFormatException, which is caught
                // below, so the rule is skipped.
                int consrans = Integer.parseInt(operator);
                int value = Integer.parseInt(tempDefaultValue);
                int patameterValue = Integer.parseInt(patameter.getValue());
                if (consrans <= patameterValue && patameterValue < value) {
                    if (TextUtils.isEmpty(jo.optString("configObjects"))) {
                        this.defaultValue = jo.optString("value");
                        return;
                    }
                    json = jo.optString("configObjects");
                } else {
                    return;
                }
            }
            applyConfigJson(json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setParameters(ArrayList<VideoAdConfigPatameter> parameters){
        this.parameters = parameters;
    }

    public void applyConfigJson(String json) {
        // The reset also happens on nested calls, so a later attribute that recurses drops a value
        // set by an earlier match.
        this.defaultValue = "15";
        try{
            JSONObject jo = new JSONObject(json);
            String key = jo.optString("key");
            if(!TextUtils.isEmpty(key)) {
                VideoAdConfigPatameter patameter = findParameter(jo.optString("key"));
                if( patameter != null) {
                    JSONArray array = jo.optJSONArray("attributes");
                    if (array != null && array.length() > 0) {
                        int len = array.length();
                        // Attributes are applied in order and each match overwrites the value, so
                        // the last match wins.
                        for (int i = 0; i < len; i++) {
                           this.applyConfig(array.optString(i),patameter);
                        }
                    }
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

}
