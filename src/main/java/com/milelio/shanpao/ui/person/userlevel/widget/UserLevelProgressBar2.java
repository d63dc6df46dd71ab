/*
 * Variant of the level track that replaces the parent's drawing with one rounded segment per
 * level. Each level i gets an "LV i" label near the top and, below it, a bar running from step i−1
 * to step i, inset by cap/2 on each side so neighbouring segments are separated. Labels and
 * segments up to the current level use the completed colour. The segment right after the whole
 * part of the level is grey with a completed-colour fill up to mCurrentLevel. Measuring, layout
 * and setCurrentLevel's remapping are inherited.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.milelio.libs.utils.base.DisplayUtils;

public class UserLevelProgressBar2 extends UserLevelProgressBar {

    private Path mPath;

    private int mTextColor = 0xffcccccc;
    /**
     * Same grey as the text colour but with 0x66 alpha, so incomplete segments are translucent.
     */
    private int mBgColor = Color.parseColor("#66CCCCCC");
    private int mCompletedColor = 0xffff8f00;

    private int cap = 10;
    private int mHeight = 8;

    public UserLevelProgressBar2(Context context) {
        super(context);
    }

    public UserLevelProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserLevelProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mPath == null) {
            mPath = new Path();
        }

        Rect rect = new Rect();
        StringBuffer str = new StringBuffer();
        str.append("LV ");

        // Text size is set to 12 sp on every draw, replacing the 14 sp the parent sets in
        // initTextPaint.
        mTextPaint.setTextSize(DisplayUtils.sp2px(12));
        for (int i = 1; i <= mMaxLevel; i++) {
            rect.setEmpty();
            if (str.length() > 3)
                str.delete(3, str.length());
            str.append(i);
            mTextPaint.getTextBounds(str.toString(), 0, str.length(), rect);
            if (i <= mCurrentLevel) {
                mTextPaint.setColor(mCompletedColor);
                mPaint.setColor(mCompletedColor);
            } else {
                mTextPaint.setColor(mTextColor);
                mPaint.setColor(mBgColor);
            }


            // The baseline sits at the label's bounds height, so labels hang from the top edge,
            // centred on each level's x.
            canvas.drawText(str.toString(), oneLevelWidth * (i), rect.height(), mTextPaint);

            if (mRectF == null) {
                // The rectangle is created on the first pass, three label heights from the top and
                // mHeight tall, already placed for segment 1. Later passes move only left and
                // right to cap/2 inside each step. For example, with 285 px steps, segment 2 spans
                // 290 to 565.
                mRectF = new RectF(cap / 2, rect.height() * 3, oneLevelWidth - cap / 2 , rect.height() * 3 + mHeight);
            } else {
                mRectF.left = oneLevelWidth * (i - 1) + cap / 2;
                mRectF.right = oneLevelWidth * (i) - cap / 2;
            }

            mPath.reset();
            // Corner radius mHeight / 2 + 1 = 5 px, just over half the 8 px height, which gives
            // fully rounded ends.
            mPath.addRoundRect(mRectF, mHeight / 2 + 1, mHeight / 2 + 1, Path.Direction.CCW);
            canvas.drawPath(mPath, mPaint);


            // Only the segment just after the whole part gets a partial fill. For example, at 3.4
            // with 285 px steps, segment 4 starts at 860 and the fill ends at 969.
            if (i == (int)(mCurrentLevel) + 1){

                mRectF.right = oneLevelWidth * (mCurrentLevel);
                // The fill is skipped when it would end at or before the segment's left edge, as
                // with a level of exactly 3.0 (855 < 860).
                if (mRectF.right > mRectF.left) {
                    mPath.reset();
                    mPath.addRoundRect(mRectF, mHeight / 2 + 1, mHeight / 2 + 1, Path.Direction.CCW);
                    mPaint.setColor(mCompletedColor);
                    canvas.drawPath(mPath, mPaint);
                }
            }

        }


    }
}
