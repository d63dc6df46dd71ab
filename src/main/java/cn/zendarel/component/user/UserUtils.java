/*
 * Provides two server helpers, built on Request.post, that make no request unless the user service
 * reports a logged-in user. updateUserAddress sends coordinates and ignores every outcome.
 * refreshUserInfo fetches the profile, merges the returned fields into the current UserInfo, saves
 * it through the user service and passes the result to an optional callback. That callback
 * receives null when the user is not logged in, on a transport failure or on a server error code.
 */
package cn.zendarel.component.user;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UserUtils {
    public static void updateUserAddress(double latitude, double longitude) {
        if (SPService.getUserService().isLogined()) {
            UserInfo info = UserInfo.get();
            // Builds the request by hand, with credentials taken from UserInfo.get() and the
            // command pair userInfo/updateUserAddress.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", String.valueOf(info.getUser_id()));
            params.put("user_token", info.getUser_token());
            params.put("cmd", "userInfo");
            params.put("opt", "updateUserAddress");
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
            // All three callbacks are empty, so the update is fire-and-forget and failures go
            // unnoticed.
            Request.post(AppUtils.getContext(), params, new ResCallBack() {
                @Override
                public void onFailure(int errCode, String responseBodyAsString, Throwable exception) {

                }

                @Override
                public void onSuccess(Object data, String msg) {

                }

                @Override
                public void onErrCode(String errCode, String errMsg) {

                }
            });
        }
    }

    public static void refreshUserInfo(final Callback<UserInfo> callback) {
        if (!SPService.getUserService().isLogined()) {
            // In this branch the callback runs synchronously, before any request is made.
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        Request.post(AppUtils.getContext(), Request.createParams("userInfo", "getUserInfo"),
                new ResCallBack<UserInfo>() {
                    @Override
                    public void onFailure(int errCode, String responseBodyAsString, Throwable exception) {
                        // Shows the raw response body as the toast text.
                        ToastUtils.show(responseBodyAsString);
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo data, String msg) {
                        UserInfo userInfo = UserInfo.get();
                        // 只合并返回的非空、非0字段
                        Field[] fields = data.getClass().getDeclaredFields();
                        for (Field field : fields) {
                            field.setAccessible(true);
                            try {
                                Object value = field.get(data);
                                if (value != null) {
                                    boolean iszero = false;
                                    // Reflection boxes int fields to Integer, so both int and
                                    // Integer zeros are skipped. Other values are copied: a zero
                                    // Long, an empty String or false overwrite the local value.
                                    // For example, age 0 keeps the local age, while nick_name ""
                                    // clears it.
                                    if (value instanceof Integer && ((Integer) value) == 0) {
                                        iszero = true;
                                    }
                                    if (!iszero) {
                                        field.set(userInfo, value);
                                    }
                                }
                            } catch (Exception e) {
                                // A field that fails to copy is logged and skipped, and the
                                // remaining fields are still merged.
                                SLog.e(e);
                            }
                        }
                        // Saving through the service applies saveUserInfo's notification rules.
                        // The callback gets userInfo even if that save returns false.
                        SPService.getUserService().saveUserInfo(userInfo);
                        if (callback != null) {
                            callback.callback(userInfo);
                        }
                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg) {
                        // Codes.Show displays the message for the server's error code.
                        Codes.Show(AppUtils.getContext(), errCode);
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
    }
}
