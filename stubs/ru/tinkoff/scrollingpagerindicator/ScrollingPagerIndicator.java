// Stand-in for the ScrollingPagerIndicator widget (ru.tinkoff.scrollingpagerindicator, support-library
// era): a row of dots on a Canvas, one a page of the attached ViewPager, the current one larger and
// darker; it follows page changes and adapter changes.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    private static final int MAX_DOTS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float selectedDotSize;
    private final float spacing;

    private ViewPager pager;
    private PagerAdapter adapter;
    private int count;
    private int current;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        selectedDotSize = 8 * density;
        spacing = 8 * density;
    }

    public void attachToPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        this.pager = pager;
        adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pager.addOnPageChangeListener(pageListener);
        update();
    }

    private void update() {
        count = adapter == null ? 0 : adapter.getCount();
        current = pager == null ? 0 : pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = Math.min(count, MAX_DOTS);
        int width = (int) (shown * selectedDotSize + Math.max(0, shown - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) selectedDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        int shown = Math.min(count, MAX_DOTS);
        // the window of dots follows the current page once there are more pages than dots
        int first = Math.max(0, Math.min(current - shown / 2, count - shown));
        float total = shown * selectedDotSize + (shown - 1) * spacing;
        float x = (getWidth() - total) / 2f + selectedDotSize / 2f;
        float y = getHeight() / 2f;
        for (int i = first; i < first + shown; i++) {
            boolean selected = i == current;
            paint.setColor(selected ? 0xFF333333 : 0x66333333);
            canvas.drawCircle(x, y, (selected ? selectedDotSize : dotSize) / 2f, paint);
            x += selectedDotSize + spacing;
        }
    }
}
