/*
 * Clips everything this FrameLayout's children draw to a rounded rectangle that fills the canvas.
 * The corner radius comes from the CornerFrameLayout styleable or from setCornerSize. The rounded
 * path is cached in roundPath and dropped on size or radius changes, so dispatchDraw rebuilds it
 * lazily on the next draw.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

public class CornerFrameLayout extends FrameLayout {
    /**
     * Used when the radius attribute is absent and by the one-argument constructor; the value goes
     * straight to addRoundRect, so it is raw pixels with no density scaling.
     */
    private static final float DEFAULT_CORNER_SIZE = 15f;
    private float cornerSize = DEFAULT_CORNER_SIZE;
    private Path roundPath;

    public CornerFrameLayout(@NonNull Context context) {
        // No attributes are read here, so cornerSize stays at DEFAULT_CORNER_SIZE until
        // setCornerSize is called.
        super(context);
    }

    public CornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public CornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is built from the canvas size when a draw finds none. It is reused until
        // setCornerSize or a size change clears it.
        if (roundPath == null) {
            roundPath = new Path();
            roundPath.addRoundRect(new RectF(0, 0,
                    canvas.getWidth(), canvas.getHeight()),
                    cornerSize, cornerSize, Path.Direction.CW);
        }
        // Clipping before super.dispatchDraw limits all child drawing to the rounded area; the
        // view's own background is drawn earlier in draw() and is not affected by this clip.
        canvas.clipPath(roundPath);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundPath = null;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerFrameLayout);
        try {
            // Index 0 is the first attribute of the CornerFrameLayout styleable; getDimension
            // converts units such as dp into pixels.
            cornerSize = ta.getDimension(0, DEFAULT_CORNER_SIZE);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the dimension throws.
            ta.recycle();
        }
    }

    public void setCornerSize(float cornerSize) {
        // Setting the same radius again skips the path reset and layout request.
        if (!FloatUtils.isEquals(this.cornerSize, cornerSize)) {
            this.cornerSize = cornerSize;
            // rebuild the clip path with the new corner size on next draw
            roundPath = null;
            requestLayout();
        }
    }
}
