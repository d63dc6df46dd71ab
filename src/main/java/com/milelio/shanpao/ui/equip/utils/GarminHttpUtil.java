/*
 * Builds the form-encoded POST requests that GarminHttpHelper sends. Parameter maps start from the
 * current user's id and may add a type. The body is a FormBody of those entries with api_version
 * appended, and any shared server headers are added. The three URLs are read from Urls once, when
 * the class is first loaded.
 */
package com.milelio.shanpao.ui.equip.utils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.body.RequestDataCreate;

import com.milelio.shanpao.constant.Urls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GarminHttpUtil {

    /**
     * These static finals are fixed when the class initializes, so later changes to what Urls
     * returns are not picked up.
     */
    static final String AUTH_URL = Urls.getGarminAuthUrl();
    static final String UNBIND_URL = Urls.getGarminUnbindUrl();
    static final String BIND_STATUS_URL = Urls.getGlobalGarminBindStatusUrl();
    /**
     * Values for the "type" parameter, which selects the China or global service.
     */
    public static final int TYPE_CHINA = 0;
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_NONE = -1;

    private GarminHttpUtil() {
    }

    static Request getRequestFromUrl(final String url, final HashMap<String, String> params) {
        final RequestBody formBody = generateRequestBody(params);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("content-type", "application/x-www-form-urlencoded");
        builder.post(formBody);
        // When RequestDataCreate.sServerHeader is set, each of its entries is added as a header
        // after content-type.
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    static HashMap<String, String> generateBaseRequestParameters() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read at call time from the UserInfo singleton.
        params.put("user_id", String.valueOf(UserInfo.get().getUser_id()));
        return params;
    }

    static HashMap<String, String> generateRequestParameters(@GARMINTYPE int type) {
        HashMap<String, String> parameter = generateBaseRequestParameters();
        parameter.put("type", String.valueOf(type));
        return parameter;
    }

    /**
     * HashMap iteration order decides the field order. api_version is appended after the map's
     * entries, so a map key with that name would send the field twice.
     */
    private static RequestBody generateRequestBody(HashMap<String, String> map) {
        final FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (final String key : map.keySet()) {
            bodyBuilder.add(key, map.get(key));
        }
        bodyBuilder.add("api_version", NetworkConfig.getApiVersion());
        return bodyBuilder.build();
    }

    /**
     * Kept only in source and declares no allowed values, so it marks the type parameter without
     * checking it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GARMINTYPE {

    }

}
