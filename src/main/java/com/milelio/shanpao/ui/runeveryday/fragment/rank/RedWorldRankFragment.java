/*
 * Shows three world ranking lists (month, year, total) as swipeable pages under a tab strip, and
 * refreshes whichever list the user lands on. onCreateView inflates the layout and finds the pager
 * and strip, then runs initView, initData and bindListener in that order. initView needs those
 * views, because it builds the child fragments, the adapter and the page listener on top of them.
 * The listener writes the selected index into postion, and doRefresh later reads it so that only
 * the visible list reloads.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.rank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.astuetz.PagerSlidingTabStrip;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.person.contact2_8.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedWorldRankFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.red_world_rank_layout, container, false);
        context = getActivity();
        rankType = 0;
        // Both views must be found before initView runs, since it sets the adapter and listener on
        // them; a missing id would make initView throw.
        viewPager = mContentView.findViewById(R.id.vp_world_rank);
        pagerSlidingTabStrip = mContentView.findViewById(R.id.pagerStrip_world);
        initView();
        initData();
        bindListener();
        return mContentView;
    }

    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pagerSlidingTabStrip;
    /**
     * Titles come from a string array resource and are handed to the adapter together with
     * fragments, one title for each page.
     */
    protected String[] titleNames;
    /**
     * Holds the three child pages in fixed order: 0 is month, 1 is year and 2 is total.
     * onPageSelected relies on this order when it casts each entry.
     */
    protected List<Fragment> fragments;
    WorldMonthRankListFragment monthFragment;
    WorldYearRankListFragment yearFragment;
    WorldTotalRankListFragment totalFragment;
    protected View mContentView = null;
    protected int rankType;
    /**
     * Starts at 0, so doRefresh targets the month list until another tab is selected.
     */
    protected int postion=0;
    @Override
    protected void initView() {
        titleNames = getResources().getStringArray(R.array.red_rank_title);
        fragments = new ArrayList<>();
        fragments.clear();
        monthFragment = new WorldMonthRankListFragment();
        fragments.add(monthFragment);
        yearFragment = new WorldYearRankListFragment();
        fragments.add(yearFragment);
        totalFragment = new WorldTotalRankListFragment();
        fragments.add(totalFragment);

        // PagerSlidingTabStrip needs the pager to have an adapter before setViewPager, so the
        // adapter is set first; the child fragment manager ties the pages to this fragment's
        // lifecycle.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titleNames));
        pagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each known index refreshes its page, logs an analytics event and stores the
                // index. Any other index changes nothing.
                switch (i) {
                    case 0:
                        //月榜
                        ((WorldMonthRankListFragment) fragments.get(0)).doRefresh();
                        MiguMonitor.onEvent("1010006");
                        postion = 0;
                        break;
                    case 1:
                        //年榜
                        ((WorldYearRankListFragment) fragments.get(1)).doRefresh();
                        MiguMonitor.onEvent("1010007");
                        postion = 1;
                        break;
                    case 2:
                        //总榜
                        ((WorldTotalRankListFragment) fragments.get(2)).doRefresh();
                        MiguMonitor.onEvent("1010008");
                        postion = 2;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onDestroy() {
        // Clears the pager views and drops the fragment references before the parent teardown. The
        // null checks cover a destroy that happens before onCreateView has run.
        if (viewPager != null && fragments != null) {
            viewPager.removeAllViews();
            fragments.clear();
        }
        super.onDestroy();
    }

    /**
     * Reloads only the page last selected. For example, after a swipe to the year tab postion is
     * 1, so only yearFragment is refreshed.
     */
    public void doRefresh(){
        switch(postion){
            case 0:
                monthFragment.doRefresh();
                break;
            case 1:
                yearFragment.doRefresh();
                break;
            case 2:
                totalFragment.doRefresh();
                break;
        }
    }
}
