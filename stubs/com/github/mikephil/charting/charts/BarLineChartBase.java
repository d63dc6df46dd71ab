// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the base of bar and line
// charts: the x axis, the two y axes, their renderers and transformers, the visible x range, and
// selecting an entry by touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements ChartInterface {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    protected boolean mDrawGridBackground = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mHighlightPerDragEnabled = true;

    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;
    /** Width of the visible x window (0 = all) and its left end. */
    private float mVisibleXRange = 0f;
    private float mLowestVisibleX = 0f;

    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastTouchX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    /** The x range of the data: x values 0 .. count - 1 (bar charts widen it by half a bar each side). */
    protected void calcMinMax() {
        int count = mData.getXValCount();
        for (Object o : mData.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            for (int i = 0; i < set.getEntryCount(); i++) {
                count = Math.max(count, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        mXChartMin = 0f;
        mXChartMax = Math.max(0, count - 1);
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        if (mDeltaX == 0f) {
            mDeltaX = 1f;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.calcMinMax();
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
        mXAxisRenderer.computeAxis(mData.getXVals());
        clampVisibleWindow();
        prepareMatrix();
        invalidate();
    }

    @Override
    protected void calculateOffsets() {
        Paint labelPaint = mAxisRendererLeft.getPaintAxisLabels();
        float offsetLeft = mAxisLeft.needsOffset() ? mAxisLeft.getRequiredWidthSpace(labelPaint) : 0f;
        float offsetRight = mAxisRight.needsOffset() ? mAxisRight.getRequiredWidthSpace(labelPaint) : 0f;
        float offsetTop = 0f;
        float offsetBottom = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint xPaint = mXAxisRenderer.getPaintAxisLabels();
            xPaint.setTextSize(mXAxis.getTextSize());
            float xLabelHeight = Utils.getLineHeight(xPaint) + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelHeight;
            }
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetTop += xLabelHeight;
            }
        }
        float minOffset = Utils.convertDpToPixel(10f);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft + mExtraLeftOffset),
                Math.max(minOffset, offsetTop + mExtraTopOffset),
                Math.max(minOffset, offsetRight + mExtraRightOffset),
                Math.max(minOffset, offsetBottom + mExtraBottomOffset));
    }

    protected void prepareMatrix() {
        float xMin = mXChartMin;
        float deltaX = mDeltaX;
        if (mVisibleXRange > 0 && mVisibleXRange < mDeltaX) {
            xMin = mLowestVisibleX;
            deltaX = mVisibleXRange;
        }
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, deltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, deltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    private void clampVisibleWindow() {
        float max = mXChartMin + mDeltaX - mVisibleXRange;
        mLowestVisibleX = Math.max(mXChartMin, Math.min(mLowestVisibleX, max));
    }

    /** Shows at most maxXRange x values at a time (the app gives the same minimum and maximum). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRange = maxXRange;
        clampVisibleWindow();
        prepareMatrix();
        invalidate();
    }

    /** Scrolls so that the visible window starts at xIndex (or ends at the last value). */
    public void moveViewToX(float xIndex) {
        mLowestVisibleX = xIndex;
        clampVisibleWindow();
        prepareMatrix();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!mTouchEnabled || isEmpty()) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mLastTouchX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mTouchStartX, event.getY() - mTouchStartY) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    if (mDragEnabled && mVisibleXRange > 0 && mVisibleXRange < mDeltaX) {
                        float perPixel = mVisibleXRange / Math.max(1f, mViewPortHandler.contentWidth());
                        moveViewToX(mLowestVisibleX - (event.getX() - mLastTouchX) * perPixel);
                    } else if (mHighlightPerDragEnabled) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null && (mIndicesToHighlight == null || !h.equalTo(mIndicesToHighlight[0]))) {
                            highlightValue(h, true);
                        }
                    }
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The entry at the touched x index, from the data set whose value lies nearest the touch. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float[] pts = {x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < 0 || xIndex > Math.round(mXChartMax)) {
            return null;
        }
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = (IDataSet<?>) mData.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) {
                continue;
            }
            float[] p = {xIndex, e.getVal()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            float d = Math.abs(p[1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<?> set = (IDataSet<?>) mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    public float getXChartMin() {
        return mXChartMin;
    }

    @Override
    public float getXChartMax() {
        return mXChartMax;
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }
}
