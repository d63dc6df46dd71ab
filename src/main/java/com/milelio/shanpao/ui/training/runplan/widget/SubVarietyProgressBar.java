/*
 * Draws a pill-shaped progress track split into segments by thin vertical dividers, with a pointer
 * bitmap above the end of the fill. Callers pass segment boundaries through setVarietyValue and
 * the current amount through setCurrentValue, and both request a redraw. The last boundary is the
 * full-scale value. onDraw clips to a rounded rectangle below the pointer strip, then paints the
 * background, a gradient fill up to the current x and one divider per boundary. It draws the
 * pointer after lifting the clip. The fill end from that draw is kept in mCurrentRect, which
 * getWholeRatio reads later.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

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

/**
 * 带多个分割的水滴型进度条
 */
public class SubVarietyProgressBar extends View {
    //节点间的分隔色
    int mSubColor = 0xffffffff;

    /**
     * Track color behind the fill. setBgColor replaces it without requesting a redraw, so a new
     * value shows at the next draw.
     */
    @ColorInt int mBgColor = 0xffECECEC;
    //进度的渐变色
    @ColorInt int mStartColor = 0xff73E0FF;
    @ColorInt int mEndColor = 0xff068DEC;

    //主画笔
    Paint mPaint;
    //子节点画笔
    Paint mSubPaint;

    //节点的分隔值
    long[] mVarietyValue;
    //进度的当前值
    long mCurrentValue;

    //离屏路径
    Path mPath;
    /**
     * Reused between draws; the clip spans the full width, from the pointer's height down to the
     * bottom.
     */
    RectF mRectF;

    //当前进度的位置
    Rect mCurrentRect;

    //子节点的坐标列表
    float[] mPathList;

    //顶部指针
    Bitmap mArrow;
    /**
     * Height of the pointer bitmap as first decoded. It reserves the top strip that the track
     * starts below and adds to the default height. setCursorColor does not update it.
     */
    int mArrowHeight;

    private int mDefaultHeight;


    public SubVarietyProgressBar(Context context) {
        this(context, null);
    }

    public SubVarietyProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and the pointer is decoded at construction, so its size is
     * known before the first measure.
     */
    public SubVarietyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }


    private void initPaint() {
        mSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSubPaint.setColor(mSubColor);
        mSubPaint.setStrokeWidth(1f);
        mArrow = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.runplan_arrow_down);
        mArrowHeight = mArrow.getHeight();
        // Without an exact height, the view measures as 12dp of track plus the pointer strip.
        mDefaultHeight = DisplayUtils.dp2px(12) + mArrowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度的默认修复,
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST and UNSPECIFIED are both replaced by the default height as an exact spec;
            // width is left to View.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the background, until at least one boundary is set.
        if (mVarietyValue == null || mVarietyValue.length == 0) return;
        canvas.save();

        //1.计算水滴矩形

        if (mPath == null) {
            mPath = new Path();
        }
        if (mRectF == null) {
            mRectF = new RectF(0, this.mArrowHeight, canvas.getWidth(), canvas.getHeight());
        } else {
            mRectF.set(0, this.mArrowHeight, canvas.getWidth(), canvas.getHeight());
        }
        mPath.reset();
        // The corner radius is half the whole view height, pointer strip included.
        mPath.addRoundRect(mRectF, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
        // Everything until restore, fill and dividers included, is cut to this rounded shape, so
        // their rectangles can span the full view height.
        canvas.clipPath(mPath);

        //3.背景色
        canvas.drawColor(mBgColor);

        //2.计算当前的进度
        int right = (int) ((float) mCurrentValue / mVarietyValue[mVarietyValue.length - 1] * getWidth());
        // Fill end as a share of the last boundary. With boundaries {100,200,400}, current 300 and
        // width 400, right = 300/400*400 = 300. A current above the last boundary is capped at the
        // width.
        if (right > getWidth()) {
            right = getWidth();
        }
        if (mCurrentRect == null) {
            mCurrentRect = new Rect(0, 0, right, getHeight());
        } else {
            mCurrentRect.set(0, 0, right, getHeight());
        }
        //3.进度条
        mPaint.setShader(new LinearGradient(0, 0, right, 0, mStartColor, mEndColor, Shader.TileMode.MIRROR));
        // The gradient set just above runs from 0 to right, so its whole color range fits the
        // filled part at any progress.
        canvas.drawRect(mCurrentRect, mPaint);

        //5.子progress

        if (mPathList != null && mPathList.length != 0) {
            // Each boundary becomes one segment (x, 0, x, height), packed four floats per entry as
            // drawLines expects. With {100,200,400} at width 400, lines fall at x = 100, 200 and
            // 400, the last on the right edge.
            float max = mVarietyValue[mVarietyValue.length - 1];
            for (int i = 0; i < mVarietyValue.length; i++) {
                float x = mVarietyValue[i] / max * getWidth();
                mPathList[i * 4] = x;
                mPathList[i * 4 + 1] = 0;
                mPathList[i * 4 + 2] = x;
                mPathList[i * 4 + 3] = getHeight();
            }
            canvas.drawLines(mPathList, mSubPaint);
        }

        // Restoring lifts the clip so the pointer can be drawn in the top strip.
        canvas.restore();

        //6.Arrow的示指
        int arrowLeft = right - mArrow.getWidth() / 2;
        // The pointer is centered on the fill end. For example, right 300 with a 20px-wide bitmap
        // spans 290 to 310 and is drawn at x 290, y 0.
        int arrowRight = right + mArrow.getWidth() / 2;
        if (arrowLeft < 0) {
            arrowLeft = 0;
        }
        if (arrowRight > getWidth()) {
            arrowRight = getWidth();
        }
        // If either side was clamped, or the left lands exactly on 0, the pointer is skipped
        // instead of drawn part-way, so it disappears near both ends.
        if (!(arrowLeft == 0) && !(arrowRight == getWidth())) {
            canvas.drawBitmap(mArrow, arrowLeft, 0, null);
        }
    }


    /**
     * 设置当前的进度值
     */
    public SubVarietyProgressBar setCurrentValue(long current) {
        // Returns this for chaining; the value is read against the last boundary at the next draw.
        this.mCurrentValue = current;
        invalidate();
        return this;
    }

    /**
     * 设置每段progress的值
     */
    public SubVarietyProgressBar setVarietyValue(long[] values) {
        // Null is ignored and keeps the previous boundaries. An empty array clears the dividers,
        // and onDraw then draws nothing.
        if (values == null) return this;
        this.mVarietyValue = values;
        if (mVarietyValue.length == 0) {
            mPathList = null;
        } else {
            // Four floats per boundary, filled in on each draw.
            mPathList = new float[values.length * 4];
        }

        invalidate();
        return this;
    }


    /**
     * 子节点的个数
     */
    public int getSubCount() {
        return mVarietyValue == null ? 0 : mVarietyValue.length;
    }


    /**
     * 整体的进度率
     */
    public float getWholeRatio() {
        // Reads the fill end from the last draw. It is 0 before any draw and lags a
        // setCurrentValue until the redraw runs; right 300 of width 400 gives 0.75.
        if (mCurrentRect == null) {
            return 0f;
        }
        return mCurrentRect.right * 1F / getWidth();
    }

    /**
     * 背景色
     */
    public SubVarietyProgressBar setBgColor(@ColorInt int color) {
        mBgColor = color;
        return this;
    }


    public SubVarietyProgressBar setCursorColor(@ColorInt int color) {
        // Replaces the pointer with a tinted copy. No redraw is requested, so the new color
        // appears at the next draw.
        BitmapDrawable now = new BitmapDrawable(mArrow);
        Drawable tint = DrawableUtils.tint(now, color);
        mArrow = BitmapTool.drawableToNewBitmap(tint);
        return this;
    }
}
