/*
 * Wraps every bitmap this ImageView receives in a ShapeDrawable, using the radius, border width
 * and border colour read from its ShapeImageView attributes. The stored bitmap lets the image be
 * wrapped again once the attributes are known.
 */
package com.milelio.libs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milelio.libs.R;

public class ShapeImageView extends ImageView {

    /**
     * A value of -1 is a negative radius, which ShapeDrawable draws as a round image. This applies
     * when the attribute is absent or the one-argument constructor is used.
     */
    protected int mRadio = -1;//如果是-1 那 cornerRadius 取width, height ?  这个变量标记 是否为圆形
    private Bitmap backGroupBitmap;
    private int borderWidth = 0;
    private int borderColor = 0xff000000;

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
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);//获取属性值
        mRadio = array.getDimensionPixelSize(R.styleable.ShapeImageView_spiRadius, mRadio);
        borderWidth = array.getDimensionPixelOffset(R.styleable.ShapeImageView_spiBorderWidth, borderWidth);
        borderColor = array.getColor(R.styleable.ShapeImageView_spiBorderColor, borderColor);
        array.recycle();
        // Wraps a bitmap stored before the attributes were read again, so it picks up the new
        // radius and border.
        if (backGroupBitmap != null) setImageBitmap(backGroupBitmap);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        backGroupBitmap = bm;
        super.setImageDrawable(new ShapeDrawable(bm, mRadio, borderWidth, borderColor));//设置圆角角度
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            backGroupBitmap = null;
            super.setImageDrawable(null);
            return;
        }
        // A non-null drawable must be a BitmapDrawable for this cast to succeed; its bitmap is
        // kept so it can be wrapped again.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        backGroupBitmap = bd.getBitmap();
        super.setImageDrawable(new ShapeDrawable(backGroupBitmap, mRadio, borderWidth, borderColor));//设置圆角角度
    }

}
