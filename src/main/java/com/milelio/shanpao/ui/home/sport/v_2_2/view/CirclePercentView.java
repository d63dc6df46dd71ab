/*
 * Draws a circular progress ring in a square sized from the view's height: two soft gradient discs
 * behind it, a full track ring, and a progress arc of 360 degrees times the percent, clamped to 1.
 * onLayout builds the shaders and the arc rectangle that onDraw reads, so drawing depends on a
 * completed layout. A small cross marks the arc's start and a dot sits just behind its end, both
 * placed by the same sine and cosine formula.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

/**
 * 圆形进度条
 */
public class CirclePercentView extends View {
    /**
     * Stays 30 px in the layout editor; otherwise becomes 16dp in the constructors.
     */
    int mStrokeWidth = 30;
    RectF mRectF;
    Paint mPaint;
    Paint mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPointPaint;

    public CirclePercentView(Context context) {
        super(context);
        if (!isInEditMode()) {
            mStrokeWidth = DimensionUtils.getPixelFromDp(16f);
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(0xffffffff);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(1);
        mPointPaint.setColor(0xfff95315);
        if (!isInEditMode()) {
            mPointPaint.setStrokeWidth(DimensionUtils.getPixelFromDp(2));
        }
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mStrokeWidth = DimensionUtils.getPixelFromDp(16f);
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(0xffffffff);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(1);
        mPointPaint.setColor(0xfff95315);
        if (!isInEditMode()) {
            mPointPaint.setStrokeWidth(DimensionUtils.getPixelFromDp(2));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the height spec for both sides and then sets the width to the measured
        // height, so the view is a square whose side comes from the height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centres a square of side w, the height, on the middle of the given bounds; for bounds
        // 200 wide and 100 high, left becomes 50 and right 150, and that shift of 50 is carried
        // into mRectF.
        int oldLeft = left;
        int w = bottom - top;
        int xCenter = (left + right) / 2;
        left = xCenter - w / 2;
        right = left + w;
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Shaders are rebuilt only when the bounds change; each fades from a tinted colour at
            // one edge to transparent across w.
            mLeftPaint.setShader(new LinearGradient(0, w / 2, w, w / 2,
                    new int[]{0x44f99a40, 0, 0}, null, Shader.TileMode.CLAMP));
            mRightPaint.setShader(new LinearGradient(w, w / 2, 0, w / 2,
                    new int[]{0x55ffffff, 0, 0}, null, Shader.TileMode.CLAMP));

            if (mRectF == null) {
                mRectF = new RectF();
            }
            // Insetting by half the stroke keeps the stroke inside the square; with a 30 px stroke
            // and w of 100 the rectangle spans 15 to 85, plus the horizontal shift.
            mRectF.left = mStrokeWidth / 2 + left - oldLeft;
            mRectF.top = mStrokeWidth / 2;
            mRectF.right = w - mStrokeWidth / 2 + left - oldLeft;
            mRectF.bottom = w - mStrokeWidth / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float p = mPercent > 1f ? 1f : mPercent;

        canvas.drawCircle(getWidth() / 2 - getHeight() / 2 * 0.3f, getHeight() / 2,
                getHeight() / 2 * 0.9f, mLeftPaint);
        canvas.drawCircle(getWidth() / 2 + getHeight() / 2 * 0.2f,
                getHeight() / 2 * 1.05f, getHeight() / 2 * 0.98f, mRightPaint);

        float angel = 360f * p;

        mPaint.setColor(0xff843514);
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        mPaint.setColor(0xffffffff);
        canvas.drawArc(mRectF, -91, angel, false, mPaint);

        // draw the cross marking the start of the arc.
        if (p < 0.01) return;
        // In this formula -180 is the top of the ring and larger angles move clockwise; left minus
        // half the stroke plus half the height is the centre x, so -179 lands just right of the
        // top.
        float a = -179f;
        float r = (mRectF.width() / 2);
        float x = (float) (mRectF.left - mStrokeWidth / 2 + getHeight() / 2
                - Math.sin(Math.toRadians(a)) * r);
        float y = (float) (getHeight() - mStrokeWidth / 2
                - (r - Math.cos(Math.toRadians(a)) * r));

        // Integer division gives 9 for a 30 px stroke; the cross is hidden once the ring is full.
        int w = (mStrokeWidth / 8) * 3;
        if (p < 1f) {
            canvas.drawLine(x - w, y, x + w, y, mPointPaint);
            canvas.drawLine(x, y - w, x, y + w, mPointPaint);
        }

        // draw the round point at the end of the arc.
        if (p < 0.05) return;
        // The dot sits 3 degrees behind the arc end; at 50 percent the angle is -179 + 180 - 3 =
        // -2, near the bottom.
        a = a + (angel - 3);
        x = (float) (mRectF.left - mStrokeWidth / 2 + getHeight() / 2
                - Math.sin(Math.toRadians(a)) * r);
        y = (float) (getHeight() - mStrokeWidth / 2
                - (r - Math.cos(Math.toRadians(a)) * r));

        // The stroke style and colour are restored afterwards because the cross on the next draw
        // uses this paint.
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(0xffffffff);
        canvas.drawCircle(x, y, w, mPointPaint);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setColor(0xfff95315);
        canvas.drawCircle(x, y, w, mPointPaint);
    }

    float mPercent;

    public void setPercent(float f) {
        // Negative and unchanged values are ignored; values above 1 are stored but drawn as a full
        // ring.
        if (mPercent != f && f >= 0f) {
            mPercent = f;
            invalidate();
        }
    }

    public float getPercent() {
        return mPercent;
    }
}
