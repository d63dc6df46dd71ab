package cn.zendarel.library.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 解除系统单例对已销毁 Activity 的引用，避免内存泄漏（在 Activity 销毁时调用）
 */
public class ActivityLeakUtils {

    private ActivityLeakUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 部分华为系统的 GestureBoostManager 静态持有 Context：置空；其他系统上没有该类，什么也不做
     */
    public static void fixGestureBoostManagerLeak() {
        try {
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field instanceField = clazz.getDeclaredField("sGestureBoostManager");
            instanceField.setAccessible(true);
            Object manager = instanceField.get(null);
            if (manager == null) return;
            Field contextField = clazz.getDeclaredField("mContext");
            contextField.setAccessible(true);
            contextField.set(manager, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * InputMethodManager 的 mCurRootView / mServedView / mNextServedView 仍指向该 Activity 的视图时置空
     */
    public static void fixInputMethodManagerLeak(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
