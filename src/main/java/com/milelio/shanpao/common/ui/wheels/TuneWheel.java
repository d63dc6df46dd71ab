package com.milelio.shanpao.common.ui.wheels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal ruler: one tick per entry of the label list, the selected position under the
 * centre line. Dragging moves the ruler one tick at a time and reports the position under the
 * centre line to the OnValueChangeListener. A label is written under a tick where it differs from
 * the one before.
 */
public class TuneWheel extends View {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private List<String> labels = new ArrayList<String>();
    private int value;
    private int max;
    private OnValueChangeListener listener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float spacing;
    private float lastX;
    private float offset;

    public TuneWheel(Context context) {
        this(context, null);
    }

    public TuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        spacing = 12 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        centerPaint.setColor(Color.rgb(0xE6, 0x4A, 0x19));
        centerPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** labels: one per tick; value: the position selected first; max: the number of ticks. */
    public void initMap(List<String> labels, int value, int max) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        this.max = max;
        this.value = Math.max(0, Math.min(value, max - 1));
        offset = 0;
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (60 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (offset / spacing);
                if (steps != 0) {
                    offset -= steps * spacing;
                    moveTo(value + steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int newValue) {
        newValue = Math.max(0, Math.min(newValue, max - 1));
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        for (int i = 0; i < max; i++) {
            float x = centerX + (i - value) * spacing - offset;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean labelled = i < labels.size() && (i == 0 || !labels.get(i).equals(labels.get(i - 1)));
            canvas.drawLine(x, 0, x, labelled ? height / 2 : height / 4, linePaint);
            if (labelled) {
                canvas.drawText(labels.get(i) + "%", x, height - 4 * density, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height / 2, centerPaint);
    }
}
