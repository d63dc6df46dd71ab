package com.milelio.shanpao.common.three.login;

import android.app.Activity;
import android.content.Context;

import com.milelio.shanpao.external.thirdauth.WXAuthUtils;
import com.milelio.shanpao.external.thirdauth.WeiboAuthUtils;
import com.milelio.shanpao.ui.groups.event.EventGetSinaDate;
import com.milelio.shanpao.ui.groups.event.EventGetWXDate;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 旧登录页的微信、微博登录：授权后取用户资料，以 EventGetWXDate / EventGetSinaDate 交给登录页
 */
public class ThirdLogin {

    public static void wxLogin(Context context) {
        final WXAuthUtils auth = WXAuthUtils.getInstance();
        final Activity activity = (Activity) context;
        auth.doAuth(activity, authed -> {
            if (!authed) {
                EventBus.getDefault().post(new EventGetWXDate(false, null, null));
                return;
            }
            auth.getInfo(activity, data -> EventBus.getDefault().post(
                    new EventGetWXDate(data != null, toObjectMap(data), auth.getAccessToken())));
        });
    }

    public static void WeiBo(Context context) {
        final WeiboAuthUtils auth = new WeiboAuthUtils();
        final Activity activity = (Activity) context;
        auth.doAuth(activity, authed -> {
            if (!authed) {
                EventBus.getDefault().post(new EventGetSinaDate(false, null));
                return;
            }
            auth.getInfo(activity, data -> {
                Map<String, Object> userdate = toObjectMap(data);
                // 资料里没有令牌时用授权得到的
                if (userdate != null && !userdate.containsKey("access_token")) {
                    userdate.put("access_token", auth.getAccessToken());
                }
                EventBus.getDefault().post(new EventGetSinaDate(userdate != null, userdate));
            });
        });
    }

    private static Map<String, Object> toObjectMap(Map<String, String> data) {
        return data == null ? null : new HashMap<String, Object>(data);
    }
}
