package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Ad picture: its height follows its width at the ad's aspect (width / height), e.g. 3.6 for a
 * banner; with no aspect it measures like a plain ImageView.
 */
public class AdImageView extends ImageView {

    private float mAdAspect = 0f;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdAspect(float adAspect) {
        if (mAdAspect != adAspect) {
            mAdAspect = adAspect;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAdAspect > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mAdAspect));
        }
    }
}
