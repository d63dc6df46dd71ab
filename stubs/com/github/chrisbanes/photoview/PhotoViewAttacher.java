// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): the zoom/pan/rotate engine of a
// PhotoView. The served PhotoView 1.2.4 attacher (uk.co.senab.photoview) does the work; this adds the
// 2.x drag and single-fling callbacks and the supplementary matrix read.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    private OnViewDragListener mDragListener;
    private OnSingleFlingListener mSingleFlingListener;
    private final GestureDetector mFlingDetector;

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
        mFlingDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return mSingleFlingListener != null && e2.getPointerCount() == 1
                        && mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    void setOnViewDragListener(OnViewDragListener listener) {
        mDragListener = listener;
    }

    void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (mDragListener != null) {
            mDragListener.onDrag(dx, dy);
        }
        super.onDrag(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        mFlingDetector.onTouchEvent(ev);
        return super.onTouch(v, ev);
    }

    /** Copies the user's zoom/pan matrix (the one setDisplayMatrix sets) into matrix. */
    void getSuppMatrix(Matrix matrix) {
        try {
            Field field = uk.co.senab.photoview.PhotoViewAttacher.class.getDeclaredField("mSuppMatrix");
            field.setAccessible(true);
            matrix.set((Matrix) field.get(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PhotoView 1.2.4 keeps no mSuppMatrix", e);
        }
    }
}
