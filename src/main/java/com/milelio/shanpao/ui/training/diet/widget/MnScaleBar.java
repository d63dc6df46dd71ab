/*
 * Draws a horizontal ruler of numbered ticks that the user drags or flings under a fixed red
 * center pointer, and reports the tick under that pointer. All scroll state is the single pixel
 * offset offsetX, kept between 0 and mRectWidth. onTouchEvent changes offsetX directly while
 * dragging and hands release motion to an OverScroller. computeScroll copies the scroller position
 * back each frame, and onDrawScale turns offsetX into tick positions. intervalFlag picks one of
 * two scales, and initData must run after it changes because tick spacing, range and tick count
 * all derive from it; onRefreshView performs that sequence.
 */
package com.milelio.shanpao.ui.training.diet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public class MnScaleBar extends View {

    /**
     * 上下文
     */
    private Context mContext;
    private int mScaleMargin;//刻度之间的间隔
    private int mLength;//显示多少个刻度

    private static final int MIN = 0;//最小刻度
    private int max;//最大刻度
    private int mRectWidth;//刻度尺长度
    private int mRectHeight = 200;//刻度尺高度
    private OverScroller mScroller;//滚动类
    private VelocityTracker mVelocityTracker;//速度追踪
    private int minimumFlingVelocity;//最小抛掷速度
    private int maximumFlingVelocity;//最大抛掷速度
    private int mScrollLastX;//上一次触摸的x坐标
    private Paint mPaint;//画笔
    private Paint mTextPaint;//刻度文字画笔
    private Paint mPointPaint;//中心指针画笔
    private int screenWidth;//屏幕宽
    /**
     * Pixel distance scrolled from tick 0; the tick under the pointer is offsetX / mScaleMargin,
     * so 990 with 30px spacing puts tick 33 at the center.
     */
    private int offsetX;//x偏移
    /**
     * 0 selects ticks 0 to 1000 spaced 30px apart; any other value selects ticks 0 to 100 spaced
     * 150px apart. A change has no effect until initData runs.
     */
    public int intervalFlag;//刻度精度标志

    private String tag = MnScaleBar.class.getSimpleName();
    private OnScrollListener onScrollListener;//滚动监听器

    @FunctionalInterface
    public interface OnScrollListener {
        /**
         * 滚动监听器
         *
         * @param num 最终的数字
         */
        void onScrollScale(int num);
    }

    public MnScaleBar(Context context) {
        this(context, null);
    }

    public MnScaleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MnScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width used until onSizeChanged supplies the measured one; initData derives mLength from
        // it.
        screenWidth = 720;
        this.mContext = context;
        // Runs while intervalFlag is still 0, so a newly built bar uses the 30px scale.
        initData();
    }


    //初始化数据
    public void initData() {
        mScaleMargin = intervalFlag == 0 ? 30 : 150;
        max = intervalFlag == 0 ? 1000 : 100;
        // Total scroll range in pixels: 1000 × 30 = 30000 for flag 0, 100 × 150 = 15000 otherwise.
        mRectWidth = max * mScaleMargin;
        // One more tick than fits in the width, so a partly visible tick at an edge is still
        // drawn; 720 / 30 + 1 = 25.
        mLength = screenWidth / mScaleMargin + 1;
        // Each call replaces the scroller, which drops any running fling, and recycles the
        // previous tracker before obtaining a new one.
        mScroller = new OverScroller(mContext);
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        maximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Align.CENTER);
        mTextPaint.setTextSize(30f);
        mPointPaint = new Paint();
        mPointPaint.setColor(Color.RED);
        mPointPaint.setTextAlign(Align.CENTER);
        mPointPaint.setTextSize(20f);
        mPointPaint.setStrokeWidth(6f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        onDrawScale(canvas);
        super.onDraw(canvas);
    }

    /**
     * 画刻度尺
     *
     * @param canvas 画布
     */
    private void onDrawScale(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (intervalFlag == 0) {
            // Ruler coordinate of the screen's left edge; the pointer sits half a width to the
            // right of it.
            float bias = offsetX - screenWidth / 2f;
            int num = Math.round(bias / mScaleMargin);//屏幕内第一个刻度数字
            float slide = num * mScaleMargin - bias;//用来给第一条刻度线作偏移，让它完全显示在屏幕内
            // Example with offsetX 1000, width 720 and spacing 30: bias 640, num round(21.33) =
            // 21, slide 630 − 640 = −10, so tick 21 is drawn at x −10 and tick 33 at x 350.
            for (int i = 0; i < mLength; i++) {
                // num and i advance together even while skipping, so negative ticks near the start
                // leave blank space instead of shifting later ticks left.
                if (num < 0) {
                    num++;
                } else if (num > max) {
                    break;
                } else {
                    float x = i * mScaleMargin + slide;//获取每一条刻度的偏移距离
                    // Multiples of ten get the longest line and a number below it; other even
                    // ticks get a medium line and odd ticks the shortest.
                    if (num % 10 == 0) {//整十
                        canvas.drawLine(x, mRectHeight - 80, x, 20f, mPaint);
                        canvas.drawText(String.valueOf(num), x, mRectHeight - 30, mTextPaint);
                    } else if (num % 2 == 0) {//双数
                        canvas.drawLine(x, mRectHeight - 100, x, 40f, mPaint);
                    } else {
                        canvas.drawLine(x, mRectHeight - 110, x, 50f, mPaint);
                    }
                    num++;
                }
            }
        } else {
            float bias = offsetX - screenWidth / 2f;
            // ceil picks the first tick at or to the right of the left edge, so slide falls
            // between 0 and one spacing.
            int num = (int) Math.ceil(bias / mScaleMargin);//屏幕内第一个刻度数字
            float slide = num * mScaleMargin - bias;//用来给第一条刻度线作偏移，让它完全显示在屏幕内
            for (int i = 0; i < mLength; i++) {
                if (num < 0) {
                    num++;
                } else if (num > max) {
                    break;
                } else {
                    float x = i * mScaleMargin + slide;//获取每一条刻度的偏移距离
                    if (num % 2 == 0) {//双数
                        canvas.drawLine(x, mRectHeight - 80, x, 20f, mPaint);
                        // Each tick is half a unit on this scale, so tick 2n is labelled n.
                        canvas.drawText(String.valueOf(num / 2), x, mRectHeight - 30, mTextPaint);
                    } else {
                        canvas.drawLine(x, mRectHeight - 110, x, 50f, mPaint);
                    }
                    num++;
                }
            }
        }
        int centerX = screenWidth / 2;
        canvas.drawLine(centerX, mRectHeight - 60, centerX, 0f, mPointPaint);
        if (onScrollListener != null) {
            // Fires on every redraw, including each animation frame, with the nearest tick index;
            // on the 150px scale that index is twice the labelled value.
            onScrollListener.onScrollScale((int) Math.rint(offsetX / (double) mScaleMargin));
        }
    }


    @Override
    public void computeScroll() {
        // While the scroller runs, each frame copies its x into offsetX and requests another draw,
        // which calls computeScroll again until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            if (!mScroller.computeScrollOffset()) {
                //手指离开屏幕后，x的偏移量
                int second = offsetX;
                int num = Math.round(second / (float) mScaleMargin);
                int des_pos = num * mScaleMargin;
                mScroller.startScroll(offsetX, 0, des_pos - offsetX, 0);
            }

            offsetX = mScroller.getCurrX();
            postInvalidate();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker, so touches need the view attached;
        // onDetachedFromWindow sets the tracker to null.
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollLastX = x;
                // A new touch stops any fling or snap in progress so the ruler stays under the
                // finger.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right lowers offsetX, so the ruler follows the finger toward
                // smaller numbers.
                int dataX = mScrollLastX - x;
                offsetX += dataX;
                mScrollLastX = x;
                if (offsetX < 0) {
                    offsetX = 0;
                } else if (offsetX > mRectWidth) {
                    offsetX = mRectWidth;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int vX = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(vX) > minimumFlingVelocity) {
                    // The velocity is negated to match the drag direction, halved to slow the
                    // ruler, and bounded to the scroll range.
                    mScroller.fling(offsetX, 0, -vX / 2, 0, 0, mRectWidth, 0, 0);
                    postInvalidate();
                } else {
                    //手指离开屏幕后，x的偏移量
                    int second = offsetX;
                    // A slow release snaps to the nearest tick: offsetX 1000 with 30px spacing
                    // rounds to tick 33 and scrolls −10px to 990.
                    int num = Math.round(second / (float) mScaleMargin);
                    int des_pos = num * mScaleMargin;
                    mScroller.startScroll(offsetX, 0, des_pos - offsetX, 0);
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        this.screenWidth = w;
        // Uses the spacing from the last initData call.
        mLength = screenWidth / mScaleMargin + 1;
    }


    /**
     * 滚动监听器
     *
     * @param onScrollListener 滚动监听器
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentWeight(Long weight) {
        if (intervalFlag == 0) {
            // weight must be non-null on this branch; 60 with 30px spacing gives offsetX 1800. Any
            // other flag ignores weight and puts tick 2 under the pointer. No redraw is requested
            // here.
            offsetX = weight.intValue() * mScaleMargin;
        } else {
            offsetX = mScaleMargin * 2;
        }
    }

    public void setIntervalFlag(int intervalFlag) {
        this.intervalFlag = intervalFlag;
    }

    public void onRefreshView(int flag, Long currentWeight) {
        // initData derives spacing from the new flag, and setCurrentWeight multiplies by that
        // spacing, so this order is required.
        setIntervalFlag(flag);
        initData();
        setCurrentWeight(currentWeight);
        requestLayout();
    }
}
