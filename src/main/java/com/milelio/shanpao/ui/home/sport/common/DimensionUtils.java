/*
 * Reads screen density, size and status bar height once, when the class is first loaded, and
 * serves them through static getters; the dp conversion and the height-below-status-bar helper
 * build on these cached values. The static block needs AppUtils.getContext() to return a context
 * before first use, and the cached width and height are never refreshed afterwards, so they
 * describe the display as it was at load time.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zendarel.library.base.util.AppUtils;

import java.lang.reflect.Field;

/**
 * 屏幕相关信息获取
 */
public class DimensionUtils {
    private static Context sContext = AppUtils.getContext();

    private static float sDensity;

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sStatusBarHeight;

    static {
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        sDensity = dm.density;
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;

        try {
            // First tries the internal resource class by reflection; any failure, such as the
            // class or field being absent, drops to the identifier lookup in the catch block.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sStatusBarHeight = sContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // 反射失败时通过系统资源标识获取状态栏高度
            int resourceId = sContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If neither lookup finds the resource, the status bar height stays 0.
            if (resourceId > 0) {
                sStatusBarHeight = sContext.getResources().getDimensionPixelSize(resourceId);
            }
        }
    }

    /**
     * 根据dp和手机分辨率计算对应的像素
     */
    public static int getPixelFromDp(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: density 2.75 and 3
        // dp give 8.25 + 0.5 = 8.75, which casts to 8 px.
        return (int) (sDensity * dp + 0.5);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return sScreenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static int getStatusHeight() {
        return sStatusBarHeight;
    }

    public static int getScreenHeightWithoutStatusBar(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the window's visible area starts, so subtracting it from the cached
        // screen height leaves the height below that point.
        return getScreenHeight() - frame.top;
    }
}
