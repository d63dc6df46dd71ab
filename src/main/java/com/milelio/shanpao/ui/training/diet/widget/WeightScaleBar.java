/*
 * Draws a horizontally scrolling ruler and turns the horizontal scroll position offsetX into a
 * reported value. Touch moves offsetX directly and clamps it. On release the OverScroller either
 * flings or snaps to the nearest tick, and computeScroll copies the scroller position back into
 * offsetX each frame. onDraw renders the ticks visible around a fixed red center line and passes
 * the value under that line to the listener. intervalFlag must be set before initData, since
 * initData derives the tick spacing from it.
 */
package com.milelio.shanpao.ui.training.diet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.math.BigDecimal;

public class WeightScaleBar extends View {

    /**
     * Width used to center the ruler; it holds a default until onSizeChanged supplies the real
     * view width.
     */
    private int screenWidth = 720;
    /**
     * Number of tick slots drawn per frame; it stays 0, so no ticks are drawn, until onSizeChanged
     * runs.
     */
    private int mLength;
    private int mScrollLastX;
    private int mScaleMargin;
    /**
     * Fixed drawing height that tick and label y positions are measured from, independent of the
     * measured view height.
     */
    private int mRectHeight = 200;
    private int mRectWidth;
    private int maximumFlingVelocity;
    private int minimumFlingVelocity;
    private int max;
    private int startWidth;
    /**
     * Scroll position in pixels of the center line along the ruler; offsetX / mScaleMargin is the
     * tick index under the line.
     */
    private int offsetX;
    private static final int MIN = 200;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private String tag = WeightScaleBar.class.getSimpleName();
    private Context mContext;
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mPointPaint;
    /**
     * 0 selects 30-pixel ticks labelled in tenths; any other value selects 150-pixel ticks
     * labelled on every second tick.
     */
    public int intervalFlag;
    private OnScrollListener onScrollListener;

    public WeightScaleBar(Context context) {
        this(context, null);
    }

    public WeightScaleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WeightScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
    }

    public void initData() {
        // Example with intervalFlag 0: spacing is 30, so the ruler ends at 30 * 2200 = 66000
        // pixels and starts at 30 * 200 = 6000, which is the range onTouchEvent clamps offsetX to.
        mScaleMargin = intervalFlag == 0 ? 30 : 150;
        max = 2200;
        mRectWidth = mScaleMargin * max;
        startWidth = mScaleMargin * MIN;

        mScroller = new OverScroller(mContext);
        // initData runs again from onRefreshView, so an earlier tracker is recycled before a new
        // one is obtained.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        maximumFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMaximumFlingVelocity();
        minimumFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();

        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(30);

        mPointPaint = new Paint();
        mPointPaint.setColor(Color.RED);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setTextSize(20);
        mPointPaint.setStrokeWidth(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawScale(canvas);
        super.onDraw(canvas);
    }

    private void onDrawScale(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (intervalFlag == 0) {

            // Shift by half the width so that offsetX lands under the center line. For example,
            // offsetX 19500 and width 720 give 19140, scale round(638.0) = 638 and startX 0, so
            // tick 650 sits at x = 360.
            float totalOffsetX = offsetX - (screenWidth / 2.f);
            int scale = Math.round(totalOffsetX / mScaleMargin);
            float startX = scale * mScaleMargin - totalOffsetX;
            // Ticks below MIN still advance i, so later ticks keep their x position; ticks above
            // max end the loop.
            for (int i = 0; i < mLength; i++) {
                if (scale < MIN) {
                    scale++;
                    continue;
                }
                if (scale > max) {
                    break;
                }
                float x = startX + mScaleMargin * i;
                // Every tenth tick is long and labelled scale / 10 (tick 650 reads 65), even ticks
                // are medium and odd ticks are short.
                if (scale % 10 == 0) {
                    canvas.drawLine(x, mRectHeight - 80, x, 20, mPaint);
                    canvas.drawText(String.valueOf(scale / 10), x, mRectHeight - 30, mTextPaint);
                } else if (scale % 2 == 0) {
                    canvas.drawLine(x, mRectHeight - 100, x, 40, mPaint);
                } else {
                    canvas.drawLine(x, mRectHeight - 110, x, 50, mPaint);
                }
                scale++;
            }
        } else {

            float totalOffsetX = offsetX - (screenWidth / 2.f);
            // Ceiling instead of rounding starts at the first tick at or right of the left edge.
            int scale = (int) Math.ceil(totalOffsetX / mScaleMargin);
            float startX = scale * mScaleMargin - totalOffsetX;
            for (int i = 0; i < mLength; i++) {
                if (scale < MIN) {
                    scale++;
                    continue;
                }
                if (scale > max) {
                    break;
                }
                float x = startX + mScaleMargin * i;
                // Even ticks are long and labelled scale / 20f, so tick 1300 reads 65.0.
                if (scale % 2 == 0) {
                    canvas.drawLine(x, mRectHeight - 80, x, 20, mPaint);
                    canvas.drawText(String.valueOf(scale / 20f), x, mRectHeight - 30, mTextPaint);
                } else {
                    canvas.drawLine(x, mRectHeight - 110, x, 50, mPaint);
                }
                scale++;
            }
        }
        canvas.drawLine(screenWidth / 2, mRectHeight - 60, screenWidth / 2, 0, mPointPaint);
        if (onScrollListener != null) {
            // The value is offsetX rounded to the nearest tick, divided by 10, then fixed to one
            // decimal half-up; offsetX 19514 gives rint(650.47) = 650 and 65.0.
            double showedData = BigDecimal.valueOf((int) Math.rint((double) offsetX / mScaleMargin) / 10.0F).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            onScrollListener.onScrollScale(showedData);
        }
    }

    @Override
    public void computeScroll() {
        // While a fling or snap runs, each frame copies the scroller position into offsetX and
        // requests another draw, which keeps the animation going.
        if (mScroller.computeScrollOffset()) {
            if (!mScroller.computeScrollOffset()) {
                int des = Math.round(offsetX / (float) mScaleMargin) * mScaleMargin;
                mScroller.startScroll(offsetX, 0, des - offsetX, 0);
            }
            offsetX = mScroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollLastX = x;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive difference, so offsetX grows and the ruler
                // moves toward larger values.
                int dataX = mScrollLastX - x;
                offsetX += dataX;
                mScrollLastX = x;
                if (offsetX < startWidth) {
                    offsetX = startWidth;
                } else if (offsetX > mRectWidth) {
                    offsetX = mRectWidth;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum; the sign is
                // inverted because offsetX moves opposite to the finger.
                mVelocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int vX = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(vX) > minimumFlingVelocity) {
                    mScroller.fling(offsetX, 0, -vX / 2, 0, startWidth, mRectWidth, 0, 0);
                    postInvalidate();
                } else {
                    // Snap to the nearest tick: offsetX 19514 with spacing 30 rounds to 650 * 30 =
                    // 19500 and scrolls by -14.
                    int des = Math.round(offsetX / (float) mScaleMargin) * mScaleMargin;
                    mScroller.startScroll(offsetX, 0, des - offsetX, 0);
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow releases the tracker, so a re-attached view needs a new one before
        // onTouchEvent uses it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        // One extra slot covers the partial tick at the edge; width 720 with spacing 30 gives 25.
        mLength = screenWidth / mScaleMargin + 1;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * offsetX is weight * 10 * spacing, so weight 65.0 with spacing 30 gives 19500. The value is
     * not clamped and no redraw is requested here.
     */
    public void setCurrentWeight(double weight) {
        if (intervalFlag == 0) {
            offsetX = (int) Math.rint(mScaleMargin * weight * 10);
        } else {
            offsetX = (int) Math.rint(mScaleMargin * weight * 10);
        }
    }

    public void setIntervalFlag(int intervalFlag) {
        this.intervalFlag = intervalFlag;
    }

    /**
     * Order matters: the flag drives the spacing computed in initData, which setCurrentWeight then
     * uses. currentWeight is unboxed, so it must not be null.
     */
    public void onRefreshView(int intervalFlag, Long currentWeight) {
        setIntervalFlag(intervalFlag);
        initData();
        setCurrentWeight(currentWeight);
        requestLayout();
    }

    @FunctionalInterface
    public interface OnScrollListener {
        void onScrollScale(double value);
    }
}
