package com.milelio.shanpao.ui.charity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.charity.fragment.CharityExchangeFragment;

/**
 * 公益兑换页的两个标签：第 0 页普通兑换，第 1 页树旗兑换（CharityExchangeFragment.TYPE_TREE 为 true）
 */
public class CharityExchangeAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.charity_exchange_tab_points, R.string.charity_exchange_tab_tree};

    public CharityExchangeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CharityExchangeFragment fragment = new CharityExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CharityExchangeFragment.TYPE_TREE, position == 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ShanPaoApplication.getInstance().getString(TITLES[position]);
    }
}
