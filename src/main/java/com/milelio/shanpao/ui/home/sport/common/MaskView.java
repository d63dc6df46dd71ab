package com.milelio.shanpao.ui.home.sport.common;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that covers what lies under it with one translucent colour (RouteShareActivity lays it
 * over the map of the route poster).
 */
public class MaskView extends View {

    private int mMaskColor;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView setMaskColor(@ColorInt int maskColor) {
        mMaskColor = maskColor;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mMaskColor);
    }
}
