/*
 * A text view that reports taps with the screen coordinates of the lifted finger. onTouchEvent
 * records the time and position of the press and marks the gesture as moved once the finger passes
 * the system touch slop on either axis. On lift, it calls the position listener only for an
 * unmoved touch shorter than 500 ms. Plain click listeners are refused, so
 * setOnPositionClickListener is the only way to listen.
 */
package com.milelio.shanpao.ui.first;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TouchPositionTextView extends AppCompatTextView {

    private long downTime;
    /**
     * Scaled for the display density, in pixels.
     */
    private int touchSlop;
    private boolean isMoved;
    private float downX, downY;
    private OnPositionClickListener listener;
    public TouchPositionTextView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public interface OnPositionClickListener {
        void onPositionClicked(int x, int y, TouchPositionTextView target);
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        // A clickable view consumes ACTION_DOWN in super.onTouchEvent, so the MOVE and UP events
        // keep arriving here.
        if (!isClickable()) {
            setClickable(true);
        }
        this.listener = listener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        throw new UnsupportedOperationException("Use setOnPositionClickListener");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                isMoved = false;
                // Raw screen coordinates keep the movement check and the reported point
                // independent of where the view sits.
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (!isMoved && System.currentTimeMillis() - downTime < 500) {
                    if (listener != null) {
                        listener.onPositionClicked((int) event.getRawX(), (int) event.getRawY(), this);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isMoved = true;
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Once moved, events are consumed without reaching super. For example, with a slop of 24,
        // a 30 px drag sets isMoved and UP fires no callback.
        return isMoved || super.onTouchEvent(event);
    }
}
