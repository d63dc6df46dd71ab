package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The slider over the video's thumbnails: in filter mode it also marks the parts of the timeline
 * that carry a time filter.
 */
public class FxSeekView extends RangeProgressBar {
    private final List<TimeFilterInfo> mFilters = new ArrayList<>();
    private final Paint mFilterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mDuration;
    private boolean mFilterMode;
    private int mFxMode;

    public FxSeekView(Context context) {
        this(context, null);
    }

    public FxSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilterPaint.setColor(Color.argb(0x80, 0xFF, 0x8F, 0x00));
    }

    public void setFilterMode() {
        mFilterMode = true;
        invalidate();
    }

    /**
     * 0: the slider picks one point of the timeline.
     */
    public void setFxMode(int mode) {
        mFxMode = mode;
        invalidate();
    }

    public void endAddingFilter(List<TimeFilterInfo> filters, long duration) {
        mFilters.clear();
        if (filters != null) {
            mFilters.addAll(filters);
        }
        mDuration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFilterMode && mDuration > 0) {
            for (TimeFilterInfo info : mFilters) {
                float left = getWidth() * (float) info.inPoint / mDuration;
                float right = getWidth() * (float) info.outPoint / mDuration;
                canvas.drawRect(left, 0, right, getHeight(), mFilterPaint);
            }
        }
        super.onDraw(canvas);
    }
}
