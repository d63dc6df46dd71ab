/*
 * Draws a horizontal progress bar made of a rounded background stroke, a colored stroke over the
 * filled share, and an optional indicator bitmap scaled to the view height. Attributes read at
 * construction set the colors, the stroke width and the bitmap resource. onSizeChanged then
 * derives the end inset and the scaled indicator from the final height, and onDraw uses both.
 * setProgress animates mCurrentProgress from the value currently shown to the target and requests
 * a redraw on every frame, so onDraw paints each intermediate value.
 */
package cn.zendarel.component.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DayTargetProgress extends View {

    private static final int DEFAULT_HEIGHT_DP = 20;
    private static final int DEFAULT_WIDTH_DP = 200;
    /**
     * Default stroke width in dp, converted to pixels in initStyle when no progress_line_height
     * attribute is given.
     */
    private static final int DEFAULT_PROGRESS_LINE_HEIGHT = 8;

    private Paint mPaint;

    private int mBackgroundColor;
    private int mProgressColor;
    private int mProgressLineWidth;
    /**
     * Resource id of the indicator image; stays 0 when the indicator_src attribute is absent.
     */
    private int mDrawableRes;

    private Bitmap mIndicatorBitmap;
    /**
     * Value in the range 0 to 100 that onDraw paints; the animator moves it frame by frame instead
     * of jumping straight to the target.
     */
    private int mCurrentProgress;
    /**
     * 进度线两端额外补齐的长度，以保证non padding状态下进度线能够和父view中心对齐
     */
    private int mProgressPadding;
    private ValueAnimator mProgressAnimator;

    public DayTargetProgress(Context context) {
        this(context, null);
    }

    public DayTargetProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayTargetProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initStyle(attrs);
        init();
    }

    private void initStyle(@Nullable AttributeSet attrs){
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.DayTargetProgress);

        mDrawableRes = array.getResourceId(R.styleable.DayTargetProgress_indicator_src, 0);
        mBackgroundColor = array.getColor(R.styleable.DayTargetProgress_background_color, 0xFFCCCCCC);
        mProgressColor = array.getColor(R.styleable.DayTargetProgress_progress_line_color, 0xFFFF8F00);
        // Stroke width in pixels; it is applied to the paint only in onSizeChanged, which runs
        // before the first draw.
        mProgressLineWidth = array.getDimensionPixelSize(R.styleable.DayTargetProgress_progress_line_height, dpToPx(DEFAULT_PROGRESS_LINE_HEIGHT));

        array.recycle();
    }

    private void init(){

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each stroke by half its width past both end points, and the inset from
        // onSizeChanged keeps that overhang inside the view while the stroke is no wider than the
        // view height.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置
     * @param newProgress ，输入0-100的数
     */
    public void setProgress(int newProgress){
        //防溢出
        if(newProgress < 0) newProgress = 0;
        else if(newProgress > 100) newProgress = 100;

        //动画尚未结束，取消动画狂奔而去
        if(mProgressAnimator != null && mProgressAnimator.isRunning()) mProgressAnimator.cancel();
        // Starting from the value currently shown means a cancelled run continues from where it
        // stopped, e.g. cancelling at 40 on the way to 80 and then asking for 20 animates from 40
        // to 20.
        mProgressAnimator = ValueAnimator.ofInt(mCurrentProgress, newProgress);
        mProgressAnimator.setDuration(600);
        mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressAnimator.addUpdateListener(animation -> {
            mCurrentProgress = (int) animation.getAnimatedValue();
            // Each frame only stores the value and asks for a redraw; all painting happens in
            // onDraw.
            postInvalidate();
        });
        mProgressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 背景线
        mPaint.setColor(mBackgroundColor);
        canvas.drawLine(
                mProgressPadding, getMeasuredHeight() / 2.f,
                getMeasuredWidth() - mProgressPadding, getMeasuredHeight() / 2.f,
                mPaint
        );

        // 进度线
        int progressLineWidth = (int) (mCurrentProgress / 100.f * (getMeasuredWidth() - mProgressPadding * 2));
        // The filled length is the progress share of the width between the insets: with width 200,
        // height 20 (inset 10) and progress 50 it is 0.5 × 180 = 90, so the line runs from x 10 to
        // x 100.
        mPaint.setColor(mProgressColor);
        canvas.drawLine(
                mProgressPadding, getMeasuredHeight() / 2.f,
                mProgressPadding + progressLineWidth, getMeasuredHeight() / 2.f,
                mPaint
        );

        // 进度球
        if(mIndicatorBitmap != null){

            // The bitmap's left edge sits at the filled length, so an h-by-h indicator has its
            // centre h/2 further right, which is the inset plus the filled length, the end of the
            // progress line.
            canvas.drawBitmap(mIndicatorBitmap, progressLineWidth, 0, mPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPaint.setStrokeWidth(mProgressLineWidth);
        // Each end is inset by half the view height, which is also half the indicator width, so
        // the indicator stays inside the view at both 0 and 100.
        mProgressPadding = h / 2;

        // resize指示器
        Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), mDrawableRes);

        if (originBitmap != null) {
            // The indicator is scaled to a square of the view height and decoded again on every
            // size change.
            mIndicatorBitmap = resizeBitmap(originBitmap, h, h);

            // createBitmap may hand back the source itself when no scaling is needed
            if (mIndicatorBitmap != originBitmap) {
                originBitmap.recycle();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width uses the true branch of getMeasureSize and the height the false branch.
        setMeasuredDimension(getMeasureSize(widthMeasureSpec, true), getMeasureSize(heightMeasureSpec, false));
    }


    private int getMeasureSize(int measuredSpec, boolean vertical){

        int mode = MeasureSpec.getMode(measuredSpec);
        int size = MeasureSpec.getSize(measuredSpec);

        int defaultSize = vertical ? DEFAULT_WIDTH_DP : DEFAULT_HEIGHT_DP;

        int result;

        // Only an EXACTLY spec is honored; AT_MOST and UNSPECIFIED both fall back to the defaults,
        // 200dp for the width and 20dp for the height.
        if(mode == MeasureSpec.EXACTLY) result = size;
        else{
            // 如果父view指定该view的尺寸有误
            // 或者未指定type，则使用上面预设的尺寸
            result = dpToPx(defaultSize);
        }
        return result;
    }

    public int dpToPx(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private Bitmap resizeBitmap(@NonNull Bitmap originBitmap, int resizeWidth, int resizeHeight){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;


        int with=originBitmap.getWidth();
        int height=originBitmap.getHeight();

        // The x and y scales are independent, so a non-square source is stretched to fill the
        // target rather than keeping its shape.
        float scaleWidth = (float)resizeWidth / with;
        float scaleHeight = (float)resizeHeight / height;

        Matrix matrix=new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(originBitmap, 0, 0, with, height, matrix, false);
    }

}
