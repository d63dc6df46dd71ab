/*
 * Slide-to-unlock control: a rounded strip with a shimmering text label and a draggable lock icon.
 * The listener fires when the icon is released near the right end. onDraw paints the strip and the
 * shimmer only while the icon sits at the left edge, then draws the icon at mLockX and schedules
 * mRunnable 50 ms later. When no drag is in progress, the runnable slides the icon back to the
 * left and redraws, which keeps the animation loop going. onTouchEvent records downOffsetX when a
 * press lands on the icon, moves mLockX while dragging, and resets the offset to NaN on release.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 滑动解锁
 */
public class LockView extends TextView {
    /**
     * Runs 50 ms after each onDraw. When not dragging, it pulls the icon left by getWidth()/15
     * using integer division (20 px on a 300 px view). It then invalidates, which causes the next
     * onDraw and the next tick.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (Float.isNaN(downOffsetX)) {
                mLockX -= getWidth() / 15;
            }
            invalidate();
        }
    };
    /**
     * Shimmer position as a fraction from 0 to 1, taken from the time elapsed since the first
     * draw.
     */
    private float lightCenter;
    private Paint mPaint;
    private int mStripColor;
    private RectF mRectF;
    private UnlockListener mListener;
    private long startTime;
    /**
     * NaN means no drag is in progress. Otherwise it holds the icon's left edge minus the finger x
     * at press time, and stays fixed for the rest of the drag.
     */
    private float downOffsetX = Float.NaN;
    private BitmapDrawable drawable;
    /**
     * Left edge of the icon in pixels; onDraw clamps it to the range 0 to width minus height.
     */
    private float mLockX;

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LockView);
        // Reads index 0 of the LockView styleable, falling back to the lockview_bg_x colour.
        mStripColor = attributes.getColor(0, getResources().getColor(R.color.lockview_bg_x));
        //回收
        attributes.recycle();
        init();
    }

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView(Activity context) {
        this(context, null, 0);
    }

    /**
     * mPaint takes mStripColor here, so the styled attribute must be read before init runs.
     */
    private void init() {
        drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.oof_lock_x);
        setText(R.string.slidin_unlock);
        setTextColor(getResources().getColor(R.color.lockview_text));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0);
        mPaint = new Paint();
        mPaint.setColor(mStripColor);
        mRectF = new RectF();
    }

    /**
     * Notifies the listener first, then snaps the icon back to the start position.
     */
    public void unLock() {
        if (mListener != null) {
            mListener.onUnlock();
        }
        mLockX = 0f;
    }

    public void setListener(UnlockListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // startTime is fixed at the first frame, so the shimmer phase is measured from that point.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // Clamps the value in case the runnable pushed it below zero.
        if (mLockX < 0) {
            mLockX = 0;
        }
        if (mLockX <= 0) {
            long now = System.currentTimeMillis();
            // Repeats once per second; for example, 1250 ms after the start gives 250 % 1000 /
            // 1000 = 0.25.
            lightCenter = (now - startTime) % 1000 / 1000f;
            mRectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            TextPaint textPaint = getPaint();

            if (textPaint != null) {
                int defaultColors = getTextColors().getDefaultColor();
                // The highlight stop sits at lightCenter, with the plain text colour 0.1 to either
                // side, so the bright band moves across the text as lightCenter advances.
                LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                        new int[]{defaultColors, defaultColors, 0xffffffff, defaultColors, defaultColors},
                        new float[]{
                                0.0f, lightCenter - 0.1f,
                                lightCenter, lightCenter + 0.1f, 1.0f,
                        },
                        Shader.TileMode.MIRROR);

                textPaint.setShader(linearGradient);
            }//使用shader设置字体画刷
            super.onDraw(canvas);
        }
        int size = getHeight();

        // The icon is a square as tall as the view, so its left edge can go no further right than
        // width minus height.
        if (mLockX + size > getWidth()) {
            mLockX = getWidth() - size;
        }
        drawable.setBounds((int) mLockX, 0, (int) (mLockX + size), size);
        drawable.draw(canvas);

        // Each frame posts another tick, so drawing and the runnable drive each other for as long
        // as frames are drawn.
        getHandler().postDelayed(mRunnable, 50);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Unlocks when the icon is released with its left edge beyond width minus 1.1 ×
            // height. For example, with width 600 and height 100, mLockX must exceed 490, and the
            // clamp caps it at 500.
            if (mLockX > getWidth()-1.1*getHeight()) {
                unLock();
            }
            // Clearing the offset lets the runnable start pulling the icon back.
            downOffsetX = Float.NaN;
            postInvalidate();
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only a press on the icon starts a drag, but the event is consumed either way.
            if (drawable.getBounds().contains((int) x, (int) y)) {
                downOffsetX = drawable.getBounds().left - x;
                return true;
            } else {
                return true;
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (Float.isNaN(downOffsetX)) {
                return true;
            }
            // The icon keeps the offset it had at press time, so it follows the finger without
            // jumping to it.
            mLockX = downOffsetX + x;
            postInvalidate();
            return true;
        }
        return true;
    }

    public interface UnlockListener {
        public void onUnlock();
    }
}
