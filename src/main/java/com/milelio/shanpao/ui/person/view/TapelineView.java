/*
 * Draws a horizontal ruler picker that scrolls through a list of integer values, treated as
 * circular, with the current value under a center line. onDraw draws ticks every 10dp outward from
 * the center, fading each one further out, and labels every fifth tick with the neighboring value;
 * dragging shifts the whole ruler by offset. On release, onTouchEvent snaps the drag to whole
 * value steps, and AnimationRunnable slides offset to that point, resets it to 0, moves currIndex
 * and notifies the OnChooseListener. Touches are ignored while that runnable is pending.
 */
package com.milelio.shanpao.ui.person.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.util.List;

public class TapelineView extends View {

    List<Integer> valueList;
    int currIndex;
    Paint paint;
    int space;
    int tapelineHeight;
    int textSize;

    /**
     * Horizontal drag shift in pixels; a positive value moves the ruler right, toward lower
     * indexes.
     */
    int offset;
    int lastTouchX;

    public TapelineView(Context context) {
        this(context, null);
    }

    public TapelineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        space = DimensionUtils.getPixelFromDp(10);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        textSize = DimensionUtils.getPixelFromDp(12);
    }

    public void setValueList(List<Integer> list, int currValue){
        valueList = list;
        // If the list is null or lacks currValue, currIndex keeps its previous value.
        if(valueList != null && valueList.contains(currValue)) {
            currIndex = valueList.indexOf(currValue);
        }
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDrawingRect(r) 与 canvas.getClipBounds(r) 得到的高度都被包含了padding值，所以不能用
        tapelineHeight = MeasureSpec.getSize(heightMeasureSpec) - textSize - DimensionUtils.getPixelFromDp(5);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(valueList == null || valueList.isEmpty()) return;

        //中间的线
        int startX = canvas.getWidth() / 2 + offset;
        paint.setAlpha(255);
        canvas.drawLine(startX, 0, startX, tapelineHeight, paint);
        paint.setTextSize(textSize);
        drawText(canvas, startX, currIndex);

        //往左的线
        paint.setTextSize(textSize * 0.8f);
        int step = 0;//每5条线绘制一个长刻度和数值
        int tempIndex = 0;// 滚动条往左的时候，记录下标
        int tempx = startX;
        // Steps left one space at a time until the left edge is reached, decrementing tempx before
        // each test.
        while ((tempx -= space) > 0) {

            step++;
            // Each tick keeps 95% of the previous alpha, truncated: 255, 242, 229 and so on.
            paint.setAlpha((int) (paint.getAlpha() * 0.95f));
            // Every fifth tick, one value step of 5 spaces, is long and labeled with the next
            // lower index.
            if(step == 5) {
                step = 0;
                // Long ticks span 1/8 to 7/8 of tapelineHeight and short ticks 2/8 to 6/8, using
                // integer division.
                canvas.drawLine(tempx, tapelineHeight / 8, tempx, tapelineHeight / 8 * 7, paint);
                drawText(canvas, tempx, currIndex - (++tempIndex));
            } else {
                canvas.drawLine(tempx, tapelineHeight / 8 * 2, tempx, tapelineHeight / 8 * 6, paint);
            }

        }

        //往右的线
        paint.setAlpha(255);
        step = 0;
        tempIndex = 0;
        tempx = startX;
        while ((tempx += space) < canvas.getWidth()) {
            step++;
            paint.setAlpha((int) (paint.getAlpha() * 0.95f));
            if(step == 5) {
                step = 0;
                canvas.drawLine(tempx, tapelineHeight / 8, tempx, tapelineHeight / 8 * 7, paint);
                drawText(canvas, tempx, currIndex + (++tempIndex) );
            } else {
                canvas.drawLine(tempx, tapelineHeight / 8 * 2, tempx, tapelineHeight / 8 * 6, paint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a snap animation is pending, every event is consumed and ignored.
        if(animationRunnable != null)
            return true;

        int maxOffset;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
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
                // Rounds the drag to whole value steps of 5 spaces; for example, space 20 px and
                // offset 230 give round(2.3) = 2, so the index moves down 2 and the animation
                // target is offset 200.
                maxOffset = Math.round(offset / (space * 5f));
                int nextIndex = currIndex - maxOffset;
                // Wraps the index into range because the list is treated as circular.
                nextIndex = calcCurrIndex(nextIndex);
                postDelayed(animationRunnable = new AnimationRunnable(space * maxOffset * 5, nextIndex), 100);
                break;

        }
        return true;
    }

    void drawText(Canvas canvas, int x, int valueIndex) {
        String value = getValue(valueIndex);
        int valueX = (int) (x - (paint.measureText(value, 0, value.length()) / 2f));
        canvas.drawText(value, valueX, canvas.getHeight(), paint);
    }

    /**
     * Wraps an index into [0, size) by adding or subtracting the size repeatedly, for example -3
     * to 7 or 12 to 2 with size 10; the list must not be empty, which ACTION_UP checks before
     * calling.
     */
    int calcCurrIndex(int index) {
        while (true) {
            if (index < 0 || index >= valueList.size()) {
                if (index < 0) {
                    index += valueList.size();
                } else
                    index -= valueList.size();
            } else
                break;
        }
        return index;
    }

    /**
     * Uses the same wrapping as calcCurrIndex, so labels past either end show values from the
     * other end; index -1 in a list of 10 shows element 9.
     */
    String getValue(int index) {
        while (true) {
            if (index < 0 || index >= valueList.size()) {
                if (index < 0) {
                    index += valueList.size();
                } else {
                    index -= valueList.size();
                }
            } else
                break;
        }
        return String.valueOf(valueList.get(index));
    }

    AnimationRunnable animationRunnable;

    OnChooseListener onChooseListener;

    class AnimationRunnable implements Runnable{

        /**
         * Pixels moved per run; the runnable reposts itself every 10 ms until the target is
         * reached.
         */
        final int STEP = 5;

        int toOffset;
        boolean toLeft;
        int nextIndex;

        AnimationRunnable(int toOffset, int nextIndex){
            this.toOffset = toOffset;
            // Direction is fixed at construction: a current offset above the target means stepping
            // down toward it.
            this.toLeft = offset > toOffset;
            this.nextIndex = nextIndex;
        }

        @Override
        public void run() {
            if(offset != toOffset){

                if(toLeft){
                    offset -= STEP;
                    // Clamps so the 5-pixel steps land exactly on toOffset, which ends the loop on
                    // the next run.
                    if(offset < toOffset)
                        offset = toOffset;
                }else{
                    offset += STEP;
                    if(offset > toOffset)
                        offset = toOffset;
                }

                invalidate();
                postDelayed(this, 10);
            }else{
                // Clears the offset and the pending runnable so touches work again; currIndex then
                // takes the snapped index, so the next draw shows the chosen value at the center
                // with no offset.
                offset = 0;
                invalidate();
                animationRunnable = null;
                // The listener is called only when the index actually changes.
                if(currIndex != nextIndex){
                    currIndex = nextIndex;
                    if(TapelineView.this.onChooseListener != null)
                        TapelineView.this.onChooseListener.onChoosed(valueList.get(currIndex));
                }
            }
        }

    }

    /**
     * 滑动选择回调
     */
    public interface OnChooseListener{

        /**
         * 返回选择项
         * @param value 值
         */
        void onChoosed(int value);
    }

    public void setOnChooseListener(OnChooseListener listener){
        onChooseListener = listener;
    }

}
