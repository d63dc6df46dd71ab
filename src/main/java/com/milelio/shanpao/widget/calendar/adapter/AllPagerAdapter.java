/*
 * Year-view pager with exactly one page: a gap-spaced list of years backed by AllAdapter. Tapping
 * a row reports that row's year through the callback. The page is built fresh in each
 * instantiateItem call and is neither taken from the recycle pool nor registered in mViews. The
 * date-change and refresh hooks do nothing because there is only the one page.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarInnerCallback;
import com.milelio.shanpao.widget.calendar.CustomListView;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

/**
 * 年视图的pager adapter
 */

public class AllPagerAdapter extends AbstractCalendarPagerAdapter {


    public AllPagerAdapter(@NonNull Context context, @NonNull CalendarConfiguration calendarConfiguration, CalendarInnerCallback callback) {
        super(context, calendarConfiguration, callback);
    }

    @Override
    public DateBean getDateBean(int position) {
        // Only year and month come from the configured start date; the day field stays as the new
        // bean holds it.
        DateBean dateBean = new DateBean();
        dateBean.year = mCalendarConfiguration.getStartDate().first;
        dateBean.month = mCalendarConfiguration.getStartDate().second;
        return dateBean;
    }

    @Override
    public void changeDate(int position) {

    }

    @Override
    public void refreshCurrentPage(int position) {

    }

    @Override
    public int getCount() {
        // One page, so every position passed to this adapter is 0.
        return 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ListView listView = createListView();
        AllAdapter allAdapter = new AllAdapter(mContext, mCalendarConfiguration);
        listView.setAdapter(allAdapter);
        // This adapter handles row taps by reading the year back from the row's adapter.
        listView.setOnItemClickListener(this);
        container.addView(listView);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mCallback != null){
            // The cast holds because instantiateItem puts an AllAdapter on every list this class
            // builds.
            AllAdapter allAdapter = (AllAdapter) parent.getAdapter();
            mCallback.onYearChanged(allAdapter.getYear(position));
        }
    }

    /**
     * 创建ListView
     *
     * @return ListView
     */
    private ListView createListView() {
        ListView listView = new CustomListView(mContext);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);

        // A transparent divider with a set height leaves 16dp empty gaps between rows.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(
                DisplayUtils.dp2px(16.0F));
        return listView;
    }

}
