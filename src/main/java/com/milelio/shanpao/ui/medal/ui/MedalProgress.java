/*
 * A horizontal progress bar, 13 px high with rounded ends, filled from the left by a fraction
 * between 0 and 1. onDraw first clips to the full rounded track and paints the disabled colour. It
 * then clips again to a rounded rect that spans that fraction of the width and paints the
 * highlight colour. setCurrentProgress stores the fraction and triggers a redraw.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

public class MedalProgress extends View {

    private float mCurrentPorgress;
    private RectF mRectF;
    private Path mPath;


    public MedalProgress(Context context) {
        super(context);
    }

    public MedalProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 13 px whatever the parent asks for, which matches the 13
        // px rect and 6.5 radius in onDraw. The width is measured normally.
        int measureHeight = MeasureSpec.makeMeasureSpec(13, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath == null) {
            mPath = new Path();
        }
        if (mRectF == null) {
            mRectF = new RectF(0, 0, canvas.getWidth(), 13);
        } else {
            // The rect is reused across draws, and the previous draw narrowed it to the progress
            // width, so it is widened again here.
            mRectF.right = canvas.getWidth();
        }
        float radius = 6.5f;
        mPath.addRoundRect(mRectF, radius, radius, Path.Direction.CCW);

        canvas.clipPath(mPath);
        canvas.drawColor(DisplayUtils.getColor(R.color.skin_text_disabled));
        // addRoundRect appends to the path, so without this reset the second clip would include
        // the full track.
        mPath.reset();
        // Example: a width of 200 at progress 0.25 gives a filled width of 50. A progress of 0
        // leaves only the track visible.
        mRectF.right = canvas.getWidth() * mCurrentPorgress;
        mPath.addRoundRect(mRectF, radius, radius, Path.Direction.CCW);
        canvas.clipPath(mPath);
        canvas.drawColor(DisplayUtils.getColor(R.color.new_text_high_light));
        mPath.reset();
    }


    public void setCurrentProgress(float currentProgress) {
        // Values outside 0 to 1 are ignored rather than clamped. A value equal to the current one,
        // as judged by FloatUtils.isEquals, skips the redraw.
        if (currentProgress < 0 || currentProgress > 1 || FloatUtils.isEquals(mCurrentPorgress, currentProgress)) {
            return;
        }
        mCurrentPorgress = currentProgress;
        invalidate();
    }
}
