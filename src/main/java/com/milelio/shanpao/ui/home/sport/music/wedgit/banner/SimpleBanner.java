/*
 * Shows an endlessly swipeable image banner with a row of indicator dots below it. Attributes read
 * in the constructor set the fallback image resource, the dot size and the dot colours.
 * setDataAdapter then builds one dot per item and gives the pager an adapter that reports
 * Integer.MAX_VALUE pages and maps each page back to a real item with a modulo. The page-change
 * listener uses the same modulo to store the current item and recolour the dots, and page taps go
 * to the click listener with the real index and its data.
 */
package com.milelio.shanpao.ui.home.sport.music.wedgit.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple banner
 */

public class SimpleBanner<DataType> extends FrameLayout {

    private int mDefaultDrawable;
    private int mHighLightIndicatorColor;
    private int mDefaultIndicatorColor;
    private int mIndicatorHeight;

    private BaseDataAdapter<DataType> mDataAdapter;


    private OnPageClickListener<DataType> mOnPageClickListener;

    private LinearLayout mLinearLayout;
    ViewPager mViewPager;

    /**
     * Holds the real item index, from 0 to count-1, after each page selection; it is volatile
     * because the loop timer's background thread reads and increments it.
     */
    volatile int mCurrentPosition;

    private Timer mLoopTimer;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Pager positions run past the item count, so they are folded back: with 3 items, page
            // 7 gives 7 % 3 = 1 and dot 1 is highlighted. A count of zero makes this modulo throw
            // ArithmeticException.
            i = i % mDataAdapter.getCount();
            mCurrentPosition = i;
            // Every dot gets a fresh drawable, and only the dot at the real index gets the
            // highlight colour.
            for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                View child = mLinearLayout.getChildAt(j);
                child.setBackgroundDrawable(createIndicatorDrawable(j == i ? mHighLightIndicatorColor : mDefaultIndicatorColor));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public SimpleBanner(@NonNull Context context) {
        this(context, null);
    }

    public SimpleBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs);
        decorView(context);
    }


    /**
     * Reads styled attributes by index, with fallbacks: the default_item drawable, a dot height of
     * 10 dp converted to pixels, light grey for normal dots and white for the highlighted one. The
     * TypedArray is recycled once it has been read.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleBanner);
        mDefaultDrawable = typedArray.getResourceId(0, R.drawable.default_item);
        mIndicatorHeight = typedArray.getDimensionPixelSize
                (2, (int) dp2px(10));
        mDefaultIndicatorColor = typedArray.getColor
                (0, Color.LTGRAY);

        mHighLightIndicatorColor = typedArray.getColor
                (3, Color.WHITE);
        typedArray.recycle();
    }

    private void decorView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_banner, this);
        // Both lookups expect the inflated layout to contain these views; the listener is attached
        // once here and stays for the banner's life.
        mViewPager = (ViewPager)findViewById(R.id.vp_banner);

        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mLinearLayout = (LinearLayout)findViewById(R.id.ll_banner);
    }

    private void startLoop() {
        // The timer is created only once, and only after an adapter is set: the first tick runs
        // after 100 ms, then one runs every second. Each tick posts the page change to the UI
        // thread, because ViewPager must be touched there, and advances the index on the timer
        // thread.
        if (mLoopTimer == null && mDataAdapter!= null) {
            mLoopTimer = new Timer();
            mLoopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mViewPager.post(()-> mViewPager.setCurrentItem(mCurrentPosition));
                    mCurrentPosition++;
                }
            }, 100, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop timer when the banner leaves the window, so its thread no longer posts
        // page changes.
        if (mLoopTimer != null) {
            mLoopTimer.cancel();
        }
    }

    /**
     * Set the listener to handle page click;
     * @param clickListener with generic depending on the data set
     */
    public void setOnPageClickListener(@NonNull OnPageClickListener<DataType> clickListener) {
        this.mOnPageClickListener = clickListener;
    }

    /**
     * To set the data adapter,
     * Call this method to start further initiation.
     * @param adapter the data adapter
     */
    public void setDataAdapter(@NonNull BaseDataAdapter<DataType> adapter) {
        // The adapter is stored first because createPageView and the page-change listener read it.
        // Dots are built before the pager adapter is set so their number matches the items.
        // Calling this again rebuilds the dots and replaces the pager adapter.
        this.mDataAdapter = adapter;
        decorIndicator(adapter.getCount());
        mViewPager.setAdapter(new SimpleBannerAdapter(adapter));
    }

    private void decorIndicator(int count) {
            // Replaces any existing dots with one dot per item. Dot 0 starts highlighted to
            // match the first page.
            mLinearLayout.removeAllViews();
            for (int i = 0; i<count; i++) {
                View view = createIndicator();
                view.setBackgroundDrawable(createIndicatorDrawable(mDefaultIndicatorColor));
                mLinearLayout.addView(view);
                if (i == 0) {
                    mLinearLayout.getChildAt(0).setBackgroundDrawable(createIndicatorDrawable(mHighLightIndicatorColor));
                }
        }

    }

    /**
     * Builds one full-size, centre-cropped image per page; BitmapCache.display receives the item's
     * picture URL and the default drawable resource.
     */
    private View createPageView(int position) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        BitmapCache.display(mDataAdapter.getPicUrl(position), view, mDefaultDrawable);
        return view;
    }

    private View createIndicator() {
        View view = new View(getContext());
        // Dots are square, half the indicator height on each side, with a right margin of 0.8
        // times that height; a 20 px height gives a 10 x 10 px dot and a 16 px gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (mIndicatorHeight / 2, mIndicatorHeight / 2);
        layoutParams.rightMargin = (int) (mIndicatorHeight * 0.8f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private Drawable createIndicatorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(mIndicatorHeight));
        return drawable;
    }

    /**
     * Converts dp to pixels using the display density: at density 2.0, 10 dp becomes 20 px.
     */
    private float dp2px(float dpValue) {
        return TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }



    public interface OnPageClickListener<DataType> {
        void onPageClick(int position, DataType data);
    }

    private class SimpleBannerAdapter extends PagerAdapter{

        private BaseDataAdapter<DataType> mDataAdapter;

        SimpleBannerAdapter(BaseDataAdapter<DataType> dataAdapter) {
            this.mDataAdapter = dataAdapter;
        }
        @Override
        public int getCount() {
            // Reporting Integer.MAX_VALUE pages means swiping forward never reaches an end;
            // instantiateItem folds each position back onto a real item.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page is keyed by its view itself, which is the object instantiateItem returns.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With 4 items, pager position 10 shows item 10 % 4 = 2, and the click handler reports
            // that same real index and its data.
            int realPosition = position % mDataAdapter.getCount();
            View view = createPageView(realPosition);
            view.setOnClickListener(v->{
                // The listener is checked at click time, so a listener set after the pages exist
                // still receives clicks, and taps do nothing until one is set.
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageClick(realPosition, mDataAdapter.getItem(realPosition));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view added by instantiateItem; the object passed in is that view.
            container.removeView((View) object);
        }
    }
}
