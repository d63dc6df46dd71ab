/*
 * Draws a draggable, wrap-around ruler: the selected entry of valueList is labelled at the center,
 * a minor tick falls every `space` pixels, and every tenth tick is a labelled major tick showing
 * neighbouring entries. A drag shifts everything by offset. On release the offset is rounded to
 * whole major steps and AnimationRunnable slides there. It then resets offset to 0, commits the
 * new currIndex and notifies OnChooseListener.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

import java.util.List;

public class RouteTapelineView extends View {
    /**
     * Gap between ticks; ten of them make one major step.
     */
    int space = DimensionUtils.getPixelFromDp(8);
    List<String> valueList;
    /**
     * Drag displacement in pixels; positive moves the content right, which selects lower indexes
     * on release.
     */
    int offset;
    int lastTouchX;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int currIndex;
    int textSize = DimensionUtils.getPixelFromDp(12);
    int tapelineHeight;
    /**
     * Non-null while a snap is queued or running; onTouchEvent ignores touches meanwhile.
     */
    AnimationRunnable animationRunnable;
    OnChooseListener onChooseListener;

    public RouteTapelineView(Context context) {
        this(context, null);
    }

    public RouteTapelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.skin_text_secondary));
        paint.setStrokeWidth(2);
    }

    /**
     * Keeps the previous currIndex when the list is null or lacks value.
     */
    public void setValueList(List<String> valueList, String value) {
        this.valueList = valueList;
        if (this.valueList != null && this.valueList.contains(value)) {
            currIndex = this.valueList.indexOf(value);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves room for one line of labels, drawn with their baseline at textSize, plus 8dp
        // before the ticks start.
        tapelineHeight = textSize + DimensionUtils.getPixelFromDp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startX;
        if (valueList == null || valueList.isEmpty()) {
            return;
        }
        // Only the center tick moves with offset; the triangle marker stays at the view center.
        startX = canvas.getWidth() / 2 + offset;
        paint.setAlpha(255);
        Bitmap bitmapSanjiao = BitmapFactory.decodeResource(getResources(), R.drawable.route_scree_selected);
        canvas.drawLine(startX, tapelineHeight, startX, tapelineHeight + DimensionUtils.getPixelFromDp(10), paint);
        canvas.drawBitmap(bitmapSanjiao, canvas.getWidth() / 2 - DimensionUtils.getPixelFromDp(4), tapelineHeight, paint);
        paint.setTextSize(textSize);
        drawText(canvas, startX, currIndex);
        paint.setTextSize(textSize * 0.8f);
        int index;
        int textIndex;
        int temp;
        temp = startX;
        index = 0;
        textIndex = 0;
        // Walks left one tick at a time to the edge. Alpha is multiplied by 0.95 per tick and
        // compounds, so ticks fade as 255, 242, 229, ...; the extra ×0.1 near the edge compounds
        // too.
        while (true) {
            temp = temp - space;
            if (temp <= 0) {
                break;
            }
            ++index;
            paint.setAlpha((int) (paint.getAlpha() * 0.95f));
            if (temp < DimensionUtils.getPixelFromDp(16)) {
                paint.setAlpha((int) (paint.getAlpha() * 0.1f));
            }
            // Every tenth tick is full height and labelled with the entry textIndex steps before
            // currIndex.
            if (index == 10) {
                index = 0;
                ++textIndex;
                canvas.drawLine(temp, tapelineHeight, temp, tapelineHeight + DimensionUtils.getPixelFromDp(8), paint);
                drawText(canvas, temp, currIndex - textIndex);
            } else {
                canvas.drawLine(temp, tapelineHeight + DimensionUtils.getPixelFromDp(4), temp, tapelineHeight + DimensionUtils.getPixelFromDp(8), paint);
            }
        }
        paint.setAlpha(255);
        temp = startX;
        index = 0;
        textIndex = 0;
        while (true) {
            temp += space;
            if (temp >= canvas.getWidth()) {
                break;
            }
            ++index;
            paint.setAlpha((int) (paint.getAlpha() * 0.95f));
            if (temp > getWidth() - DimensionUtils.getPixelFromDp(16)) {
                paint.setAlpha((int) (paint.getAlpha() * 0.1f));
            }
            if (index == 10) {
                index = 0;
                ++textIndex;
                canvas.drawLine(temp, tapelineHeight, temp, tapelineHeight + DimensionUtils.getPixelFromDp(8), paint);
                drawText(canvas, temp, currIndex + textIndex);
            } else {
                canvas.drawLine(temp, tapelineHeight + DimensionUtils.getPixelFromDp(4), temp, tapelineHeight + DimensionUtils.getPixelFromDp(8), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animationRunnable != null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Float deltas are truncated into the int offset.
                offset += event.getX() - lastTouchX;
                lastTouchX = (int) event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (valueList == null || valueList.isEmpty()) {
                    offset = 0;
                    break;
                }
                // Example: if space is 24px, a major step is 240px; offset 300 gives 1.25, rounded
                // to 1, so the target is currIndex − 1 and the animation runs from 300 down to
                // 240.
                int moveCount = Math.round(offset / (float) (space * 10));
                int targetIndex = currIndex - moveCount;
                targetIndex = calcCurrIndex(targetIndex);
                // A zero moveCount animates back to 0 and notifies nobody.
                postDelayed(animationRunnable = new AnimationRunnable(moveCount * space * 10, targetIndex), 100L);
                break;
        }
        return true;
    }

    void drawText(Canvas canvas, int centerPoint, int textIndex) {
        int x;
        String text = getValue(textIndex);
        // Centers the text horizontally on centerPoint.
        x = (int) (centerPoint - paint.measureText(text, 0, text.length()) / 2f);
        canvas.drawText(text, x, textSize, paint);
    }

    /**
     * Wraps an index into [0, size) by whole list lengths; with size 5, −1 becomes 4 and 7 becomes
     * 2. Needs a non-empty list, which onTouchEvent checks first.
     */
    int calcCurrIndex(int currIndex) {
        while (currIndex < 0 || currIndex >= valueList.size()) {
            if (currIndex < 0) {
                currIndex += valueList.size();
            } else {
                currIndex -= valueList.size();
            }
        }
        return currIndex;
    }

    /**
     * Uses the same wrapping as calcCurrIndex, so labels repeat cyclically past both ends; onDraw
     * checks emptiness first.
     */
    String getValue(int index) {
        while (index < 0 || index >= valueList.size()) {
            if (index < 0) {
                index += valueList.size();
            } else {
                index -= valueList.size();
            }
        }
        return String.valueOf(valueList.get(index));
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void onChoosed(String value);
    }

    /**
     * Moves offset by STEP pixels every 10 ms, clamped so it never overshoots toOffset, then
     * commits nextIndex.
     */
    class AnimationRunnable implements Runnable {
        final int STEP = 5;
        int toOffset;
        int nextIndex;
        boolean toLeft;

        AnimationRunnable(int toOffset, int nextIndex) {
            this.toOffset = toOffset;
            toLeft = offset > toOffset;
            this.nextIndex = nextIndex;
        }

        @Override
        public void run() {
            if (offset != toOffset) {
                if (toLeft) {
                    offset -= STEP;
                    if (offset < toOffset) {
                        offset = toOffset;
                    }
                } else {
                    offset += STEP;
                    if (offset > toOffset) {
                        offset = toOffset;
                    }
                }
                invalidate();
                // Going from 300 to 240 takes 12 frames of 5px.
                postDelayed(this, 10);
            } else {
                // Zeroing offset while committing currIndex leaves the picture unchanged, since
                // the new entry already sits at the center.
                offset = 0;
                invalidate();
                animationRunnable = null;
                if (currIndex != nextIndex) {
                    currIndex = nextIndex;
                    if (onChooseListener != null) {
                        onChooseListener.onChoosed(valueList.get(currIndex));
                    }
                }
            }
        }
    }
}
