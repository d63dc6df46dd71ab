/*
 * Full-screen overlay for a step-by-step tutorial. The caller passes a flat array of target
 * rectangles, four ints per step, and one layout resource per step. Each step inflates its layout
 * and centres an optional img_view on the target. onDraw dims the whole view and cuts an oval hole
 * over the rectangle. A tap anywhere advances to the next step, and the last step or a bt_jump
 * button closes the host Activity.
 */
package com.milelio.shanpao.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 新手引导显示
 */
public class GuideLayout extends FrameLayout {

    /**
     * Shared by the dim fill and the oval. Its Xfermode is set for the oval and then cleared
     * within each draw.
     */
    Paint mPaint;
    /**
     * CLEAR erases the pixels under the oval, so the target shows through the dimmed fill.
     */
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Reused on every draw, so onDraw allocates no rectangle.
     */
    RectF drawOvelRecf = new RectF();

    /**
     * Layout resource ids, one per step, inflated in order.
     */
    private int[] mPicViews;

    /**
     * Target rectangles as {x, y, width, height} per step, indexed by index * 4.
     */
    private int[] mLightView;
    private Context mContext;
    /**
     * Zero-based current step, used to index both arrays.
     */
    private int index;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mPaint = new Paint();
        mContext = context;

        // Taps advance through the steps. With three layouts, taps at index 0 and 1 advance, and
        // the tap at index 2 finishes. setView must have supplied the layouts first.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == mPicViews.length - 1) {
                    finish();
                } else {
                    index++;
                    updateView();
                }
            }
        });

        // A background, even a transparent one, makes the framework call onDraw for this
        // ViewGroup, and onDraw paints the dim layer.
        setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Restarts at step 0. Null or empty layouts leave the overlay without content. Otherwise views
     * must be non-null, because updateView reads its length.
     */
    public void setView(int[] views, int[] picViewID) {
        mPicViews = picViewID;
        index = 0;
        mLightView = views;
        if (mPicViews == null || mPicViews.length <= 0) {
            return;
        }
        updateView();
    }

    /**
     * {x1,y1,w1,h1,x2,y2,w2,h2....}
     */
    private void updateView() {
        // Drops the previous step's layout before the next one is inflated into this view.
        removeAllViews();
        LayoutInflater.from(mContext).inflate(mPicViews[index], this);
        // The optional skip button ends the guide from any step.
        View view = findViewById(R.id.bt_jump);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Positions img_view only when this step has a full rectangle. For example, step 1 needs
        // at least 8 ints.
        if (mLightView.length >= (index + 1) * 4) {
            int bottom = mLightView[index * 4 + 1] + mLightView[index * 4 + 3];
            View imgView = findViewById(R.id.img_view);
            if (imgView != null) {
                // UNSPECIFIED gives the image's natural size before layout, so its margins can be
                // computed now.
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                imgView.measure(unspecified, unspecified);
                int layoutw = imgView.getMeasuredWidth();
                int layouth = imgView.getMeasuredHeight();
                // The cast requires img_view to sit directly in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                // Centres img_view on the target by half the size difference. For example, x=100,
                // target width 200 and image width 60 give a left margin of 100+(200-60)/2=170.
                params.setMargins(mLightView[index * 4] + (mLightView[index * 4 + 2] - layoutw) / 2, mLightView[index * 4 + 1] + (mLightView[index * 4 + 3] - layouth) / 2, 0, 0);
                imgView.setLayoutParams(params);
            }
        }

        setBackgroundColor(Color.TRANSPARENT);
        // Redraws so onDraw moves the hole to the new step's rectangle.
        postInvalidate();
    }

    /**
     * Requires the context to be an Activity, and closes that whole Activity.
     */
    private void finish() {
        ((Activity) mContext).finish();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill comes before the oval, because CLEAR can only cut into pixels that are already
        // drawn.
        mPaint.setColor(getResources().getColor(R.color.black80));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        // A step without a rectangle gets the dim layer and no hole.
        if (mLightView == null || mLightView.length < (index + 1) * 4) {
            super.onDraw(canvas);
            return;
        }


        float x = mLightView[index * 4];
        float y = mLightView[index * 4 + 1];

        float rx = (float) Math.abs(Math.sqrt(2) * mLightView[index * 4 + 2] - mLightView[index * 4 + 2]);
        float ry = (float) Math.abs(Math.sqrt(2) * mLightView[index * 4 + 3] - mLightView[index * 4 + 3]);
        mPaint.setXfermode(porterDuffXfermode);
        float xDp = DisplayUtils.dp2px(5);
        // The oval is widened 5dp on each side. With x=100, width 200 and 5dp = 10px, it spans 90
        // to 310 horizontally, and from y to y + height vertically.
        drawOvelRecf.set(x-xDp,y,x + mLightView[index * 4 + 2]+xDp, y + mLightView[index * 4 + 3]);
        canvas.drawOval(drawOvelRecf, mPaint);
        // Resets the mode so the next onDraw's fill paints instead of clearing.
        mPaint.setXfermode(null);

        super.onDraw(canvas);
    }
}
