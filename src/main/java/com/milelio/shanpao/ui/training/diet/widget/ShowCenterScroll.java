/*
 * Shows a row of text items spaced evenly and lets the user drag or tap to bring one to the
 * horizontal center, where it is drawn larger in the selected color. offsetX, kept between
 * −valuesWidth and 0, shifts the whole row, and item i is centered when offsetX equals −i × space.
 * On release, onTouchEvent works out the nearest item, and setSelected notifies the Callback if it
 * changed. setSelected then posts a SmoothScrollRunnable that steps offsetX to that item's center;
 * touches are ignored until the runnable finishes and clears its field.
 */
package com.milelio.shanpao.ui.training.diet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选中项居中显示的横向滚动选择器
 *
 */
public class ShowCenterScroll extends View {
    private List<String> values = new ArrayList<>();
    private int valuesWidth;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Replaced in setValues by this gap plus the widest text.
     */
    private float space = DimensionUtils.getPixelFromDp(80);
    /**
     * Index of the highlighted item; starts at 0.
     */
    private int selected;
    private int offsetX;
    /**
     * Offset saved before a tap moves the row, null after a drag; both the out-of-range restore
     * and the animation start read it.
     */
    private Integer currentOffsetX;
    /**
     * Half the canvas width, set on the first draw and kept after that.
     */
    private int leftOffset;
    private int touchSlop;
    private float lastX;

    private boolean isMoved;

    private Callback callback;

    private SmoothScrollRunnable smoothScrollRunnable;

    public ShowCenterScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaintStyle();
    }

    public void initPaintStyle() {
        normalColor = getContext().getResources().getColor(R.color.gray_text);
        selectedColor = getContext().getResources().getColor(R.color.train_primary_color_font);
        normalTextSize = DimensionUtils.getPixelFromDp(18);
        selectedTextSize = DimensionUtils.getPixelFromDp(20);
    }

    public void setValues(List<String> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        // With no items, space and valuesWidth keep their old values and onDraw draws nothing.
        if (this.values.isEmpty()) {
            invalidate();
            return;
        }
        // Measured at the selected text size, the larger of the two sizes onDraw sets later.
        paint.setTextSize(selectedTextSize);
        float totalTvWidth = paint.measureText(this.values.get(0));//获取最长文字的宽度
        for (int i = 1; i < this.values.size(); i++) {
            if (totalTvWidth < paint.measureText(this.values.get(i))) {
                totalTvWidth = paint.measureText(this.values.get(i));
            }
        }
        // Example: a 160px gap plus a widest text of 40px makes space 200, and three items give
        // valuesWidth 400. Both fields are recomputed on each call.
        space = DimensionUtils.getPixelFromDp(80) + totalTvWidth;
        // Distance from the first item's center to the last's, which is also the lowest offsetX a
        // drag allows.
        valuesWidth = (int) (space * (this.values.size() - 1));
        invalidate();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            return;
        }
        if (leftOffset == 0) {
            leftOffset = canvas.getWidth() / 2;
        }
        // Ascent is negative and is read before the loop sets any size, so it uses the paint's
        // last size; the baseline sits half an ascent above the bottom edge.
        float fontHeight = paint.getFontMetrics().ascent;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            paint.setTextSize(i == selected ? selectedTextSize : normalTextSize);
            String text = values.get(i);
            // Each text is centered on leftOffset + offsetX + i × space.
            canvas.drawText(text, leftOffset + offsetX - paint.measureText(text) / 2 + i * space, canvas.getHeight() + fontHeight / 2, paint);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a scroll animation runs, every event is consumed without effect.
        if(smoothScrollRunnable != null){
            return  true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // lastX only advances once the slop is passed, so the first move jumps by the
                // whole accumulated distance.
                int diff = (int) (x - lastX);
                if (Math.abs(diff) > touchSlop) {
                    offsetX += diff;
                    if (offsetX > 0) {
                        offsetX = 0;
                    } else if (offsetX < -valuesWidth) {
                        offsetX = -valuesWidth;
                    }
                    lastX = x;
                    isMoved = true;
                    invalidate();
                }
                break;
            // Any action other than down or move, such as up or cancel, ends the gesture.
            default:
                if (!isMoved) {
                    currentOffsetX = offsetX;
                    // A tap moves the tapped point to the center: with width 720, space 200 and
                    // offsetX 0, a tap at x 560 gives offsetX −200 and item 1.
                    offsetX = (int) (offsetX + (getWidth()/2 - lastX));//根据手指点击处的位置目标位置
                }else{
                    currentOffsetX = null;
                }
                // Rounds to the nearest item; the int cast truncates toward zero, so values just
                // below zero also give 0.
                int position = (int) (-offsetX / space + 0.5f);
                // A tap outside the row falls back to the saved offset, and setSelected does
                // nothing for a negative or too large index.
                if (currentOffsetX != null && (position < 0 || position > values.size() - 1)) {
                    offsetX = currentOffsetX;
                }
                setSelected(position);
                break;
        }
        return true;
    }

    private void setSelected(int position) {
        if (position >= 0 && position <= (values.size() - 1)) {
            // The callback fires only on a change, but the row is re-centered either way.
            if (selected != position) {
                selected = position;
                if (callback != null) {
                    callback.callback(position, values.get(position));
                }

            }
            int from;
            // After a tap the animation starts from the pre-tap offset, not the jumped one.
            if (currentOffsetX != null) {
                from = currentOffsetX;
            } else {
                from = offsetX;
            }
            int to = (int) (-selected * space);
            smoothScrollRunnable = new SmoothScrollRunnable(from, to);
            post(smoothScrollRunnable);
        }
    }

    public interface Callback {
        void callback(int position, String value);
    }

    public interface OnItemSelect {
        void OnItemSelectListener(int position);
    }



    private class SmoothScrollRunnable implements Runnable {
        int interval; //moveTime时间内需要移动多少次，每次移动的间隔
        int step = 10; //每次移动多少距离
        int from; //移动原点
        int to; //移动终点

        SmoothScrollRunnable(int from, int to) {
            this.from = from;
            this.to = to;

            //按移动距离占总宽度的比例分配动画时间（总宽度对应200毫秒），据此计算interval值
            float diff = Math.abs(to - from);
            // Example: a 200px move in a 400px range takes 100 ms over 20 steps of 10px, so
            // interval is 5 ms.
            int moveTime = (int) ((diff / valuesWidth) * 200);
            //the number of times you want to slide(i.e. the number of sliding)
            int count = (int) (diff / step);
            // Moves shorter than one step are posted with no delay.
            if (count == 0){
                interval = 0;
            }else {
                interval = moveTime / count;
            }
            // Undoes the tap jump so the animation begins at the old position.
            if(currentOffsetX != null){
                offsetX = currentOffsetX;
            }
        }

        @Override
        public void run() {
            // Steps 10px toward the target and clamps so it lands exactly on it.
            if (to > from) {
                offsetX = offsetX + step;
                if (offsetX > to) {
                    offsetX = to;
                }
            } else {
                offsetX = offsetX - step;
                if (offsetX < to) {
                    offsetX = to;
                }
            }

            ShowCenterScroll.this.invalidate();

            if (offsetX != to) {
                postDelayed(this, interval);
            } else {
                // Clearing the field re-enables touch handling.
                smoothScrollRunnable = null;
            }
        }
    }


}
