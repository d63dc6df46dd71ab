/*
 * A horizontal progress bar drawn by hand: a rounded grey track below a band as tall as the arrow
 * bitmap, an orange gradient fill whose width is current divided by total, and an arrow marker
 * above the fill's end. setTotalValue only stores the total; setCurrentValue stores the current
 * value and invalidates. The width drawn last is kept in mCurrentRect, which getWholeRatio reads
 * back.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;

public class SubSingleTargetProgressBar extends View {

    /**
     * Colours are ARGB. The fill runs from mStartColor at its left edge to mEndColor at its right
     * edge.
     */
    int mBgColor = 0xFFECECEC;
    int mSubColor = 0xFFFFFFFF;
    int mStartColor = 0xFFFFB548;
    int mEndColor = 0xFFFD8D0C;

    long mCurrentValue;
    long mTotalValue;
    private int mDefaultHeight;
    Path mPath;

    RectF mRectF;

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Rect mCurrentRect;

    Bitmap mArrow;
    int mArrowHeight;

    public SubSingleTargetProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public SubSingleTargetProgressBar(Context context) {
        this(context, null);
    }

    public SubSingleTargetProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        mSubPaint.setColor(mSubColor);
        mSubPaint.setStrokeWidth(1f);

        mArrow = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.runplan_arrow_down);
        mArrowHeight = mArrow.getHeight();
        // The default height leaves 12dp for the track plus the arrow's own height above it.
        mDefaultHeight = DisplayUtils.dp2px(12f) + mArrowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height mode other than EXACTLY, such as wrap_content, is replaced by the fixed
        // default height. Width is measured normally.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //draw bg
        if (mPath == null) {
            mPath = new Path();
        }

        if (mRectF == null) {
            // Created on the first draw from the canvas size. The track starts below the arrow
            // band, so the arrow never falls inside the clip.
            mRectF = new RectF(0, mArrowHeight, canvas.getWidth(), canvas.getHeight());
        }

        // The corner radius is half the full view height in integer division, which rounds the
        // track ends into a pill shape.
        mPath.addRoundRect(mRectF, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
        canvas.clipPath(mPath);
        canvas.drawColor(mBgColor);

        //draw current
        int mCurrentWidth = (int) ((float) mCurrentValue / mTotalValue * getWidth());
        if (mCurrentWidth > getWidth()) {
            mCurrentWidth = getWidth();
        }
        if (mCurrentRect == null) {
            // The rect starts at the top of the view. The clip set above limits the visible fill
            // to the track area.
            mCurrentRect = new Rect(0, 0, mCurrentWidth, getHeight());
        } else {
            mCurrentRect.right = mCurrentWidth;
        }
        // A new shader is built on every draw, because the gradient spans exactly the current fill
        // width.
        mPaint.setShader(new LinearGradient(0, 0, mCurrentWidth, 0, mStartColor, mEndColor, Shader.TileMode.MIRROR));
        canvas.drawRect(mCurrentRect, mPaint);

        // The clip is restored before the arrow is drawn, so the arrow can sit in the band above
        // the track.
        canvas.restore();
        //draw arrow
        int left = mCurrentWidth - mArrow.getWidth() / 2;
        int right = mArrow.getWidth() / 2 + mCurrentWidth;
        left = left < 0 ? 0 : left;
        right = right > getWidth() ? getWidth() : right;
        // The arrow is centred on the fill's end and skipped whenever its half-width touches or
        // crosses either edge. Example: arrow width 20 and fill width 5 give left -5, which is
        // clamped to 0, so no arrow is drawn.
        if (left == 0 || right == getWidth()) {
        } else {
            canvas.drawBitmap(mArrow, left, 0, null);
        }
    }

    public SubSingleTargetProgressBar setCurrentValue(long currentValue) {
        mCurrentValue = currentValue;
        invalidate();
        return this;
    }


    /**
     * Returns 0 before the first draw. Afterwards it returns the last drawn fill width over the
     * view width, never above 1 because of the clamp in onDraw.
     */
    public float getWholeRatio() {
        if (mCurrentRect == null) {
            return 0;
        }
        return mCurrentRect.right * 1.0f / getWidth();
    }

    /**
     * No invalidate is done here, so the new colour appears on the next draw.
     */
    public SubSingleTargetProgressBar setBgColor(@ColorInt int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public SubSingleTargetProgressBar setCursorColor(@ColorInt int cursorColor) {
        // Replaces the arrow with a tinted copy. The arrow height used for layout is not
        // recomputed.
        BitmapDrawable bd = new BitmapDrawable(mArrow);
        Drawable tint = DrawableUtils.tint(bd, cursorColor);
        mArrow = BitmapTool.drawableToNewBitmap(tint);
        return this;
    }

    /**
     * Unlike setCurrentValue, this does not redraw. Callers set the total first and then the
     * current value.
     */
    public void setTotalValue(long totalValue){
        mTotalValue = totalValue;
    }

}
