/*
 * Draws two arrow shapes at each horizontal edge of this TextView and animates them by sliding a
 * repeating white gradient along their strokes. Padding set in init keeps the text out of the
 * arrow area. Each onDraw shifts the gradient by one pixel and schedules the next frame 50 ms
 * later, so the animation runs as long as the view keeps being drawn.
 */
package com.milelio.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

public class ArrowAnimationView extends TextView {

    int arrowW = 30; //单个箭头的宽度
    /**
     * Start of the gradient in pixels, advanced by one on every frame.
     */
    int index = -arrowW;

    public ArrowAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (getMeasuredHeight() > 0) {
            arrowW = (getMeasuredHeight() - DisplayUtils.dp2px(2)) / 2;
        }
        index = -arrowW;
    }

    public ArrowAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowAnimationView(Context context) {
        super(context);
        init();
    }

    //当前左右箭头会压缩TextView
    public void init() {
        // Reserves the arrow area as left and right padding and keeps the existing top and bottom
        // padding.
        int arrowpadding = DisplayUtils.dp2px(arrowW * 2);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        setPadding(arrowpadding, paddingTop, arrowpadding, paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With arrowW 30 the offset counts up to 0 and then jumps back to -60. The gradient spans
        // 60 pixels and repeats, so that jump leaves the pattern's phase unchanged.
        if (++index > 0) index = -arrowW * 2;  // + , 左箭头往右走 ; - 右箭头往左走
        // 拉动步调一致（移动距离 比较大）时 线条的拐点` 看起来不大顺眠。 
        // 此时应该降低移动距离而提高移动频率。

        LinearGradient lg = new LinearGradient(
                index,//起点X坐标 
                000f,//起点Y坐标 
                index + arrowW * 2,//终点X坐标 
                0000f,//终点Y坐标
                0xFFFFFFFF,//起点颜色
                0x99FFFFFF,//终点颜色
                Shader.TileMode.REPEAT);//线性渐变着色器平铺 

        Paint p = new Paint();
        p.setAntiAlias(true);//去边缘锯齿 
        p.setShader(lg);//设置着色器

        //在两边各画两个> <， 箭头宽 arrowW 高 arrowW 宽*2 + text宽

        drawArrow(0f, canvas, p);
        drawArrow(arrowW, canvas, p);
        // The right-hand pair occupies the last 2*arrowW pixels of the width.
        drawArrow(getWidth() - arrowW * 2, canvas, p);
        drawArrow(getWidth() - arrowW, canvas, p);

        postInvalidateDelayed(50); //延迟后重绘
    }

    public void drawArrow(float x, Canvas canvas, Paint p) {
        p.setStrokeWidth(DisplayUtils.dp2px(2)); // 线宽 2dp  (> <)
        // The two strokes start at the left, 5dp in from the top and from the bottom, and meet at
        // mid-height arrowW+2 pixels to the right, so every arrow's tip points right.
        canvas.drawLine(x, DisplayUtils.dp2px(5), x + arrowW + 2, getHeight() / 2, p);
        canvas.drawLine(x, getHeight() - DisplayUtils.dp2px(5), x + arrowW + 2, getHeight() / 2, p);
    }

}
