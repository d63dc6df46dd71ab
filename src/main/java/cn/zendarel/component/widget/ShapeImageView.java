/*
 * Image view that wraps each bitmap it shows in a ShapeDrawable built from a corner radius and
 * border settings. It can also paint a flat colored overlay and derive its height from its width.
 * initView reads these settings from attributes and prepares the overlay paint. The two setters do
 * the wrapping and keep the raw bitmap so it can be wrapped again, onDraw adds the overlay over
 * the image, and onMeasure applies aspectRatio.
 */
package cn.zendarel.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.zendarel.library.image.ShapeDrawable;

public class ShapeImageView extends AppCompatImageView {

    /**
     * Corner radius used for both the drawable and the overlay; it is -1 when not set.
     */
    protected int  mRadio=-1;
    private int borderWidth=0;
    private int borderColor=Color.BLACK;
    private int foregroundColor=0;
    private float aspectRatio=-1;
    private RectF mRect = new RectF();
    protected Paint paint_rect;


    private Bitmap backGroupBitmap;

    /**
     * This constructor skips initView, so the field defaults hold and no overlay paint is created.
     */
    public ShapeImageView(Context context) {

        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initView(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);

        mRadio = array.getDimensionPixelSize(R.styleable.ShapeImageView_spiRadius, mRadio);
        borderWidth = array.getDimensionPixelOffset(R.styleable.ShapeImageView_spiBorderWidth, borderWidth);
        borderColor = array.getColor(R.styleable.ShapeImageView_spiBorderColor, borderColor);
        foregroundColor = array.getColor(R.styleable.ShapeImageView_spiForegroundColor, foregroundColor);
        aspectRatio = array.getFloat(R.styleable.ShapeImageView_spiAspectRatio, -1);
        array.recycle();
        // A bitmap captured before the attributes were read is wrapped again, so it picks up the
        // radius and border just read.
        if (backGroupBitmap != null) {
            this.setImageBitmap(backGroupBitmap);
        }


        // The paint exists only for a nonzero color, and onDraw checks the same condition before
        // using it.
        if(foregroundColor != 0){
            paint_rect = new Paint();
            paint_rect.setAntiAlias(true);
            paint_rect.setStyle(Paint.Style.FILL);
            paint_rect.setColor(foregroundColor);
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {

        backGroupBitmap = bm;
        super.setImageDrawable(new ShapeDrawable(bm, mRadio, borderWidth, borderColor));


    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        // Only BitmapDrawable sources are shaped; any other drawable is shown as given, without
        // radius or border.
        if (drawable instanceof BitmapDrawable) {//如果传进来的是BitmapDrawable
            backGroupBitmap = ((BitmapDrawable) drawable).getBitmap();
            super.setImageDrawable(new ShapeDrawable(backGroupBitmap, mRadio, borderWidth, borderColor));
        } else {
            super.setImageDrawable(drawable);
        }

    }
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if(foregroundColor != 0){
            mRect.set(0,0,getWidth(),getHeight());
            // The overlay covers the whole view with the same corner radius and is drawn after the
            // image, so it tints it.
            canvas.drawRoundRect(mRect,mRadio,mRadio,paint_rect);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        if (aspectRatio <= 0) {
            return;
        } else {
            width = getMeasuredWidth();
            // The height ignores its spec, e.g. a width of 300 with a ratio of 1.5 gives 200.
            height = (int) (width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(float ratio) {
        // Non-positive ratios are ignored, so the previous ratio stays in effect.
        if (ratio <= 0) {
            return;
        }
        aspectRatio = ratio;
        if (aspectRatio > 0) {
            requestLayout();
        }
    }
}
