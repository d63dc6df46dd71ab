// Stand-in for the Mu5ViewPager widget (me.stefan.library.mu5viewpager): a ViewPager of images, one a
// URL; the Mu5Interface loads each page's image, bindSource shows the loaded bitmap and records its
// height at the pager's width, and the pager's height follows the pages' heights while it scrolls.
package me.stefan.library.mu5viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Mu5ViewPager extends ViewPager {

    private final List<String> urls = new ArrayList<String>();
    private final SparseIntArray heights = new SparseIntArray();
    private Mu5Interface mu5Interface;

    public Mu5ViewPager(Context context) {
        this(context, null);
    }

    public Mu5ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int from = heights.get(position, 0);
                int to = heights.get(position + 1, from);
                if (from > 0) {
                    applyHeight((int) (from + (to - from) * positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mu5Interface != null) {
                    mu5Interface.onIndexChange(position);
                }
            }
        });
    }

    public void setData(List<String> urls, Mu5Interface mu5Interface) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        this.mu5Interface = mu5Interface;
        heights.clear();
        setAdapter(new ImageAdapter());
    }

    /** Shows the loaded bitmap of page position and fits the pager to it when that page is current. */
    public void bindSource(Bitmap bitmap, int position, ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        int width = getWidth() > 0 ? getWidth() : getLayoutParams() != null ? getLayoutParams().width : 0;
        width -= getPaddingLeft() + getPaddingRight();
        if (width <= 0 || bitmap.getWidth() <= 0) {
            return;
        }
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        heights.put(position, height + getPaddingTop() + getPaddingBottom());
        if (position == getCurrentItem()) {
            applyHeight(heights.get(position));
        }
    }

    private void applyHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mu5Interface != null) {
                mu5Interface.onLoadImage(imageView, urls.get(position), position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
