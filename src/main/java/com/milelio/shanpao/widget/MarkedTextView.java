/*
 * Custom view that draws a large bold text and, after a gap, a smaller mark on the same baseline,
 * sizing itself to fit both. onMeasure works out the x offsets of the text and the mark from their
 * measured widths and stores them in fields that onDraw reads. For that reason, setText, setMark
 * and setTextCenter each request a layout. With centring on, the text is shifted right by the
 * mark's width, so it sits roughly in the middle of the view. Both paints start white, with text
 * sizes of 55 and 30 px and a 10 px gap.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

/**
 * 绘制一段文字，并在其后绘制一个标记
 */
public class MarkedTextView extends View {


    /**
     * Both start empty rather than null, because onMeasure calls length() on them and onDraw draws
     * them directly.
     */
    String mText = "";
    String mMark = "";

    Paint mTextPaint;
    Paint mMarkPaint;

    /**
     * Y of the baseline shared by the text and the mark, set in onDraw from the canvas height
     * minus the bottom padding.
     */
    int mBaseLine;
    /**
     * Gap in pixels between the end of the text and the mark.
     */
    int mMarkSpace;
    int mTextOffset;
    transient int mMarkOffset;
    boolean mTextCenter;

    public MarkedTextView(Context context) {
        super(context);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(0xffffffff);
        mMarkPaint.setColor(0xffffffff);

        mTextPaint.setTextSize(55);
        mMarkPaint.setTextSize(30);
        mMarkSpace = 10;
        // Places the baseline 2dp above the bottom edge.
        setPadding(0, 0, 0, dp2pix(2));
    }

    public MarkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        // Worked example with text width 100, mark width 30 and gap 10. With centring off, the
        // text is at 0, the mark at 110, and the width is 140. With centring on, the text is at
        // 30, the mark at 140, and the width is 170.
        int markWidth = (int) mMarkPaint.measureText(mMark, 0, mMark.length());
        if (mTextCenter) {
            mTextOffset = markWidth;
        } else {
            mTextOffset = 0;
        }
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), textBounds);
        mMarkOffset = mTextOffset + textBounds.width() + mMarkSpace;

        // The measure specs are ignored; the view always takes exactly its content width.
        int width = mMarkOffset + markWidth;
        // The height uses the text's tight glyph bounds rather than the font's ascent and descent,
        // plus both paddings.
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The baseline follows the current canvas height and is recomputed whenever that changes.
        if (mBaseLine != canvas.getHeight() - getPaddingBottom()) {
            mBaseLine = canvas.getHeight() - getPaddingBottom();

        }
        canvas.drawText(mText, mTextOffset, mBaseLine, mTextPaint);
        canvas.drawText(mMark, mMarkOffset, mBaseLine, mMarkPaint);
    }

    /**
     * A null argument leaves that size unchanged, and the method returns this for chaining. It
     * requests no layout, so the offsets follow the new sizes only at the next measure.
     */
    public MarkedTextView setFontSize(Integer textSizeInSp, Integer markSizeInSp) {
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

    public void setTextCenter(boolean textCenter) {
        mTextCenter = textCenter;
        requestLayout();
    }

    /**
     * In the layout editor, dp is multiplied by 1.5 (2dp gives 3px). On a device, DimensionUtils
     * does the conversion.
     */
    int dp2pix(int eInDp) {
        if (isInEditMode()) {
            return (int) (eInDp * 1.5);
        } else {
            return DimensionUtils.getPixelFromDp(eInDp);
        }
    }

    int sp2pix(int eInSp) {
        if (isInEditMode()) {
            return (int) (eInSp * 1.5);
        } else {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, eInSp,
                    getResources().getDisplayMetrics());
        }
    }
}
