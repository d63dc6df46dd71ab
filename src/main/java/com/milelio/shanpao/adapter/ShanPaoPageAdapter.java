package com.milelio.shanpao.adapter;

import android.view.View;

import com.milelio.shanpao.ui.first.ViewPagerAdapter;

import java.util.List;

/**
 * Pager over ready-made page views of the rank tab: each page is one view of the list.
 */
public class ShanPaoPageAdapter extends ViewPagerAdapter {

	public ShanPaoPageAdapter(List<View> views) {
		super(views);
	}
}
