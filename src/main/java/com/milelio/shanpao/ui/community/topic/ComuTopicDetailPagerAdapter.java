/*
 * Pages a ViewPager over a list of ComuTopicDetailTitleData, building a fresh
 * ComuTopicDetailPageList each time a position is instantiated and dropping it on destroy. pages
 * mirrors the live pages by position and holds null where no page is instantiated.
 */
package com.milelio.shanpao.ui.community.topic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

public class ComuTopicDetailPagerAdapter extends PagerAdapter {

    private ScrollableLayout scrollableLayout;
    private List<ComuTopicDetailTitleData> titleTypes;
    public List<ComuTopicDetailPageList> pages;


    public ComuTopicDetailPagerAdapter(ScrollableLayout layout, List<ComuTopicDetailTitleData> data) {
        this.scrollableLayout = layout;
        this.titleTypes = data;
        pages = new ArrayList<>(data.size());
        // Fills pages with one null per title so instantiateItem and destroyItem can set entries
        // by index.
        for (int i = data.size() - 1; i >= 0; i--) {
            pages.add(null);//先初始化位null
        }
    }

    @Override
    public int getCount() {
        return titleTypes == null ? 0 : titleTypes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ComuTopicDetailPageList page = new ComuTopicDetailPageList(container.getContext(), this.titleTypes.get(position));
        pages.set(position, page);
        // The first page added to an empty container becomes the ScrollableLayout helper's current
        // scrollable container.
        if (container.getChildCount() == 0) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(page);
        }
        container.addView(page.getRootView());
        // The root view doubles as the page key, so isViewFromObject compares by identity.
        return page.getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.set(position, null);
        container.removeView((View) object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return (titleTypes == null ? "" : titleTypes.get(position).getTitle());
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void changeTitle(int position, String title) {
        if (position >= 0 && position < titleTypes.size()) {
            titleTypes.get(position).setTitle(title);
        }
    }

}
