/*
 * Draws a white-to-transparent gradient over the top of the list after its children are drawn, and
 * the same gradient flipped over the bottom. Each band appears only while items extend past that
 * edge, so content looks like it fades out where more can be scrolled. The band height is a
 * fraction of the measured height, changed through setFadeHeightRate.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 顶部和底部渐隐消失的ListView
 */
public class FadeOutListView extends ListView {
    /**
     * Fraction of the view height each fade band covers; on a 500 px tall list, 0.2 gives a 100 px
     * band.
     */
    private float mFadeHeightRate = 0.2f;
    //和当前ListView背景一样，目前是白色的
    private GradientDrawable mGradient =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0x00FFFFFF});

    public FadeOutListView(Context context) {
        super(context);
    }

    public FadeOutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeOutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no items there are no children, so getChildAt(0) below would return null; returning
        // here also leaves both edges without a fade.
        if (getCount() == 0) {
            return;
        }
        //重绘top &&  bottom
        mGradient.setBounds(0, 0, getMeasuredWidth(), (int) (getMeasuredHeight() * mFadeHeightRate));
        // Top fade is drawn only when scrolled: either the first visible item is not position 0,
        // or item 0 sits partly above the top padding.
        if (getFirstVisiblePosition() != 0 || getChildAt(0).getTop() < getPaddingTop()) {
            mGradient.draw(canvas);
        }
        if (getLastVisiblePosition() != getCount() - 1
                || getChildAt(getChildCount()-1).getBottom() > getMeasuredHeight() - getPaddingBottom()) {
            // Rotating 180 degrees about the canvas center moves the top band to the bottom and
            // flips it so it fades upward; save/restore keeps the transform from affecting later
            // drawing.
            canvas.save();
            canvas.translate(canvas.getWidth()/2, canvas.getHeight()/2);
            canvas.rotate(180);
            canvas.translate(-canvas.getWidth() / 2, -canvas.getHeight() / 2);
            mGradient.draw(canvas);
            canvas.restore();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setFadeHeightRate(float rate) {
        // Rates outside 0 to 0.5 are ignored and the old value kept; above 0.5 the two bands would
        // overlap past the middle.
        if (rate < 0 || rate > 0.5) {
            return;
        }
        mFadeHeightRate = rate;
        invalidateViews();
    }
}
