/*
 * Bar chart that remembers whether the current touch is a tap. A press marks the touch as a click,
 * and any horizontal drift during the gesture clears that mark until the next press. Callers read
 * the result through getIsClick.
 */
package com.milelio.shanpao.ui.motion.statistics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zendarel.library.base.util.FloatUtils;

import com.github.mikephil.charting.charts.BarChart;

/**
 * @desc Statistics BarChart，记录一次触摸是否为点击（按下后未横向移动）
 *
 */
public class ClickBarChart extends BarChart {
    public ClickBarChart(Context context) {
        super(context);
    }

    public ClickBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isClick;
    private float mBeginX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is tracked here as well as in onTouchEvent, so the state updates whichever
        // path delivers it, and the chart's own handling is unchanged.
        IsSwipeAllowed(ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        IsSwipeAllowed(event);

        return super.onTouchEvent(event);
    }

    private void IsSwipeAllowed(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isClick = true;
            mBeginX = event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the x coordinate counts: a press at x=50 followed by a move at x=52 clears
            // isClick, while vertical movement alone leaves it true.
            if (!FloatUtils.isEquals(event.getX(), mBeginX)) {
                isClick = false;
            }
        }
    }

    public boolean getIsClick() {
        return isClick;
    }
}
