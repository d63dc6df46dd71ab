package com.milelio.shanpao.common.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws bars with rounded corners (radius in pixels, 0 = square) and, when a shader is set, filled
 * with a vertical gradient from the start colour at the top to the end colour at the bottom, instead
 * of the data set's colours.
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    private final RectF mRoundRect = new RectF();
    private float mRadius;
    private boolean mUseShader;
    private int mStartColor;
    private int mEndColor;

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setShader(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mUseShader = true;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            mRoundRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
            if (mUseShader) {
                mRenderPaint.setShader(new LinearGradient(0, mRoundRect.top, 0, mRoundRect.bottom,
                        mStartColor, mEndColor, Shader.TileMode.CLAMP));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            // a bar lower than its corners is drawn with smaller ones
            float radius = Math.min(mRadius, Math.min(mRoundRect.width(), Math.abs(mRoundRect.height())) / 2f);
            c.drawRoundRect(mRoundRect, radius, radius, mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }
}
