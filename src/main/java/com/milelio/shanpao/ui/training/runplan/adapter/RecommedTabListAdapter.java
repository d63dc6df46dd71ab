/*
 * Supplies the tab labels and pages for an IndicatorViewPager, one for each tab in the list given
 * to setData. Each page is a RecyclerView that lists that tab's courses through a
 * RunPlanRecommendListAdapter, which is built from the tab's type. getCount, getViewForTab and
 * getViewForPage all read the same tab list, so setData must run before any page is shown. Until
 * then getCount reports zero.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllCourseResponse;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:ViewPager+RecyclerView Adapter适配器
 */
public class RecommedTabListAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    /**
     * These are the values a tab's type field can hold for RunPlanRecommendListAdapter: 1 selects
     * the stretch row layout and 2 selects the theme row layout. For any other value, its
     * onCreateViewHolder returns null.
     */
    public static final int VIEW_TYPE_STRETCH_SPECIAL = 1;
    public static final int VIEW_TYPE_THEME = 2;

    /**
     * Null until setData is called, and stored by reference rather than copied.
     */
    private List<RunPlanAllCourseResponse.Tab> mTabList;
    private List<Boolean> mReceivedErrorList = new ArrayList<>();
    private Context mContext;

    private int mClickPosition;

    public RecommedTabListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list as it is, so later edits to that list appear the next time the pager
     * rebuilds its pages.
     */
    public void setData(List<RunPlanAllCourseResponse.Tab> tabList) {
        this.mTabList = tabList;
        notifyDataSetChanged();

    }

    /**
     * 设置当前tab位置
     *
     * @param position
     */
    public void setClickPosition(int position) {
        mClickPosition = position;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        // A recycled page view is reused, but it still gets a new layout manager and adapter, so a
        // reused RecyclerView never keeps the previous tab's courses.
        if (convertView == null) {
            convertView = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.item_recommend_view_pager, container, false);
        }
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getApplication()));

        // The tab's type becomes the view type of every row in this page. For example, a tab with
        // type 2 shows every course in the theme layout.
        RunPlanRecommendListAdapter runPlanRecommendListAdapter = new RunPlanRecommendListAdapter(mTabList.get(position).type, mContext);
        recyclerView.setAdapter(runPlanRecommendListAdapter);
        runPlanRecommendListAdapter.replaceAll(mTabList.get(position).courseList);
        return convertView;

    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.real_stuff_top_indicator_view, container, false);
        }
        // The indicator layout's root view is cast directly, so it must be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(mTabList.get(position).tabName);
        textView.setBackgroundColor(AppUtils.getApplication().getResources().getColor(R.color.white));
        textView.setMaxLines(1);
        mReceivedErrorList.add(false);
        return convertView;
    }


    @Override
    public int getCount() {
        // A null check, so the pager sees no tabs before setData has been called.
        if (mTabList != null) {
            return mTabList.size();
        } else {
            return 0;
        }
    }


    /**
     * Always returns POSITION_NONE (-2) so that notifyDataSetChanged() rebuilds every page.
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
