package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width at a set aspect ratio (width / height); with no ratio
 * it measures like a plain ImageView.
 */
public class RectImageView extends ImageView {

    private float mAspectRatio = 0f;

    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float aspectRatio) {
        if (mAspectRatio != aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mAspectRatio));
        }
    }
}
