/*
 * Builds the two maps used by Request.sendRequest: a header map of device and app details, and a
 * body map holding the request object as DES cipher text. The body is built twice from the same
 * object: once whole as APIDATA, and once with user_token blanked as CACHEAPI. The token is put
 * back before returning, so the caller's object ends up unchanged after a normal run.
 */
package com.milelio.shanpao.common.net.net;

import android.content.Context;

import com.milelio.jni.des.DESUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.libs.utils.base.AppUtils;
import cn.zendarel.library.base.util.ReflectUtils;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.util.PhoneUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class RequestDataCreate {

    /**
     * Each value comes from PhoneUtil or AppUtils; a null value is later left out of the headers
     * by sendRequest.
     */
    public static HashMap<String, String> creataTitleMap(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PC_TYPE", PhoneUtil.getPhoneBrand());
        map.put("SYS_TYPE", PhoneUtil.getPlatformSystem());
        map.put("SYS_VERSION", PhoneUtil.getPlatformVersion());
        map.put("APP_VERSION", PhoneUtil.getAppVersion(context));
        map.put("APP_CHANNEL", AppUtils.getChannel());
        map.put("UUID", PhoneUtil.getPhoneUUID(context));
        return map;
    }

    /**
     * Example: for an object with user_token "abc", APIDATA encrypts JSON containing "abc",
     * CACHEAPI encrypts the same JSON with user_token "", and the field reads "abc" again
     * afterwards.
     */
    public static HashMap<String, String> creataBodyMap(Object param) {
        HashMap<String, String> map = new HashMap<>();
        String des = null;
        String json;
        try {
            json = GsonTool.toString(param);
            des = DESUtils.encryptDES(json);
            map.put("APIDATA", des);

            // The getter is tried first and the field is the fallback, so classes with either form
            // keep their token.
            Object user_token_value = ReflectUtils.getMethodValue(param, "getUser_token");
            if (user_token_value == null) {
                user_token_value = ReflectUtils.getFieldValue(param, "user_token");
            }

            // 缓存用的数据不带 user_token，生成后再恢复原值
            Method setUser_tokenMethod = ReflectUtils.getMethod(param, "setUser_token", String.class);
            if (setUser_tokenMethod != null) {
                setUser_tokenMethod.invoke(param, "");
            } else {
                Field user_token = ReflectUtils.getField(param, "user_token");
                if (user_token != null) {
                    user_token.set(param, "");
                }
            }
            // Serialized again after blanking, so the logged and encrypted cache JSON never
            // contains the token.
            String cacheJson = GsonTool.toString(param);
            Logger.getLog(RequestDataCreate.class).info(cacheJson);
            des = DESUtils.encryptDES(cacheJson);
            map.put("CACHEAPI", des);
            if (setUser_tokenMethod != null) {
                setUser_tokenMethod.invoke(param, user_token_value);
            } else {
                Field user_token = ReflectUtils.getField(param, "user_token");
                if (user_token != null) {
                    user_token.set(param, user_token_value);
                }
            }

        } catch (NoSuchMethodException e) {
            // CACHEAPI takes whatever des holds at the point of failure: the APIDATA cipher if the
            // throw came before the second encryption.
            map.put("CACHEAPI", des);
        } catch (Exception e) {
        }

        // After any other exception the map holds only the entries added before the failure and
        // may be empty.
        return map;
    }

}
