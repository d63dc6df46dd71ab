/*
 * Builds the device headers and request payloads used by the HTTP layer. The header map is built
 * at class load into a shared static field and rebuilt on demand, and SPHttp copies its entries
 * onto each request. The body builders serialize a request to JSON, mark visitors with is_guest
 * and DES-encrypt it as the sent value. They then blank the user token via reflection to derive a
 * second encrypted string, CACHEAPI, used as the cache key, and restore the token. createBodyMap
 * serves SPHttp, while createBodyRefactor handles BaseReq objects with separate head and data
 * parts.
 */
package cn.zendarel.component.network.body;

import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net2.request.BaseReq;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.ReflectUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.Base64;
import com.milelio.jni.des.DESUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class RequestDataCreate {

    /**
     * Public and mutable; SPHttp reads it on every post, so replacing it through
     * creataRequestHeader affects only later requests.
     */
    public static HashMap<String, String> sServerHeader = creataTitleMap();

    public static void creataRequestHeader() {
        sServerHeader = creataTitleMap();
    }

    public static HashMap<String, String> creataTitleMap() {
        SLog.d("@@@ PhoneUtils.getPhoneUUID()=" + PhoneUtils.getPhoneUUID());
        SLog.d("@@@ PhoneUtils.getDeviceIMEI()=" + PhoneUtils.getDeviceIMEI());
        HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("PC_TYPE", PhoneUtils.getPhoneModel());
        titleMap.put("SYS_TYPE", PhoneUtils.getPlatformSystem());
        titleMap.put("SYS_VERSION", PhoneUtils.getPlatformVersion());
        titleMap.put("APP_VERSION", PhoneUtils.getAppVersion());
        titleMap.put("APP_CHANNEL", AppUtils.getChannel());
        titleMap.put("UUID", PhoneUtils.getPhoneUUID());
        String imei = PhoneUtils.getDeviceIMEI();
        // IMEI and IMSI headers exist only when the value is non-empty, and are sent
        // Base64-encoded rather than raw.
        if (!TextUtils.isEmpty(imei)) {
            titleMap.put("IMEI", Base64.encode(imei.getBytes(SPConstants.DEFAULT_CHARSET)));
        }

        String imsi = PhoneUtils.getDeviceIMSI();
        if (!TextUtils.isEmpty(imsi)) {
            titleMap.put("IMSI", Base64.encode(imsi.getBytes(SPConstants.DEFAULT_CHARSET)));
        }
        return titleMap;
    }

    /**
     * CACHEAPI为去掉user_token后加密的json字符，用于缓存时的唯一key
     */
    public static HashMap<String, String> createBodyMap(Object object) {
        return createBodyMap(object, null);
    }

    /**
     * CACHEAPI为去掉user_token后加密的json字符，用于缓存时的唯一key
     *
     * @param buffer 用来内部调用方记录log
     */
    public static HashMap<String, String> createBodyMap(Object object, StringBuffer buffer) {
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        String data = null;
        try {
            String json = GsonUtils.toString(object);

            /**针对游客的处理*/
            if (SPService.getUserService().isVisitor()) {
                JSONObject jo = new JSONObject(json);
                jo.put("is_guest", "1");
                json = jo.toString();
            }

            data = DESUtils.encryptDES(json);
            bodyMap.put("APIDATA", data);

            if (buffer != null) {
                buffer.append(json);
                buffer.append("\n");
                buffer.append(data);
                buffer.append("\n");
            }

            // Saves the token through a getter, or the field when the getter yields null, so it
            // can be restored after the key is computed.
            Object user_token = ReflectUtils.getMethodValue(object, "getUser_token");
            if (user_token == null) {
                user_token = ReflectUtils.getFieldValue(object, "user_token");
            }

            // Blanks the token through a setter, or the field when no setter exists, before the
            // key JSON is built.
            Method setUserTokenMethod = ReflectUtils.getMethod(object, "setUser_token", String.class);
            if (setUserTokenMethod != null) {
                setUserTokenMethod.invoke(object, "");
            } else {
                Field field = ReflectUtils.getField(object, "user_token");
                if (field != null) {
                    field.set(object, "");
                }
            }

            // Only AbstractRequest objects are re-serialized with the blank token or reduced to
            // base info such as "a,b,7"; any other object keeps the JSON built above as its key
            // source, token and is_guest included.
            if (object instanceof AbstractRequest) {
                String useBaseInfo = ((AbstractRequest) object).getBaseInfo();
                if (!TextUtils.isEmpty(useBaseInfo)) {
                    json = ((AbstractRequest) object).getBaseInfo();
                } else {
                    json = GsonUtils.toString(object);
                }
            }
            data = DESUtils.encryptDES(json);
            bodyMap.put("CACHEAPI", data);

            // Restores the saved token, so the caller's object is unchanged once the method
            // completes normally.
            if (setUserTokenMethod != null) {
                setUserTokenMethod.invoke(object, user_token);
            } else {
                Field field = ReflectUtils.getField(object, "user_token");
                if (field != null) {
                    field.set(object, user_token);
                }
            }
        } catch (NoSuchMethodException e) {
            bodyMap.put("CACHEAPI", data);
        } catch (Exception e) {
            SLog.e(e);
        }

        return bodyMap;
    }

    /**
     * 创建 desBody, 请求对象需为 BaseReq
     *
     * @param object   请求对象
     * @param buffer   log
     * @return desBody
     */
    public static HashMap<String, String> createBodyRefactor(Object object, StringBuffer buffer) {
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        if (object == null) {
            return bodyMap;
        }

        String data = null;
        BaseReq baseReq = null;
        try {
            if (object instanceof BaseReq) {
                baseReq = (BaseReq) object;
            }
            // A null or non-BaseReq object yields an empty map without logging.
            if (baseReq == null) {
                return bodyMap;
            }

            String jsonData = GsonUtils.toString(baseReq.getAppData());

            /**针对游客的处理*/
            if (SPService.getUserService().isVisitor()) {
                JSONObject jo = new JSONObject(jsonData);
                jo.put("is_guest", "1");
                jsonData = jo.toString();
            }

            data = DESUtils.encryptDES(jsonData);
            String jsonHead = GsonUtils.toString(baseReq.getAppHead());
            String head = DESUtils.encryptDES(jsonHead);
            // APPDATA and APPHEAD are encrypted separately from getAppData and getAppHead; unlike
            // createBodyMap, no APIDATA key is produced.
            bodyMap.put("APPDATA", data);
            bodyMap.put("APPHEAD", head);

            if (buffer != null) {
                buffer.append(jsonData);
                buffer.append("\n");
                buffer.append(data);
                buffer.append("\n");
                buffer.append(jsonHead);
                buffer.append("\n");
                buffer.append(head);
                buffer.append("\n");
            }

            Object user_token = ReflectUtils.getMethodValue(object, "getUser_token");
            if (user_token == null) {
                user_token = ReflectUtils.getFieldValue(object, "user_token");
            }

            Method setUserTokenMethod = ReflectUtils.getMethod(object, "setUser_token", String.class);
            if (setUserTokenMethod != null) {
                setUserTokenMethod.invoke(object, "");
            } else {
                Field field = ReflectUtils.getField(object, "user_token");
                if (field != null) {
                    field.set(object, "");
                }
            }
            // The key here is the whole object re-serialized with the blank token, not the data
            // part alone, and no base-info shortcut applies.
            jsonData = GsonUtils.toString(object);
            data = DESUtils.encryptDES(jsonData);
            bodyMap.put("CACHEAPI", data);

            if (setUserTokenMethod != null) {
                setUserTokenMethod.invoke(object, user_token);
            } else {
                Field field = ReflectUtils.getField(object, "user_token");
                if (field != null) {
                    field.set(object, user_token);
                }
            }
        } catch (NoSuchMethodException e) {
            bodyMap.put("CACHEAPI", data);
        } catch (Exception e) {
            SLog.e(e);
        }

        return bodyMap;
    }
}
