/*
 * Draws a pill-shaped button: a filled rounded rectangle whose corner radius is half its height,
 * with one line of text centered inside. Colors, text size and text are read from XML attributes
 * at construction, and initPaint then copies the text color and size into the paint. onLayout
 * rebuilds the clip path when the bounds change, and onDraw clips to that path and fills it, so
 * the setters only store state and invalidate.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 两端圆角的矩形按钮
 */
public class CircleSideButton extends View {
    Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced by the XML text attribute during construction, which can leave it null; onDraw then
     * draws only the background.
     */
    String mText = "Test";
    Rect mTextRect;

    //使用 Path 画圆角的方式比较方便
    Path mPath;
    RectF mBgRectF;
    private int mDefaultHeight = DisplayUtils.dp2px(30);
    private int mDefaultWidth = DisplayUtils.dp2px(70);
    @ColorInt int mBgColor;
    @ColorInt int mTextColor;
    float mTextSize;

    public CircleSideButton(Context context)
    {
        this(context, null);
    }

    public CircleSideButton(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleSideButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
        initPaint();
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) initPath();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpec, heightSpec;

        boolean widthFixed = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean heightFixed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;

        // Any mode other than EXACTLY, such as wrap_content, gets the default 70dp by 30dp size
        // rather than a size fitted to the text.
        widthSpec = widthFixed ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(mDefaultWidth, MeasureSpec.EXACTLY);
        heightSpec = heightFixed ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec
                .EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    private void initPath()
    {
        if (mPath == null) mPath = new Path();
        else mPath.reset();

        final float right = getMeasuredWidth() - getPaddingRight();
        final float bottom = getMeasuredHeight() - getPaddingBottom();

        if (mBgRectF == null) mBgRectF = new RectF(getPaddingLeft(), getPaddingTop(), right, bottom);
        else
        {
            mBgRectF.left = getPaddingLeft();
            mBgRectF.top = getPaddingTop();
            mBgRectF.right = right;
            mBgRectF.bottom = bottom;
        }

        // A radius of half the height turns both short ends into semicircles; a 30px tall
        // rectangle gets a radius of 15.
        mPath.addRoundRect(mBgRectF, mBgRectF.height() / 2, mBgRectF.height() / 2, Path.Direction.CCW);
    }

    private void initPaint()
    {
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initFromAttributes(Context context, AttributeSet attrs)
    {
        // Attributes are read by their index in the CircleSideButton styleable array: 2 background
        // color, 0 text color, 1 text size, 3 text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleSideButton);

        try
        {
            mBgColor = typedArray.getColor(2, DisplayUtils.getColor(R.color
                    .primary1));
            mTextColor = typedArray.getColor(0, DisplayUtils.getColor(R
                    .color.white));
            mTextSize = typedArray.getDimension(1, DisplayUtils.sp2px(14));
            mText = typedArray.getString(3);
        } finally
        {
            typedArray.recycle();
        }
    }

    @Override protected void onDraw(Canvas canvas)
    {
        // Covers a draw that happens before any changed layout has built the path.
        if (mPath == null) initPath();
        //添加 clipPath 然后填充颜色就能画出圆角
        canvas.clipPath(mPath);
        canvas.drawColor(mBgColor);

        if (mText != null)
        {
            if (mTextRect == null) mTextRect = new Rect();
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
            // Centers the text's bounding box vertically. With centerY 40 and bounds top -30,
            // bottom 8 (height 38), y = 40 + 19 - 8 = 51, so the glyphs span 21 to 59 around 40.
            float y = (mBgRectF.centerY() + mTextRect.height() / 2f) - mTextRect.bottom;
            canvas.drawText(mText, mBgRectF.centerX(), y, mTextPaint);
        }
    }

    public void setText(String text)
    {
        // Redraws only when the text actually changes; when the current text is null, the new
        // value is always taken.
        if (mText == null || !mText.equals(text))
        {
            mText = text;
            invalidate();
        }
    }

    /**
     * Takes sp and converts it to pixels, whereas the XML size already arrives in pixels from
     * getDimension.
     */
    public void setTextSize(int sp)
    {
        mTextPaint.setTextSize(DisplayUtils.sp2px(sp));
        invalidate();
    }

    public void setTextColor(@ColorInt int color)
    {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(@ColorInt int color)
    {
        mBgColor = color;
        invalidate();
    }
}
