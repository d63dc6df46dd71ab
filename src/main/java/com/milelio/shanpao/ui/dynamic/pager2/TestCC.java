/*
 * Fragment that stacks an ad banner and a tab strip over a ViewPager of LList pages, one per label
 * type fetched from the server. After inflating, it starts the banner, registers a layout listener
 * and requests the labels. Each layout pass measures the first child of layout_root as gunHeight
 * and hands that height and layout_root to every page list. Pulling a list up can then slide the
 * root by up to that child's height. When the labels arrive, AdapterCC is built and the tabs are
 * bound to the pager.
 */
package com.milelio.shanpao.ui.dynamic.pager2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

public class TestCC extends BaseFragment {

    private PagerSlidingTabStrip tabs;
    public ViewPager viewpager;
    public MR layout_root;
    public int gunHeight;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
    }

    private Item_Ads item_ads = new Item_Ads();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the parent is null, the inflated root ignores the layout params set in its XML.
        View view = inflater.inflate(R.layout.layout_testpage, null);

        layout_root = (MR) view.findViewById(R.id.layout_root);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        item_ads.setView(context, (AdsBanner) view.findViewById(R.id.adsbanner));
        item_ads.post("runninggroup_01");

        ViewTreeObserver vto = layout_root.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                          @Override
                                          public void onGlobalLayout() {

                                              // The listener is never removed, so this runs on
                                              // every layout pass and keeps page lists in step
                                              // with the current height, including pages created
                                              // after the adapter.
                                              gunHeight = layout_root.getChildAt(0).getMeasuredHeight();

                                              for (int i = viewpager.getChildCount() - 1; i >= 0; i--) {
                                                  // The cast holds because AdapterCC adds only LList
                                                  // views to the pager.
                                                  LList view = (LList) viewpager.getChildAt(i);
                                                  view.setRootView(layout_root);
                                                  view.gunHeight = gunHeight;
                                              }

                                          }

                                      }

        );

        getLabel();

        return view;
    }

    public AdapterCC adapter;

    public void getLabel() {
        // Nothing is requested when xUserInfo is null, so the pager stays empty.
        if (xUserInfo != null) {
            DynamicLabelRequest request = new DynamicLabelRequest();
            request.setUser_id(xUserInfo.getUser_id());
            request.setUser_token(xUserInfo.getUser_token());
            Request.post(context, request, new ResCallBack<DynamicLabelResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(DynamicLabelResponse response, String responseString) {

                    if (response != null && response.getTypes() != null) {

                        // gunHeight here is the last measured value, or 0 if no layout pass has
                        // run yet; the layout listener later overwrites it on each list.
                        adapter = new AdapterCC(layout_root, response.getTypes(), gunHeight);

                        viewpager.setAdapter(adapter);
                        // setViewPager must follow setAdapter, since the tab strip reads the
                        // pager's adapter and rejects a pager without one.
                        tabs.setViewPager(viewpager);

                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    Codes.Show(context, code);
                }
            });
        }
    }


}
