/*
 * Draws a ring whose arc animates as calories are eaten, with centred text showing the amount left
 * or eaten beyond the budget. The constructors read size and text visibility from XML first, then
 * build gradients and the arc rectangle from those values, so that order must stay.
 * setSweepAngleWithAnimation turns a budget and intake into a target angle and starts an animator;
 * each frame updates the current angle and the number, then requests a redraw. onDraw paints from
 * that shared state, with the over flag choosing between a full warning ring and a gradient arc.
 */
package com.milelio.shanpao.ui.training.diet.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 饮食计划，卡路里进度圆
 */
public class CaloriesCircle extends View {

    private Paint mPaint; //画笔
    private Paint mTextPaint;//文字画笔
    private Paint circlePaint;
    private Paint circleBackgroundPaint;
    private SweepGradient sweepGradient;
    private RadialGradient radialGradient;

    /**
     * Target arc angle in degrees, 0 to 360, reached when the animation ends; mProgressSweepAngle
     * holds the current frame's value.
     */
    private int mProgressSweepAngleTotal;
    private long mTotalKcal;

    private boolean isHideCenterText = false;

    private int mWidth = DisplayUtils.dp2px(160); //view 宽度
    private int mHeight = DisplayUtils.dp2px(160); //view高度
    private int mPaintWidth = DisplayUtils.dp2px(7); //线的宽度
    private int mBackgroundSweepAngle = 360;
    private int mProgressSweepAngle = 0;

    private int mBackgroundColor = 0xFFF8F8F8; //背景色
    private int mProgressColor = 0xFF24C789; //进度条颜色
    private int mOverProgressColor = 0xFFF83E2B;
    private int mTextColor = 0xFF333333;
    private int mSmallTextColor = 0xFF999999;
    private int colorGreen = 0xFF16FCD7;
    private int colorYellow = 0xFFFECB55;
    private int colorRed = 0xFFFF0054;
    private int startColor = 0xFF7AE69F;
    private int backgroundBolderColor = 0xFFFCA533;
    private int backgroundInnerColor = 0xFFFFFFFF;
    private int backgroundColor = 0x99FFFFFF;

    private long mTakeKcal = 0;

    private boolean isOver = false;

    /**
     * Centre text; rewritten on every animation frame and possibly again in onDraw.
     */
    private String mNumber = "0";

    /**
     * Sweep gradient stops; the colour fields they read must stay declared above, as instance
     * initializers run in textual order.
     */
    private int[] colors = {
            startColor, colorYellow, colorRed, colorGreen, startColor
    };
    private float[] positions = {
            0.0f, 0.41f, 0.74f, 0.745f, 1.0f
    };
    private int[] backgroundColors = {
            backgroundColor, backgroundInnerColor, backgroundBolderColor
    };
    private float[] backgroundPositions = {
            0.0f, 0.95f, 1.0f
    };

    private int offSet = DisplayUtils.dp2px(2);
    private RectF rectF = new RectF(0, 0, mWidth * 1.0f, mHeight * 1.0f); //画圆所在的距形区域

    public CaloriesCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs, 0);
        initPaint();
    }

    public CaloriesCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initParams(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CaloriesCircle,
                defStyleAttr, 0);
        // Attributes are read by index into the CaloriesCircle styleable array; an absent size
        // yields 0, replacing the 160dp default, and both sizes feed the gradients and arc bounds.
        mWidth = (int) typedArray.getDimension(3, 0f);
        mHeight = (int) typedArray.getDimension(0, 0f);
        isHideCenterText = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    private void setAnimation(int progressSweepAngleTotal, boolean isOver) {
        this.isOver = isOver;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressSweepAngleTotal);//从0角度旋转到目标角度
        valueAnimator.setDuration(2000);//这里选择2s
        valueAnimator.setTarget(mProgressSweepAngle);
        valueAnimator.addUpdateListener(animation -> {
            mProgressSweepAngle = (Integer) animation.getAnimatedValue();
            if (isOver) {
                // Counts up with the arc: total 2000 at angle 180 gives 1000; capped at the intake
                // and forced to it on the last frame, so total 2000, take 2500 ends on 2500.
                mNumber = String.valueOf(mTotalKcal * mProgressSweepAngle / 360);
                if (Integer.valueOf(mNumber) > mTakeKcal || mProgressSweepAngle == mProgressSweepAngleTotal) {
                    mNumber = String.valueOf(mTakeKcal);
                }
            } else {
                // Shows the remaining allowance. Any value below total minus taken is clamped to
                // it, and the last frame shows it exactly.
                mNumber = String.valueOf(mTotalKcal - mTotalKcal * mProgressSweepAngle / 360);
                // Example: total 2000, take 500 gives a 90 degree target; at 45 degrees the text
                // is 1750, and at 90 it settles on 1500.
                if (Integer.valueOf(mNumber) < mTotalKcal - mTakeKcal || mProgressSweepAngle == mProgressSweepAngleTotal) {
                    mNumber = String.valueOf(mTotalKcal - mTakeKcal);
                }
            }
            postInvalidate();
        });
        valueAnimator.start();
    }

    public void setSweepAngleWithAnimation(long total, long takeKcal, boolean isOver) {
        // Float division times 360: total 2000, take 500 gives 90, and a larger intake is capped
        // at 360. Total 0 with positive intake gives Infinity, cast to Integer.MAX_VALUE and
        // capped; 0 over 0 is NaN, cast to 0.
        this.mProgressSweepAngleTotal = (int) (1.0f * takeKcal / total * 360);
        if (this.mProgressSweepAngleTotal > 360) this.mProgressSweepAngleTotal = 360;
        this.mTakeKcal = takeKcal;
        this.mTotalKcal = total;
        this.isOver = isOver;
        setAnimation(mProgressSweepAngleTotal, isOver);
    }

    private void initPaint() { // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Centred on the view; sweep gradient stops run clockwise from 3 o'clock.
        sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2, colors, positions);

        radialGradient = new RadialGradient(mWidth / 2, mHeight / 2, mWidth / 2 - DisplayUtils.dp2px(6),
                backgroundColors, backgroundPositions, Shader.TileMode.CLAMP);

        // The arc box is inset 7dp on all sides when text is hidden, otherwise 11dp on right and
        // bottom; at 160dp that spans 7 to 153 versus 7 to 149.
        if (isHideCenterText) {
            rectF.left = DisplayUtils.dp2px(7);
            rectF.top = DisplayUtils.dp2px(7);
            rectF.right = mWidth - DisplayUtils.dp2px(7);
            rectF.bottom = mHeight - DisplayUtils.dp2px(7);
        } else {
            rectF.left = DisplayUtils.dp2px(7);
            rectF.top = DisplayUtils.dp2px(7);
            rectF.right = mWidth - DisplayUtils.dp2px(11);
            rectF.bottom = mHeight - DisplayUtils.dp2px(11);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画圆弧
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mBackgroundColor);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(mPaintWidth);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        circleBackgroundPaint.setStyle(Paint.Style.STROKE);
        circleBackgroundPaint.setStrokeWidth((float) mPaintWidth / 2.0f);
        circleBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        circleBackgroundPaint.setShader(radialGradient);

        mPaint.setColor(mProgressColor);
        // When over budget a full ring drawn with circlePaint is covered by a full ring in the
        // over colour, so the animated angle is not shown.
        if (isOver) {
            canvas.drawArc(rectF, -90, mBackgroundSweepAngle, false, circlePaint);
            mPaint.setColor(mOverProgressColor);
            canvas.drawArc(rectF, -90, 360, false, mPaint);
        } else {
            circlePaint.setShader(sweepGradient);
            // Starts at -88 degrees, just past 12 o'clock since 0 is 3 o'clock; a completed 360 is
            // drawn as 355.
            if (mProgressSweepAngle == 360) {
                canvas.drawArc(rectF, -88, 355, false, circlePaint);
            } else {
                canvas.drawArc(rectF, -88, mProgressSweepAngle, false, circlePaint);
            }
        }

        if (!isHideCenterText) {
            // 画卡路里数字
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(DisplayUtils.sp2px(34));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float bottom = fontMetrics.bottom;
            // Baseline puts the number about the vertical centre: half the text size below centre,
            // lifted by the font's bottom metric.
            int baseLineY = (int) (mHeight / 2 + mPaint.getTextSize() / 2f - bottom);

            // With intake above budget, a number equal to the budget is replaced by the intake and
            // stored back, so total 2000, take 2500 shows 2500 instead of 2000.
            if (Long.valueOf(mNumber) == mTotalKcal && mTakeKcal > mTotalKcal) {
                mNumber = String.valueOf(mTakeKcal);
            }

            canvas.drawText(mNumber, mWidth / 2 - offSet, baseLineY, mPaint);

            // 画数字上方的说明文字
            mTextPaint.setColor(mTextColor);
            mTextPaint.setTextSize(DisplayUtils.sp2px(11));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setStyle(Paint.Style.FILL);
            // Used as the label's y: above the number by half the 34sp size still held by mPaint,
            // plus 19dp.
            int baseLineX = (int) (mHeight / 2 - mPaint.getTextSize() / 2f - DisplayUtils.dp2px(19));
            if (isOver) {
                canvas.drawText("多吃了/千卡", mWidth / 2 - offSet, baseLineX, mTextPaint);
            } else {
                canvas.drawText("还可以吃/千卡", mWidth / 2 - offSet, baseLineX, mTextPaint);
            }

            mTextPaint.setColor(mSmallTextColor);
            mTextPaint.setTextSize(DisplayUtils.sp2px(9));
            // Budget line sits below the number by half the 34sp size plus 25dp, reusing
            // mTextPaint at 9sp in the lighter colour.
            int baseLineY2 = (int) (mHeight / 2 + mPaint.getTextSize() / 2f + DisplayUtils.dp2px(25));
            canvas.drawText("预算: " + mTotalKcal, mWidth / 2 - offSet, baseLineY2, mTextPaint);
        }
    }
}
