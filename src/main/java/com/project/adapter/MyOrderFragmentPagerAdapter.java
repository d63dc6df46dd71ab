/*
 * Feeds a five-page order pager with one fragment per TITLES entry, and takes each page title from
 * the same array index.
 */
package com.project.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.project.activity.Fragment1;
import com.project.activity.Fragment2;
import com.project.activity.Fragment3;
import com.project.activity.Fragment4;
import com.project.activity.Fragment5;

public class MyOrderFragmentPagerAdapter extends FragmentPagerAdapter {
	private final String[] TITLES = { "全部", "报名中", "待支付", "已报名", "已完成" };

	public MyOrderFragmentPagerAdapter(final FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// The page count comes from TITLES, so a new title needs a matching case in getItem.
		return this.TITLES.length;
	}

	@Override
	public Fragment getItem(final int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
		// each newInstance runs once per page while the manager keeps it.
		Fragment fragment = null;
		// Positions outside 0 to 4 match no case and return null.
		switch (position) {
		case 0:
			fragment = Fragment1.newInstance();
			break;
		case 1:
			fragment = Fragment2.newInstance();
			break;
		case 2:
			fragment = Fragment3.newInstance();
			break;
		case 3:
			fragment = Fragment4.newInstance();
			break;
		case 4:
			fragment = Fragment5.newInstance();
			break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return this.TITLES[position];
	}

}
