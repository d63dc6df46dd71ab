/*
 * Draws a row of three filled dots as a small step indicator, colouring the first number of them
 * with color1 and the rest with color2. The LinearLayout base serves only as the drawing surface.
 * setNumber stores the step and requests a redraw.
 */
package com.milelio.shanpao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 进度条视图
 *
 */
public class DotProgressView extends LinearLayout {

    int color1 = 0xff7fd421;
    int color2 = 0xff373737;
    int number;

    public DotProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotProgressView(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DotProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default, so this flag is needed for the dots to appear.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float barW = DisplayUtils.dp2px(3);
        float x = 0;
        int h = getHeight();
        Paint p = new Paint();
        int color = color1;
        // Values below 1 are raised to 1 in the field itself, so at least one dot is highlighted;
        // any value of 3 or more highlights all three.
        if (number < 1)
            number = 1;

        p.setAntiAlias(true);
        // 画总进度
        for (int i = 0; i < 3; i++) {
            if (i < number) {
                p.setColor(color);//数字进度条
            } else {
                p.setColor(color2);//背景颜色
            }
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(DisplayUtils.dp2px(1));// 画笔宽度
            // Each dot has a radius of 3 dp, and the centres sit 9 dp apart, at 3, 12 and 21 dp
            // from the left edge, centred vertically.
            canvas.drawCircle(x + barW, h / 2, barW, p);
            x += barW * 3; // 间隔1份的大小 不同的视图要调整该参数
        }
    }

    /**
     * 比例
     *
     * @param number 当前进度
     */
    public void setNumber(int number) {
        this.number = number;
        // Unlike invalidate, postInvalidate may be called off the UI thread.
        postInvalidate();
    }

}
