/*
 * Shows competitive routes limited by a maximum range and distance passed as fragment arguments,
 * 40 per page. Unlike the tab fragments it looks up location on every request and starts loading
 * the first page itself in onCreateView. Each valid fix updates the location fields and calls
 * doRequest, which posts getMoreRouteInfo with the coordinates, the city and whichever limits are
 * not -1, then passes the list to onRequestDataSuccess.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationCallback;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;

import java.util.Map;

/**
 * 精品路线列表，按传入的范围和距离筛选
 */
public class MoreRouteFragmentCompetitiveSelected extends RouteListFragment {
    /**
     * Overwritten by each location lookup; doRequest reads them only after a valid fix.
     */
    private Double mLat, mLng;
    private String mCityName;
    /**
     * -1 means no limit and keeps that parameter out of the request; without arguments, or without
     * a key, Bundle.getInt yields 0, and 0 is sent as a limit.
     */
    private int range, distance;

    @Override
    protected int pageSize() {
        return 40;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the first request so the limits already apply to page 0.
        Bundle select_df = getArguments();
        if (select_df != null) {
            range = select_df.getInt("range");
            distance = select_df.getInt("distance");
        }
        requestData(0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void requestData(final int page) {
        // No cache check: every page, refreshes included, waits for a new fix.
        RichLocationManager.get().getRichLocation(new RichLocationCallback() {
            @Override
            public void callback(@NonNull RichLocation richLocation){
                if(richLocation.isValid()) {
                    mLat = richLocation.latitude;
                    mLng = richLocation.longitude;
                    mCityName = richLocation.city;
                    doRequest(page);
                } else {
                    // Any invalid fix stops refresh and, on page 0, shows the error layout when
                    // the list is empty; a missing permission also shows the GPS dialog, built
                    // here from getContext().
                    if(richLocation.getErrorCode().isMissingPermissionLbs()){
                        new RouteLocationDialog(getContext()).showGPSCloseDialog();
                    }
                    stopRefreshAndLoadMore();
                    if (page == 0) {
                        showNetworkErrorLayoutIfEmpty();
                    }
                }
            }
        });
    }


    private void doRequest(final int page) {
        Map<String, Object> params = Request.createParams("routeListService", "getMoreRouteInfo");
        params.put("perpage", pageSize());
        // Offset in items: page 1 sends 40.
        params.put("page", pageSize() * page);
        // No null check on the coordinates because doRequest is reached only after a valid fix has
        // filled them; only the city is checked.
        params.put("latitude", mLat);
        params.put("longitude", mLng);
        if (mCityName != null) {
            params.put("city_name", mCityName);
        }
        // For example range 5 and distance -1 sends max_range 5 and no max_distance.
        if (range != -1) {
            params.put("max_range", range);
        }
        if (distance != -1) {
            params.put("max_distance", distance);
        }
        Request.post(getContext(), params, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
                // First page only; later pages keep their rows and only toast.
                if (page == 0) {
                    showNetworkErrorLayoutIfEmpty();
                }
            }

            @Override
            public void onSuccess(RouteListResp object, String responseString) {
                stopRefreshAndLoadMore();
                onRequestDataSuccess(page, object.list);
            }

            @Override
            public void onErrCode(String code, String msg) {
                stopRefreshAndLoadMore();
                Codes.Show(getContext(), code);
                if (page == 0) {
                    showNetworkErrorLayoutIfEmpty();
                }
            }
        });
    }

    @Override
    public void onRouteItemClicked(RouteItem item) {
        RouteDetailActivity.launch(this, item.route_id, item.distance, 0);
    }
}
