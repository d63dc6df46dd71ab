package com.milelio.shanpao.ui.guide.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler for picking a number: ticks from minNumber to maxNumber, allBlockNum ticks
 * across the width, a label every tenth tick (its number times scaleNumber), and a cursor in the
 * middle. Dragging moves the ruler; every change of the number under the cursor is reported to
 * the NumberListener.
 */
public class ScaleView extends View {

    public interface NumberListener {
        void onChanged(int mCurrentNum);
    }

    private int mMaxNumber = 100;
    private int mMinNumber = 0;
    private int mScaleNumber = 1;
    private int mAllBlockNum = 30;
    private int mTextSize = 30;
    private int mBgColor = Color.WHITE;
    private int mCenterNum;
    private NumberListener mNumberListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
        invalidate();
    }

    public void setMinNumber(int minNumber) {
        mMinNumber = minNumber;
        invalidate();
    }

    public void setScaleNumber(int scaleNumber) {
        mScaleNumber = scaleNumber;
        invalidate();
    }

    public void setAllBlockNum(int allBlockNum) {
        mAllBlockNum = allBlockNum;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        invalidate();
    }

    /** Puts number under the cursor, kept within minNumber..maxNumber; not reported. */
    public void setCenterNum(int centerNum) {
        mCenterNum = Math.max(mMinNumber, Math.min(mMaxNumber, centerNum));
        invalidate();
    }

    public void setNumberListener(NumberListener numberListener) {
        mNumberListener = numberListener;
    }

    private float blockWidth() {
        return getWidth() / (float) Math.max(1, mAllBlockNum);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int blocks = (int) ((mLastX - event.getX()) / blockWidth());
                if (blocks != 0) {
                    mLastX -= blocks * blockWidth();
                    int old = mCenterNum;
                    setCenterNum(mCenterNum + blocks);
                    if (mCenterNum != old && mNumberListener != null) {
                        mNumberListener.onChanged(mCenterNum);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        float block = blockWidth();
        float center = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int half = mAllBlockNum / 2 + 1;
        for (int n = mCenterNum - half; n <= mCenterNum + half; n++) {
            if (n < mMinNumber || n > mMaxNumber) {
                continue;
            }
            float x = center + (n - mCenterNum) * block;
            boolean major = n % 10 == 0;
            canvas.drawLine(x, 0, x, major ? height / 2f : height / 4f, mPaint);
            if (major) {
                canvas.drawText(String.valueOf(n * mScaleNumber), x, height / 2f + mTextSize, mPaint);
            }
        }
        mPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
        canvas.drawLine(center, 0, center, height * 0.6f, mPaint);
    }
}
