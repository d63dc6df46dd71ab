package com.milelio.shanpao.ui.person.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place: the listener decides where a drag may start
 * and whether two rows may swap; while dragging, a picture of the row follows the finger.
 */
public class DragListView extends ListView {

    public interface DragItemListener {
        boolean canDrag(View target, int x, int y);

        void beforeDrawingCache(View target);

        Bitmap afterDrawingCache(View target, Bitmap bitmap);

        boolean canExchange(int src, int dst);
    }

    /** Listener with the usual picture handling; subclasses decide the rules. */
    public abstract static class SimpleAnimationDragItemListener implements DragItemListener {
        @Override
        public void beforeDrawingCache(View target) {
        }

        @Override
        public Bitmap afterDrawingCache(View target, Bitmap bitmap) {
            return bitmap;
        }
    }

    private DragItemListener mListener;
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private int mDragY;
    private int mTouchOffset;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragItemListener(DragItemListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            if (position != INVALID_POSITION) {
                View target = getChildAt(position - getFirstVisiblePosition());
                if (target != null && mListener.canDrag(target, x, y)) {
                    startDrag(target, position, y);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag(View target, int position, int y) {
        mListener.beforeDrawingCache(target);
        Bitmap bitmap = null;
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(bitmap));
        }
        mDragBitmap = mListener.afterDrawingCache(target, bitmap);
        mDragPosition = position;
        mTouchOffset = y - target.getTop();
        mDragY = y;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                int position = pointToPosition((int) ev.getX(), mDragY);
                if (position != INVALID_POSITION && position != mDragPosition
                        && mListener.canExchange(mDragPosition, position)) {
                    mDragPosition = position;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragPosition != INVALID_POSITION && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mTouchOffset, null);
        }
    }
}
