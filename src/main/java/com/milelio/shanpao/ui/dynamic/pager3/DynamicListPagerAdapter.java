/*
 * Supplies a pager with one DynamicListPage per label type and hands each page's list view to the
 * container. It keeps every live page in `pages` at its position. The first page created into an
 * empty container is registered with the ScrollableLayout helper as its current scrollable
 * content. Titles come from each type's type name.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

import java.util.ArrayList;
import java.util.List;

public class DynamicListPagerAdapter extends PagerAdapter {
    private ScrollableLayout rootView;
    public List<DynamicListPage> pages;
    private List<DynamicLabelResponse.TypesEntity> types;
    public DynamicListPagerAdapter(ScrollableLayout rootView,List<DynamicLabelResponse.TypesEntity> types) {
        this.rootView = rootView;
        this.types = types;
        pages = new ArrayList<DynamicListPage>(types.size());
        // Pre-fills one null per type so that instantiateItem and destroyItem can call set at any
        // position; on an empty list set would throw.
        for(int i = types.size() - 1;i >= 0;i --){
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

    public Object instantiateItem(final ViewGroup container, final int position) {
        final DynamicListPage page = new DynamicListPage(container.getContext(),types.get(position));
        pages.set(position,page);
        if (container.getChildCount() == 0) {
            rootView.getHelper().setCurrentScrollableContainer(page);
        }
        container.addView(page.list);
        // The list view itself is the page key, which is why isViewFromObject compares by identity
        // and destroyItem casts the key back to View.
        return page.list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.set(position,null);
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types == null ? "": types.get(position).getType_name() ;
    }

}
