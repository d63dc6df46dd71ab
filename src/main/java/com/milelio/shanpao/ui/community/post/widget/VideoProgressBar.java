/*
 * Draws a thin progress line: a faint full-width track, and over it a solid line whose length is
 * the current/max share of the view width. A single Paint is shared and switched between the two
 * styles before each line is drawn. The setters trigger a redraw only when a value really changes.
 */
package com.milelio.shanpao.ui.community.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.zendarel.library.base.util.FloatUtils;

/**
 * 进度条
 */
public class VideoProgressBar extends View implements IProgressable {

    private Paint mLinePaint;

    private float mCurrentProgress;
    /**
     * Defaults to 100, so progress can be given as a percentage without calling setMaxProgress.
     */
    private float mMaxProgress = 100;

    public VideoProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xffffffff);
    }

    /**
     * The background style is a 1 px stroke at alpha 61 (0.24 × 255 = 61.2, truncated). The
     * foreground style is a 2 px stroke at full alpha.
     */
    private void setPaintType(boolean background) {
        if (background) {
            mLinePaint.setStrokeWidth(1);
            mLinePaint.setAlpha((int) (0.24f * 255));
        } else {
            mLinePaint.setStrokeWidth(2);
            mLinePaint.setAlpha(255);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content height (AT_MOST) is forced to exactly 2 px, matching the thicker stroke;
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setPaintType(true);
        // A y of height − 0.5 centres the 1 px track on the bottom pixel row.
        canvas.drawLine(0, canvas.getHeight() - 0.5F, canvas.getWidth(), canvas.getHeight() - 0.5F,
                        mLinePaint);
        setPaintType(false);
        // The end x is width × current/max; for width 300, current 25 and max 100 the line ends at
        // x = 75. At y = height − 1 the 2 px stroke covers the bottom two rows.
        canvas.drawLine(0, canvas.getHeight() - 1, canvas.getWidth() * (mCurrentProgress / mMaxProgress),
                        canvas.getHeight() - 1, mLinePaint);
        super.onDraw(canvas);
    }

    @Override
    public void setMaxProgress(float maxProgress) {
        // Equality goes through FloatUtils.isEquals rather than ==, and an unchanged value skips
        // the invalidate.
        if (!FloatUtils.isEquals(mMaxProgress, maxProgress)) {
            mMaxProgress = maxProgress;
            invalidate();
        }
    }

    @Override
    public void setCurrentProgress(float currentProgress) {
        if (!FloatUtils.isEquals(mCurrentProgress, currentProgress)) {
            mCurrentProgress = currentProgress;
            invalidate();
        }
    }
}
