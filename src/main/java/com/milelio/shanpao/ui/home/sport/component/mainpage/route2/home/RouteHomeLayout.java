/*
 * A RecyclerView that shows a route list with two tabs, each tab keeping its own paged data and
 * its own optional distance filter. requestRouteListData gets the current location and posts a
 * page request. The callbacks write the result into the data of the tab that made the request,
 * then call refreshView only if that tab is still shown. refreshView rebuilds every row from the
 * shown tab's data and state. A per-tab generation counter, bumped on each refresh, makes
 * callbacks from superseded requests return without touching state.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteMapActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.CommonPopup;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class RouteHomeLayout extends RecyclerView {
    Activity activity;
    private boolean mShowBanner;

    /**
     * Fixed marker rows whose view type numbers createView maps to views. The loading, fail and
     * load-more markers all map to the single loadMoreLayout, so refreshView adds only one of them
     * per list.
     */
    Item routeMapItem = new Item(11, null);
    Item bannerItem = new Item(12, null);
    Item indicatorItem = new Item(13, null);
    Item blankItem = new Item(14, null);
    Item loadingItem = new Item(1, null);
    Item loadFailItem = new Item(2, null);
    Item emptyItem = new Item(3, null);
    Item loadMoreItem = new Item(4, null);
    /**
     * Route rows use this type and carry their RouteItem as the row data.
     */
    int routeItemViewType = 9;


    /**
     * These views are built once, and createView returns the same instance for every holder of
     * their type instead of creating one per row.
     */
    BannerLayout bannerLayout;
    View mBlankLayout;
    IndicatorLayout indicatorLayout;
    RouteHomeEmptyView routeHomeEmptyView;
    LoadMoreLayout loadMoreLayout;
    View routeMapView;

    /**
     * The indicator callback gets a non-null view for the filter button, which is used as the
     * popup anchor, and null for a tab switch. indicatorLayout and the adapter must exist before
     * the first requestRouteListData, because that call reads the indicated tab and redraws
     * through the adapter.
     */
    public RouteHomeLayout(Activity context) {
        super(context);
        activity = context;

        bannerLayout = new BannerLayout(context, this);
        indicatorLayout = new IndicatorLayout(context);
        indicatorLayout.setCallback(filter -> {
            if (filter != null) {
                onClickFilter(context, filter);
            } else {
                onClickNearbyOrHot();
            }
        });
        mBlankLayout = new View(context);
        mBlankLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(25)));
        routeHomeEmptyView = new RouteHomeEmptyView(context);
        routeHomeEmptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When the shown tab has no items yet, load-more asks for a refresh from page 0; otherwise
        // it appends the page at the current pageIndex.
        loadMoreLayout = new LoadMoreLayout(context,
                unused -> requestRouteListData(indicatorLayout.isIndicatedLeft() ? nearbyData.data.isEmpty() : hotData.data.isEmpty()));

        setBackgroundResource(R.color.skin_content_foreground);
        loadMoreLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);

        requestRouteListData(true);

    }

    void onFragmentViewCreated() {
        bannerLayout.tryScroll();
    }

    void onFragmentLeave() {
        // All four filters are cleared on leave. The tab currently indicated is reloaded if some
        // filter had been set; the other tab is reset so it reloads when shown if it had a filter.
        boolean needRefesh = filterNearbyMin != null || filterNearbyMax != null || filterHotMin != null || filterHotMax != null;
        boolean leftShown = indicatorLayout.isIndicatedLeft();
        boolean otherFiltered = leftShown ? (filterHotMin != null || filterHotMax != null) : (filterNearbyMin != null || filterNearbyMax != null);
        if (otherFiltered) {
            RouteListData other = leftShown ? hotData : nearbyData;
            // onRefresh bumps the other tab's generation, so its in-flight responses are dropped,
            // and clears its data. Setting state 0 afterwards makes it neither loading nor failed,
            // so onClickNearbyOrHot requests it again when it is shown.
            other.onRefresh();
            other.state = 0;
        }
        filterNearbyMin = filterNearbyMax = filterHotMin = filterHotMax = null;
        if (needRefesh) {
            requestRouteListData(true);
        }
    }

    IndicatorLayout getIndicatorLayout() {
        return indicatorLayout;
    }

    /**
     * Per-tab distance bounds in km, where null means no bound. They are set from the filter popup
     * and cleared in onFragmentLeave.
     */
    Integer filterNearbyMin;
    Integer filterNearbyMax;
    Integer filterHotMin;
    Integer filterHotMax;

    /**
     * The tab is captured when the popup opens, so the chosen pair is stored for that tab. The
     * popup is prefilled with that tab's current bounds, and a null pair changes nothing.
     */
    private void onClickFilter(Context context, View anchorView) {
        boolean leftSelected = indicatorLayout.isIndicatedLeft();
        Callback<Pair<Integer, Integer>> callback = pair -> {
            if (pair != null) {
                if (leftSelected) {
                    filterNearbyMin = pair.first;
                    filterNearbyMax = pair.second;
                } else {
                    filterHotMin = pair.first;
                    filterHotMax = pair.second;
                }
                requestRouteListData(true);
            }
        };
        RouteFilterLayout routeFilterLayout = new RouteFilterLayout(context, leftSelected ? filterNearbyMin : filterHotMin, leftSelected ? filterNearbyMax : filterHotMax, callback);
        CommonPopup commonPopup = new CommonPopup(context, routeFilterLayout);
        commonPopup
                .setPaddingLeft(DimensionUtils.getPixelFromDp(5))
                .setPaddingRight(DimensionUtils.getPixelFromDp(5))
                .show(anchorView);
        routeFilterLayout.setPopup(commonPopup.getPopupWindow());
    }

    /**
     * Redraws at once from the newly shown tab's cached data. It then requests a refresh if that
     * tab is idle with no data (never loaded or reset to state 0). It also retries the left tab
     * after a failure whenever the right tab holds items.
     */
    private void onClickNearbyOrHot() {
        refreshView();
        RouteListData routeListData = indicatorLayout.isIndicatedLeft() ? nearbyData : hotData;
        boolean needRefesh = indicatorLayout.isIndicatedLeft() && routeListData.isLoadFailed() && !hotData.data.isEmpty();
        if (needRefesh || (!routeListData.isLoading() && !routeListData.isLoadFailed() && routeListData.data.isEmpty())) {
            requestRouteListData(true);
        }
    }


    // state: 1 = loading, 2 = loaded, 3 = load failed
    private class RouteListData {
        /**
         * Derived from the size of the last page: a page of 10 or more items means another page
         * may exist.
         */
        boolean hasMore;
        List<RouteItem> data = new ArrayList<>();
        /**
         * Page number sent with the next request: 0 after onRefresh, then incremented on each
         * success, so after two loaded pages it is 2.
         */
        int pageIndex;
        /**
         * 0 is the initial or reset state: it counts as neither loading nor failed.
         */
        int state;
        boolean loadMoreFail;
        /**
         * Incremented by each onRefresh. Requests capture it and ignore their results once it has
         * changed.
         */
        int generation;

        boolean isLoading() {
            return state == 1;
        }

        boolean isLoadFailed() {
            return state == 3;
        }

        /**
         * A failed refresh only sets state 3; a failed load-more also sets loadMoreFail. Loaded
         * items are kept either way, so refreshView shows them above the failure footer.
         */
        void setLoadFail(boolean refresh) {
            state = 3;
            if (!refresh) {
                loadMoreFail = true;
            }
        }

        void onRefresh() {
            generation++;
            state = 1;
            pageIndex = 0;
            hasMore = false;
            loadMoreFail = false;
            data.clear();
        }

        /**
         * A refresh replaces the items and a load-more appends them. list must be non-null because
         * addAll dereferences it.
         */
        void setResultData(boolean refresh, List<RouteItem> list) {
            state = 2;
            if (refresh) {
                data.clear();
            }
            data.addAll(list);
            hasMore = list.size() >= 10;
            pageIndex++;
            if (!refresh) {
                loadMoreFail = false;
            }
        }
    }

    private RouteListData nearbyData = new RouteListData();
    private RouteListData hotData = new RouteListData();
    private MyAdapter adapter = new MyAdapter();


    /**
     * Rows are banner (optional), indicator, a 25dp spacer, then content chosen by state. Loading
     * and failure keep the loaded rows above the footer. The footer states are 1 loading, 2
     * failed, 0 more available and 3 no more. The empty view is used only when the tab is not
     * loading or failed and holds no items.
     */
    private void refreshView() {
        boolean leftSelected = indicatorLayout.isIndicatedLeft();
        loadMoreLayout.setIsLeft(leftSelected);
        RouteListData dataSource = leftSelected ? nearbyData : hotData;
        List<Item> list = new ArrayList<>();
        if (mShowBanner)
            list.add(bannerItem);
        list.add(indicatorItem);
        list.add(blankItem);
        if (dataSource.isLoading()) {
            for (RouteItem item : dataSource.data) {
                list.add(new Item(routeItemViewType, item));
            }
            list.add(loadingItem);
            loadMoreLayout.changeState(1);
        } else if (dataSource.isLoadFailed()) {
            for (RouteItem item : dataSource.data) {
                list.add(new Item(routeItemViewType, item));
            }
            list.add(loadFailItem);
            loadMoreLayout.changeState(2);
        } else if (dataSource.data.isEmpty()) {
            list.add(emptyItem);
        } else {
            for (RouteItem item : dataSource.data) {
                list.add(new Item(routeItemViewType, item));
            }
            list.add(loadMoreItem);
            loadMoreLayout.changeState(dataSource.hasMore ? 0 : 3);
        }
        adapter.replaceAll(list);
    }

    /**
     * The adapter is also the click listener for route rows; the clicked row's tag is the
     * RouteItem set in fillData.
     */
    class MyAdapter extends RecyclerAdapter<Item> implements OnClickListener {

        private MyAdapter() {
        }

        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            // The tag check ignores views that have no RouteItem attached.
            if (o != null && o instanceof RouteItem) {
                RouteItem routeItem = (RouteItem) o;
                RouteDetailActivity.launch(activity, routeItem.route_id, routeItem.distance, 0);
                Analy.onEvent("route_home_item_click", "route_id", routeItem.route_id);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getViewType();
        }

        @Override
        protected CustomHolder<Item> onCreateHolder(int viewType) {
            // Only route rows get a new RouteItemView4Home. Other types return shared instances
            // and leave routeItemView4Home null, so fillData does nothing for them.
            return new CustomHolder<Item>() {
                RouteItemView4Home routeItemView4Home;

                @Override
                public View createView(ViewGroup parent, int index) {
                    if (viewType == routeMapItem.getViewType()) {
                        routeMapView = new View(getContext());
                        routeMapView.setId(R.id.route_home_map);
                        routeMapView.setBackgroundColor(0x88FFFFFF);
                        routeMapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(187.5f)));
                        routeMapView.setOnClickListener(v -> activity.startActivity(new Intent(activity, RouteMapActivity.class)));
                        return routeMapView;
                    } else if (viewType == bannerItem.getViewType()) {
                        return bannerLayout;
                    } else if (viewType == indicatorItem.getViewType()) {
                        return indicatorLayout;
                    } else if (viewType == blankItem.getViewType()) {
                        return mBlankLayout;
                    } else if (viewType == loadingItem.getViewType()) {
                        return loadMoreLayout;
                    } else if (viewType == loadFailItem.getViewType()) {
                        return loadMoreLayout;
                    } else if (viewType == emptyItem.getViewType()) {
                        return routeHomeEmptyView;
                    } else if (viewType == loadMoreItem.getViewType()) {
                        return loadMoreLayout;
                    } else if (viewType == routeItemViewType) {
                        routeItemView4Home = new RouteItemView4Home(getContext());
                        routeItemView4Home.setOnClickListener(MyAdapter.this);
                        return routeItemView4Home;
                    }
                    // An unknown view type gets an empty placeholder view.
                    return new View(getContext());
                }

                @Override
                public void fillData(Item t, int index) {
                    if (routeItemView4Home != null) {
                        routeItemView4Home.setTag(t.getData());
                        // The second argument is false only for the last adapter position.
                        routeItemView4Home.fillData((RouteItem) t.getData(), index < getItemCount() - 1);
                    }
                }
            };
        }
    }

    /**
     * The banner row, when shown, goes before the indicator on the next rebuild, which happens
     * here at once.
     */
    public void showBanner(boolean show){
        mShowBanner = show;
        refreshView();
    }

    public BannerLayout getBannerLayout() {
        return bannerLayout;
    }

    /**
     * Updates the tab that issued the request. A hidden tab is drawn later when onClickNearbyOrHot
     * switches to it.
     */
    void onRouteListRequestFail(boolean refresh, boolean isLeft) {
        if (isLeft) {
            nearbyData.setLoadFail(refresh);
        } else {
            hotData.setLoadFail(refresh);
        }
        if (indicatorLayout.isIndicatedLeft() == isLeft) {
            refreshView();
        }
    }

    void onRouteListRequestSuccess(boolean refresh, boolean isLeft, RouteListResp resp) {
        if (isLeft) {
            nearbyData.setResultData(refresh, resp.list);
        } else {
            hotData.setResultData(refresh, resp.list);
        }
        if (indicatorLayout.isIndicatedLeft() == isLeft) {
            refreshView();
        }
    }

    /**
     * The tab is read once and captured, so a tab switch mid-request still routes the result to
     * the tab that asked. With refresh, the data is reset and the loading row is shown first. The
     * generation is captured after that bump. For example, two quick refreshes give generations 1
     * and 2, and the first request's callbacks see 1 ≠ 2 and return.
     */
    void requestRouteListData(boolean refresh) {
        boolean isLeft = indicatorLayout.isIndicatedLeft();
        if (refresh) {
            if (isLeft) {
                nearbyData.onRefresh();
            } else {
                hotData.onRefresh();
            }
            refreshView();
        }
        int generation = (isLeft ? nearbyData : hotData).generation;

        RichLocationManager.get().getRichLocation(richLocation -> {
            if (generation != (isLeft ? nearbyData : hotData).generation) {
                return;
            }
            // An invalid location is treated as a failed request for this tab.
            if (!richLocation.isValid()) {
                onRouteListRequestFail(refresh, isLeft);
                return;
            }
            // The location is converted from GCJ-02 to WGS-84 coordinates before sending.
            LatLon gps = CoordConvertor.gcj02ToWgs84(richLocation.latitude, richLocation.longitude);
            Map<String, Object> map = cn.zendarel.component.network.old.net.Request.createParams("routeListService", "getRouteList");
            // The left tab sends type 2 and the right tab sends type 1.
            map.put("type", isLeft ? 2 : 1);
            map.put("latitude", gps.getLat());
            map.put("longitude", gps.getLon());
            map.put("city_name", richLocation.city);
            Integer min = isLeft ? filterNearbyMin : filterHotMin;
            Integer max = isLeft ? filterNearbyMax : filterHotMax;
            // filter values are in km, the service expects meters
            if (min != null) {
                // For example, a 5 km bound is sent as 5000.
                map.put("min_range", min * 1000);
            }
            if (max != null) {
                map.put("max_range", max * 1000);
            }
            map.put("perpage", 20);
            // The page is 0 after a refresh, or the number of pages already loaded.
            map.put("page", (isLeft ? nearbyData : hotData).pageIndex);
            Request.post(getContext(), map, new ResCallBack<RouteListResp>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // The toast and the error-code display below run before the generation check,
                    // so they appear even for superseded requests.
                    ToastUtils.show(responseString);
                    if (generation != (isLeft ? nearbyData : hotData).generation) {
                        return;
                    }
                    onRouteListRequestFail(refresh, isLeft);
                }

                @Override
                public void onSuccess(RouteListResp resp, String res) {
                    if (generation != (isLeft ? nearbyData : hotData).generation) {
                        return;
                    }
                    onRouteListRequestSuccess(refresh, isLeft, resp);
                }

                @Override
                public void onErrCode(String errCode, String res) {
                    Codes.Show(getContext(), errCode);
                    if (generation != (isLeft ? nearbyData : hotData).generation) {
                        return;
                    }
                    onRouteListRequestFail(refresh, isLeft);
                }
            });
        });

    }
}
