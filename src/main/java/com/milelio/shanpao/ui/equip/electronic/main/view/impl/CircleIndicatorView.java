/*
 * Draws a gauge made of a fixed 270-degree solid arc, an inner dashed arc that animates toward
 * value over max, the value and unit text, and a row of bottom bars. updateValue retargets one
 * shared ValueAnimator; its update listener stores the sweep angle and invalidates, and onDraw
 * reads that angle. A runnable posted on attach moves the highlighted bottom bar on a fixed
 * interval, but it redraws only while mIsAnimating is set, and only stop() clears that flag. Sizes
 * come from attributes in the constructor, and onSizeChanged builds all geometry from them before
 * the first draw.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.milelio.shanpao.R;

import java.text.DecimalFormat;

/**
 * 自定义仪表盘,Android X 轴朝向右,Y轴朝向下,使用Path绘制虚线实线混合效果
 */
public class CircleIndicatorView extends View{
    /**
     * Given in dp and used twice: as the size when measuring is not exact, and as the width of the
     * default gradient.
     */
    private static final int DEFAULT_WIDTH_HEIGHT = 200;
    private static final int DEFAULT_ANIMATOR_DURATION = 600;
    /**
     * "0" shows whole numbers and "0.00" shows two decimals; mIsUnitDigital picks between them on
     * every draw.
     */
    private static final String DigitalPattern = "0";
    private static final String FloatPattern = "0.00";

    //底部index
    private static final int DEFAULT_BOTTOM_INDICATOR_REFRESH_INTERVAL = 300;
    private static final int DEFAULT_BOTTOM_INDICATOR_PADDING = 5;
    private static final int DEFAULT_BOTTOM_INDICATOR_COUNT = 3;
    private static final int DEFAULT_BOTTOM_INDICATOR_WIDTH = 55;
    private static final int DEFAULT_BOTTOM_INDICATOR_BOTTOM_MARGIN = 6;

    //仪表盘尺寸
    private static final int DEFAULT_CIRCLE_STROKE_WIDTH = 2;
    private static final int DEFAULT_DASH_WIDTH = 6;
    private static final int DEFAULT_DASH_INTERVAL = 6;
    private static final int DEFAULT_CIRCLE_JOIN_WIDTH = 20;
    /**
     * Android angles run clockwise from the positive x axis, so 135 is lower left. A 270 sweep
     * from there ends at 45, lower right, which leaves a 90-degree gap at the bottom.
     */
    private static final int DEFAULT_START_ANGLE = 135;//起始角度
    private static final int DEFAULT_MAX_SWIPE_ANGLE = 270;

    //文字尺寸
    private static final int DEFAULT_VALUE_TEXT_SIZE = 42;
    private static final int DEFAULT_UNIT_TEXT_SIZE = 18;

    //默认颜色
    private static final int DEFAULT_PRIMARY_COLOR = Color.parseColor("#bfff8f00");

    private static final float DEFAULT_MAX_VALUE = 100;
    /**
     * updateValue ignores any change of this size or smaller, so repeating the same value starts
     * no new animation.
     */
    private static final float FLOAT_EPSINON = 0.0001f;
    /**
     * Used whenever the unit attribute is missing or empty.
     */
    private static final String DEFAULT_UNIT = "Kg";

    /************************************************************
     * Circle
     ************************************************************/

    //仪表盘区域
    private RectF mCircleBounds;

    /**
     * Also sets how far the arc bounds are inset from each edge, and three times this value gives
     * the height of the bottom bars.
     */
    private int mCircleStrokeSize;

    //仪表盘Shader
    private Shader mCircleShader;
    /**
     * Rebuilt on every size change; it holds the solid arc and the short connectors at each end.
     */
    private Path mCirclePath;
    private int mCircleColor;

    /************************************************************
     * Circle Dash
     ************************************************************/
    //虚线区域
    private RectF mCircleDashBounds;

    //虚线宽度
    private int mCircleDashWidth;

    //圆与虚线之间的宽度
    private int mCircleDashMargin;

    //比例,每隔？个位置为虚线
    private int mCircleDashInterval;

    //Circle dash Color
    private int mCircleDashColor;

    /************************************************************
     * Value & Unit
     ************************************************************/
    private int mValueTextSize;
    private int mUnitTextSize;
    private int mValueTextColor;
    private int mUnitTextColor;
    private String mUnitText;
    private boolean mIsUnitDigital;

    /************************************************************
     * Bottom Indicator
     ************************************************************/
    private RectF mBottomIndicatorBounds;
    //底部描述,指示灯宽度
    private int mBottomIndicatorWidth;

    //底部描述,指示灯数量
    private int mBottomIndicatorCounts;

    //底部描述,指示灯之间的边距
    private int mBottomIndicatorPadding;

    //底部描述,根据大小计算而来
    private int mBottomIndicatorEachWidth;

    //单位文字的底部距离
    private int mUnitBottomMargin;

    //底部描述,每隔?ms刷新
    private int mBottomIndicatorRefreshInterval;

    //底部描述,当前位置
    private int mCurrentAnimateIndex;

    //底部描述,非当前位置
    private int mBottomIndicatorColor;

    //底部描述,当前位置
    private int mBottomIndicatorSupportColor;

    //底部描述,离底部距离
    private int mBottomIndicatorBottomMargin;

    /************************************************************
     * Value & Animator
     ************************************************************/

    private float mMaxValue = DEFAULT_MAX_VALUE;
    /**
     * Set at once by updateValue, so the text shows the new value while the arc is still animating
     * toward it.
     */
    private float mCurrValue;
    private PathEffect mDashEffect;
    /**
     * Degrees from 0 to 270. The animator writes this value and onDraw reads it as the sweep of
     * the dashed arc.
     */
    private float mCurrentSweepAngle;
    //进度控制
    private float mCurrentProgress;
    /**
     * One animator serves every update; updateValue resets its endpoints each time.
     */
    private ValueAnimator mCircleDashAnimator;
    /**
     * Read only when the animator is built in the constructor; setAnimatorDuration changes this
     * field and nothing else.
     */
    private int mAnimatorDuration = DEFAULT_ANIMATOR_DURATION;

    /************************************************************
     * Utils
     ************************************************************/

    private Paint mPaint;
    /**
     * updateValue sets this and only stop() clears it. It controls both the bar highlight and
     * whether the ticker redraws.
     */
    private boolean mIsAnimating;
    private DecimalFormat mDecimalFormat = new DecimalFormat();
    /************************************************************
     * Public Methods
     ************************************************************/

    public void setMaxValue(int max) {
        mMaxValue = max;
    }

    public void setAnimatorDuration(int duration) {
        mAnimatorDuration = duration;
    }

    /**
     * Replaces the default gradient for the solid path from the next draw on; this method does not
     * invalidate.
     */
    public void setOuterCircleShader(@NonNull Shader shader) {
        mCircleShader = shader;
    }

    /**
     * Example with max 100 and current progress 0.25: the start is (int)(270 × 0.25) = 67. For a
     * value of 50 the end progress is 0.5 and the end angle is 135, so the dashed arc animates
     * from 67 to 135.
     */
    public void updateValue(float value) {
        // This check runs before negatives are clamped. With a current value of 0 and an input of
        // -5 the difference is 5, so the call continues, clamps to 0 and animates toward 0.
        if (Math.abs(value - mCurrValue) <= FLOAT_EPSINON) {
            return;
        }

        if (value < 0) {
            value = 0;
        }

        // Cancelling fires onAnimationCancel, which rewrites mCurrentProgress from the sweep
        // actually reached. The new animation then starts where the arc stands, not at the
        // interrupted target.
        if (mCircleDashAnimator.isRunning()) {
            mCircleDashAnimator.cancel();
        }

        float endProgess;
        // The int cast truncates; for example 0.333 × 270 = 89.9 becomes 89.
        int startValue = (int) (DEFAULT_MAX_SWIPE_ANGLE * mCurrentProgress);
        // Values above max are capped at a full 270 sweep, but mCurrValue keeps the raw value, so
        // the text can exceed max.
        if (value > mMaxValue) {
            endProgess = 1;
        } else {
            endProgess = value / mMaxValue;
        }

        int endValue = (int) (DEFAULT_MAX_SWIPE_ANGLE * endProgess);

        mCircleDashAnimator.setFloatValues(startValue, endValue);
        mCircleDashAnimator.start();
        mIsAnimating = true;

        // Progress is stored as the target, so the next call starts from here unless a cancel
        // replaces it with the reached angle.
        mCurrValue = value;
        mCurrentProgress = endProgess;
    }

    /**
     * Clears only the flag and redraws. The dash animator and the bottom ticker keep running; only
     * the bar highlight stops showing.
     */
    public void stop() {
        mIsAnimating = false;
        postInvalidate();
    }

    /************************************************************
     * View Utils
     ************************************************************/

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the bottom ticker, which reschedules itself from then on.
        post(mBottomAnimateCounter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the self-rescheduling runnable would keep posting after detach.
        removeCallbacks(mBottomAnimateCounter);
        // Cancel runs before end, so the cancel listener records the reached progress first.
        mCircleDashAnimator.cancel();
        mCircleDashAnimator.end();
        clearAnimation();
    }

    private Runnable mBottomAnimateCounter = new Runnable() {
        @Override
        public void run() {
            // Pre-increment and then modulo: with 3 bars the index runs 1, 2, 0, 1 and so on. The
            // count must be at least 1 here and in the bar width division.
            mCurrentAnimateIndex = ++mCurrentAnimateIndex % mBottomIndicatorCounts;
            // Reschedules before the check, so ticking continues while idle and only the redraw is
            // skipped.
            postDelayed(this, mBottomIndicatorRefreshInterval);
            if (mIsAnimating) {
                invalidate();
            }
        }
    };

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built before attributes are read, so the gradient spans 200dp from the left edge
        // whatever the real size; CLAMP repeats the edge colour beyond that.
        mCircleShader = ShaderFactory.createLeftToRightLinearGradient(dpToPx(DEFAULT_WIDTH_HEIGHT));
        mCirclePath = new Path();
        // attr must run before init, because init reads the dash interval and builds the animator.
        attr(attrs);
        init();
    }

    private void attr(@Nullable AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleIndicatorView);
        int primaryColor = a.getColor(R.styleable.CircleIndicatorView_mwv_primary_color, DEFAULT_PRIMARY_COLOR);
        mCircleStrokeSize = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_circle_stroke_width, dpToPx(DEFAULT_CIRCLE_STROKE_WIDTH));
        mCircleDashWidth = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_circle_dash_width, dpToPx(DEFAULT_DASH_WIDTH));
        mCircleDashMargin = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_circle_dash_margin, dpToPx(5));
        // Read as a dimension, then used as both the dash length and the gap length.
        mCircleDashInterval = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_circle_dash_interval, dpToPx(DEFAULT_DASH_INTERVAL));
        mValueTextSize = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_value_text_size, spToPx(DEFAULT_VALUE_TEXT_SIZE));

        mBottomIndicatorWidth = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_bottom_indicator_width, dpToPx(DEFAULT_BOTTOM_INDICATOR_WIDTH));
        mBottomIndicatorCounts = a.getInteger(R.styleable.CircleIndicatorView_mwv_bottom_indicator_count, DEFAULT_BOTTOM_INDICATOR_COUNT);
        mBottomIndicatorPadding = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_bottom_indicator_padding, dpToPx(DEFAULT_BOTTOM_INDICATOR_PADDING));
        // For example, width 110, padding 10 and count 3 give (110 − 20) / 3 = 30 px. Integer
        // division drops any remainder, so the bars can end short of the full width.
        mBottomIndicatorEachWidth = (mBottomIndicatorWidth - (mBottomIndicatorCounts - 1) * mBottomIndicatorPadding) / mBottomIndicatorCounts;
        mBottomIndicatorBottomMargin = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_bottom_indicator_bottom_margin, dpToPx(DEFAULT_BOTTOM_INDICATOR_BOTTOM_MARGIN));
        mBottomIndicatorRefreshInterval = a.getInteger(R.styleable.CircleIndicatorView_mwv_bottom_indicator_refresh_interval, DEFAULT_BOTTOM_INDICATOR_REFRESH_INTERVAL);
        mUnitTextSize = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_mwv_unit_text_size, spToPx(DEFAULT_UNIT_TEXT_SIZE));
        mUnitText = a.getString(R.styleable.CircleIndicatorView_mwv_unit_text);
        mIsUnitDigital = a.getBoolean(R.styleable.CircleIndicatorView_mwv_unit_digital, false);
        // isEmpty covers both a missing attribute (null) and an empty string.
        if (TextUtils.isEmpty(mUnitText)) {
            mUnitText = DEFAULT_UNIT;
        }
        // Each colour attribute falls back to the primary colour, so one attribute can tint the
        // whole gauge.
        mCircleColor = a.getColor(R.styleable.CircleIndicatorView_mwv_circle_color, primaryColor);
        mCircleDashColor = a.getColor(R.styleable.CircleIndicatorView_mwv_circle_dash_color, primaryColor);
        mValueTextColor = a.getColor(R.styleable.CircleIndicatorView_mwv_value_text_color, primaryColor);
        mUnitTextColor = a.getColor(R.styleable.CircleIndicatorView_mwv_unit_text_color, primaryColor);
        mBottomIndicatorColor = a.getColor(R.styleable.CircleIndicatorView_mwv_bottom_indicator_color, primaryColor);
        mBottomIndicatorSupportColor = a.getColor(R.styleable.CircleIndicatorView_mwv_bottom_indicator_support_color, primaryColor);
        a.recycle();
    }

    private void init() {
        mCircleBounds = new RectF();
        mCircleDashBounds = new RectF();
        mBottomIndicatorBounds = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(false);
        mPaint.setTextAlign(Paint.Align.CENTER);

        //默认虚线的长度
        mDashEffect = new DashPathEffect(new float[]{mCircleDashInterval, mCircleDashInterval}, mCircleDashInterval);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        createAnimator();
    }

    private void createAnimator() {
        // 虚线动画
        mCircleDashAnimator = ValueAnimator.ofFloat(0);
        mCircleDashAnimator.setInterpolator(new LinearInterpolator());
        mCircleDashAnimator.setDuration(mAnimatorDuration);
        mCircleDashAnimator.addUpdateListener(valueAnimator -> {
            mCurrentSweepAngle = (float) valueAnimator.getAnimatedValue();
            invalidate();
        });
        mCircleDashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Turns the reached sweep back into a 0–1 fraction; for example 100 degrees gives
                // 0.37.
                mCurrentProgress = mCurrentSweepAngle / DEFAULT_MAX_SWIPE_ANGLE;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use the same rule, so any non-exact spec (wrap_content or at-most) gives
        // 200dp regardless of the parent's limit.
        int width = getMeasureSize(widthMeasureSpec);
        int height = getMeasureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Inset by the stroke width so the stroke is not clipped at the edges.
        mCircleBounds.left = mCircleBounds.top = mCircleStrokeSize;
        mCircleBounds.right = getMeasuredWidth() - mCircleStrokeSize;
        mCircleBounds.bottom = getMeasuredHeight() - mCircleStrokeSize;

        // The dashed ring sits a further dash width inside the solid ring.
        mCircleDashBounds.left = mCircleBounds.left + mCircleDashWidth;
        mCircleDashBounds.bottom = mCircleBounds.bottom - mCircleDashWidth;
        mCircleDashBounds.top = mCircleBounds.top + mCircleDashWidth;
        mCircleDashBounds.right = mCircleBounds.right - mCircleDashWidth;

        // The bar row is centred horizontally and has the configured total width.
        mBottomIndicatorBounds.left = getMeasuredWidth() / 2f - mBottomIndicatorWidth / 2f;
        mBottomIndicatorBounds.right = getMeasuredWidth() / 2f + mBottomIndicatorWidth / 2f;
        // Bars are three stroke widths tall above the bottom margin; with stroke 4 and margin 12
        // they span from h − 24 to h − 12.
        mBottomIndicatorBounds.top = getMeasuredHeight() - mCircleStrokeSize * 3 - mBottomIndicatorBottomMargin;
        mBottomIndicatorBounds.bottom = getMeasuredHeight() - mBottomIndicatorBottomMargin;

        // This is the distance from the bottom to the arc ends at 45 degrees, since (1 − sin 45) ≈
        // 0.293. For h = 400 it is (int)(200 × 0.293) = 58, so the unit baseline sits at 342.
        mUnitBottomMargin = (int) ((getMeasuredHeight() / 2) * (1 - Math.sin(Math.PI / 4)));

        //实线半径与虚线内侧半径,两端用短线连接
        int r = (getMeasuredWidth() / 2) - mCircleStrokeSize;
        // The inner end radius: it is reduced by the dash width and margin, then increased by one
        // stroke width.
        int r_dash = r - mCircleDashWidth - mCircleDashMargin + mCircleStrokeSize;

        //计算开始角度的坐标
        mCirclePath.reset();
        // The path runs from the inner lower-left point out to the arc, along the arc from 45 back
        // through 270 degrees counter-clockwise, then from the lower-right arc end inward. Every y
        // uses the width, so the geometry assumes a square view.
        mCirclePath.moveTo((float) (getMeasuredWidth() / 2 - r_dash * Math.sin(Math.PI / 4)),
                (float) (getMeasuredWidth() / 2 + r_dash * Math.sin(Math.PI / 4)));
        //开始角度到实线之间的连线
        mCirclePath.lineTo((float) (getMeasuredWidth() / 2 - r * Math.sin(Math.PI / 4)),
                (float) (getMeasuredWidth() / 2 + r * Math.sin(Math.PI / 4)));
        //实线
        mCirclePath.addArc(mCircleBounds, 45, -DEFAULT_MAX_SWIPE_ANGLE);
        //实线到虚线之间的连线
        mCirclePath.moveTo((float) (getMeasuredWidth() / 2 + r * Math.sin(Math.PI / 4)),
                (float) (getMeasuredWidth() / 2 + r * Math.sin(Math.PI / 4)));
        //计算结束角度的坐标
        mCirclePath.lineTo((float) (getMeasuredWidth() / 2 + r_dash * Math.sin(Math.PI / 4)),
                (float) (getMeasuredWidth() / 2 + r_dash * Math.sin(Math.PI / 4)));
    }

    /************************************************************
     * Main Method
     ************************************************************/

    @Override
    protected void onDraw(Canvas canvas) {
        // 画仪表背景
        mPaint.setShader(mCircleShader);
        // The paint is shared, so the dash effect left by the previous draw must be cleared here.
        mPaint.setPathEffect(null);
        // While a shader is set, the shader supplies the colour, and only this colour's alpha
        // still applies.
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleStrokeSize);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(mCirclePath, mPaint);

        // 画虚线
        mPaint.setColor(mCircleDashColor);
        // Draws mCurrentSweepAngle degrees from 135, so a sweep of zero draws no dashes.
        mPaint.setPathEffect(mDashEffect);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeWidth(mCircleDashWidth);
        // 角度动画变化
        canvas.drawArc(mCircleDashBounds, DEFAULT_START_ANGLE, mCurrentSweepAngle, false, mPaint);

        //在编辑模式下,显示默认的角度
        if (isInEditMode()) {
            // Layout previews have no animation, so a fixed 120-degree sweep is drawn instead.
            canvas.drawArc(mCircleDashBounds, DEFAULT_START_ANGLE, DEFAULT_MAX_SWIPE_ANGLE - 150, false, mPaint);
        }

        // 绘制中间值
        mPaint.setShader(null);
        mPaint.setPathEffect(null);
        mPaint.setColor(mValueTextColor);
        mPaint.setTextSize(mValueTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // For example 62.456 shows as "62.46", or as "62" when the digital flag is set.
        mDecimalFormat.applyPattern(mIsUnitDigital ? DigitalPattern : FloatPattern);
        // Adding the baseline offset puts the vertical centre of the text at the centre of the
        // bounds.
        canvas.drawText(mDecimalFormat.format(mCurrValue), mCircleBounds.width() / 2, mCircleBounds.height() / 2 + getBaselineOffset(), mPaint);

        //绘制单位
        mPaint.setColor(mUnitTextColor);
        mPaint.setTextSize(mUnitTextSize);
        // Uses the same height at which the arc ends, from onSizeChanged.
        canvas.drawText(mUnitText, mCircleBounds.width() / 2, getMeasuredHeight() - mUnitBottomMargin, mPaint);

        //绘制底部加载描述
        mPaint.setColor(mBottomIndicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mCircleStrokeSize * 2);

        int startCodePoint = (int) mBottomIndicatorBounds.left;
        for (int i = 0; i < mBottomIndicatorCounts; i++) {
            // Only the current index is highlighted, and only while animating; every other bar
            // uses the base colour.
            if (mIsAnimating && i == mCurrentAnimateIndex) {
                mPaint.setColor(mBottomIndicatorSupportColor);
            } else {
                mPaint.setColor(mBottomIndicatorColor);
            }
            canvas.drawRect(startCodePoint,
                    mBottomIndicatorBounds.top,
                    startCodePoint + mBottomIndicatorEachWidth,
                    mBottomIndicatorBounds.bottom,
                    mPaint);
            // Each bar is followed by the padding before the next bar.
            startCodePoint += mBottomIndicatorEachWidth + mBottomIndicatorPadding;
        }
    }

    private int getMeasureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        // Only an exact spec keeps the requested size.
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = dpToPx(DEFAULT_WIDTH_HEIGHT);
        }
        return size;
    }

    /**
     * dp convert px
     */
    public int dpToPx(float dpValue) {
        // The int cast truncates fractional pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * sp convert px
     */
    public int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getContext().getResources().getDisplayMetrics());
    }

    public static class ShaderFactory {
        private ShaderFactory() {
        }

        /**
         * The gradient runs horizontally from 0 to the given width, and its first and last colours
         * match.
         */
        static Shader createLeftToRightLinearGradient(int width) {
            return new LinearGradient(
                    0,
                    0,
                    width,
                    0,
                    new int[]{Color.parseColor("#ff8f00"), Color.parseColor("#eaffba00"), Color.parseColor("#ff8f00")},
                    null, Shader.TileMode.CLAMP);
        }
    }

    private float getBaselineOffset() {
        Paint.FontMetrics fmPaint = mPaint.getFontMetrics();
        // With ascent −40 and descent 10 this gives 25 − 10 = 15, which moves a baseline at the
        // centre down so the glyphs are centred vertically.
        return (fmPaint.descent - fmPaint.ascent) / 2 - fmPaint.descent;
    }
}
