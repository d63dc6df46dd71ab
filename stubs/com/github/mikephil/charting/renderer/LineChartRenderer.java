// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: draws the lines of a line
// chart (straight or cubic), their fill, circles, values and the highlight line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int count = dataSet.getEntryCount();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getXIndex();
            pts[i * 2 + 1] = e.getVal() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        if (dataSet.isDrawCubicEnabled() && count > 2) {
            float intensity = dataSet.getCubicIntensity();
            for (int i = 1; i < count; i++) {
                int prevPrev = Math.max(i - 2, 0);
                int prev = i - 1;
                int next = Math.min(i + 1, count - 1);
                float prevDx = (pts[i * 2] - pts[prevPrev * 2]) * intensity;
                float prevDy = (pts[i * 2 + 1] - pts[prevPrev * 2 + 1]) * intensity;
                float curDx = (pts[next * 2] - pts[prev * 2]) * intensity;
                float curDy = (pts[next * 2 + 1] - pts[prev * 2 + 1]) * intensity;
                line.cubicTo(pts[prev * 2] + prevDx, pts[prev * 2 + 1] + prevDy,
                        pts[i * 2] - curDx, pts[i * 2 + 1] - curDy, pts[i * 2], pts[i * 2 + 1]);
            }
        } else {
            for (int i = 1; i < count; i++) {
                line.lineTo(pts[i * 2], pts[i * 2 + 1]);
            }
        }
        if (dataSet.isDrawFilledEnabled() && count > 1) {
            float fillValue = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
            float[] fillPts = {0f, fillValue};
            trans.pointValuesToPixel(fillPts);
            Path fill = new Path(line);
            fill.lineTo(pts[(count - 1) * 2], fillPts[1]);
            fill.lineTo(pts[0], fillPts[1]);
            fill.close();
            drawFill(c, fill, dataSet);
        }
        mRenderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setPathEffect(null);
        if (count == 1) {
            mRenderPaint.setStyle(android.graphics.Paint.Style.FILL);
            c.drawCircle(pts[0], pts[1], dataSet.getLineWidth(), mRenderPaint);
        } else {
            c.drawPath(line, mRenderPaint);
        }
        if (dataSet.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(android.graphics.Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                if (mViewPortHandler.isInBoundsX(pts[i * 2])) {
                    mRenderPaint.setColor(dataSet.getCircleColor(i));
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], dataSet.getCircleRadius(), mRenderPaint);
                }
            }
        }
        mRenderPaint.setStyle(android.graphics.Paint.Style.FILL);
    }

    private void drawFill(Canvas c, Path fill, ILineDataSet dataSet) {
        Drawable drawable = dataSet.getFillDrawable();
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        if (drawable != null) {
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
        } else {
            mRenderPaint.setStyle(android.graphics.Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pt = new float[2];
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                pt[0] = e.getXIndex();
                pt[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (mViewPortHandler.isInBoundsX(pt[0])) {
                    c.drawText(formatValue(set, e, i), pt[0], pt[1] - set.getCircleRadius() - 4f, mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight h : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) {
                continue;
            }
            float[] pt = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
        }
    }
}
