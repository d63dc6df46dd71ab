/*
 * A LinearLayout that inflates a tab strip, a ViewPager and a ScrollableLayout, and fills the
 * pager with two fragments: the mileage ranking first and GroupDynamicFragment second. Both
 * fragments are served by FragmentPeoplePagerAdapter through the FragmentManager given to the
 * two-argument constructor. The constructors used for XML inflation leave that manager null. When
 * a tab is selected, that page's fragment becomes the ScrollableLayout's scrollable container, so
 * the outer scrolling follows the visible list. Page 0 is registered directly during setup rather
 * than through a selection callback.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.milelio.shanpao.ui.person.adapter.FragmentPeoplePagerAdapter;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupRankDynamicPage extends LinearLayout {

    /**
     * Set only by the constructor that takes a FragmentManager. It is still null whenever init
     * runs from the XML constructors.
     */
    private FragmentManager mFragmentManager;
    private GroupMileageRankFragment mGroupMileageRankFragment;
    private GroupDynamicFragment mGroupDynamicFragment;
    private ScrollableLayout mScrollLayout;

    public GroupRankDynamicPage(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs from every constructor, so for these two mFragmentManager is still null when
        // the pager adapter is built.
        init(context, attrs);

    }

    public GroupRankDynamicPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public GroupRankDynamicPage(Context context, FragmentManager fragmentManager) {
        super(context);
        // Must be assigned before init, which builds the pager adapter with it.
        mFragmentManager = fragmentManager;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout straight into this view, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.item_group_list_adapter, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.rank_dynamic_viewpager);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        PagerSlidingTabStrip pagerStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_strip);
        initFragmentPager(viewPager, pagerStrip);
    }

    public void initFragmentPager(ViewPager vp, PagerSlidingTabStrip ps) {
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<ScrollAbleFragment>();
        mGroupMileageRankFragment = new GroupMileageRankFragment();
        // One empty Bundle is shared as the arguments of both fragments.
        Bundle arguments = new Bundle();
        mGroupMileageRankFragment.setArguments(arguments);
        fragmentList.add(mGroupMileageRankFragment);

        mGroupDynamicFragment = new GroupDynamicFragment();
        mGroupDynamicFragment.setArguments(arguments);
        fragmentList.add(mGroupDynamicFragment);

        List<String> titles = new ArrayList<String>();
        // Titles pair with fragmentList by index, so the first tab label, R.string.dynamic, sits
        // over the ranking fragment.
        titles.add(getResources().getString(R.string.dynamic));
        titles.add(getResources().getString(R.string.sport_record));
        FragmentPeoplePagerAdapter adapter = new FragmentPeoplePagerAdapter(mFragmentManager, fragmentList, titles);
        vp.setAdapter(adapter);
        // The first page's fragment is made the scrollable container before any page selection
        // happens.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        ps.setViewPager(vp);
        // A null typeface with style 0 (Typeface.NORMAL) is passed for the tab text.
        ps.setTypeface(null, 0);

        ps.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SLog.e("onPageSelected", "page:" + position);

                // The position indexes fragmentList in the order the fragments were added, 0 for
                // the ranking and 1 for the dynamic fragment, and the cast requires that fragment
                // to implement ScrollableContainer.
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);
    }
}
