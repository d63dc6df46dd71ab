/*
 * Draws a bitmap filling a rounded rectangle, optionally outlined by a stroked border of a given
 * width and colour. The bitmap is painted through a clamped shader. Whenever the bounds change,
 * the inset drawing rectangle is recomputed and the shader is rescaled so the image covers it,
 * centred on the axis that overflows. Drawing relies on onBoundsChange having run first; until
 * then the rectangle is empty.
 */
package cn.zendarel.library.image;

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

public class ShapeDrawable extends Drawable{

    protected final RectF mRect = new RectF();
    protected final RectF mBitmapRect;
    protected final BitmapShader bitmapShader;
    protected final int borderWidth;
    protected final Paint paint;
    protected Paint paint_rect;
    protected float cornerRadius;
    private final boolean round;
    
	public ShapeDrawable(Bitmap bitmap, int cornerRadius, int borderWidth) {
		// A negative radius means round: every bounds change replaces it from the new size.
		this.cornerRadius = cornerRadius ;
		this.round = cornerRadius < 0;
        this.borderWidth  = borderWidth  ;
        bitmapShader 	  = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Source size for scaling is the bitmap inset by the border on each side, e.g. a 100x100
        // bitmap with border 5 gives 90x90.
        mBitmapRect  	  = new RectF (borderWidth, borderWidth,bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth);
        paint            	= new Paint();
        paint.setAntiAlias(true);
		paint.setShader(bitmapShader);
	}
	public ShapeDrawable(Bitmap bitmap, int cornerRadius, int borderWidth,int rectcolor) {
		this(bitmap,cornerRadius,borderWidth);
		// With no border width, paint_rect stays null and draw skips the outline.
		if(borderWidth==0)return;
		paint_rect 	  		= new Paint();
		paint_rect.setAntiAlias(true);
        paint_rect.setStrokeWidth(borderWidth);
        paint_rect.setStyle(Paint.Style.STROKE);
        paint_rect.setColor(rectcolor);
	}
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only the bounds' size is used, so the rectangle is placed relative to the origin rather
        // than at bounds.left/top.
        mRect.set(borderWidth, borderWidth,bounds.width() - borderWidth, bounds.height() - borderWidth);
        Matrix shaderMatrix = getMatrix(mBitmapRect.width(), mBitmapRect.height(), mRect.width(), mRect.height());
        // a negative radius means: round as far as the bounds allow
        if(round)
        	cornerRadius = (mRect.width() + mRect.height())/2;
        bitmapShader.setLocalMatrix(shaderMatrix);
    }
	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
		if(paint_rect!=null)
			canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint_rect);
	}
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	@Override
	public void setAlpha(int alpha) {
		// Alpha and colour filter reach only the bitmap paint; the border keeps its own colour.
		paint.setAlpha(alpha);
	}
	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
	
    // scales the bitmap to cover the view and centres the overflowing side
    public static Matrix getMatrix(float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        Matrix matrix = new Matrix();
        final float scale;
        float scaleX = viewWidth/bitmapWidth;
        float scaleY = viewHeight/bitmapHeight;
        // Example: bitmap 200x100, view 100x100 gives scaleX 0.5 and scaleY 1, so scale 1 and
        // transX -(200-100)/2 = -50, cropping 50 from each side.
        if(scaleX < scaleY) {
        	scale = scaleY;
            float transX  = -(bitmapWidth  * scale - viewWidth )/2;
        	matrix.postScale(scale,scale);
        	matrix.postTranslate(transX, 0);
        } else if(scaleX > scaleY) {
        	scale = scaleX;
            float transY  = -(bitmapHeight * scale - viewHeight)/2;
        	matrix.postScale(scale,scale);
        	matrix.postTranslate(0, transY);
        } else {
        	// Equal ratios fill the view exactly, so no translation is needed.
        	matrix.postScale(scaleX,scaleX);
        }
        return matrix;
    }
}
