package com.milelio.shanpao.common.ui.wheels.DatePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel (dates, times, numbers): shows the adapter's items around the current
 * one, which is drawn darker between two lines with the label beside it. Dragging turns the wheel
 * item by item; on release it settles on the nearest item. A cyclic wheel runs round from the last
 * item to the first.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEMS_TEXT_COLOR = Color.GRAY;
    private static final int VALUE_TEXT_COLOR = Color.BLACK;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private final int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private String label;

    private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    /** How far the wheel is dragged beyond the current item, in pixels. */
    private float scrollingOffset = 0;
    private float lastTouchY;
    private boolean isScrollingPerformed = false;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemsPaint.setTextSize(textSize);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects an item; an index outside the items wraps round on a cyclic wheel and is ignored on
     * another. The changing listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        float width = itemsPaint.measureText("0") * (maxLength + 2);
        if (label != null) {
            width += valuePaint.measureText(label);
        }
        int desiredWidth = (int) width + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textOffset = -(itemsPaint.descent() + itemsPaint.ascent()) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = itemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset + textOffset;
            canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemsPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (label != null) {
            float labelX = centerX + valuePaint.measureText(itemText(currentItem) == null ? "" : itemText(currentItem)) / 2f
                    + valuePaint.measureText(label) / 2f + 8;
            canvas.drawText(label, labelX, centerY + textOffset, valuePaint);
        }
    }

    private String itemText(int index) {
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // keep a surrounding scroll view from taking the drag
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settle on the nearest item
                if (Math.abs(scrollingOffset) > itemHeight / 2f) {
                    turn(scrollingOffset > 0 ? -1 : 1);
                }
                scrollingOffset = 0;
                invalidate();
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dragging down (positive delta) shows earlier items. */
    private void doScroll(float delta) {
        scrollingOffset += delta;
        while (scrollingOffset >= itemHeight) {
            if (!turn(-1)) {
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2f);
                break;
            }
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset <= -itemHeight) {
            if (!turn(1)) {
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2f);
                break;
            }
            scrollingOffset += itemHeight;
        }
        invalidate();
    }

    private boolean turn(int items) {
        int target = currentItem + items;
        int count = adapter.getItemsCount();
        if (!isCyclic && (target < 0 || target >= count)) {
            return false;
        }
        setCurrentItem(target);
        return true;
    }
}
