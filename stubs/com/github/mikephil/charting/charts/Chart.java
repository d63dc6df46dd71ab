// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the base view of all charts:
// data, description, legend, selection, marker and the "no data" text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData = null;
    protected boolean mTouchEnabled = true;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected Highlight[] mIndicesToHighlight;
    protected MarkerView mMarkerView;
    protected boolean mDrawMarkerViews = true;
    protected float mExtraTopOffset = 0f;
    protected float mExtraRightOffset = 0f;
    protected float mExtraBottomOffset = 0f;
    protected float mExtraLeftOffset = 0f;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mLegend = new Legend();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data == null) {
            return;
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops every data set (x values stay). */
    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
            mData.calcMinMax();
        }
        mIndicesToHighlight = null;
        invalidate();
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            float y = getHeight() / 2f;
            canvas.drawText(mNoDataText, getWidth() / 2f, y, mInfoPaint);
            if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f,
                        y - mInfoPaint.ascent() + mInfoPaint.descent(), mInfoPaint);
            }
        }
    }

    protected void drawDescription(Canvas c) {
        if (!TextUtils.isEmpty(mDescription)) {
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10,
                    getHeight() - mViewPortHandler.offsetBottom() - 10, mDescPaint);
        }
    }

    /** Where the marker of entry e sits, in pixels. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(e, highlight);
            if (!mViewPortHandler.isInBoundsX(pos[0])) {
                continue;
            }
            mMarkerView.refreshContent(e, highlight);
            mMarkerView.measureAndLayout();
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Selects the entry of highlight (null clears) and tells the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        }
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataTextDescription(String desc) {
        mNoDataTextDescription = desc;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    /** Extra room above the content, in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
        }
        if (mData != null) {
            notifyDataSetChanged();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
