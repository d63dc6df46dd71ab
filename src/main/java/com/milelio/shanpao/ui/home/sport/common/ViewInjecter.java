package com.milelio.shanpao.ui.home.sport.common;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with {@link ViewInject} by looking their ids up in a view tree. The
 * fields of the target's class and of its superclasses are filled.
 */
public class ViewInjecter {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object target, View root) {
        Class<?> clazz = target.getClass();
        // The framework classes hold no such fields, so the walk stops at them.
        while (clazz != null && !clazz.getName().startsWith("android.") && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(viewInject.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
