/*
 * Gives tappable views a pressed look without separate pressed assets. A bitmap image or
 * background is swapped for a StateListDrawable that shows a darkened copy when pressed. A
 * TextView with no bitmap background instead gets a ColorStateList that turns its text light grey
 * when pressed and enabled.
 */
package com.milelio.shanpao.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

/**
 * 对所有的可点击的控件的状态进行相应的处理，默认提供一个按下时变暗的效果 支持的控件包括：TextView,ImageView,Button,以及他们的子类
 * 其中，如果通过setBackground或者setImageResource或者setImageDrawable等等
 * 方法加载的图片会自动更改按下时的过滤效果 对于直接通过Color值加载的颜色则会修改字体的颜色，同时也是自动过滤
 */
public class ViewPressStateUtils {


    /**
     * Only static helpers are used, so no instance is needed.
     */
    private ViewPressStateUtils() {


    }

    /**
     * 应用状态效果
     */
    public static void wrapState(View target) {
        // The branch order matters. Button extends TextView, so it must be tested first. Buttons
        // only ever get their background wrapped and never have their text colour changed.
        if (target instanceof ImageView) {
            Drawable src = ((ImageView) target).getDrawable();
            // Only BitmapDrawable is handled. Shape, vector, colour or existing state-list
            // drawables are left as they are.
            if (src instanceof BitmapDrawable) {//传入的是bitmap
                Drawable dest = getStateDrawable(src);
                ((ImageView) target).setImageDrawable(dest);
            } else {
                src = target.getBackground();
                if (src instanceof BitmapDrawable) {//传入的是bitmap
                    Drawable dest = getStateDrawable(src);
                    target.setBackgroundDrawable(dest);

                }
            }
        } else if (target instanceof Button) {
            if (target.getBackground() instanceof BitmapDrawable) {//传入的是bitmap
                target.setBackgroundDrawable(getStateDrawable(target.getBackground()));
            }
        } else if (target instanceof TextView) {
            if (target.getBackground() instanceof BitmapDrawable) {//传入的是bitmap
                target.setBackgroundDrawable(getStateDrawable(target.getBackground()));
            } else {//直接传入颜色，则对字体的颜色处理
                ColorStateList colorState = ((TextView) target).getTextColors();
                // An empty state set returns the colour for the default state. If the current list
                // has no entry for that state, the black80 resource is used instead.
                int defaultColor = colorState.getColorForState(new int[]{}, AppUtils.getResources().getColor(R.color.black80));
                ((TextView) target).setTextColor(createColorStateList(defaultColor));
            }
        }
    }

    /**
     * 创建状态树
     */
    @NonNull
    private static ColorStateList createColorStateList(int defaultColor) {
        // ColorStateList uses the first spec that matches. The pressed+enabled spec must therefore
        // come before the empty catch-all spec, or pressed text would never turn grey.
        int[] colors = new int[]{Color.LTGRAY, defaultColor};
        int[][] states = new int[2][];

        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 获取状态树效果
     */
    @NonNull
    private static StateListDrawable getStateDrawable(@NonNull Drawable src) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) src;
        Bitmap dest = createStateFromOrigin(bitmapDrawable.getBitmap());
        BitmapDrawable destDraw = new BitmapDrawable(AppUtils.getResources(), dest);

        //状态选择效果
        StateListDrawable stateDrawable = new StateListDrawable();
        // Copying the bounds lets the new drawable replace the original without an immediate size
        // change.
        stateDrawable.setBounds(src.getBounds());

        // StateListDrawable also picks the first matching state, so the pressed copy is added
        // before the empty default that shows the original.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, destDraw);
        stateDrawable.addState(new int[]{}, src);
        return stateDrawable;
    }

    /**
     * 生成过滤效果
     */
    @NonNull
    private static Bitmap createStateFromOrigin(@NonNull Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Makes a full ARGB_8888 copy the same size as the source, so every wrapped bitmap roughly
        // doubles that image's memory use.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(origin, 0, 0, paint);

        //增加过滤效果
        int a = 50;
        int r = 10;
        int g = 10;
        int b = 10;
        // SRC_ATOP draws the overlay only over pixels the bitmap has already drawn, so transparent
        // areas stay transparent. With alpha 50 out of 255, a near-black layer of about 20%
        // opacity darkens the image.
        canvas.drawColor(Color.argb(a, r, g, b), PorterDuff.Mode.SRC_ATOP);
        return dest;
    }


}
