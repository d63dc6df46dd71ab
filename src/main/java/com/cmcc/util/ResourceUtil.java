package com.cmcc.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 与R文件中资源有关的工具类
 */
public class ResourceUtil {
    /**
     * Stays null until setPackageName runs or the first lookup fills it from a Context; after
     * that, later contexts never change it.
     */
    static String packageName;

    /**
     * 设置R类所在的包名, 未设置时使用context的包名
     * @param packageName 包名
     */
    public static void setPackageName(String packageName) {
        ResourceUtil.packageName = packageName;
    }

    /**
     * 检测包名是否已经设置
     * @param context 上下文
     */
    static void checkPackageName(Context context) {
        // Only a null name is filled in, so a name set earlier through setPackageName always wins
        // over the context's package.
        if (packageName == null) {
            packageName = context.getPackageName();
        }
    }

    /**
     * 获取布局资源的id
     * @param context 上下文
     * @param resName R.layout下的静态变量名
     * @return 当前资源的id
     */
    public static int getLayoutId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "layout", resName);
    }

    /**
     * 获取字符串资源的id
     * @param context 上下文
     * @param resName R.string下的静态变量名
     * @return 当前资源的id
     */
    public static int getStringId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "string", resName);
    }

    /**
     * 获取图片(drawable)资源的id
     * @param context 上下文
     * @param resName R.drawable下的静态变量名
     * @return 当前资源的id
     */
    public static int getDrawableId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "drawable", resName);
    }

    /**
     * 获取style资源的id
     * @param context 上下文
     * @param resName R.style下的静态变量名
     * @return 当前资源的id
     */
    public static int getStyleId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "style", resName);
    }

    /**
     * 获取控件的id
     * @param context 上下文
     * @param resName R.id下的静态变量名
     * @return 当前资源的id
     */
    public static int getId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "id", resName);
    }

    /**
     * 获取Color的id
     * @param context 上下文
     * @param resName R.color下的静态变量名
     * @return 当前资源的id
     */
    public static int getColorId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "color", resName);
    }

    /**
     * 获取动画的id
     * @param context 上下文
     * @param resName R.anim下的静态变量名
     * @return 当前资源的id
     */
    public static int getAnimatorId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "anim", resName);
    }

    /**
     * 获取array的id
     * @param context 上下文
     * @param resName R.array下的静态变量名
     * @return 当前资源的id
     */
    public static int getArrayId(Context context, String resName) {
        checkPackageName(context);
        return getResId(context, "array", resName);
    }

    /**
     * 获取styleable属性的id
     *
     * @param context 上下文
     * @param resName R.styleable下的静态变量名
     * @return 当前资源的id
     */
    public static int getStyleable(Context context, String resName) {
        // The context is used only to fill in the package name; the lookup itself reads the R
        // class by reflection.
        checkPackageName(context);
        Object value = getResIdByReflect("styleable", resName);
        return value == null ? 0: (int)value;
    }

    /**
     * 获取styleable数组属性的id
     *
     * @param context 上下文
     * @param resName R.styleable下的静态变量名
     * @return 当前资源的id
     */
    public static int[] getStyleableArray(Context context, String resName) {
        checkPackageName(context);
        Object value = getResIdByReflect("styleable", resName);
        // An empty array, not null, is returned when the name is not found or the lookup fails.
        return value == null ? new int[]{}: (int[])value;
    }

    /**
     * 从资源文件(R文件)中获取id
     *
     * @param context 上下文
     * @param type    第一类静态变量名
     * @param resName 第二类静态变量名
     * @return id
     */
    private static int getResId(Context context, String type, String resName) {
        // A result of 0 means the resource was not found, because getResIdByReflect returned null.
        Object value = getResIdByReflect(type, resName);
        return value == null ? 0: (int)value;
    }

    /**
     * 通过反射获取id
     *
     * @param typeName R 下的所有类型
     * @param idName   每种类型下的所有属性
     */
    private static Object getResIdByReflect(String typeName, String idName) {
        // The R class is loaded by name, so packageName must be the package that contains R, such
        // as "com.example" for com.example.R.
        String className = packageName + ".R";
        try {
            Class<?> clss = Class.forName(className);
            // Only public nested classes are returned, and each one is matched by simple name, for
            // example "layout" for R.layout.
            for (Class<?> cla : clss.getClasses()) {
                String simpleName = cla.getSimpleName();
                if (simpleName.equals(typeName)) {
                    for (Field field : cla.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(idName)) {
                            System.out.println(fieldName);
                            // R fields are static, so no instance is passed.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, such as a missing R class or a blocked field read, is logged and
            // turned into the null result below.
            e.printStackTrace();
        }
        return null;
    }
}
