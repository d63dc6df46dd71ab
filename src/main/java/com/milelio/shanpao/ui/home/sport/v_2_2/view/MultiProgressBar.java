/*
 * Draws a pill-shaped progress bar in layers: background, a short lead band past the progress end,
 * the progress fill, then diagonal stripes. Each layer intersects the canvas clip with a rounded
 * rectangle before filling, so every layer is confined to the ones before it and the stripes show
 * only inside the filled part. Stripe paths are built in onLayout from the laid-out size and
 * reused on each draw.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多分段的进度条
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MultiProgressBar extends View {
    RectF mRectF;
    Path mPath;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int mBgColor = 0xff363636;
    
    int mProgressColor = 0xff3bb7ff;
    float mPercent; // [0~1]

    int mSectionColor = 0xff1ea8e6;
    /**
     * Both the stripe width and the gap between stripes; 10dp outside the layout editor.
     */
    int mSectionWidth = 15;

    int mDefaultHeight = 30;

    public MultiProgressBar(Context context) {
        super(context);
        if (!isInEditMode()) {
            mSectionWidth = DimensionUtils.getPixelFromDp(10);
            mDefaultHeight = DimensionUtils.getPixelFromDp(20);
        }
        // A software layer lets clipPath work where hardware-accelerated canvases before API 18
        // did not support it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public MultiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mSectionWidth = DimensionUtils.getPixelFromDp(10);
            mDefaultHeight = DimensionUtils.getPixelFromDp(20);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height that is not exact becomes the default height, so wrap_content yields a
        // fixed-height bar.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mDefaultHeight,
                    View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    List<Path> mPathList;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (mPathList == null) {
                mPathList = new ArrayList<>();
            } else {
                mPathList.clear();
            }
            // Each stripe is a parallelogram mSectionWidth wide leaning right by the height,
            // repeated every two widths from x = -15; a 100 px view with 10 px sections gets
            // stripes at -15, 5, 25, 45, 65 and 85.
            for (int i = -15; i < getWidth(); i += mSectionWidth * 2) {
                Path p = new Path();
                p.moveTo(i, getHeight());
                p.lineTo(mSectionWidth + i, getHeight());
                p.lineTo(mSectionWidth + i + getHeight(), 0);
                p.lineTo(i + getHeight(), 0);
                mPathList.add(p);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath == null) {
            mPath = new Path();
        }
        if (mRectF == null) {
            mRectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            mRectF.right = canvas.getWidth();
        }
        // A corner radius of half the height makes both ends semicircles.
        mPath.addRoundRect(mRectF, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
        canvas.clipPath(mPath);
        canvas.drawColor(mBgColor);

        if (mPercent > 0) {
            mPath.reset();
            // The lead band reaches 3 percent of the width past the progress; at width 200 and 0.5
            // it shows from 100 to 106 once the fill covers 0 to 100.
            mRectF.right = canvas.getWidth() * (mPercent + 0.03f);
            mPath.addRoundRect(mRectF, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
            canvas.clipPath(mPath);
            canvas.drawColor(0xffff5e06);
        }

        mPath.reset();
        // At 0 the clip becomes empty, so neither fill nor stripes appear; values above 1 reach
        // past the width and are cut by the first clip.
        mRectF.right = canvas.getWidth() * mPercent;
        mPath.addRoundRect(mRectF, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
        canvas.clipPath(mPath);
        canvas.drawColor(mProgressColor);

        mPaint.setColor(mSectionColor);
        // Stripes cover the whole width, but only the part inside the progress clip is visible.
        for (Path p : mPathList) {
            canvas.drawPath(p, mPaint);
        }
    }

    public MultiProgressBar setBgColor(int color) {
        mBgColor = color;
        return this;
    }

    public MultiProgressBar setProgressColor(int c1) {
        mProgressColor = c1;
        return this;
    }

    public MultiProgressBar setSectionColor(int color) {
        mSectionColor = color;
        return this;
    }
    
    public void setPercent(float percent) {
        if (mPercent != percent) {
            mPercent = percent;
            invalidate();
        }
    }
    
    public void addPercent(float percent) {
        mPercent += percent;
        invalidate();
    }
}
