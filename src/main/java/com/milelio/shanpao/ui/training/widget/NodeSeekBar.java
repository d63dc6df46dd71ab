/*
 * Seek bar that, after its normal drawing, paints thin vertical marker lines at chosen values
 * along its width. Callers pass the marker values with setNodeValues and the value that maps to
 * the full width with setmTotalValues. onDraw scales each value to a pixel x and draws a line from
 * top to bottom in mNodeColor, mNodeWidgth pixels thick. setHideNode(true) suppresses the markers.
 */
package com.milelio.shanpao.ui.training.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.milelio.libs.utils.base.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NodeSeekBar extends AppCompatSeekBar {
    private int mNodeColor = Color.GRAY;
    private int mNodeWidgth = DisplayUtils.dp2px(2);
    private boolean mIsNodeDrawed = false;
    /**
     * Number of markers onDraw considers; setNodeValues replaces it with the list size, so that
     * call should precede drawing, as the list starts empty.
     */
    private int mNodeCount = 4;
    private List<Integer> nodeValues = new ArrayList<>();
    private Paint paint = new Paint();
    /**
     * Value that corresponds to the full measured width; it must be non-zero before markers are
     * drawn, since onDraw divides by it.
     */
    private int mTotalValues;
    private boolean isFinishedHideNode = false;

    public NodeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NodeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NodeSeekBar(Context context) {
        this(context, null);
    }

    private void initView() {

    }

    public void setmTotalValues(int mTotalValues) {
        this.mTotalValues = mTotalValues;
    }

    public void setNodeValues(List<Integer> values) {
        nodeValues.clear();
        nodeValues.addAll(values);
        mNodeCount = values.size();
    }

    public void setHideNode(boolean isFinishedHideNode) {
        this.isFinishedHideNode = isFinishedHideNode;
    }

    public void setmNodeWidgth(int mNodeWidgth) {
        // The argument is in dp and is stored as pixels for Paint.setStrokeWidth.
        this.mNodeWidgth = DisplayUtils.dp2px(mNodeWidgth);
    }

    public void setmNodeColor(@ColorInt int mNodeColor) {
        this.mNodeColor = mNodeColor;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(mNodeColor);
        paint.setStrokeWidth(mNodeWidgth);
        if (mIsNodeDrawed ||
                getMeasuredWidth() == 0 ||
                getMeasuredHeight() == 0 ||
                isFinishedHideNode) {
            return;
        }
        for (int i = 0; i < mNodeCount; i++) {
            // 绘图平移
            if (i == mNodeCount - 1) {
                // The last entry gets no line, so n values produce n - 1 markers.
                continue;
            }
            int x;
            int y;
            int restoreCount = canvas.save();
            canvas.translate(0, 0);
            // Multiplying before dividing keeps integer precision: width 400, value 30 and total
            // 120 give 400*30/120 = 100.
            x = (getMeasuredWidth() * nodeValues.get(i) / mTotalValues);
            y = 0;
            canvas.drawLine(x, y, x, getHeight(), paint);
            canvas.restoreToCount(restoreCount);
        }

    }


}
