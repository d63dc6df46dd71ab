/*
 * Feeds the ranking ViewPager one page per time-range bean. Each page is built as a
 * CompanyRankPagerList that receives this adapter, whose public circle_id and rank_type are set
 * once in the constructor. Live pages are tracked by position in pages.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class CompanyRankPersionViewPagerAdapter extends PagerAdapter {

    private List<CompanyRankTimeBean> types;

    public List<CompanyRankPagerList> pages;

    public int circle_id;
    public int rank_type;

    public CompanyRankPersionViewPagerAdapter(List<CompanyRankTimeBean> types, int circle_id, int rank_type) {
        this.types = types;
        this.circle_id = circle_id;
        this.rank_type = rank_type;
        // Filled with one null per type, so setting by position works before any page exists.
        pages = new ArrayList<>(types.size());
        for (int i = types.size() - 1; i >= 0; i--) {
            pages.add(null);
        }
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CompanyRankPagerList page = new CompanyRankPagerList(container.getContext(), types.get(position), this);
        pages.set(position, page);
        container.addView(page.rootView);
        // The root view is the key, so isViewFromObject can compare by identity.
        return page.rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The slot is cleared when the pager drops the page.
        pages.set(position, null);
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types == null ? "" : types.get(position).type_name;
    }
}
