/*
 * Builds and sends the SDK's HTTP requests through HttpManager, using identity values from
 * CzlyInit and device data from DeviceInfo and AppInfo. POST requests send the dataMap as JSON
 * encrypted with a chCode cipher, plus an encrypted Authorization header. GET requests send plain
 * common query parameters, a "content" parameter holding a one-element JSON array, and a sign
 * computed over the full URL. Each request is tagged with its own URL, so cancel(url) aborts
 * pending requests to that URL.
 */
package com.rich.czlylibary.manager;

import android.os.Build;
import android.text.TextUtils;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.HttpManager;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.model.HttpParams;
import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.http.request.PostRequest;
import com.rich.czlylibary.http.utils.HttpUtils;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.utils.AppInfo;
import com.rich.czlylibary.utils.Cipher;
import com.rich.czlylibary.utils.ContextUtils;
import com.rich.czlylibary.utils.DeviceInfo;
import com.rich.czlylibary.utils.JsonUtils;
import com.rich.czlylibary.utils.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建并发送SDK接口请求
 */
public class RequestHelper {

    /**
     * Set by buildCommonParams and read by buildGetRequest when signing, so the timestamp inside
     * the sign matches the one sent as a query parameter.
     */
    private static String timestamp;

    /**
     * 构建get请求的“公共请求参数”
     */
    private static HttpParams buildCommonParams() {
        HttpParams params = new HttpParams();
        params.put("version", AppInfo.getVersion(), new boolean[0]);
        params.put("osType", 1, new boolean[0]);
        params.put("channel", CzlyInit.getInstance().getChannel(), new boolean[0]);
        params.put("signType", "RSA", new boolean[0]);
        params.put("timestamp", timestamp = System.currentTimeMillis() + "", new boolean[0]);
        params.put("method", "method", new boolean[0]);
        return params;
    }

    /**
     * All three senders use the request URL as the tag, so callers pass the URL they requested.
     */
    public static void cancel(String tag) {
        HttpManager.getInstance().cancelTag(tag);
    }

    /**
     * The response is decrypted and parsed into dataClass by DecryptResultCallback before it
     * reaches callback.
     */
    public  static <T extends Result> void postEncrypted(String url, Class dataClass,
                                                                  HashMap<String, String> dataMap, ResultCallback<T> callback) {
        PostRequest request = (PostRequest) buildPostRequest(url, dataMap).tag(url);
        request.execute(new DecryptResultCallback<>(callback, dataClass));
    }

    public static void getAndLog(String url, HashMap<String, String> dataMap) {
        GetRequest request = (GetRequest) buildGetRequest(url, dataMap).tag(url);
        request.execute(new CzlyUploadCallback());
    }

    /**
     * The decrypted body goes to callback as a string, without JSON parsing or a result-code
     * check.
     */
    public static void postPlainResult(String url, HashMap<String, String> dataMap, MiguResultCallback<String> callback) {
        PostRequest request = (PostRequest) buildPostRequest(url, dataMap).tag(url);
        request.execute(new com.rich.czlylibary.manager.StringResultCallback(callback));
    }

    /**
     * The order is fixed: buildCommonParams sets timestamp, then content is added, and only then
     * is the sign computed over the URL with every parameter added so far. A parameter added after
     * the sign would not be covered by it.
     */
    private static <T> GetRequest<T> buildGetRequest(String url, HashMap<String, String> dataMap) {
        HttpParams httpParams = buildCommonParams();

        JSONObject json = buildCommonContent();
        if (json == null) {
            // buildCommonContent returns null only when a JSONException occurred.
            throw new IllegalArgumentException("get common \"content\" params has json err");
        }
        // JSONObject.put replaces existing keys, so a dataMap entry such as "userId" overrides the
        // common field of the same name.
        if (dataMap != null && dataMap.size() > 0) {
            for (Map.Entry<String, String> in : dataMap.entrySet()) {
                try {
                    json.put(in.getKey(), in.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // The object is wrapped in a one-element array: {"a":"1"} becomes [{"a":"1"}].
        sb.append("[").append(json.toString()).append("]");

        httpParams.put("content", sb.toString(), new boolean[0]);

        // 签名：带参数的URL + 时间戳 + 签名盐
        httpParams.put("sign", SignUtils.sign(HttpUtils.buildUrl(url,httpParams.urlParamsMap) + timestamp + "YOUR_SIGN_SALT"), new boolean[0]);
        return (GetRequest) HttpManager.get(url).params(httpParams);
    }

    /**
     * The encrypted dataMap JSON becomes the request body. If encryption throws, the exception is
     * printed and the body is sent as an empty string.
     */
    private static <T> PostRequest<T> buildPostRequest(String url, HashMap<String, String> dataMap) {
        HttpHeaders headers = buildHeaders();
        JSONObject jsonObject = JsonUtils.toJsonObject(dataMap);

        String result = "";
        try {
            Cipher c = new Cipher(CzlyInit.getInstance().getChCode());
            result = c.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest<T> request = (PostRequest) HttpManager.post(url).headers(headers);
        return (PostRequest) request.upJson(result);
    }

    /**
     * 构建get请求“content”参数中的公共字段
     */
    private static JSONObject buildCommonContent() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CzlyInit.getInstance().getUserId());
            object.put("appID", CzlyInit.getInstance().getAppId());
            // An empty configured msisdn falls back to the device value, the same rule
            // buildHeaders applies.
            object.put("msisdn", TextUtils.isEmpty(CzlyInit.getInstance().getMsisdn()) ? DeviceInfo.getMsisdn() : CzlyInit.getInstance().getMsisdn());
            object.put("deviceNumber", CzlyInit.getInstance().getDeviceNumber());
            object.put("channel", CzlyInit.getInstance().getChannel());
            object.put("subchannel", CzlyInit.getInstance().getSubchannel());

            String userAgent;

            // The first request made with no user agent configured stores AppInfo's value in
            // CzlyInit, so later requests reuse it.
            if (TextUtils.isEmpty(CzlyInit.getInstance().getUserAgent())) {
                CzlyInit.getInstance().setUserAgent(AppInfo.getUserAgent());
                userAgent = AppInfo.getUserAgent();
            } else {
                userAgent = CzlyInit.getInstance().getUserAgent();
            }

            object.put("mgm_user_agent", userAgent);
            object.put("IMEI", DeviceInfo.getImei());
            object.put("IMSI", DeviceInfo.getImsi());
            object.put("ip", DeviceInfo.getIp());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     * 构建post请求的“公共请求头”
     */
    private static HttpHeaders buildHeaders() {
        // Builds key="value" pairs after "OEPAUTH ", each followed by a comma, for example OEPAUTH
        // chCode="c1",msisdn="m",version="v". Optional fields are skipped when empty, but msisdn
        // and version are always added, so the trailing comma always exists to be cut.
        HttpHeaders headers = new HttpHeaders();
        StringBuilder sb = new StringBuilder();
        sb.append("OEPAUTH").append(" ");
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getChCode())){
            sb.append("chCode=\"" + CzlyInit.getInstance().getChCode() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getDeviceNumber())){
            sb.append("smartDeviceId=\"" + CzlyInit.getInstance().getDeviceNumber()+ "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getUserId())){
            sb.append("uid=\"" + CzlyInit.getInstance().getUserId() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getAppId())){
            sb.append("appID=\"" + CzlyInit.getInstance().getAppId() + "\",");
        }
        sb.append("msisdn=\"").append(TextUtils.isEmpty(CzlyInit.getInstance().getMsisdn())?DeviceInfo.getMsisdn():CzlyInit.getInstance().getMsisdn()).append("\",");
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getPubKey())){
            sb.append("pubKey=\"" + CzlyInit.getInstance().getPubKey() + "\",");
        }
        if (!TextUtils.isEmpty(DeviceInfo.getNetMode())){
            sb.append("netMode=\"" + DeviceInfo.getNetMode() + "\",");
        }
        if (!TextUtils.isEmpty(ContextUtils.getContext().getPackageName())){
            sb.append("packageName=\"" + ContextUtils.getContext().getPackageName() + "\",");
        }
        sb.append("version=\"" + AppInfo.getVersion() + "\",");
        if (!TextUtils.isEmpty(DeviceInfo.getImei())){
            sb.append("imei=\"" + DeviceInfo.getImei() + "\",");
        }
        if (!TextUtils.isEmpty(DeviceInfo.getImsi())){
            sb.append("sim=\"" + DeviceInfo.getImsi() + "\",");
        }
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)){
            sb.append("os=\"" + Build.VERSION.RELEASE + "\",");
        }

        if (!TextUtils.isEmpty(Build.BRAND)){
            sb.append("brand=\"" + Build.BRAND + "\",");
        }
        if (!TextUtils.isEmpty(Build.MODEL)){
            sb.append("model=\"" + Build.MODEL + "\",");
        }
        if (!TextUtils.isEmpty(AppInfo.getMac())){
            sb.append("mac=\"" + AppInfo.getMac() + "\",");
        }

        // 去掉末尾的逗号
        String auth = sb.substring(0, sb.length() - 1);

        try {
            Cipher cipher2 = new Cipher("YOUR_SIGN_KEY");
            // The Sign header encrypts chCode, the fixed version tag and the local time as 14
            // digits (yyyyMMddHHmmss), joined by "|". If this throws, the header is left out.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = format.format(new Date());
            headers.put("Sign", cipher2.encrypt(CzlyInit.getInstance().getChCode() + "|android_v1.0|" + timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        headers.put("Version", "android_v1.0");
        try {
            // The whole Authorization string is encrypted with the same chCode cipher used for the
            // body.
            Cipher c = new Cipher(CzlyInit.getInstance().getChCode());
            auth = c.encrypt(auth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("Authorization", auth);
        return headers;
    }
}
