/*
 * Thin reflection helpers that look up a method or field on an object's runtime class and either
 * return the Method or Field or read its value. Each helper logs its checked lookup and access
 * exceptions as warnings and returns null. A null result can therefore mean "not found", "call
 * failed", or a member whose actual value is null.
 */
package cn.zendarel.library.base.util;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {

    private ReflectUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * reflect：通过类/成员映射来访问成员方法:访问非静态方法
     */
    public static Object getMethodValue(Object obj, String name) {
        try {
            // getMethod finds only public methods, including inherited ones, and here only those
            // with no parameters. An exception thrown by the method itself arrives wrapped in
            // InvocationTargetException, is logged, and becomes null. A null obj throws
            // NullPointerException, which is not caught.
            Method m = obj.getClass().getMethod(name);
            return m.invoke(obj);
        } catch (NoSuchMethodException e) {
            SLog.w(e);
        } catch (IllegalAccessException e) {
            SLog.w(e);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        } catch (InvocationTargetException e) {
            SLog.w(e);
        }
        return null;
    }

    /**
     * reflect：通过类/成员映射来访问属性:访问非静态属性
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        try {
            // getField sees only public fields, including inherited ones. A static field is read
            // as well, because the object argument is ignored for statics.
            Field f = obj.getClass().getField(fieldName);
            return f.get(obj);
        } catch (IllegalAccessException e) {
            SLog.w(e);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        } catch (NoSuchFieldException e) {
            SLog.w(e);
        }
        return null;
    }

    /**
     * reflect:通过类/成员映射来访问成员方法:访问非静态方法
     */
    public static Method getMethod(Object obj, String name, Class c) {
        try {
            // Finds a public method with exactly one parameter of type c. The type must match
            // exactly, so int.class does not match a method declared with Integer.
            return obj.getClass().getMethod(name, c);
        } catch (NoSuchMethodException e) {
            SLog.w(e);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        }
        return null;
    }

    /**
     * reflect:通过类/成员映射来访问成员方法：访问非静态方法
     */
    public static Method getMethod(Object obj, String name) {
        try {
            return obj.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            SLog.w(e);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        }
        return null;
    }

    /**
     * reflect:通过类/成员映射来访问成员属性（public属性，包括继承的）
     *
     * @param object    类实例化对象
     * @param fieldName 属性名
     * @return 属性项，找不到时返回null
     */
    public static Field getField(@NonNull Object object, @NonNull String fieldName) {
        try {
            // Unlike getDeclaredField, this reaches inherited public fields but no non-public
            // ones.
            return object.getClass().getField(fieldName);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        } catch (NoSuchFieldException e) {
            SLog.w(e);
        }
        return null;
    }

    /**
     * reflect:通过类/成员映射来访问成员属性（本类声明的属性）
     *
     * @param object    类实例化对象
     * @param fieldName 属性名
     * @return 属性项，找不到时返回null
     */
    public static Field getDeclaredField(@NonNull Object object, @NonNull String fieldName) {
        try {
            // Sees fields of any access level, but only those declared by the runtime class
            // itself, not by its superclasses. The Field is returned without setAccessible, so
            // reading a private field still needs that call.
            return object.getClass().getDeclaredField(fieldName);
        } catch (IllegalArgumentException e) {
            SLog.w(e);
        } catch (NoSuchFieldException e) {
            SLog.w(e);
        }
        return null;
    }
}
