/*
 * Draws a large bold text followed by a smaller mark on the same baseline, in a view sized to fit
 * both. onMeasure computes the x offsets of both strings and the size, and onDraw reuses those
 * offsets, so setters that change content or alignment request a new layout. Sizes start as fixed
 * pixel values and can be set in sp through setFontSize.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

public class MarkedTextView extends View {
    String mText = "";
    String mMark = "";
    Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mMarkSpace;
    boolean mTextCenter;
    int mBaseLine;
    transient int mMarkOffset;
    int mTextOffset;

    public MarkedTextView(Context context) {
        super(context);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(0xffffffff);
        mMarkPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(55);
        mMarkPaint.setTextSize(30);
        mMarkSpace = 10;
        // The bottom padding leaves room under the baseline, which onDraw places at the height
        // minus this padding.
        setPadding(0, 0, 0, dp2pix(2));
    }

    public MarkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(0xffffffff);
        mMarkPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(55);
        mMarkPaint.setTextSize(30);
        mMarkSpace = 10;
        setPadding(0, 0, 0, dp2pix(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When centred, the text is shifted right by the mark's width; for a 100 px text, a 40 px
        // mark and 10 px spacing, centred gives offsets 40 and 150 and width 190, otherwise 0, 110
        // and 150.
        int markW = (int) mMarkPaint.measureText(mMark, 0, mMark.length());
        if (mTextCenter) {
            mTextOffset = markW;
        } else {
            mTextOffset = 0;
        }
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
        mMarkOffset = mTextOffset + bounds.width() + mMarkSpace;
        int w = mMarkOffset + markW;
        // The height comes from the main text's bounds plus padding; the measure specs are not
        // consulted.
        int h = bounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The baseline is taken on every draw from the current height and bottom padding.
        mBaseLine = getHeight() - getPaddingBottom();
        canvas.drawText(mText, mTextOffset, mBaseLine, mTextPaint);
        canvas.drawText(mMark, mMarkOffset, mBaseLine, mMarkPaint);
    }

    public MarkedTextView setFontSize(Integer textSizeInSp, Integer markSizeInSp) {
        // A null argument leaves that paint's size unchanged; returns this for chaining.
        if (textSizeInSp != null) {
            mTextPaint.setTextSize(sp2pix(textSizeInSp));
        }
        if (markSizeInSp != null) {
            mMarkPaint.setTextSize(sp2pix(markSizeInSp));
        }
        return this;
    }

    public MarkedTextView setText(String text) {
        mText = text;
        requestLayout();
        return this;
    }

    public MarkedTextView setMark(String mark) {
        mMark = mark;
        requestLayout();
        return this;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public Paint getMarkPaint() {
        return mMarkPaint;
    }

    public void setTextCenter(boolean center) {
        mTextCenter = center;
        requestLayout();
    }

    /**
     * In the layout editor the value is multiplied by a fixed 1.5 instead of going through the
     * display metrics; results are truncated to whole pixels.
     */
    int dp2pix(int dp) {
        return isInEditMode() ? (int) (dp * 1.5) : DimensionUtils.getPixelFromDp(dp);
    }

    int sp2pix(int sp) {
        return isInEditMode() ? (int) (sp * 1.5)
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
