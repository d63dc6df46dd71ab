package cn.zendarel.component.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间一项为选中项（画在上下两条边线之间的“幕布”上，
 * 右侧可跟一段指示文字）；停止滚动时对齐到最近一项并回调 OnWheelChangeListener
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private final List<T> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private OnWheelChangeListener<T> mListener;

    private int mTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private int mIndicatorTextColor = Color.BLACK;
    private int mCurtainColor = Color.TRANSPARENT;
    private int mCurtainBorderColor = Color.LTGRAY;
    private int mTextSize = 40;
    private int mSelectedItemTextSize = 48;
    private int mIndicatorTextSize = 32;
    private String mIndicatorText;
    private int mHalfVisibleItemCount = 2;
    private boolean mCyclic = false;

    private int mCurrentPosition;
    /** 相对当前项的滚动偏移（像素），向上滚为正 */
    private int mScrollOffset;
    private float mLastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int itemHeight() {
        return (int) (Math.max(mTextSize, mSelectedItemTextSize) * 2f);
    }

    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) mDataList.addAll(dataList);
        mCurrentPosition = mDataList.isEmpty() ? 0 : Math.min(mCurrentPosition, mDataList.size() - 1);
        mScrollOffset = 0;
        mScroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (mDataList.isEmpty()) return;
        mCurrentPosition = Math.max(0, Math.min(position, mDataList.size() - 1));
        mScrollOffset = 0;
        mScroller.forceFinished(true);
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        mListener = listener;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setIndicatorTextColor(int color) {
        mIndicatorTextColor = color;
        invalidate();
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        invalidate();
    }

    public void setCurtainBorderColor(int color) {
        mCurtainBorderColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        mTextSize = size;
        requestLayout();
    }

    public void setSelectedItemTextSize(int size) {
        mSelectedItemTextSize = size;
        requestLayout();
    }

    public void setIndicatorTextSize(int size) {
        mIndicatorTextSize = size;
        invalidate();
    }

    public void setIndicatorText(String text) {
        mIndicatorText = text;
        invalidate();
    }

    public void setHalfVisibleItemCount(int count) {
        mHalfVisibleItemCount = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** 位置 position 的数据，循环时取模，越界为 null */
    private T itemAt(int position) {
        int size = mDataList.size();
        if (size == 0) return null;
        if (mCyclic) return mDataList.get(((position % size) + size) % size);
        return position >= 0 && position < size ? mDataList.get(position) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCurtainColor);
        canvas.drawRect(0, top, getWidth(), bottom, mPaint);
        mPaint.setColor(mCurtainBorderColor);
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);

        int shift = mScrollOffset / itemHeight;
        int rest = mScrollOffset % itemHeight;
        for (int i = -mHalfVisibleItemCount - 1; i <= mHalfVisibleItemCount + 1; i++) {
            T item = itemAt(mCurrentPosition + shift + i);
            if (item == null) continue;
            float y = centerY + i * itemHeight - rest;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            mPaint.setColor(selected ? mSelectedItemTextColor : mTextColor);
            mPaint.setTextSize(selected ? mSelectedItemTextSize : mTextSize);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(String.valueOf(item), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        if (mIndicatorText != null && !mDataList.isEmpty()) {
            mPaint.setColor(mIndicatorTextColor);
            mPaint.setTextSize(mIndicatorTextSize);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float x = centerX + mSelectedItemTextSize * 1.5f;
            canvas.drawText(mIndicatorText, x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels((int) (mLastY - event.getY()));
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int target = mScrollOffset + velocity / 4;
                int itemHeight = itemHeight();
                target = Math.round(target / (float) itemHeight) * itemHeight;
                mScroller.startScroll(0, mScrollOffset, 0, clampOffset(target) - mScrollOffset, 300);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** 不循环时不能滚出首尾 */
    private int clampOffset(int offset) {
        if (mCyclic) return offset;
        int itemHeight = itemHeight();
        int min = -mCurrentPosition * itemHeight;
        int max = (mDataList.size() - 1 - mCurrentPosition) * itemHeight;
        return Math.max(min, Math.min(max, offset));
    }

    private void scrollByPixels(int dy) {
        mScrollOffset = clampOffset(mScrollOffset + dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) settle();
        }
    }

    /** 滚动停止：把偏移折算进当前项并回调 */
    private void settle() {
        int itemHeight = itemHeight();
        int shift = Math.round(mScrollOffset / (float) itemHeight);
        int size = mDataList.size();
        int position = mCurrentPosition + shift;
        position = mCyclic ? ((position % size) + size) % size : Math.max(0, Math.min(size - 1, position));
        mScrollOffset = 0;
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        invalidate();
        if (changed && mListener != null) mListener.onWheelSelected(mDataList.get(position), position);
    }
}
