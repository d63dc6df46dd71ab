package com.milelio.shanpao.common.ui.ads;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * 像 ListView 的 adapter 一样复用页面的 PagerAdapter：移出的页面放进回收池，
 * 下一次 getView 以 convertView 交回子类
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayDeque<View> mScrapViews = new ArrayDeque<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, mScrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.offer(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 取第 position 页的视图；convertView 是可复用的旧页面，可能为 null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
