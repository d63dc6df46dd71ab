/*
 * Draws a gauge of 36 short ticks spread over a 270-degree arc and animates a colored fill along
 * them up to a value given to changeAngle. changeAngle turns the value into trueAngle as a
 * fraction of maxValue, and startAnimator steps targetAngle toward it, redrawing after each step.
 * onDraw colors every tick whose angle is within targetAngle and leaves the rest gray. The
 * optional listener receives the percent of each colored tick during drawing, and the final value
 * ratio once targetAngle reaches trueAngle.
 */
package com.milelio.shanpao.ui.person.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.zendarel.library.base.util.FloatUtils;

public class DashboardView extends View {
    /**
     * Canvas rotation applied before the first tick; ticks are drawn along the downward axis, so
     * the arc begins 45 degrees clockwise from the bottom.
     */
    private final float startAngle = 45;
    private final float sweepAngle = 270;

    private Paint paint;
    private Paint textPaint;
    private int len;
    private int radius;

    private int maxValue = 270;
    private float expectValue;

    float trueAngle = 0;//实际应该旋转的角度
    private float targetAngle = 0;//当前旋转到的角度

    private int devideNum = 36;//分成几份
    private int lineWidth = 4;
    /**
     * Degrees added per animation update: 270 / 36 = 7.5.
     */
    private float interval = sweepAngle / devideNum;

    private boolean isRunning;

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setARGB(0xff, 0xff, 0x8f, 0x00);
        textPaint.setAntiAlias(true);
    }

    public interface OnAngleColorListener {
        void onPercentChange(float percent);
    }

    private OnAngleColorListener onAngleColorListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getSize(widthMeasureSpec);
        int height = getSize(heightMeasureSpec);
        // Uses the smaller measured side to make the view square, and radius is half of it.
        len = Math.min(width, height);
        radius = len / 2;
        setMeasuredDimension(len, len);
    }

    private int getSize(int size) {
        return MeasureSpec.getSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawViewLine(canvas);
    }

    private void drawViewLine(Canvas canvas) {
        canvas.save();
        //移到中心
        canvas.translate(radius, radius);

        Paint linePatin = new Paint();
        linePatin.setColor(Color.GRAY);
        linePatin.setStrokeWidth(lineWidth);
        linePatin.setAntiAlias(true);

        // Divides by 35 rather than 36 so that 36 ticks sit across 35 gaps and the last one lands
        // on the end of the arc, about 7.71 degrees apart.
        float rotateAngle = sweepAngle / (devideNum - 1);

        Paint targetLinePatin = new Paint();
        targetLinePatin.setColor(Color.GREEN);
        targetLinePatin.setStrokeWidth(lineWidth);
        targetLinePatin.setAntiAlias(true);

        canvas.rotate(startAngle);

        float hasDraw = 0;
        for (int i = 0; i < devideNum; i++) {
            // A tick is colored when its angle does not exceed targetAngle; while targetAngle is
            // 0, every tick stays gray, including the first one at angle 0.
            if (!(hasDraw > targetAngle) && !FloatUtils.isEquals(targetAngle, 0)) {
                float percent = hasDraw / sweepAngle;
                // The green channel fades from 0xba at the start of the arc to 0x8f at its end;
                // halfway (percent 0.5) gives 186 - 43 * 0.5 = 164.5, cast to 164.
                int green = (int) (0xba - (0xba - 0x8f) * percent);
                if (onAngleColorListener != null) {
                    onAngleColorListener.onPercentChange(percent);
                }
                targetLinePatin.setARGB(0xff, 0xff, green, 0x00);
                canvas.drawLine(0, radius, 0, radius - 20, targetLinePatin);
            } else {
                canvas.drawLine(0, radius, 0, radius - 20, linePatin);
            }
            hasDraw += rotateAngle;
            canvas.rotate(rotateAngle);
        }

        // Once the fill has settled, reports the value ratio, which unlike the clamped angle can
        // exceed 1 when the value is above maxValue.
        if (FloatUtils.isEquals(targetAngle, trueAngle) && onAngleColorListener != null) {
            onAngleColorListener.onPercentChange(expectValue / maxValue);
        }

        canvas.restore();
    }

    public void setMaxValue(int value) {
        if (value <= 0) {
            return;
        }
        maxValue = value;
    }

    public void changeAngle(float changeValue) {
        // Calls made while an animation is running are dropped, not queued.
        if (isRunning) {
            return;
        }
        expectValue = changeValue;
        float radio = changeValue / maxValue;
        // Clamps the fill to the full arc; for example, maxValue 270 and value 135 give ratio 0.5
        // and trueAngle 135.
        if (radio >= 1) {
            trueAngle = sweepAngle;
        } else {
            trueAngle = sweepAngle * radio;
        }
        startAnimator();
    }

    private void startAnimator() {
        // The update listener ignores the animated value: each frame update during the 1000 ms
        // adds one interval, so the fill advances per frame.
        ValueAnimator animator = ValueAnimator.ofInt(0, devideNum);
        animator.setDuration(1000);

        animator.addUpdateListener(
                animation -> {
                    // targetAngle is not reset before an animation, so a new one continues from
                    // the last angle, and a smaller trueAngle is reached on the first update.
                    targetAngle += interval;
                    if (targetAngle >= trueAngle) {
                        targetAngle = trueAngle;
                        isRunning = false;
                        animation.cancel();
                    }
                    invalidate();
                }
        );
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after the cancel in the update listener, so the flag is cleared
                // whether the target is reached or the animator simply ends.
                isRunning = false;
            }
        });
        isRunning = true;
        animator.start();
    }

    public void setOnAngleColorListener(OnAngleColorListener onAngleColorListener) {
        this.onAngleColorListener = onAngleColorListener;
    }
}
