/*
 * Paints a bitmap scaled to cover its bounds and centre-cropped, with rounded corners, or as a
 * fully round shape when the radius is negative. An optional border is stroked along the same
 * outline. onBoundsChange recomputes the inset draw rectangle and the shader matrix, and draw
 * fills that rectangle with the shaded paint. The rectangle stays empty until bounds are set.
 */
package com.milelio.libs.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The draw method according to various shapes,
 * imageview and drawable package combined with the control display<br>
 * use:<br>
 * <p>
 * headerLogo.setImageDrawable( <br>
 * new ShapeDrawable(BitmapFactory.decodeResource(getResources(),<br>
 * R.drawable.assistant_bot_header_logo), 16, 0)<br>
 * );
 */
public class ShapeDrawable extends Drawable {
    protected final RectF mRect = new RectF();
    /**
     * Bitmap size minus the border on each side; its width and height are the source size for
     * shader scaling.
     */
    protected final RectF mBitmapRect;
    protected final BitmapShader bitmapShader;
    protected final Paint paint;
    protected final int borderWidth;
    protected Paint paint_rect;
    protected float cornerRadius;
    private final boolean round;

    public ShapeDrawable(Bitmap bitmap, final int cornerRadius, int _borderWidth) {
        this.cornerRadius = cornerRadius;
        this.round = cornerRadius < 0;
        this.borderWidth = _borderWidth;

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapRect = new RectF(_borderWidth, _borderWidth, bitmap.getWidth()
                - _borderWidth, bitmap.getHeight() - _borderWidth);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    public ShapeDrawable(Bitmap bitmap, final int cornerRadius, int _borderWidth,
                         int _borderColor) {
        this(bitmap, cornerRadius, _borderWidth);
        // With zero width no border paint is created and draw only fills. The border width still
        // insets the draw rectangle in every case.
        if (_borderWidth != 0) {
            paint_rect = new Paint();
            paint_rect.setAntiAlias(true);
            paint_rect.setStrokeWidth(_borderWidth);
            paint_rect.setStyle(Paint.Style.STROKE);
            paint_rect.setColor(_borderColor);
        }

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For example, 100x100 bounds with a 2-pixel border give a 96x96 draw area.
        mRect.set(borderWidth, borderWidth, bounds.width() - borderWidth,
                bounds.height() - borderWidth);
        Matrix shaderMatrix = getMatrix(mBitmapRect.width(), mBitmapRect.height(),
                mRect.width(), mRect.height());
        // A negative radius means round. Every bounds change replaces it with the mean of
        // width and height, for example 100 for 100x100.
        if (round) {
            cornerRadius = (mRect.width() + mRect.height()) / 2;
        }
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
        // The border is drawn over the fill with the same rectangle and radius.
        if (paint_rect != null) {
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint_rect);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded outline stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter change only the bitmap fill, never the border paint.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }


    /**
     * Scales a w-by-h source to cover a ww-by-hh target using the larger axis ratio, then centres
     * the overflow on the other axis. Example: a 200x100 source into a 100x100 target gives sw 0.5
     * and sh 1, so it scales by 1 and shifts left by 50, cropping 50 pixels from each side.
     */
    public static Matrix getMatrix(float w, float h, float ww, float hh) {
        Matrix shaderMatrix = new Matrix();
        float sw = ww / w;
        float sh = hh / h;
        if (sw < sh) {
            shaderMatrix.postScale(sh, sh);
            shaderMatrix.postTranslate(-((w * sh) - ww) / 2, 0);
        } else if (sw > sh) {
            shaderMatrix.postScale(sw, sw);
            shaderMatrix.postTranslate(0, -((h * sw) - hh) / 2);
        } else {
            // Equal ratios fill the target exactly, so no shift is needed.
            shaderMatrix.postScale(sw, sw);
        }
        return shaderMatrix;
    }
}
