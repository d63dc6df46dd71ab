package com.milelio.shanpao.ui.shanpao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 旧登录页的两页：验证码登录与密码登录
 */
public class LoginFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public LoginFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
