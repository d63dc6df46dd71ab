/*
 * Opens the login screen in one of two ways: through ARouter, with the login path, task flags and
 * two extras, or by reflection on a static openLoginActivity method of a login task class named by
 * a string. The reflective methods catch every exception and only log it, so a missing class or
 * method means no navigation and no error for the caller.
 */
package cn.zendarel.component.communication;

import android.content.Intent;

import cn.zendarel.library.base.util.SLog;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.lang.reflect.Method;

public class RouteUtils {

    private RouteUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void toLogin(Serializable thirdPlatform, String token) {
        ARouter.getInstance().build(RouteConfig.App.Login.PATH)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withSerializable(RouteConfig.App.Login.EXTRA_THIRD_PLATFORM, thirdPlatform)
                .withString(RouteConfig.App.Login.EXTRA_TOKEN, token)
                .navigation();
    }

    public static void toLogin() {
        try {
            // 通过反射调用静态方法 LoginingTask.openLoginActivity()
            Class<?> clazz = Class.forName("com.milelio.shanpao.ui.first.login.LoginingTask");
            Method method  = clazz.getDeclaredMethod("openLoginActivity");
            // A null receiver is allowed here only because the method is static.
            method.invoke(null);
        }catch (Exception e){
            SLog.e(e);
        }
    }
    public static void toLoginAndFinishAllActivity () {
        try {
            Class<?> clazz = Class.forName("com.milelio.shanpao.ui.first.login.LoginingTask");
            Method method  = clazz.getDeclaredMethod("openLoginActivity", boolean.class);
            method.invoke(null, true);
        } catch (Exception e) {
            SLog.e(e);
        }
    }
}
