/*
 * Draws a 206-degree gradient arc gauge with a thumb image at the arc's end and a large number
 * with its unit in the center, sized from the screen width rather than from layout specs. Callers
 * set a maximum, then pass values to setCurrentValue. The value is clamped for the arc and turned
 * into an angle, and a ValueAnimator walks currentAngle toward that angle while deriving the
 * displayed number back from it. onDraw reads this shared state (currentAngle, currentValue,
 * unitString and the mode flags) on every frame. Visitor mode replaces the gauge with tip text.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

import java.util.Locale;

public class ColorArcProgressBar extends AppCompatTextView {

    /**
     * Bar's background color
     */
    private final static int COLOR_BACKGROUND = 0xFFCCCCCC;

    /**
     * Bar's scale color
     */
    private final static int COLOR_SCALE = 0x00000000;

    /**
     * Today String color
     */
    private final static int COLOR_TODAY = 0xFF666666;

    /**
     * Value color(big number in the center of the circle)
     */
    private final static int COLOR_VALUE = 0xFF333333;

    /**
     * Unit String color(km/step/kmm etc. under the big number)
     */
    private final static int COLOR_UNIT = 0xFF333333;

    private final static int COLOR_OVER = 0xFF00FF0C;

    /**
     * Total String color(本月累计)
     */
    private final static int COLOR_TOTAL = 0xFFFBD41E;

    /**
     * Arc's gradient Colors
     */
    private int COLOR_GRADIENT[] = {0xFFFF8F00, 0xFFF7FA0B};

    /**
     * Arc's start Angle
     */
    private final static float ANGLE_START = 167;

    /**
     * Arc's sweep Angle
     */
    private final static float ANGLE_SWEEP = 206;

    /**
     * Total max Value
     */
    private float maxValue = 100.0f;

    /**
     * Real current Value
     */
    private float realCurrentValue;

    /**
     * Animation current Value
     */
    private float currentValue;

    /**
     * Per value's angle, it equals totalAngle/totalValue;
     */
    private float anglePerValue;

    /**
     * Space between BarColor and BackgroundColor
     */
    private int spaceWidth = DisplayUtils.dp2px(12);


    /**
     * current Angle = currentValue * anglePerValue
     */
    private float currentAngle;

    /**
     * Bar's radius
     */
    private int radius;

    /**
     * Side of the square, in px, that the thumb bitmap is scaled into; half of it insets the arc
     * on every side, so a thumb centred on the arc's end stays inside the view.
     */
    private int thumbSize = DisplayUtils.dp2px(35);


    private Paint totalPaint;
    private Paint todayPaint;

    private Paint valuePaint;
    private Paint unitPaint;
    private Paint overPaint;

    private String totalString;
    private String todayString;
    private String unitString;
    private String overString;

    private float totalSize = DisplayUtils.dp2px(15.5f);
    private float todaySize = DisplayUtils.dp2px(15);
    private float valueSize = DisplayUtils.dp2px(60);
    private float unitSize = DisplayUtils.dp2px(13);
    private float noDataSize = DisplayUtils.dp2px(19);
    private float overSize = DisplayUtils.dp2px(15.5f);

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint scalePaint;
    private float backgroundWidth = DisplayUtils.dp2px(3);
    private float progressWidth = DisplayUtils.dp2px(8);
    private float scaleLength = DisplayUtils.dp2px(0);
    private float scaleWidth = DisplayUtils.dp2px(0);
    private float centerX;
    private float centerY;
    private RectF backgroundRect;

    private Bitmap thumbBitmap;
    private Matrix rotateMatrix;
    private SweepGradient sweepGradient;
    private PaintFlagsDrawFilter mDrawFilter;

    /**
     * Reused on every frame as the thumb's destination rectangle, so onDraw allocates no RectF.
     */
    private RectF rectF = new RectF();

    private ValueAnimator progressAnimator;

    /**
     * When false, onDraw skips the colored arc and the thumb but still draws the grey track, the
     * ticks and the center text.
     */
    private boolean isShowProgress = true;
    private boolean isVisitor;
    private Paint unLoginPaint;
    private boolean isShowOver = false;
    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor funnels here, so initView runs once, after super has set up the context and
     * resources it reads.
     */
    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the view is always a square of twice the radius plus
        // thumbSize, e.g. radius 343 and thumbSize 105 give 791 px each way.
        int width = thumbSize + (radius << 1);
        int height = thumbSize + (radius << 1);
        setMeasuredDimension(width, height);
    }

    private void initView() {
        // The radius is a fraction of the whole screen width, not of the parent: 7/22 when density
        // exceeds 2.8, else 7/25, with integer division, so a 1080 px wide screen gives 343 or
        // 302.
        if (DisplayUtils.getDisplayMetrics().density > 2.8) {
            radius = (getScreenWidth() * 7) / 22;
        } else {
            radius = (getScreenWidth() * 7) / 25;
        }
        // The arc's bounding box is the circle's square shifted right and down by half the thumb,
        // leaving room for the thumb on all sides.
        backgroundRect = new RectF();
        backgroundRect.top = (thumbSize >> 1);
        backgroundRect.left = (thumbSize >> 1);
        backgroundRect.right = (radius << 1) + (thumbSize >> 1);
        backgroundRect.bottom = (radius << 1) + (thumbSize >> 1);

        // Circle center used for text, rotations and the gradient, one pixel past the middle of
        // the box.
        centerX = (thumbSize >> 1) + radius + 1;
        centerY = (thumbSize >> 1) + radius + 1;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundWidth);
        backgroundPaint.setColor(COLOR_BACKGROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        scalePaint = new Paint();
        scalePaint.setColor(COLOR_SCALE);
        scalePaint.setStrokeWidth(scaleWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(COLOR_GRADIENT[0]);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_progressbar_home_sport);
        totalPaint = new Paint();
        totalPaint.setTextSize(totalSize);
        totalPaint.setColor(COLOR_TOTAL);
        totalPaint.setTextAlign(Paint.Align.CENTER);

        todayPaint = new Paint();
        todayPaint.setTextSize(todaySize);
        todayPaint.setColor(COLOR_TODAY);
        todayPaint.setTextAlign(Paint.Align.CENTER);

        unLoginPaint = new Paint();
        unLoginPaint.setTextSize(noDataSize);
        unLoginPaint.setColor(COLOR_UNIT);
        unLoginPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(COLOR_VALUE);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/BebasNeueBold.ttf");
        valuePaint.setTypeface(typeface);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(COLOR_UNIT);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        overPaint = new Paint();
        overPaint.setTextSize(overSize);
        overPaint.setColor(getResources().getColor(R.color.primary4));
        overPaint.setTextAlign(Paint.Align.CENTER);


        // Set on the canvas in the gauge branch of onDraw to smooth the arc edges and the scaled
        // thumb bitmap.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Built only after centerX and centerY are computed, because the gradient sweeps around
        // that point.
        sweepGradient = new SweepGradient(centerX, centerY, COLOR_GRADIENT, null);
        rotateMatrix = new Matrix();

        todayString = getResources().getString(R.string.home_sport_today);
        currentValue = 0;
        unitString = getResources().getString(R.string.unit_km);
        totalString = String.format(Locale.ENGLISH, getResources().getString(R.string.home_sport_statistic_total), "0" + unitString);
        overString = String.format(Locale.ENGLISH, getResources().getString(R.string.home_sport_overstep), "0",unitString);
        // setMaxValue must come before setCurrentValue because it sets anglePerValue, which the
        // target angle is multiplied by; with currentAngle still 0 and a zero target, setAnimation
        // takes its no-animation branch.
        setMaxValue(maxValue);
        setCurrentValue(currentValue, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Visitor mode draws two tip lines instead of the gauge. With the step unit it also shows
        // today's label and the current value below them; otherwise it shows only the tips,
        // slightly above center.
        if (isVisitor) {
            String tip1 = getResources().getString(R.string.home_sport_visitor_tip_line1);
            String tip2 = getResources().getString(R.string.home_sport_visitor_tip_line2);
            if (unitString.equals(getResources().getString(R.string.unit_step))) {
                canvas.drawText(tip1, centerX, centerY - DisplayUtils.dp2px(52), unLoginPaint);
                canvas.drawText(tip2, centerX, centerY - (DisplayUtils.dp2px(52)) + todayPaint.getTextSize() + 3, todayPaint);
                canvas.drawText(todayString, centerX, centerY, todayPaint);
                // valuePaint's size is set in both branches because the no-data string and the big
                // number share that paint.
                if (0.01 >= currentValue) {
                    valuePaint.setTextSize(noDataSize);
                    canvas.drawText(getResources().getString(R.string.home_sport_no_data), centerX, centerY + DisplayUtils.dp2px(52), valuePaint);
                } else {
                    valuePaint.setTextSize(valueSize);
                    String valueString = String.format(Locale.ENGLISH, "%.0f",currentValue);
                    canvas.drawText(valueString, centerX, centerY + DisplayUtils.dp2px(58), valuePaint);
                    canvas.drawText(unitString, centerX + (valuePaint.measureText(valueString) / 2) + DisplayUtils.dp2px(10), centerY + DisplayUtils.dp2px(58), unitPaint);
                }
            } else {
                canvas.drawText(tip1, centerX, centerY - DisplayUtils.dp2px(20), unLoginPaint);
                canvas.drawText(tip2, centerX, centerY - DisplayUtils.dp2px(20) + todayPaint.getTextSize() + 3, todayPaint);
            }

        } else {
            // 设置绘图效果，对图像进行抗锯齿
            canvas.setDrawFilter(mDrawFilter);
            // Grey track over the full 206 degrees from 167 to 13, running from just below the
            // left horizontal, over the top, to just below the right.
            canvas.drawArc(backgroundRect, ANGLE_START, ANGLE_SWEEP, false, backgroundPaint);

            // A SweepGradient's colors start at 0 degrees; rotating its local matrix by 130 moves
            // that start, and the seam where the last color meets the first, to 130 degrees,
            // outside the arc's 167-to-13 range, so the blend runs along the arc without a jump.
            rotateMatrix.setRotate(130, centerX, centerY);
            sweepGradient.setLocalMatrix(rotateMatrix);
            progressPaint.setShader(sweepGradient);

            //绘制刻度线
            float step = 14;
            float start = DisplayUtils.dp2px(30) + (float) spaceWidth;

            // The two loops turn the canvas by 8×14, then 150, then 7×14 degrees, 360 in total, so
            // the canvas ends unrotated for the later arc, thumb and text, and no ticks fall in
            // the 150-degree gap.
            for (int j = 0; j < 8; j++) {
                canvas.drawLine(centerX, radius + start - centerY, centerX, radius + start + scaleLength - centerY, scalePaint);
                canvas.rotate(step, centerX, centerY);
            }
            canvas.rotate(150, centerX, centerY);
            for (int j = 0; j < 7; j++) {
                canvas.drawLine(centerX, radius + start - centerY, centerX, radius + start + scaleLength - centerY, scalePaint);
                canvas.rotate(step, centerX, centerY);
            }


            if (isShowProgress) {
                // Colored arc from the same start angle, swept by the animated currentAngle; e.g.
                // value 50 of max 100 gives 103 degrees, ending at the top.
                canvas.drawArc(backgroundRect, ANGLE_START, currentAngle, false, progressPaint);
                // The thumb is drawn only strictly between empty and full, so it is hidden at zero
                // and at the maximum.
                if (0f < currentValue && maxValue > currentValue) {
                    canvas.save();
                    // The thumb rectangle is centered on the top of the circle (270 degrees); the
                    // canvas is then rotated to carry it to the arc's end.
                    rectF.left = centerX - (thumbSize >> 1);
                    rectF.right = centerX + (thumbSize >> 1);
                    rectF.top = centerY - radius - (thumbSize >> 1);
                    rectF.bottom = centerY - radius + (thumbSize >> 1);
                    // The rotation reduces to currentAngle + 257, the same as currentAngle - 103,
                    // which moves the top point to 167 + currentAngle; at 103 degrees it is 360,
                    // so the thumb stays on top. save and restore keep this rotation off the text.
                    canvas.rotate(360 - (270 - currentAngle - ANGLE_START), centerX, centerY);
                    canvas.drawBitmap(thumbBitmap, null, rectF, null);
                    canvas.restore();
                }
            }

            canvas.drawText(todayString, centerX, centerY - DisplayUtils.dp2px(52), todayPaint);
            // Values under 0.01 show the no-data string in noDataSize instead of a number.
            if (0.01 > currentValue) {
                valuePaint.setTextSize(noDataSize);
                canvas.drawText(getResources().getString(R.string.home_sport_no_data), centerX, centerY, valuePaint);
            } else {
                valuePaint.setTextSize(valueSize);
                String valueString;
                // Steps are shown as whole numbers, and other units get two decimals, e.g. 5.678
                // becomes 5.68; Locale.ENGLISH keeps the decimal mark a dot.
                if (unitString.equals(getResources().getString(R.string.unit_step))) {
                    valueString = String.format(Locale.ENGLISH, "%.0f", currentValue);
                } else {
                    valueString = String.format(Locale.ENGLISH, "%.2f", currentValue);
                }
                canvas.drawText(valueString, centerX, centerY + DisplayUtils.dp2px(10), valuePaint);
                // The unit sits to the right of the centered number, half the number's measured
                // width plus 10dp past center, on the same baseline.
                canvas.drawText(unitString, centerX + (valuePaint.measureText(valueString) / 2) + DisplayUtils.dp2px(10), centerY + DisplayUtils.dp2px(10), unitPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    /**
     * Recomputes degrees per unit, e.g. 206 / 100 = 2.06, but leaves currentAngle as it is;
     * setMaxValueAndUpdate also moves the arc. The division expects a positive maximum.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        anglePerValue = ANGLE_SWEEP / this.maxValue;
        invalidate();
    }

    /**
     * Reapplies the unclamped realCurrentValue under the new maximum with no animation, e.g. 50
     * under a max changed from 100 to 200 moves the arc from 103 to 51.5 degrees.
     */
    public void setMaxValueAndUpdate(float maxValue) {
        this.maxValue = maxValue;
        anglePerValue = ANGLE_SWEEP / this.maxValue;
        setCurrentValue(realCurrentValue, 0);
    }

    /**
     * realCurrentValue keeps the caller's number while the local copy is clamped to 0..maxValue
     * for the arc; e.g. 150 with max 100 fills the arc, and the animation's end then shows 150.
     * The animation starts from the current angle, so a call made mid-animation continues from
     * where the arc is.
     */
    public void setCurrentValue(float currentValue, int animationLength) {
        realCurrentValue = currentValue;

        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        if (currentValue < 0) {
            currentValue = 0;
        }

        this.currentValue = currentValue;
        setAnimation(currentAngle, anglePerValue * this.currentValue, animationLength);
        invalidate();
    }

    /**
     * Stores the unit for all later drawing and formats the total with no decimals for steps or
     * two otherwise, then fills the total template with number plus unit. unit must not be null,
     * since it is compared with equals.
     */
    public void setTotalAndUnit(float total, String unit) {

        unitString = unit;
        if (unitString.equals(getResources().getString(R.string.unit_step))) {
            totalString = String.format(Locale.ENGLISH, "%.0f", total);
        } else {
            totalString = String.format(Locale.ENGLISH, "%.2f", total);
        }
        totalString = String.format(Locale.ENGLISH, getResources().getString(R.string.home_sport_statistic_total), totalString+unit);
        invalidate();
    }

    /**
     * A non-positive overlay only clears isShowOver and returns, keeping the previous unit and
     * skipping invalidate. Otherwise it also replaces unitString and formats the amount the same
     * way as setTotalAndUnit.
     */
    public void setOverlayAndUnit(float overlay, String unit) {
        if (overlay <= 0.0) {
            isShowOver = false;
            return;
        }
        unitString = unit;
        isShowOver = true;
        if (unitString.equals(getResources().getString(R.string.unit_step))) {
            overString = String.format(Locale.ENGLISH, "%.0f", overlay);
        } else {
            overString = String.format(Locale.ENGLISH, "%.2f", overlay);
        }
        overString = String.format(Locale.ENGLISH, getResources().getString(R.string.home_sport_overstep), overString,unit);
        invalidate();
    }

    /**
     * 开启动画
     */
    private void setAnimation(float last, float current, int length) {
        // Listeners are removed before cancel so that the old animator's end callback, which
        // cancel would fire, cannot change currentValue; currentAngle keeps the last animated
        // value as the new start.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // When FloatUtils reports no difference between the angles, e.g. the initial 0-to-0 call,
        // no animator starts and the number is set straight to realCurrentValue.
        if (FloatUtils.isZero(last - current)) {
            currentValue = realCurrentValue;
            invalidate();
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame derives the displayed number back from the angle, so number and arc
                // move together; e.g. 51.5 degrees at 2.06 per unit shows 25.
                currentAngle = (float) animation.getAnimatedValue();
                currentValue = currentAngle / anglePerValue;
                invalidate();
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the run, the number is raised to realCurrentValue if the angle-derived
                // value fell short, as with values above the maximum or float rounding; a negative
                // value stays displayed as 0.
                if (currentValue < realCurrentValue) {
                    currentValue = realCurrentValue;
                    invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();
    }


    /**
     * Switches onDraw between tip text and the gauge without changing the values or the animation.
     */
    public void setVisitorMode(boolean isVisitor) {
        this.isVisitor = isVisitor;
        invalidate();
    }

    public void setShowProgressMode(boolean isShowCurrent) {
        this.isShowProgress = isShowCurrent;
        invalidate();
    }

    /**
     * Full display width in pixels from the WindowManager, independent of this view's parent or
     * layout.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Tests a point given relative to the center, with y negative above it, against a box around
     * the total label: its measured half width plus 8dp on each side, from 52dp plus the text size
     * plus 8dp above center down to 44dp above.
     */
    private boolean isTotalArea(float x, float y) {
        float padding = DisplayUtils.dp2px(8);
        float totalCanvasLeft = -(totalPaint.measureText(totalString) / 2 + padding);
        float totalCanvasRight = totalPaint.measureText(totalString) / 2 + padding;
        float totalCanvasBottom = -((DisplayUtils.dp2px(52) - padding));
        float totalCanvasTop = -(DisplayUtils.dp2px(52) + totalSize + padding);
        if (totalCanvasLeft < x && x < totalCanvasRight && totalCanvasTop < y && y < totalCanvasBottom) {
            return true;
        }
        return false;
    }

    @Override
    public CharSequence getText() {
        // Returns the unclamped value and the unit joined by a bar, e.g. 150.0| followed by the
        // unit string, not the TextView's own text.
        return realCurrentValue + "|" + unitString;
    }
}
