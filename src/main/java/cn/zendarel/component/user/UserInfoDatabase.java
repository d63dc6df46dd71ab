/*
 * Stores a single UserInfo in the private "shanpao_userinfo.sp" preferences file. Writing
 * serializes it with Gson after DES-encrypting its wap token, then Base64-encodes the JSON.
 * Reading reverses those steps: it decodes the Base64, parses the JSON, then decrypts the token.
 * The caller's object keeps its plain token throughout.
 */
package cn.zendarel.component.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.cipher.Base64Utils;

import com.milelio.jni.des.DESUtils;

public class UserInfoDatabase {
    private static final String KEY_USER_INFO = "user_info";

    /**
     * A new preferences handle is fetched on each call instead of being cached in a field.
     */
    private static SharedPreferences createPref() {
        return AppUtils.getContext().getSharedPreferences("shanpao_userinfo.sp", Context.MODE_PRIVATE);
    }

    static boolean replaceUserInfo(UserInfo userInfo) {
        String wapToken = userInfo.getWap_token();
        String encodeWapToken = "";
        String json = "";
        try {
            if (!TextUtils.isEmpty(wapToken)) {
                // The token is encrypted on the caller's object itself, so that GsonUtils
                // serializes the encrypted value.
                encodeWapToken = DESUtils.encryptDES(wapToken);
                userInfo.setWap_token(encodeWapToken);
            }
            json = GsonUtils.toString(userInfo);
        } catch (Exception e) {
            json = GsonUtils.toString(userInfo);//保证不为空
            SLog.e(e);
        } finally {
            // Restores the original token whether or not encryption succeeded, so the caller's
            // object is left as it was.
            userInfo.setWap_token(wapToken);
        }

        try {
            if (!TextUtils.isEmpty(json)) {
                // commit writes synchronously and returns whether the write succeeded, which
                // becomes the method's result.
                return createPref().edit()
                        .putString(KEY_USER_INFO,
                                Base64Utils.encodeToString(json.getBytes())).commit();
            } else {
                return createPref().edit()
                        .putString(KEY_USER_INFO, json).commit();
            }
        } catch (IllegalArgumentException e) {
            // If Base64 encoding throws IllegalArgumentException, the JSON is stored unencoded;
            // queryUserInfo's fallback reads that form.
            return createPref().edit()
                    .putString(KEY_USER_INFO, json).commit();
        }
    }

    static UserInfo queryUserInfo() {
        UserInfo info;
        String json = null;
        try {
            if (!TextUtils.isEmpty(createPref().getString(KEY_USER_INFO, null))) {
                // Stored text that fails Base64 decoding falls to the catch below and is parsed as
                // plain JSON.
                json = new String(Base64Utils.decode(createPref().getString(KEY_USER_INFO, null)));
            } else {
                json = createPref().getString(KEY_USER_INFO, null);
            }
        } catch (IllegalArgumentException e) {
            json = createPref().getString(KEY_USER_INFO, null);
        }

        // No stored entry, or an empty one, means no user and returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        info = GsonUtils.toObject(json, UserInfo.class);
        try {
            if (info != null && !TextUtils.isEmpty(info.getWap_token())) {
                // If decryption throws, the error is logged and the info is returned with the
                // token still in its stored form.
                String wap = DESUtils.decryptDES(info.getWap_token());
                info.setWap_token(wap);
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return info;
    }

    static void removeUserInfo() {
        // apply removes the entry asynchronously, unlike the commit used for writes.
        createPref().edit().remove(KEY_USER_INFO).apply();
    }
}
