package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间进度条：两个滑块（起点 first、终点 second），取值为总长的百分比 0~100，拖动时回调.
 */
public class RangeProgressBar extends View {

    public interface OnDataChanged {
        void onFirstDataChange(float value);

        void onSecondDataChange(float value);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mFirstValue = 0f;
    private float mSecondValue = 100f;
    private int mDragging; // 0 无，1 起点，2 终点，3 两滑块重合、按移动方向再定
    private OnDataChanged mListener;

    public RangeProgressBar(Context context) {
        this(context, null);
    }

    public RangeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(Color.GRAY);
        mRangePaint.setColor(Color.parseColor("#FF8C00"));
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setOndataChanged(OnDataChanged listener) {
        mListener = listener;
    }

    public float getFirstValue() {
        return mFirstValue;
    }

    public float getSecondValue() {
        return mSecondValue;
    }

    public void setFirstValue(float value) {
        mFirstValue = clamp(value, 0f, mSecondValue);
        invalidate();
    }

    public void setSecondValue(float value) {
        mSecondValue = clamp(value, mFirstValue, 100f);
        invalidate();
    }

    private static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float valueToX(float value) {
        float r = thumbRadius();
        return r + (getWidth() - 2 * r) * value / 100f;
    }

    private float xToValue(float x) {
        float r = thumbRadius();
        float w = getWidth() - 2 * r;
        return w <= 0 ? 0f : clamp((x - r) * 100f / w, 0f, 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        float half = Math.max(2f, r / 4f);
        canvas.drawRect(r, cy - half, getWidth() - r, cy + half, mTrackPaint);
        float x1 = valueToX(mFirstValue);
        float x2 = valueToX(mSecondValue);
        canvas.drawRect(x1, cy - half, x2, cy + half, mRangePaint);
        canvas.drawCircle(x1, cy, r * 0.8f, mThumbPaint);
        canvas.drawCircle(x2, cy, r * 0.8f, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时拿起离手指最近的滑块
                mDragging = mFirstValue == mSecondValue ? 3
                        : (Math.abs(x - valueToX(mFirstValue)) <= Math.abs(x - valueToX(mSecondValue)) ? 1 : 2);
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (mDragging == 3 && x != valueToX(mFirstValue)) {
            mDragging = x < valueToX(mFirstValue) ? 1 : 2;
        }
        if (mDragging == 1) {
            setFirstValue(value);
            if (mListener != null) {
                mListener.onFirstDataChange(mFirstValue);
            }
        } else if (mDragging == 2) {
            setSecondValue(value);
            if (mListener != null) {
                mListener.onSecondDataChange(mSecondValue);
            }
        }
    }
}
