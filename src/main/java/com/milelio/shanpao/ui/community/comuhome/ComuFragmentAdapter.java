/*
 * Pager adapter for the community tabs: positions 0 and 1 map to the hot-topic and follow-list
 * fragments, and every other position maps to the circle fragment. Each fragment is created on
 * first request and cached, so ComuFragment receives the same instance every time it casts a page.
 * Tab views are single-line TextViews titled from the supplied list, whose size sets the page
 * count.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.association.CircleFragment;
import com.milelio.shanpao.ui.community.follow.ComuFollowListFragment;
import com.milelio.shanpao.ui.community.hottopic.HotTopicFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class ComuFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	/** 社区动态Fragment */
    private ComuFollowListFragment followListFragment;
	/** 话题Fragment */
	private HotTopicFragment hotTopicFragment;
	/** 跑团Fragment */
    private CircleFragment groupFragment;

    private List<String> mTabList;

    public ComuFragmentAdapter(FragmentManager fragmentManager, List<String> tabList) {
        super(fragmentManager);
        mTabList = tabList;
    }

    @Override
	public Fragment getFragmentForPage(int position) {
		// Any position other than 0 or 1, including negative ones, returns the circle fragment.
		if (position == 0){
			if(hotTopicFragment == null) {
				hotTopicFragment = new HotTopicFragment();
			}
			return hotTopicFragment;

		} else if(position == 1) {
            if(followListFragment == null) {
                followListFragment = new ComuFollowListFragment();
            }
            return followListFragment;
        } else {
			if(groupFragment == null) {
				groupFragment = new CircleFragment();
			}
			return groupFragment;
		}
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// Inflated only when no recycled tab view is passed in; the layout's root must be a
			// TextView for the cast below.
			convertView = LayoutInflater.from(ShanPaoApplication.getInstance()).inflate(R.layout.real_stuff_top_indicator_view, container, false);
		}
		TextView mTopTabTextView = (TextView) convertView;
		mTopTabTextView.setText(mTabList.get(position));
		mTopTabTextView.setBackgroundColor(ShanPaoApplication.getInstance().getResources().getColor(R.color.white));
		mTopTabTextView.setMaxLines(1);
		return convertView;
	}

    @Override
    public int getCount() {
        // A null title list yields no pages.
        if (mTabList != null) {
            return mTabList.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the pager that no page keeps its position, so pages are
        // rebuilt whenever the data set is reported changed.
        return PagerAdapter.POSITION_NONE;
    }
}
