/*
 * Friend-rank tab that pages between month, year and total friend rank lists in a ViewPager
 * labelled by the red_rank_title string array. Selecting a page refreshes that list's own-rank
 * data, logs a statistics event and records the index in postion. Outside callers use doRefresh,
 * which refreshes the list at that index.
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

/**
 * 朋友排行  Tab
 */

public class RedFriendRankFragment extends BaseFragment {

    protected View mContentView = null;

    protected PagerSlidingTabStrip pagerSlidingTabStrip;
    protected ViewPager viewPager;
    FriendMonthRankListFragment monthFragment;
    FriendYearRankListFragment yearFragment;
    FriendTotalRankListFragment totalFragment;
    protected List<Fragment> fragments;
    protected String titleNames[];

    protected int rankType;
    /**
     * Index of the selected page. It starts at 0, and onPageSelected is not triggered for the
     * first page shown, so doRefresh targets the month list until the user switches pages.
     */
    protected int postion =0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.red_friend_rank_layout, container, false);
        // context is assigned before initView, which builds the child fragments.
        context = getActivity();
        rankType = 0;
        viewPager = (ViewPager) mContentView.findViewById(R.id.vp_friend_rank);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.pagerStrip_friend);
        initView();
        initData();
        bindListener();
        return mContentView;
    }

    @Override
    protected void initView() {
        // The titles array feeds the tab strip. Its order must match the fragments list: month,
        // year, then total.
        titleNames = getResources().getStringArray(R.array.red_rank_title);
        fragments = new ArrayList<Fragment>();
        monthFragment = new FriendMonthRankListFragment();
        fragments.add(monthFragment);
        yearFragment = new FriendYearRankListFragment();
        fragments.add(yearFragment);
        totalFragment = new FriendTotalRankListFragment();
        fragments.add(totalFragment);

        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titleNames));
        pagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The casts rely on the fragments list order set just above; reordering the list
                // would break them.
                switch (position){
                    case 0:
                        ((FriendMonthRankListFragment)fragments.get(0)).doRefresh();
                        MiguMonitor.onEvent("1010006");
                        postion =0;
                        break;
                    case 1:
                        ((FriendYearRankListFragment)fragments.get(1)).doRefresh();
                        MiguMonitor.onEvent("1010007");
                        postion =1;
                        break;
                    case 2:
                        ((FriendTotalRankListFragment)fragments.get(2)).doRefresh();
                        MiguMonitor.onEvent("1010008");
                        postion =2;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
        // The pager's views and the list are cleared, but the three typed fields still hold their
        // fragments, so doRefresh does not depend on the list.
        if (viewPager != null) {
            if (fragments != null) {
                viewPager.removeAllViews();
                fragments.clear();
            }
        }
        super.onDestroy();
    }

    public void doRefresh() {
        // Values outside 0 to 2 refresh nothing.
        switch (postion){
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
