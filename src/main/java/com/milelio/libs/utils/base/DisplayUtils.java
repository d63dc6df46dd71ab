/*
 * Converts dp and sp to pixels and reads screen size, colors, dimensions and configuration. All of
 * it goes through AppUtils.mAppContext unless a Resources object is passed, so AppUtils.init must
 * run first. The three metrics methods query the default display on every call instead of caching,
 * so each result reflects the display at that moment.
 */
package com.milelio.libs.utils.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 屏幕尺寸与单位换算工具类
 * 
 * @ClassName: DisplayUtils
 */
public class DisplayUtils {

    /**
     * 得到屏幕的宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager)AppUtils.mAppContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager)AppUtils.mAppContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    
    /**
     * 取得屏幕度量
     */
    public static DisplayMetrics getDisplayMetrics() {
        WindowManager wm = (WindowManager)AppUtils.mAppContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static int getColor(int color_id) {
        return AppUtils.mAppContext.getResources().getColor(color_id);
    }

    public static int dimpx(int dp_id) {
        return AppUtils.mAppContext.getResources().getDimensionPixelSize(dp_id);
    }

    public static int dp2px(float dp) {
        final float scale = AppUtils.mAppContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Resources resources, float dp) {
        // applyDimension's result is truncated with no 0.5 added, so it can be one pixel below
        // dp2px(float): 3dp at density 1.5 gives 4 here.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale; rounding matches dp2px(float).
        final float scale = AppUtils.mAppContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int sp2px(Resources resources, float sp) {
        // Truncates like dp2px(Resources, float).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static int getDimensionPixelSize(int dimen_id) {
        return AppUtils.mAppContext.getResources().getDimensionPixelSize(dimen_id);
    }

    /**
     * 屏幕尺寸类别，即 Configuration.screenLayout 的 SCREENLAYOUT_SIZE_MASK 部分
     */
    public static int getScreenLayout() {
        // The mask keeps only the size bits, dropping the other flags packed into screenLayout.
        return AppUtils.mAppContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * 当前屏幕方向，Configuration.ORIENTATION_*
     */
    public static int getScreenOrientation() {
        return AppUtils.mAppContext.getResources().getConfiguration().orientation;
    }

}
