/*
 * Draws a running-assessment scale: 19 evenly spaced ticks across the width, tall ticks at five
 * milestone positions with score values below, and level titles centered between milestones above.
 * mLvCount, mValues and mLevels line up by index, and mLvCount lists tick positions in ascending
 * order. setCurrentLevel picks which title is drawn in orange. onMeasure fixes the height from
 * font metrics worked out once in the constructor.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 跑步评估进度条
 */
public class RunAssessCardProgress extends View{

    /**
     * 每个等级的详细，一共18份细节点
     */
    int[] mLvCount = new int[]{1,3,7,13,15};
    /**
     * 等级分值
     */
    String[] mValues = new String[]{"280","360","520","760","840"};
    /**
     * 等级称号
     */
    String[] mLevels = new String[]{"三级","二级","一级","精英","专业"};

    //画笔
    Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 左右内边距
     */
    int mPadding = 8;
    /**
     * 高线高度
     */
    float mHightHeight = 36,mShortHeight = 26;
    /**
     * 分割距离
     */
    float mDivider = 10;

    /**
     * 子属性高度
     */
    float mTitleHeight, mTitleBaseLineHeight, mValueHeight, mValueBaseLineHeight;

    /**
     * 当前等级精度
     */
    int mCurrentLevel = -1;

    public RunAssessCardProgress(Context context) {
        this(context, null);
    }

    public RunAssessCardProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunAssessCardProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initHeight();
    }

    private void initPaint(){
        mTitlePaint.setTextSize(DisplayUtils.sp2px(12));
        mTitlePaint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
        mTitlePaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint.setStrokeWidth(3);
        mLinePaint.setColor(DisplayUtils.getColor(R.color.skin_text_third));

        mValuePaint.setTextSize(DisplayUtils.sp2px(10));
        mValuePaint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initHeight(){
        Paint.FontMetrics fontMetrics = mTitlePaint.getFontMetrics();
        // The top metric is negative, so its absolute value is the baseline that puts the title's
        // top at y = 0.
        mTitleBaseLineHeight = Math.abs(fontMetrics.top);
        mTitleHeight = fontMetrics.bottom - fontMetrics.top;

        fontMetrics = mValuePaint.getFontMetrics();
        mValueBaseLineHeight = Math.abs(fontMetrics.top);
        mValueHeight = fontMetrics.bottom - fontMetrics.top;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stacks title row, divider, tall tick, divider and value row from top to bottom; the
        // parent's height is ignored.
        float height = mTitleHeight + mValueHeight + mHightHeight + mDivider * 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY));
    }

    @Override protected void onDraw(Canvas canvas) {
        int currentIndex = 0;
        float lastX = 0;
        //均分成18份
        float onePx = (canvas.getWidth() - mPadding * 2) / 18f;
        for(int i = 0; i < 18 + 1; i++){
            float startX = mPadding + i * onePx, startY = mTitleHeight + mDivider, stopY = startY + mHightHeight;

            //三级 1, 二级 3, 一级 7, 精英 13, 专业 15
            if(currentIndex < mLevels.length && i == mLvCount[currentIndex]){
                //先画值
                canvas.drawText(mValues[currentIndex], startX, stopY+mValueBaseLineHeight + mDivider, mValuePaint);
                //画对应等级
                if(currentIndex != 0) {
                    // Level currentIndex - 1 spans from the previous milestone to this one. In the
                    // 376px example, 二级 is centered between ticks 3 and 7, at x = (68 + 148) / 2 =
                    // 108.
                    setTextColor(currentIndex);
                    canvas.drawText(mLevels[currentIndex - 1], (lastX+startX)/2, mTitleBaseLineHeight, mTitlePaint);
                }
                lastX = startX;
                currentIndex++;

            }else{
                // Short ticks start lower by the difference in heights, so every tick ends on the
                // same bottom line.
                startY += mHightHeight - mShortHeight;
                // The last level has no closing milestone, so its title is centered between tick
                // 15 and the final tick 18.
                if(i == 18 && currentIndex == mLevels.length){
                    setTextColor(currentIndex);
                    canvas.drawText(mLevels[currentIndex - 1], (lastX+startX)/2, mTitleBaseLineHeight, mTitlePaint);
                }
            }
            canvas.drawLine(startX, startY, startX, stopY, mLinePaint);

        }
    }

    private void setTextColor(int currentIndex){
        // Orange when the title being drawn is the current level; because the paint is shared,
        // every other title resets it to the default color.
        if(currentIndex - 1 == mCurrentLevel){
            mTitlePaint.setColor(0xFFFF9900);
        }else{
            mTitlePaint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
        }
    }

    public void setCurrentLevel(int levelType){
        // Values outside 0 to 4 are ignored, so the starting -1, with no title highlighted, cannot
        // be set again.
        if(levelType > -1 && levelType < mLevels.length) {
            mCurrentLevel = levelType;
            invalidate();
        }
    }
}
