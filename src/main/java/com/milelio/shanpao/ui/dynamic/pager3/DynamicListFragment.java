/*
 * Builds the circle's home screen: an ad banner and tag grid above a tab strip and a ViewPager of
 * category pages, all inside a ScrollableLayout wrapped by a swipe-refresh layout. initData calls
 * getLabel, which fetches the categories (types) and tags; on success it builds the pager from the
 * types, binds the tabs and fills the tag grid. labelResponse also marks whether labels have
 * loaded: refresh refetches labels while it is null and otherwise refreshes only the current
 * page's list. Selecting a page logs analytics and points the ScrollableLayout at that page.
 * DynamicRefresh events, posted by the label request and by the pages, stop the swipe spinner.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import com.astuetz.PagerSlidingTabStrip;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapter;
import com.milelio.shanpao.ui.dynamic.event.DynamicRefresh;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

import de.greenrobot.event.EventBus;

public class DynamicListFragment extends CommonFragment {
    public RefreshLayout layout_refresh;
    public ViewPager viewpager;
    public DynamicListPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;

    private Item_Ads item_ads = new Item_Ads();
    /**
     * Null until getLabel gets a non-null response; refresh uses this to decide between refetching
     * labels and refreshing a page.
     */
    private DynamicLabelResponse labelResponse;

    private DynamicListTop top = new DynamicListTop();

    public ScrollableLayout layout_gun;

    @Override
    protected Object getContentView() {

        return R.layout.dynamic_fragment;
    }

    @Override
    protected void initView() {
        layout_gun = (ScrollableLayout) layout_view.findViewById(R.id.layout_gun);
        layout_refresh = (RefreshLayout) layout_view.findViewById(R.id.layout_refresh);
        viewpager = (ViewPager) layout_view.findViewById(R.id.viewpager);
        tabs = (PagerSlidingTabStrip) layout_view.findViewById(R.id.tabs);
        top.setLayout((GridView) layout_view.findViewById(R.id.grid_tags));
        item_ads.setView(context, (AdsBanner) layout_view.findViewById(R.id.adsbanner));
        // Requests the banner's ads under the same position key that refresh uses to retry an
        // empty banner.
        item_ads.post("choice_01");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // Index i is valid for getTypes() because the pager adapter is built from that
                // same type list in the same order.
                UmengAnaly.onEvent(context, "runcircle_handpicked_type", "runcircle_handpicked_type_id", labelResponse.getTypes().get(i).getId());


                Analy.onEvent(context, "classcify", "type_id",labelResponse.getTypes().get(i).getId());

                // Tells the ScrollableLayout which page's list now scrolls beneath the header, so
                // the header and the visible list scroll together.
                layout_gun.getHelper().setCurrentScrollableContainer(adapter.pages.get(i));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Passes the ScrollableLayout's top flag on to the swipe layout, so swiping to refresh is
        // tied to whether the content is scrolled to the top.
        layout_gun.setOnRefreshListener(new ScrollableLayout.OnRefreshListener() {

            @Override
            public void onRefresh(boolean isTopref) {
                layout_refresh.setOnRefresh(isTopref);
            }
        });
    }

    @Override
    protected void initData() {
        getLabel();
    }

    public void getLabel() {

        // With no user info no request is sent, so none of the callbacks below run.
        if (xUserInfo != null) {
            DynamicLabelRequest request = new DynamicLabelRequest();
            request.setUser_id(xUserInfo.getUser_id());
            request.setUser_token(xUserInfo.getUser_token());
            Request.post(context, request, new ResCallBack<DynamicLabelResponse>() {
                @Override
                public void onErrCode(String err_code, String err_tip) {
                    // Every outcome calls setOnRefresh(false) and posts DynamicRefresh, whose
                    // handler in this class stops the swipe spinner.
                    layout_refresh.setOnRefresh(false);

                    EventBus.getDefault().post(new DynamicRefresh());

                    Codes.Show(context, err_code);
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    layout_refresh.setOnRefresh(false);

                    EventBus.getDefault().post(new DynamicRefresh());

                    ToastUtil.showShortToast(context, s);
                }

                @Override
                public void onSuccess(DynamicLabelResponse dynamicLabelResponse, String s) {
                    layout_refresh.setOnRefresh(false);

                    EventBus.getDefault().post(new DynamicRefresh());

                    // A null response leaves labelResponse null, so the next refresh calls
                    // getLabel again.
                    if (dynamicLabelResponse == null)
                        return;
                    labelResponse = dynamicLabelResponse;
                    // With no types the pager adapter is not rebuilt; on first load it stays null,
                    // and refresh and getAdapter then return early. The tabs are still made
                    // visible.
                    if (dynamicLabelResponse.getTypes() != null && dynamicLabelResponse.getTypes().size() > 0) {
                        adapter = new DynamicListPagerAdapter(layout_gun, dynamicLabelResponse.getTypes());
                        viewpager.setAdapter(adapter);
                        tabs.setViewPager(viewpager);

                    }
                    tabs.setVisibility(View.VISIBLE);

                    if (dynamicLabelResponse.getTags() != null && dynamicLabelResponse.getTags().size() > 0) {
                        top.setData(dynamicLabelResponse.getTags());
                        top.grid_tags.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    public void refresh() {
        // Retries the banner request only when it currently holds no ads.
        AdsBanner ads = item_ads.getAdsBanner();
        if (ads.getData() == null || ads.getData().size() == 0) {
            item_ads.post("choice_01");
        }

        if (labelResponse == null) {
            getLabel();
        } else {
            // Labels can be loaded while the adapter is still null (an empty type list), in which
            // case there is nothing to refresh.
            if (viewpager == null || adapter == null)
                return;
            int pos = viewpager.getCurrentItem();
            DynamicListPage pager = adapter.pages.get(pos);
            if (pager != null && pager.utils != null) {
                // Starts the current page's own refresh, which requests page 0 of that category.
                pager.utils.doRefresh();
            }
        }
    }

    /**
     * Returns the list adapter of the currently selected page, or null when the pager, its adapter
     * or that page's adapter is missing.
     */
    public DynamicListAdapter getAdapter() {
        if (viewpager == null || adapter == null)
            return null;
        int pos = viewpager.getCurrentItem();
        DynamicListPage pager = adapter.pages.get(pos);
        if (pager != null && pager.adapter != null)
            return pager.adapter;
        else
            return null;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(DynamicRefresh event) {
        // Stops the spinner however a label or page request ended.
        layout_refresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner rotation starts on resume and is switched off or on by onHiddenChanged as the
        // fragment is hidden or shown.
        item_ads.startTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (item_ads != null)
            if (hidden) {
                item_ads.stopTurning();
            } else {
                item_ads.startTurning();
            }
    }

    public void onfirst() {
        // Scrolls the header back to the top first, then jumps the current page's list to its
        // first item and invalidates its adapter.
        layout_gun.scrollTo(0, 0);
        if (viewpager == null || adapter == null)
            return;
        int pos = viewpager.getCurrentItem();
        DynamicListPage pager = adapter.pages.get(pos);
        if (pager != null && pager.list != null && pager.adapter != null) {
            pager.list.setSelection(0);
            pager.adapter.notifyDataSetInvalidated();
        }
    }

}
