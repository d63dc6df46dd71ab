/*
 * Builds and posts a batch native ad request, then turns the reply into ad objects for the app's
 * listener. requestBatch copies the shared base parameters, fills in per-request fields, encodes
 * the JSON and posts it over HTTP. NativeResponseCallback hands the body back to parseResponse,
 * which builds ads through NativeAdDataFactory. Results reach the listener through NativeAdHandler
 * on the main thread. Parameters set through setParameter and the array setters are kept between
 * calls and are applied to every later request.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.core.AdListener;
import com.zendarel.core.AdUrls;
import com.zendarel.core.IntegralWallResponse;
import com.zendarel.core.RequestParamsHelper;
import com.zendarel.core.SystemInfoHelper;
import com.zendarel.utils.CryptoUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.NetworkUtils;
import com.zendarel.utils.http.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdLoader {

    /**
     * Static, so every loader shares it. It is built once from the first loader's context, and
     * each request fills its own copy through fillRequestParams.
     */
    private static JSONObject baseParams = null;

    // response callback
    HttpRequest.HttpCallback responseCallback = new NativeResponseCallback(this);

    // ad request
    protected AdListener request;

    protected Context context;
    private MIGUNativeAdListener listener;
    private IntegralWallResponse response;
    // 响应消息的Handler
    NativeAdHandler handler;
    public static String debugResponse = "";

    private int timeout = 3000;//超时时间
    /**
     * Created by the setters on first use; stays null until a non-empty array is set.
     */
    private Map<String,int[]> intParams = null;
    private ArrayMap<String, String[]> stringArrayParams = null;


    /**
     * The handler gets the same listener, so results from the handler and the direct no-network
     * failure in requestBatch reach one listener.
     */
    public NativeAdLoader(Context context, String posid, MIGUNativeAdListener listener) {
        request = new AdListener(context, AdConstants.AdType.NATIVE, posid);
        this.context = context;
        this.listener = listener;
        response = new IntegralWallResponse(context);
        handler = new NativeAdHandler();
        handler.setListener(this.listener);
    }

    // timestamp
    private String timestamp() {
        // Seconds since the epoch, so 1700000000123 ms becomes "1700000000".
        long stamp = System.currentTimeMillis() / 1000;
        return String.valueOf(stamp);
    }

    /**
     * Called from NativeResponseCallback.onSuccess. Code 70200 counts as success and posts the
     * list of built ads; any other code is posted as a MIGUAdError carrying that same code.
     */
    void parseResponse(String data) throws MIGUAdError {

        MIGUAdError ada = null;
        // 解析响应数据
        response.parse(data);
        if (70200 == response.responseCode) {
            List<MIGUNativeAdDataRef> nativeData = new ArrayList<MIGUNativeAdDataRef>();
            try {
                int batchCount = response.batchAds.length();
                for (int i = 0; i < batchCount; i++) {
                    // getJSONObject throws on an entry that is not an object; that abandons the
                    // whole batch and reports 70500 instead of a partial list.
                    JSONObject json = response.batchAds.getJSONObject(i);
                    MIGUNativeAdDataRef adData = NativeAdDataFactory.create(json, context, request);
                    // Entries whose material_style maps to no type come back null and are skipped,
                    // so a loaded list can be empty.
                    if (adData != null)
                        nativeData.add(adData);
                }
                handler.sendWithPayload(NativeAdHandler.MSG_AD_LOADED, nativeData);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                ada = new MIGUAdError(70500);
            }
        } else {
            ada = new MIGUAdError(response.responseCode);
        }
        handler.sendWithPayload(NativeAdHandler.MSG_AD_FAILED, ada);
    }

    // 添加AD扩展信息
    private void putExtInfo(JSONObject jsonObj) {
        // Starts from the ext parameter parsed as JSON, or from an empty object, adds the system
        // app info array when there is one, and stores the whole object as a string rather than a
        // nested object. A malformed ext string throws JSONException, which is logged and leaves
        // ext unset.
        try {
            JSONObject extObj;
            if (request == null || request.getParameter("ext") == null)
                extObj = new JSONObject();
            else
                extObj = new JSONObject(request.getParameter("ext"));

            JSONArray sysInfo = SystemInfoHelper.getSystemAppInfo(context);
            if (sysInfo != null)
                extObj.put("systemappinfo", sysInfo);

            jsonObj.put("ext", extObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.logError("Ad_Android_SDK", e.getMessage());
        }
    }

    /**
     * Writes request fields onto the given copy of the base parameters. keyword, geo, context and
     * contentId are added only when non-empty. The appid falls back to RequestParamsHelper; if
     * both are empty it throws MIGUAdError 71005, which requestBatch reports with that code.
     */
    private JSONObject fillRequestParams(JSONObject jsonData) throws Exception {

        AdListener adRequest = this.request;
        // set debug mode
        final String str = adRequest.getParameter("debug_mode");
        // parseBoolean gives false for null or any text other than "true" in any case, so debug
        // logging is off unless debug_mode is set that way.
        final boolean dbgMode = Boolean.parseBoolean(str);
        Logger2.setDebugMode(dbgMode);

        // put posid
        jsonData.put("adunitid", adRequest.getAdUnitId());

        // put size
        jsonData.put("adw", "");
        jsonData.put("adh", "");

        // boot flag
        jsonData.put("isboot", adRequest.getBootFlag());

        // timestamp
        jsonData.put("ts", this.timestamp());

        // put ext info
        putExtInfo(jsonData);
        //int型参数组（int数组）
        putIntParams(jsonData);
        //string型组
        putStringParams(jsonData);
        String keyword = adRequest.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            JSONArray tagArray = new JSONArray();
            // A single keyword is wrapped in a one-element array, so "news" is sent as ["news"].
            tagArray.put(keyword);
            jsonData.put("keyword",tagArray);
        }
        String geo = adRequest.getParameter("geo");
        if(!TextUtils.isEmpty(geo)){
            jsonData.put("geo", geo);
        }
        // This local String shadows the context field, which is why the appid fallback below uses
        // this.context.
        String context = adRequest.getParameter("context");
        if(!TextUtils.isEmpty(context)){
            jsonData.put("context", context);
        }

        String contentID = adRequest.getParameter("contentId");
        if(!TextUtils.isEmpty(contentID)){
            jsonData.put("contentId" ,contentID);
        }

        // put appid
        String appId = adRequest.getParameter("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = RequestParamsHelper.getAppId(this.context);
        }
        if (!TextUtils.isEmpty(appId)) {
            jsonData.put("appid", appId);
        } else {
            Logger2.logError("Ad_Android_SDK", "invalid appid!");
            throw new MIGUAdError(71005);
        }
        return jsonData;
    }



    /**
     * Writes each stored int array as a JSON array under its key, so key "cat" holding {1, 2}
     * becomes "cat":[1,2]. Null or empty arrays are skipped, and a failed put is logged without
     * stopping the other keys.
     */
    private void putIntParams(JSONObject json){
        if(intParams == null || intParams.size() <= 0)
            return;

        Iterator<String> keyIterator = intParams.keySet().iterator();
        while(keyIterator.hasNext()){
            String key = keyIterator.next();
            int[] values = intParams.get(key);
            if (values == null || values.length <= 0)
                continue;
            int length = values.length;
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < length; i++){
                jsonArray.put(values[i]);
            }
            try {
                json.put(key,jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger2.logError("Ad_Android_SDK", e.getMessage());
            }
        }

    }
    /**
     * Works like putIntParams but for string arrays; it runs after it, so a key present in both
     * maps ends up with the string values.
     */
    private void putStringParams(JSONObject json){
        if(stringArrayParams == null || stringArrayParams.size() <= 0)
            return;

        Iterator<String> keyIterator = stringArrayParams.keySet().iterator();
        while(keyIterator.hasNext()){
            String key = keyIterator.next();
            String[] values = stringArrayParams.get(key);
            if (values == null || values.length <= 0)
                continue;
            int length = values.length;
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < length; i++){
                jsonArray.put(values[i]);
            }
            try {
                json.put(key,jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger2.logError("Ad_Android_SDK", e.getMessage());
            }
        }
    }

    /**
     * Only stores the value. In debug builds Toast.makeText also runs, and that needs a thread
     * with a Looper.
     */
    public void setTimeout(int timeout){
        this.timeout = timeout;
        if (MIGUAdKeys.IS_DEBUG)
            Toast.makeText(this.context,"请求超时时间：" + this.timeout,Toast.LENGTH_SHORT).show();

    }

    /**
     * Stored on the AdListener, which is read again by fillRequestParams and putExtInfo on every
     * request.
     */
    public void setParameter(String key,String value){
        this.request.setParameter(key,value);
    }

    /**
     * A null or empty call is ignored and does not clear an existing key; a later call with the
     * same key replaces its array.
     */
    public void setIntArrayParameter(String key,int... value){
        if(value == null || value.length <= 0) return;
        if(intParams == null)
            intParams = new ArrayMap<String,int[]>();
        intParams.put(key, value);
    }

    /**
     * Same rules as setIntArrayParameter: empty calls are ignored and a repeated key is replaced.
     */
    public void setStringArrayParameter(String key,String... value){
        if(value == null || value.length <= 0) return;
        if(stringArrayParams == null)
            stringArrayParams = new ArrayMap<String,String[]>();
        stringArrayParams.put(key,value);
    }

    /**
     * Exceptions while building or sending the request are logged and reported as a failure.
     * Other listener callbacks come from responseCallback.
     */
    public synchronized void requestBatch(int batchCount) {
        // 检查网络连接
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // This failure is delivered straight to the listener on the calling thread, unlike the
            // other failures, which go through the handler.
            listener.onAdFailed(new MIGUAdError(71003));
            return;
        }

        String logger = AdConstants.AdType.NATIVE + ", " + request.getAdUnitId();
        Logger2.logInfo("Ad_Android_SDK", logger);
        logger = AdConstants.AdType.NATIVE + " is requesting" + this.toString();
        Logger2.logInfo("Ad_Android_SDK", logger);
        // prepare content
        if (baseParams == null)
            baseParams = RequestParamsHelper.buildBaseParams(context);

        try {
            // Copying through toString and a new parse keeps fillRequestParams from writing
            // per-request fields into the static baseParams shared by all loaders.
            JSONObject jsonRequest = this.fillRequestParams(new JSONObject(baseParams.toString()));
            // batch_cnt is sent as a string, so 3 becomes "3".
            jsonRequest.put("batch_cnt", "" + batchCount);

            Logger2.logInfo("Ad_Android_SDK", "send:" + jsonRequest.toString());

            byte[] content = jsonRequest.toString().getBytes("UTF-8");
            // The UTF-8 bytes of the JSON are passed through CryptoUtils.encode before they are
            // posted.
            content = CryptoUtils.encode(content);

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setRequestMode(1);

            // send post
            String url = MIGUAdKeys.IS_PREVIEW ? AdUrls.previewUrl() : AdUrls.requestUrl();
            // Preview builds post to AdUrls.previewUrl() instead of AdUrls.requestUrl().
            httpRequest.prepare(url, null, content);
            // The reply arrives in responseCallback, which passes the body to parseResponse.
            httpRequest.send(responseCallback);

        } catch (Exception e) {
            Logger2.logError("Ad_Android_SDK", e.getMessage());
            // A MIGUAdError such as 71005 from fillRequestParams keeps its code; any other
            // exception, including JSON or encoding errors, is reported as 71003.
            MIGUAdError err = (e instanceof MIGUAdError) ? (MIGUAdError) e : new MIGUAdError(71003);
            handler.sendWithPayload(NativeAdHandler.MSG_AD_FAILED, err);
        }
    }
}
