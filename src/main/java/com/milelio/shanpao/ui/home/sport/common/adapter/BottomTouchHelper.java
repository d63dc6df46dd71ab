package com.milelio.shanpao.ui.home.sport.common.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the listener once when a list is scrolled to its bottom. After that it stays quiet until
 * reset, for example when the next page has been added.
 */
public class BottomTouchHelper {

    private boolean mTouched;
    private OnBottomTouchListener mListener;

    public void detect(RecyclerView recyclerView, OnBottomTouchListener listener) {
        mListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is fully shown.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onBottom();
                }
            }
        });
    }

    private void onBottom() {
        if (!mTouched) {
            mTouched = true;
            mListener.onBottomTouch();
        }
    }

    public void reset() {
        mTouched = false;
    }

    public interface OnBottomTouchListener {
        void onBottomTouch();
    }
}
