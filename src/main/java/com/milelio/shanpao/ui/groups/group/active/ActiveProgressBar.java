/*
 * A horizontal percentage bar drawn entirely in onDraw. onLayout precomputes slanted stripe paths
 * across the full width, and onDraw clips to a rounded track, fills it, then clips again to a
 * rounded rect that is percent wide, fills the progress colour and draws the stripes inside it. A
 * whole-number percent label is drawn inside the filled part, or just past it when the fill is too
 * narrow. setPercent, addPercent and the colour setters change the state that onDraw reads.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveProgressBar extends View {
    /**
     * These colours are used unless the setters below replace them; the track colour applies only
     * after setBgColor, through mHasBgColor.
     */
    int mBgColor = 0xFF36B9FD;
    int mProgressColor = 0xFF3BB7FF;
    int mSectionColor = 0xFF1DA1E5;
    private boolean mHasBgColor;

    Paint mPaint;
    Paint mTextPaint;

    Path mPath;
    List<Path> mPathList;
    RectF mRectF;

    float mPercent;

    /**
     * The 15 and 30 pixel defaults stay only in the layout editor; at runtime the constructors
     * replace them with 10dp and 20dp.
     */
    int mSectionWidth = 15;

    int mDefaultHeight = 30;

    public ActiveProgressBar(Context context) {
        super(context);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (!isInEditMode()) {
            mSectionWidth = DimensionUtils.getPixelFromDp(10);
            mDefaultHeight = DimensionUtils.getPixelFromDp(20);
        }
        // Forces a software layer for this view, because onDraw clips the canvas to rounded paths.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        initTextPaint();
    }

    public ActiveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (!isInEditMode()) {
            mSectionWidth = DimensionUtils.getPixelFromDp(10);
            mDefaultHeight = DimensionUtils.getPixelFromDp(20);
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        initTextPaint();
    }

    private void initTextPaint() {
        mTextPaint.setColor(Color.WHITE);
        float textHeight = DisplayUtils.sp2px(14);
        mTextPaint.setTextSize(textHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Any height mode other than EXACTLY, including AT_MOST, is replaced by an exact
        // mDefaultHeight, so wrap_content gives 20dp.
        if (mode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Stripes are rebuilt only when the bounds change, because each path uses the current
        // width and height.
        if (changed) {
            if (mPathList == null) {
                mPathList = new ArrayList<>();
            } else {
                mPathList.clear();
            }

            Path path = null;
            // Each stripe is a parallelogram: a bottom edge from i to i + section width, and a top
            // edge moved right by the height, so it slants. Stepping by twice the width leaves a
            // gap the same width as the stripe. Starting at -15 makes a stripe overlap the left
            // edge.
            for (int i = -15; i < this.getWidth(); i += 2 * mSectionWidth) {
                path = new Path();
                path.moveTo(i, this.getHeight());
                path.lineTo(i + mSectionWidth, this.getHeight());
                path.lineTo(i + mSectionWidth + this.getHeight(), 0);
                path.lineTo(i + this.getHeight(), 0);
                mPathList.add(path);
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
            // mRectF is reused between draws, and the second clip below shrinks its right edge, so
            // the full width is restored here first.
            mRectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            mRectF.right = canvas.getWidth();
        }
        // The first clip is the full-width rounded track with a radius of height/2, filled with
        // the background colour if one was set, otherwise the divider colour.
        mPath.addRoundRect(mRectF, this.getHeight() / 2, this.getHeight() / 2, Path.Direction.CCW);
        canvas.clipPath(mPath);
        canvas.drawColor(mHasBgColor ? mBgColor : getResources().getColor(R.color.skin_content_divider));
        Rect rect = new Rect();
        // The cast truncates the value, so 0.999 shows as "99%".
        String percentStr = (int) (mPercent * 100) + "%";
        mTextPaint.getTextBounds(percentStr, 0, percentStr.length(), rect);

        // Example for a width of 300 and text 30 wide: at 0.5, 300 × 0.48 = 144 is at least 30, so
        // the text goes inside at 144 − 30 = 114. At 0.05, 300 × 0.03 = 9 is less than 30, so it
        // is drawn outside at 300 × 0.07 = 21.
        double textX = canvas.getWidth() * (mPercent + 0.02F);
        // The text bounds are measured from the baseline, so centerY is negative; subtracting it
        // centres the text vertically.
        double textY = canvas.getHeight() / 2 - rect.centerY();
        boolean tag = true;

        // 进度条太短放不下文字时，文字画在进度条右侧
        if (canvas.getWidth() * (mPercent - 0.02F) < rect.width()) {
            canvas.drawText(percentStr, (float) textX, (float) textY, mTextPaint);
            tag = false;
        }

        mPath.reset();
        mRectF.right = canvas.getWidth() * mPercent;
        mPath.addRoundRect(mRectF, this.getHeight() / 2, this.getHeight() / 2, Path.Direction.CCW);
        // This clip intersects the track clip, so the progress fill and stripes stay inside the
        // rounded track.
        canvas.clipPath(mPath);
        canvas.drawColor(mProgressColor);
        mPaint.setColor(mSectionColor);

        // Stripes span the full width, but only the part inside the progress clip is painted.
        for (Path path : mPathList) {
            canvas.drawPath(path, mPaint);
        }
        if (tag) {
            textX = canvas.getWidth() * (mPercent - 0.02F) - rect.width();
            canvas.drawText(percentStr, (float) textX, (float) textY, mTextPaint);
        }
    }

    public ActiveProgressBar setBgColor(int bgColor) {
        mBgColor = bgColor;
        mHasBgColor = true;
        return this;
    }

    public ActiveProgressBar setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        return this;
    }

    public ActiveProgressBar setSectionColor(int sectionColor) {
        mSectionColor = sectionColor;
        return this;
    }

    /**
     * 设置百分比，0～1
     */
    public void setPercent(float percent) {
        // Values outside 0 to 1 are ignored. Changes smaller than 0.001 skip the redraw: going
        // from 0.5 to 0.5005 leaves mPercent unchanged.
        if (percent < 0 || percent > 1) {
            return;
        }
        if (Math.abs(mPercent - percent) >= 0.001) {
            mPercent = percent;
            invalidate();
        }
    }

    /**
     * Adds to the current value and redraws without checking the 0 to 1 range that setPercent
     * enforces.
     */
    public void addPercent(float percent) {
        mPercent += percent;
        invalidate();
    }
}
