/*
 * Draws a square, animated scanning graphic: three orange rings that drift inward, a translucent
 * mask and tint over the whole disc, a white centre disc with a spinning sweep-gradient highlight,
 * and a music icon on top. onMeasure fixes the square bounds and rebuilds the size-dependent
 * gradient and mask. start() drives a one-second, endlessly repeating 0-to-1 progress value, and
 * each update invalidates so onDraw redraws the outer rings and then the inner disc from that
 * shared progress. Every drawing step reuses one Paint, so each sets the style, colour, shader or
 * transfer mode it needs.
 */
package com.milelio.shanpao.ui.home.sport.music.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.milelio.shanpao.R;

/**
 * 音频文件扫描动画控件
 */

public class MusicScannerView extends View {

    /**
     * Smooths circle edges and filters the scaled mask and icon bitmaps.
     */
    private static final int DEFAULT_PAINT_FLAG = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;

    // 小白色圆圈颜色
    private final int mPrimaryColor = Color.rgb(255, 255, 255);
    private final int mCircleColor = Color.argb(138, 255, 143, 0);

    private final int mMaskColor = Color.argb(63, 255, 255, 255);
    private final int mMaskColorLight = Color.argb(32, 255, 143, 0);

    private ValueAnimator mAnimator;
    /**
     * Animated fraction in [0, 1]; drives both the ring offset and the radar rotation.
     */
    private float mCurrentProgress;

    /**
     * Square at the origin whose side is the smaller measured dimension; every radius and centre
     * is taken from it.
     */
    private RectF mBounds;
    private Paint mPaint;
    private SweepGradient mRadarGradient;
    private Bitmap mMaskBitmap;
    private Bitmap mMusicIconBitmap;
    private Matrix mIconMatrix;

    public MusicScannerView(Context context) {
        this(context, null);
    }

    public MusicScannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicScannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIconMatrix = new Matrix();
        mBounds = new RectF();
        init();
    }

    private void init() {
        mPaint = new Paint(DEFAULT_PAINT_FLAG);
        mPaint.setDither(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void start() {
        ValueAnimator animator = getAnimator();
        // Calling this again while running does nothing, so the progress is not reset to 0.
        if (animator.isRunning()) {
            return;
        }
        animator.start();
    }

    public void stop() {
        // Calling stop before start does nothing, because the animator only exists after start.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawOuterCircle(canvas);
        drawInnerCircle(canvas);

    }

    private void drawOuterCircle(Canvas canvas) {
        float step = mBounds.width() / 12;
        // Rings sit 2 * step apart and shift inward by one spacing per cycle, so the loop restarts
        // without a jump: in a 240 px view step is 20, radii are 50, 90, 130 at progress 0 and 10,
        // 50, 90 at progress 1, and the restart puts rings back on 50 and 90.
        float startRadius = -mCurrentProgress * step * 2 ;

        // draw circles
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(step);
        mPaint.setColor(mCircleColor);

        float radius = step * 2.5f + startRadius;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), radius, mPaint);
            radius += step * 2;
        }

        // draw mask
        int restore = canvas.save();
        {
            mPaint.setColor(Color.WHITE);
            // Multiplies the mask's colour into the rings already drawn; the transfer mode is
            // cleared right after so the tint fill below blends normally.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(getMaskBitmap(), 0, 0, mPaint);
            mPaint.setXfermode(null);
        }
        canvas.restoreToCount(restore);
        mPaint.setColor(mMaskColorLight);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), mBounds.width() / 2, mPaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        float rInner = mBounds.width() / 6;
        mPaint.setColor(mPrimaryColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(),  rInner, mPaint);

        // 雷达扫描效果
        int restore = canvas.save();
        {
            // One full turn per animation cycle, so the gradient's bright edge circles once a
            // second.
            canvas.rotate(mCurrentProgress * 360, mBounds.centerX(), mBounds.centerY());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setShader(mRadarGradient);

            mPaint.setStrokeWidth(10);
            float radius = mBounds.width() / 9;
            // With a 10 px stroke centred on radius - 5, the ring's outer edge meets the filled
            // disc's edge at width / 9.
            canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), radius - 5, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), radius, mPaint);
        }

        canvas.restoreToCount(restore);
        // The paint is shared, so the gradient is removed before the icon and the next frame's
        // rings are drawn.
        mPaint.setShader(null);

        // 音频图标
        float iconHeight = mBounds.height() * 1.0f / 9;
        // The icon box is 1/9 of the side tall and 4/5 of that wide, e.g. 26.7 by 21.3 px in a 240
        // px view.
        float iconWidth = 4 * iconHeight / 5;
        float scaleX = iconWidth / getMusicIconBitmap().getWidth();
        float scaleY = iconHeight / getMusicIconBitmap().getHeight();
        mIconMatrix.reset();
        mIconMatrix.preScale(scaleX, scaleY);
        // preScale sizes the icon first, then postTranslate moves the scaled icon so its centre
        // sits on the view centre.
        mIconMatrix.postTranslate(mBounds.centerX() - iconWidth / 2, mBounds.centerY() - iconHeight / 2);
        canvas.drawBitmap(getMusicIconBitmap(), mIconMatrix,mPaint );
    }

    @Override
    protected void onMeasure(int widthMsrSpec, int heightMsrSpec) {
        int width = MeasureSpec.getSize(widthMsrSpec);
        int height = MeasureSpec.getSize(heightMsrSpec);
        // The view is always square, using the smaller of the two spec sizes whatever their modes.
        int min = Math.min(width, height);
        // A size change drops the cached mask and gradient so they are rebuilt for the new centre
        // and radius.
        if (mBounds.width() != min) {
            mMaskBitmap = null;
            mRadarGradient = null;
        }
        mBounds.set(0, 0, min, min);
        // The gradient is built once per size, centred on the measured bounds.
        generateShader();
        setMeasuredDimension(min, min);

        // Both bitmaps are cached after their first call (the mask until the size changes), so
        // the first onDraw does not allocate them.
        if (min > 0) {
            getMaskBitmap();
            getMusicIconBitmap();
        }
    }

    private ValueAnimator getAnimator() {
        if (mAnimator == null) {
            // Linear 0-to-1 over 1000 ms, restarting endlessly; each update stores the value and
            // requests a redraw.
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(1000);
            mAnimator.addUpdateListener(animation -> {
                mCurrentProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return mAnimator;
    }

    private void generateShader() {
        if (mRadarGradient == null) {
            // Sweeps from translucent orange to fully transparent around the centre, giving the
            // fading radar tail.
            mRadarGradient = new SweepGradient(mBounds.centerX(), mBounds.centerY(),
                    Color.argb(90, 255, 143, 0), 0);
        }
    }

    private Bitmap getMaskBitmap() {
        if (mMaskBitmap == null) {
            // createBitmap rejects zero dimensions, which is why onMeasure only calls this when
            // the side is positive.
            mMaskBitmap = Bitmap.createBitmap((int) mBounds.width(), (int) mBounds.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mMaskBitmap);
            Paint paint = new Paint(DEFAULT_PAINT_FLAG);
            paint.setColor(mMaskColor);
            canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), mBounds.width() / 2, paint);
        }
        return mMaskBitmap;
    }

    private Bitmap getMusicIconBitmap() {
        if (mMusicIconBitmap == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.sports_img_music_ae, opts);
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            // Halves the decode while both sides stay above the target, two ninths of the side: in
            // a 240 px view the target is 53, and a 200 by 200 resource goes 200, 100, 50, giving
            // sampleSize 4.
            int targetSize = (int) (mBounds.width() / 3 * 2 / 3);
            int sampleSize = 1;
            while (outWidth / sampleSize > targetSize && outHeight / sampleSize > targetSize) {
                sampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            // Decoded once and kept even if the size later changes; drawInnerCircle scales it to
            // the current bounds with the matrix.
            mMusicIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sports_img_music_ae, opts);
        }
        return mMusicIconBitmap;
    }
}
