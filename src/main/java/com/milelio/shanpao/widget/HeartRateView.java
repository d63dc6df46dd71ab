/*
 * Image view that shows one of two heart-rate icons depending on a connected flag, and lets
 * callers read the flag back. Both constructors start in the disconnected state.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.milelio.shanpao.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeartRateView extends AppCompatImageView {

    /**
     * Kept in an AtomicBoolean so isConnected can be read from any thread. setConnected still
     * changes the image, so it must run on the UI thread.
     */
    private AtomicBoolean mConnected = new AtomicBoolean(false);
    public HeartRateView(Context context) {
        super(context);
        setConnected(false);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setConnected(false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stores the flag before changing the icon, so each call updates the flag and the image
     * together.
     */
    public void setConnected(boolean connected) {
        mConnected.set(connected);
        if (connected) {
            setImageResource(R.drawable.skin_ic_heart_rate_enabled);
        } else {
            setImageResource(R.drawable.skin_ic_heart_rate_disabled);
        }
    }

    public boolean isConnected() {
        return mConnected.get();
    }
}
