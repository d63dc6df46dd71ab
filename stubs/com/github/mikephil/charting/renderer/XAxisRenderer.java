// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: draws the x axis: its line,
// grid lines and labels (the x values), leaving out labels so they do not overlap.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setColor(xAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /** Measures the labels and picks how many to skip. */
    public void computeAxis(List<String> xValues) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        int width = 1;
        for (String s : xValues) {
            if (s != null) {
                for (String line : s.split("\n")) {
                    width = Math.max(width, Utils.calcTextWidth(mAxisLabelPaint, line));
                }
            }
        }
        mXAxis.mLabelWidth = width;
        mXAxis.mLabelHeight = (int) Utils.getLineHeight(mAxisLabelPaint);
        mXAxis.setValues(xValues);
        if (!mXAxis.isAxisModulusCustom() && mViewPortHandler.contentWidth() > 0 && !xValues.isEmpty()) {
            float perLabel = mViewPortHandler.contentWidth() / xValues.size();
            mXAxis.mAxisLabelModulus = Math.max(1, (int) Math.ceil((width + mXAxis.getXOffset()) / perLabel));
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float yOffset = mXAxis.getYOffset();
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1.0f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelHeight, new PointF(0.5f, 1.0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelHeight,
                        new PointF(0.5f, 0.0f));
                break;
            case BOTH_SIDED:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1.0f));
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0.0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0.0f));
                break;
        }
    }

    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        List<String> values = mXAxis.getValues();
        float[] position = new float[2];
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        for (int i = 0; i < values.size(); i += modulus) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) {
                continue;
            }
            String label = values.get(i);
            if (label == null) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                if (i == values.size() - 1 && values.size() > 1 && position[0] + half > mViewPortHandler.contentRight()) {
                    position[0] = mViewPortHandler.contentRight() - half;
                } else if (i == 0 && position[0] - half < mViewPortHandler.contentLeft()) {
                    position[0] = mViewPortHandler.contentLeft() + half;
                }
            }
            drawLabel(c, label, i, position[0], pos, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, int xIndex, float x, float y, PointF anchor,
                             float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] position = new float[2];
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        for (int i = 0; i < mXAxis.getValues().size(); i += modulus) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                c.drawLine(position[0], mViewPortHandler.contentBottom(), position[0],
                        mViewPortHandler.contentTop(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition p = mXAxis.getPosition();
        if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
    }
}
