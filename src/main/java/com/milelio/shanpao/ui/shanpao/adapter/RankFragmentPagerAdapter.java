package com.milelio.shanpao.ui.shanpao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 排行榜页的 ViewPager adapter：每页是列表中的一个 Fragment
 */
public class RankFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public RankFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
