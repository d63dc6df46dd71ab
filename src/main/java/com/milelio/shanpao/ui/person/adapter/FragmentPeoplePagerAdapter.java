package com.milelio.shanpao.ui.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import java.util.List;

/**
 * Pages of a profile-like screen: the fragments and their tab titles, matched by index.
 */
public class FragmentPeoplePagerAdapter extends FragmentPagerAdapter {

    private final List<? extends ScrollAbleFragment> mFragments;
    private final List<String> mTitles;

    public FragmentPeoplePagerAdapter(FragmentManager fm, List<? extends ScrollAbleFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
