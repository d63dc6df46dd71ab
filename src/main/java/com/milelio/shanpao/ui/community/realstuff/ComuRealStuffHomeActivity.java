/*
 * Tabbed home for real-stuff posts. It fetches the category list from the server, builds one tab
 * and one list fragment per category, and opens on the category whose type id arrived in the
 * "default" extra. onCreate wires the indicator, pager and empty view before the request starts,
 * so the callbacks can fill mCategories and refresh the pager. While the list is empty the adapter
 * reports zero pages, and a failure then shows the empty view and hides the divider. Tab changes
 * are reported to Analy with the category id.
 */
package com.milelio.shanpao.ui.community.realstuff;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffCategoryResponse;
import com.milelio.shanpao.ui.community.bean.RealStuffCategoryBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class ComuRealStuffHomeActivity extends SPBaseActivity {

    /**
     * Shared by the request callbacks and the pager adapter, which reads it by position. It must
     * only change together with a notifyDataSetChanged call so the tab count stays in step.
     */
    private List<RealStuffCategoryBean> mCategories = new ArrayList<>();
    private IndicatorViewPager mIndicatorViewPager;
    private View mTopLine;
    private Nothing2 nothing2;

    /**
     * −1 in defaultId means no default category was requested. −1 in defaultItemIndex means no
     * loaded category matched.
     */
    private int defaultId = -1;
    private int defaultItemIndex = -1;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comu_real_stuff_activity);
        initView();
        getCategories();
        // An absent extra gives −1 and leaves defaultId at −1. The success callback reads
        // defaultId, so it must be set before that callback runs.
        if (getIntent().getIntExtra("default", -1) != -1) {
            defaultId = getIntent().getIntExtra("default", -1);
        }
    }

    protected void initView() {
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.nothing_realstufflist, R.drawable.res_nothing_default);
        FixBugScrollIndicatorView mTopIndicator = (FixBugScrollIndicatorView) findViewById(R.id.comu_real_stuff_top_indicator);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.comu_real_stuff_content_wrapper);
        mTopLine = findViewById(R.id.top_line_divider);

        // The layout supplies its own back button, which simply closes the screen.
        findViewById(R.id.comu_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(DisplayUtils.getColor(R.color.skin_high_light),
                                                                                      DisplayUtils.getColor(R.color.skin_text_primary)));
        ColorBar
                colorBar =
                new ColorBar(this, DisplayUtils.getColor(R.color.primary1), DisplayUtils.dp2px(
                        getResources().getDimension(R.dimen.activity_real_stuff_top_indicator_line_height)));
        colorBar.setWidth(DisplayUtils.dp2px(20));
        mTopIndicator.setScrollBar(colorBar);
        mIndicatorViewPager = new IndicatorViewPager(mTopIndicator, mViewPager);
        // Keeps two pages on each side of the current one alive, so nearby category lists are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        RealStuffCategoryPagerAdapter pagerAdapter = new RealStuffCategoryPagerAdapter(getSupportFragmentManager());
        mIndicatorViewPager.setAdapter(pagerAdapter);
        mIndicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // The index is checked against the list size before get, so a −1 or out-of-range
                // page logs no event instead of throwing.
                if (mCategories != null && currentItem < mCategories.size() && currentItem > -1) {
                    RealStuffCategoryBean realStuffCategoryBean = mCategories.get(currentItem);
                    if (realStuffCategoryBean != null) {
                        Analy.onEvent("bbs_dry_list_category",
                                      "bbs_dry_category_id",
                                      realStuffCategoryBean.getTypeid());
                    }
                }
            }
        });
    }

    private void getCategories() {
        showPendingDialog(true);
        Request.post(ComuRealStuffHomeActivity.this, ComuRequest.getRealStuffCategoryList(),
                     new ResCallBack<ComuRealStuffCategoryResponse<RealStuffCategoryBean>>() {
                         @Override
                         public void onFailure(int statusCode, String headers, Throwable t) {
                             dismissPendingDialog();
                             // The empty view appears only when nothing has been loaded, so tabs
                             // from an earlier success stay visible after a later failure.
                             if (nothing2 != null && mCategories.size() <= 0) {
                                 mTopLine.setVisibility(View.INVISIBLE);
                                 nothing2.show();
                             }
                         }

                         @Override
                         public void onSuccess(ComuRealStuffCategoryResponse<RealStuffCategoryBean> responseObj, String headers) {
                             dismissPendingDialog();
                             if (nothing2 != null) {
                                 mTopLine.setVisibility(View.VISIBLE);
                                 nothing2.hide();
                             }
                             if (responseObj != null) {
                                 // The list is replaced rather than appended to, so repeated loads
                                 // do not duplicate tabs.
                                 mCategories.clear();
                                 mCategories.addAll(responseObj.getList());
                                 // The pager is notified before setCurrentItem so that it knows
                                 // the new page count when the position is chosen.
                                 mIndicatorViewPager.notifyDataSetChanged();
                                 // The loop has no break, so with duplicate type ids the last
                                 // match wins. For ids [5, 8, 5] and defaultId 5, the index
                                 // becomes 2.
                                 for (int i = 0; i < mCategories.size(); i++) {
                                     RealStuffCategoryBean realStuffCategoryBean = mCategories.get(i);
                                     if (realStuffCategoryBean.getTypeid() == defaultId) {
                                         defaultItemIndex = i;
                                     }
                                 }
                                 // With no match the pager opens on the first tab, without
                                 // animation.
                                 if (defaultItemIndex != -1) {
                                     mIndicatorViewPager.setCurrentItem(defaultItemIndex, false);
                                 } else {
                                     mIndicatorViewPager.setCurrentItem(0, false);
                                 }
                             }
                         }

                         @Override
                         public void onErrCode(String code, String msg) {
                             dismissPendingDialog();
                             if (nothing2 != null && mCategories.size() <= 0) {
                                 mTopLine.setVisibility(View.INVISIBLE);
                                 nothing2.show();
                             }
                         }
                     });
    }


    @Override
    public void onBackPressed() {
        // Closes the loading dialog when back is pressed while the category request is still
        // running.
        dismissPendingDialog();
        super.onBackPressed();
    }

    /**
     * Builds one list fragment and one text tab for each entry in mCategories.
     */
    private class RealStuffCategoryPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        RealStuffCategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            ComuRealStuffListFragment realStuffListFragment = new ComuRealStuffListFragment();
            Bundle bundle = new Bundle();
            // The fragment learns its category only through the "category_type_key" argument.
            bundle.putInt("category_type_key", mCategories.get(position).getTypeid());
            realStuffListFragment.setArguments(bundle);

            return realStuffListFragment;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Recycled tab views are reused. The cast below requires the root of
                // real_stuff_indicator_view to be a TextView.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.real_stuff_indicator_view, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mCategories.get(position).getName());
            return convertView;
        }

        @Override
        public int getCount() {
            return mCategories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            // Because of this, a reloaded category list gets fresh fragments rather than ones
            // bound to old positions.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
