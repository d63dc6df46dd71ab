package cn.zendarel.library.base.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable 工具
 */
public class DrawableUtils {

    private DrawableUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 取得 drawable，并按其固有大小设置 bounds，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(AppUtils.getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 给 drawable 着色
     */
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
