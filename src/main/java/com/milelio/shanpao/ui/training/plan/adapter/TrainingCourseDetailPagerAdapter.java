/*
 * A pager adapter that turns each TrainAttentionBean into a TrainingCourseDetailPagerOne page and
 * uses the page's list view as the pager's key object. setData stores the beans and sizes pages
 * with one null slot per bean; instantiateItem fills a slot and destroyItem clears it, so non-null
 * entries are the pages currently alive, indexed by position. The first page added to an empty
 * container is also registered with the activity's scroll layout as its current scrollable
 * container.
 */
package com.milelio.shanpao.ui.training.plan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailPagerActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailPagerOne;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseDetailPagerAdapter extends PagerAdapter {
    private TrainingCourseDetailPagerActivity activity;
    private List<TrainAttentionBean> types;
    /**
     * Slots are null for positions whose page is not currently instantiated.
     */
    public List<TrainingCourseDetailPagerOne> pages;

    public TrainingCourseDetailPagerAdapter(TrainingCourseDetailPagerActivity activity) {
        super();
        this.activity = activity;
    }

    public void setData(List<TrainAttentionBean> types) {
        this.types = types;
        // setData must run before any page is instantiated, since instantiateItem indexes both
        // types and pages.
        pages = new ArrayList<>(types.size());
        // Adds exactly types.size() nulls so pages.set(position) is valid for every position.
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
        // The object returned by instantiateItem is the page's list view itself, so plain identity
        // matches it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TrainingCourseDetailPagerOne page = new TrainingCourseDetailPagerOne(activity, types.get(position));
        pages.set(position, page);
        // An empty container means this is the first page attached.
        if (container.getChildCount() == 0) {
            activity.scroll_layout.getHelper().setCurrentScrollableContainer(page);
        }
        int size = 0;
        // A null actList counts as 0, giving "0套动作"; a list of 5 actions gives "5套动作".
        if (types.get(position).actList != null)
            size = types.get(position).actList.size();
        page.tv_item_desc.setText(size + "套动作");
        container.addView(page.list);
        return page.list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the slot keeps pages from holding a page whose view has been removed.
        pages.set(position, null);
        container.removeView((View) object);
    }
}
