/*
 * Abstract base for a view that stretches two bitmaps over its bounds, the below one first and the
 * above one over it, each with its own paint so subclasses can fade them separately. Subclasses
 * supply the track and the animation, using the start and end sizes and the turn flag kept here.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 体育项目动画基类
 */
public abstract class SportsItemAnimView extends View {
    Bitmap aboveBmp;
    Bitmap belowBmp;
    Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int startW;
    int startH;
    int endW;
    int endH;
    boolean hasTurn;
    Rect dst = new Rect();

    public SportsItemAnimView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps are recycled when the view leaves the window, so ones passed to the setters must
        // not be used elsewhere afterwards.
        if (aboveBmp != null) {
            aboveBmp.recycle();
            aboveBmp = null;
        }
        if (belowBmp != null) {
            belowBmp.recycle();
            belowBmp = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps scale to the current size, which the animation changes on every frame.
        dst.set(0, 0, getWidth(), getHeight());
        if (belowBmp != null) canvas.drawBitmap(belowBmp, null, dst, belowPaint);
        if (aboveBmp != null) canvas.drawBitmap(aboveBmp, null, dst, abovePaint);
    }

    public SportsItemAnimView setAboveBmp(Bitmap bmp) {
        this.aboveBmp = bmp;
        return this;
    }

    public SportsItemAnimView setBelowBmp(Bitmap bmp) {
        this.belowBmp = bmp;
        return this;
    }

    public SportsItemAnimView setSize(int wStart, int hStart, int wEnd, int hEnd) {
        this.startW = wStart;
        this.startH = hStart;
        this.endW = wEnd;
        this.endH = hEnd;
        return this;
    }

    public abstract SportsItemAnimView setTrack(Object... track);

    public abstract void startAnim(Animator.AnimatorListener listener);

    public SportsItemAnimView setHasTurn(boolean hasTurn) {
        this.hasTurn = hasTurn;
        return this;
    }
}
