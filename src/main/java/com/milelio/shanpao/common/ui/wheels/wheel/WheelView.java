package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A vertical wheel over the items of an ArrayWheelAdapter: the current item sits in the middle
 * between two lines, drawn darker, with its neighbours above and below. Dragging or flinging turns
 * the wheel; it always comes to rest on an item, and then its ScrollListener is told.
 */
public class WheelView extends ScrollableView {

    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEMS_TEXT_COLOR = Color.GRAY;
    private static final int VALUE_TEXT_COLOR = Color.BLACK;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private ArrayWheelAdapter adapter;
    private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemsPaint.setTextSize(textSize);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        itemHeight = Math.max(1, (int) (textSize * 2.2f));
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.wheel = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.wheel = this;
        }
        onDataChanged();
    }

    /** Turns the wheel to the item at index (kept within the items), without telling the listener. */
    public void select(int index) {
        setScrollPosition(index * itemHeight);
    }

    public int getCurrentItemIndex() {
        return Math.round(getScrollPosition() / (float) itemHeight);
    }

    /** The text of the current item, or null when the wheel has no items. */
    public String getCurrentItemString() {
        return adapter == null ? null : adapter.getItem(getCurrentItemIndex());
    }

    /** The items changed: keeps the wheel on an item that still exists and redraws it. */
    void onDataChanged() {
        setScrollPosition(getCurrentItemIndex() * itemHeight);
        requestLayout();
        invalidate();
    }

    @Override
    protected int getMaxScrollPosition() {
        int count = adapter == null ? 0 : adapter.getCount();
        return Math.max(0, count - 1) * itemHeight;
    }

    @Override
    protected int getSettlePosition(int position) {
        return Math.round(position / (float) itemHeight) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        int current = getCurrentItemIndex();
        int half = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics fm = itemsPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = current - half; i <= current + half; i++) {
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - getScrollPosition();
            canvas.drawText(text, centerX, y + baseline, i == current ? valuePaint : itemsPaint);
        }
    }
}
