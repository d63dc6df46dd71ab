package cn.zendarel.component.widget.tool;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

/**
 * 用代码生成圆角、描边的纯色背景
 */
public class ShapeUtils {

    private ShapeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Drawable getShape(ShapeParams params) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(params.bgColor);
        if (params.corners != null) {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                radii[i * 2] = params.corners[i];
                radii[i * 2 + 1] = params.corners[i];
            }
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(params.corner);
        }
        if (params.strokeWidth > 0) {
            drawable.setStroke(params.strokeWidth, params.strokeColor);
        }
        return drawable;
    }

    /**
     * 普通与按下两种状态
     */
    public static Drawable getStateListDrawable(ShapeParams normal, ShapeParams pressed) {
        return getStateListDrawable(new int[]{android.R.attr.state_pressed, -android.R.attr.state_pressed},
                new ShapeParams[]{pressed, normal});
    }

    /**
     * states[i] 对应 params[i]，按顺序匹配
     */
    public static Drawable getStateListDrawable(int[] states, ShapeParams[] params) {
        StateListDrawable drawable = new StateListDrawable();
        for (int i = 0; i < states.length && i < params.length; i++) {
            drawable.addState(new int[]{states[i]}, getShape(params[i]));
        }
        return drawable;
    }

    public static class ShapeParams {
        int bgColor;
        float corner;
        float[] corners;
        int strokeWidth;
        int strokeColor;

        public ShapeParams setBgColor(@ColorInt int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public ShapeParams setCorner(float corner) {
            this.corner = corner;
            this.corners = null;
            return this;
        }

        /**
         * 左上、右上、右下、左下
         */
        public ShapeParams setCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            this.corners = new float[]{topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        public ShapeParams setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public ShapeParams setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }
    }
}
