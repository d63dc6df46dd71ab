/*
 * Base pager adapter for calendar pages, where each page view is also its own key. Live pages are
 * tracked by position in mViews, and pages the pager destroys are queued for reuse. Subclasses
 * build pages in instantiateItem and can take a pooled view from getRecycleView first. Each
 * subclass is also the item-click listener for the grids or lists inside its pages.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarInnerCallback;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.util.LinkedList;

public abstract class AbstractCalendarPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    /**
     * Pages handed back by destroyItem, reused oldest first.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();

    /**
     * Live page views keyed by pager position. Subclasses look pages up here to update them in
     * place, and skip the update when the position is absent.
     */
    SparseArray<View> mViews = new SparseArray<>();
    protected Context mContext;
    protected CalendarConfiguration mCalendarConfiguration;
    protected CalendarInnerCallback mCallback;

    AbstractCalendarPagerAdapter(@NonNull Context context, @NonNull CalendarConfiguration calendarConfiguration, CalendarInnerCallback callback) {
        mContext = context;
        mCalendarConfiguration = calendarConfiguration;
        mCallback = callback;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages return the view itself from instantiateItem, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The position is removed so later updates by position find no page instead of a detached
        // one.
        mViews.remove(position);

        if (object != null) {
            recycledViews.addLast((View) object);
        }
    }

    View getRecycleView() {
        View view = null;

        // Returns null when the pool is empty, which tells the caller to build a new page.
        if (recycledViews.size() > 0) {
            view = recycledViews.getFirst();
            recycledViews.removeFirst();
        }

        return view;
    }

    /**
     * 根据指定位置改变内容
     *
     * @param position：指定位置
     */
    public abstract void changeDate(int position);

    /**
     * 获取指定位置的日期数据
     *
     * @param position：指定位置
     */
    public DateBean getDateBean(int position) {
        // Default for subclasses that keep no date per page.
        return null;
    }

    /**
     * 刷新当前页数据
     *
     * @param position：当前页位置
     */
    public abstract void refreshCurrentPage(int position);
}
