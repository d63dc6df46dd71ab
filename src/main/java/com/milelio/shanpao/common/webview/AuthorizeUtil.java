/*
 * Signs request URLs and manages the wap token sent in request headers. generateSignature reads
 * the query through getQueryParameters, hashes the decoded redirect value with a timestamp, the
 * user token, the user id and a salt, then appends timestamp, uid and signature; urlHasToken
 * detects a URL that already carries a signature. initWapToken fills the shared HEADER_MAP from
 * the user or from DES-encrypted preferences. getWapToken, isWapTokenNull and clearWapToken read
 * or reset that same map and preference, so headers hold a token only after initWapToken has run.
 */
package com.milelio.shanpao.common.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求链接加密.
 */
public class AuthorizeUtil {
    public static final String SHANPAO_UID = "SHANPAO_UID";
    public static final String WAP_TOKEN = "WAP_TOKEN";
    /**
     * Shared static state read by getWapToken and isWapTokenNull, filled by initWapToken and
     * emptied by clearWapToken; it holds at most the WAP_TOKEN and SHANPAO_UID entries.
     */
    public static final Map<String, String> HEADER_MAP = new HashMap<String, String>(2);
    private static final String authorizeSalt = "SIGNATURE_SALT_PLACEHOLDER";

    public static boolean needAuthorizeUrl(String Url) {
        Uri uri = Uri.parse(Url);
        if (uri == null)
            return false;

        String scheme = uri.getScheme();
        if (scheme == null)
            return false;

        String prefix = scheme + "://";
        String url = Url.substring(prefix.length(), Url.length());
        return url.startsWith(NetworkConfig.getAuthorizeUrl());
    }

    public static boolean urlHasToken(String url) {
        try {
            URL urls = new URL(url);
            String query = urls.getQuery();
            if (query == null) {
                return false;
            }
            String[] params = query.split("&");
            for (String param : params) {
                // Only the presence of a signature parameter counts; its value is not checked.
                if (param.startsWith("signature=")) {
                    return true;
                }
            }
            return false;
        } catch (MalformedURLException e) {
            SLog.e(e);
        }
        return false;
    }

    public static Map<String, String> getQueryParameters(String url) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            URL urls = new URL(url);
            String query = urls.getQuery();
            if (query == null) {
                return paramsMap;
            }
            String[] params = query.split("&");
            for (String param : params) {
                // The split is on every "=", so "a=b=c" keeps only "b"; parameters with an empty
                // key or no value are skipped, a later duplicate key overwrites an earlier one,
                // and values stay URL-encoded.
                String[] keyValue = param.split("=");
                if (keyValue.length > 1 && !TextUtils.isEmpty(keyValue[0]) && !TextUtils.isEmpty(keyValue[1])) {
                    paramsMap.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (MalformedURLException e) {
            SLog.e(e);
        }
        return paramsMap;
    }

    /**
     * 返回添加过签名的的url。包括时间戳，用户id，生成的签名
     */
    public static String generateSignature(Context context, String url) {
        Map<String, String> params = AuthorizeUtil.getQueryParameters(url);
        String redirect = params.get("redirect");

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(redirect)) {
            try {
                // If decoding fails, the redirect is left out of the hash, but the URL is still
                // signed.
                redirect = URLDecoder.decode(redirect, "utf-8");
                sb.append(redirect);
            } catch (UnsupportedEncodingException e) {
                SLog.e(e);
            }
        }

        UserInfo userInfo = UserInfo.get();
        String timestamp = PhoneUtils.getTimestamp();
        // The hashed string is redirect, timestamp, user token, user id and salt in that order;
        // any reordering gives a different MD5.
        sb.append(timestamp);
        sb.append(userInfo.getUser_token());
        sb.append(userInfo.getUser_id());
        sb.append(authorizeSalt);

        StringBuilder resultUrl = new StringBuilder(url);
        // Parameters are joined with "&" only, so the input URL is expected to already contain a
        // query.
        resultUrl.append("&timestamp=");
        resultUrl.append(timestamp);
        resultUrl.append("&uid=");
        resultUrl.append(userInfo.getUser_id());
        resultUrl.append("&signature=");
        resultUrl.append(MD5Utils.MD5For32(sb.toString()));
        return resultUrl.toString();
    }

    public static void initWapToken(Context context, UserInfo userInfo) {
        if (userInfo == null || context == null) {
            return;
        }
        String wap_token = userInfo.getWap_token();
        // A blank token or the literal "null" falls back to the stored copy; any other token is
        // persisted for later runs.
        if (wap_token == null || wap_token.trim().length() == 0 || "null".equals(wap_token)) {
            wap_token = retrieveWapToken(context);
            if (!TextUtils.isEmpty(wap_token)) {
                userInfo.setWap_token(wap_token);
            }
        } else {
            saveWapToken(context, wap_token);
        }

        // After a failed fallback this stores an empty string rather than null.
        HEADER_MAP.put(WAP_TOKEN, wap_token);
        // the user id is sent masked with a fixed XOR value
        HEADER_MAP.put(SHANPAO_UID, String.valueOf(userInfo.getUser_id() ^ 0x133783b));
    }

    /**
     * Static synchronized, so concurrent saves run one at a time on the class lock.
     */
    private static synchronized void saveWapToken(Context context, String wap_token) {
        try {
            wap_token = DESUtils.encryptDES(wap_token);
        } catch (Exception e) {
            SLog.e(e);
        }
        SharedPreferencesUtils.saveSharedPreferences(context, WAP_TOKEN, wap_token);
    }

    public static String getWapToken(Context context) {
        String wap_token = HEADER_MAP.get(WAP_TOKEN);
        // This covers an empty map, for example before initWapToken has run; the result is never
        // null.
        if (TextUtils.isEmpty(wap_token)) {
            wap_token = retrieveWapToken(context);
        }
        if (wap_token == null) {
            wap_token = "";
        }
        return wap_token;
    }

    private static String retrieveWapToken(Context context) {
        String result = SharedPreferencesUtils.getSharedPreferences(context, WAP_TOKEN, "");
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            result = DESUtils.decryptDES(result);
        } catch (Exception e) {
            SLog.e(e);
        }
        return result;
    }

    public static boolean isWapTokenNull() {
        String wap_token = HEADER_MAP.get(WAP_TOKEN);
        return wap_token == null || wap_token.trim().length() == 0 || "null".equals(wap_token);
    }

    /**
     * This removes the SHANPAO_UID entry as well as the token.
     */
    public static void clearWapToken(Context context) {
        if (HEADER_MAP != null) {
            HEADER_MAP.clear();
        }
        if (context != null) {
            SharedPreferencesUtils.saveSharedPreferences(context, WAP_TOKEN, "");
        }
    }

    /**
     * 自家域名
     */
    public static boolean isOwnDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // This matches the exact host or any subdomain; the leading dot in the suffix stops
            // hosts that merely end with the same letters.
            if (host != null && (host.equals("sportsdomain.example") || host.endsWith(".sportsdomain.example"))) {
                return true;
            }
        }
        return false;
    }

}
