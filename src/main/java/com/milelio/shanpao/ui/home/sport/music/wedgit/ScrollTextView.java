/*
 * Draws a single line of text that stays centred when it fits within a maximum width and otherwise
 * scrolls left in an endless loop. setText measures the text and chooses the mode. For long text
 * it computes a scroll distance and period and starts a repeating animator whose updates set a
 * shared horizontal canvas offset, which onDraw applies before drawing. Text size, colour and
 * maximum width come from layout attributes, and measuring caps non-exact dimensions at default dp
 * values.
 */
package com.milelio.shanpao.ui.home.sport.music.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.milelio.shanpao.R;

/**
 * 滚动TextView
 */

public class ScrollTextView extends View {

    /**
     * SPACE_8 is drawn before each copy of the scrolling text; CHAR_8 is only appended when
     * computing the loop period.
     */
    private static final String SPACE_8 = "              ";
    private static final String CHAR_8 = "________";
    private static final int DEFAULT_WIDTH_DP = 200;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private Rect mBounds;
    private Paint mPaint;
    // px
    private int mTextSize;
    // color
    private int mTextColor;
    /**
     * Widest text, in px, that is drawn static; anything wider scrolls. This is independent of the
     * measured view width.
     */
    private int mMaxWidth;

    // runtime
    private String mTip;
    private boolean mNeedLoop;
    private int mLoopPeriod;
    private int mLoopWidth;
    /**
     * Zero or negative x shift applied in onDraw; reset to 0 whenever looping stops.
     */
    private int mCanvasOffset;

    private ValueAnimator mLoopAnimator;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBounds = new Rect();
        initAttr(attrs);
        initPaint();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollTextView);
        mTextSize = a.getDimensionPixelSize(R.styleable.ScrollTextView_text_size, (int) dp2px(16));
        mTextColor = a.getColor(R.styleable.ScrollTextView_text_color, Color.BLACK);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.ScrollTextView_max_width, (int) dp2px(DEFAULT_WIDTH_DP));
        // Recycling hands the TypedArray back for reuse, so it must come after every read.
        a.recycle();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    public void setText(String txt) {
        // Empty or null text is ignored, leaving the previous text and animation as they were.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        Rect bounds = new Rect();
        mPaint.getTextBounds(txt, 0, txt.length(), bounds);
        int width = bounds.width() ;
        if (width <= mMaxWidth) {
            mNeedLoop = false;
            stopIfRunning();
        } else {
            mNeedLoop = true;
            String joinSpaceTxt = txt + CHAR_8;
            // Distance from the start of the first drawn copy to the start of the second, so at
            // the end of each cycle the second copy sits where the first began and the restart is
            // seamless.
            mLoopWidth = (int) mPaint.measureText(SPACE_8 + txt);
            // Period grows with character count, not pixel width: a 20-character title gives (20 +
            // 8) * 500 = 14000 ms.
            mLoopPeriod = joinSpaceTxt.length() * 500;
            startLoop();
        }
        mTip = txt;
        postInvalidate();
    }

    public void startLoop() {
        stopIfRunning();
        // Uses the width and period last stored by setText.
        mLoopAnimator = ValueAnimator.ofInt(0, mLoopWidth);
        mLoopAnimator.setDuration(mLoopPeriod);
        mLoopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoopAnimator.setInterpolator(new LinearInterpolator());
        mLoopAnimator.addUpdateListener(animation -> {
            mCanvasOffset = -(int) animation.getAnimatedValue();
            invalidate();
        });
        mLoopAnimator.start();
    }

    private void stopIfRunning() {
        if (mLoopAnimator != null && mLoopAnimator.isRunning()) {
            // Listeners are removed so the discarded animator can no longer change mCanvasOffset
            // after it is reset.
            mLoopAnimator.removeAllUpdateListeners();
            mLoopAnimator.cancel();
        }
        mCanvasOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mTip)) {
            return;
        }
        int restore = canvas.save();
        canvas.translate(mCanvasOffset, 0);
        if (mNeedLoop) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Two copies drawn from x = 0 let the second fill the gap as the first scrolls out.
            canvas.drawText(SPACE_8 + mTip + SPACE_8 + mTip, 0, mBounds.centerY() + getBaselineOffset(), mPaint);
        } else {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mTip, mBounds.centerX(), mBounds.centerY() + getBaselineOffset(), mPaint);
        }
        canvas.restoreToCount(restore);
    }

    @Override
    protected void onMeasure(int widthMsrSpec, int heightMsrSpec) {
        setMeasuredDimension(getMeasureSize(widthMsrSpec, DEFAULT_WIDTH_DP),
                getMeasureSize(heightMsrSpec, DEFAULT_HEIGHT_DP));
        mBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private int getMeasureSize(int val, int def) {
        int mode = MeasureSpec.getMode(val);
        int size = MeasureSpec.getSize(val);
        // For AT_MOST and UNSPECIFIED the given size is capped at the default, e.g. AT_MOST 500 px
        // with 200 dp at density 2 gives 400 px.
        if (mode != MeasureSpec.EXACTLY) {
            size = (int) Math.min(size, dp2px(def));
        }
        return size;
    }

    public float getBaselineOffset() {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // ascent is negative, so adding this to a y puts the middle of the glyph box on that y:
        // with ascent -40 and descent 10 it returns 15.
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    // dp 转像素
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates the detached view.
        stopIfRunning();
        super.onDetachedFromWindow();
    }
}
