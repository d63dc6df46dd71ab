package com.cmcc.migupaysdk.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.pay.ui.SlideAnimatorUpdate;
import app.pay.ui.SlideCloseListener;
import app.pay.ui.SlideOpenListener;

/**
 * 滑动开关: a track with a knob that slides right (open) or left (closed); setState moves it there.
 */
public class SlideSwitch extends View {

    /** Told when the switch has been opened or closed. */
    public interface SlideListener {
        void open();

        void close();
    }

    /** Called from the protocol dialog to go on once the user agrees. */
    public interface ProtocolCallback {
        void onSwitch(Dialog dialog);
    }

    /** The switch's listener for the protocol dialog. */
    public interface OnSwitchListener extends ProtocolCallback {
    }

    private static final int COLOR_ON = Color.parseColor("#FF5A8C");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    public boolean isOpen;
    public SlideListener listener;
    public int frontRect_left;
    public int frontRect_left_begin;
    public int min_left;
    public int max_left;
    public int alpha;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        min_left = 0;
        max_left = Math.max(0, w - h);
        frontRect_left = isOpen ? max_left : min_left;
        frontRect_left_begin = frontRect_left;
        alpha = isOpen ? 255 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        paint.setColor(COLOR_OFF);
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        paint.setColor(COLOR_ON);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        rect.set(frontRect_left + 2, 2, frontRect_left + h - 2, h - 2);
        canvas.drawOval(rect, paint);
    }

    /** Slides the knob to open (true) or closed (false). */
    public void setState(boolean open) {
        if (max_left == 0) {
            isOpen = open;
            alpha = open ? 255 : 0;
            invalidateView();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(frontRect_left, open ? max_left : min_left);
        animator.setDuration(200);
        animator.addUpdateListener(new SlideAnimatorUpdate(this));
        animator.addListener(open ? new SlideOpenListener(this, true) : new SlideCloseListener(this, false));
        animator.start();
    }

    public void invalidateView() {
        invalidate();
    }
}
