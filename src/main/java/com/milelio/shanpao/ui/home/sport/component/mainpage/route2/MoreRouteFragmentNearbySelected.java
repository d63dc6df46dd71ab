/*
 * Lists routes near the device for a parent RouteListFragment. onCreateView reads optional range
 * and distance limits and asks for page 0. Each requestData call first fetches a location through
 * RichLocationManager and saves latitude, longitude and city in fields. doRequest then posts a
 * routeListService getMoreRouteInfo query built from those fields and passes the result to the
 * parent's success or error handling. The location fields are written in the callback and read in
 * doRequest, so a request is only built after a valid location has been stored.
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

public class MoreRouteFragmentNearbySelected extends RouteListFragment {

    /**
     * A value of -1 leaves max_range or max_distance out of the request. If there is no arguments
     * bundle, or a key is absent, the value stays 0 and is sent as 0.
     */
    private int range;
    private int distance;

    /**
     * These hold the last valid location. They are null until the first successful location
     * callback, which always sets them before calling doRequest.
     */
    private Double mLat;
    private Double mLng;
    private String mCityName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            range = bundle.getInt("range");
            distance = bundle.getInt("distance");
        }
        // The first page is requested only after range and distance are read, because doRequest
        // uses them to build the query.
        requestData(0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int pageSize() {
        // The same 40 is used for perpage and to scale the page offset in doRequest.
        return 40;
    }

    @Override
    protected void requestData(int page) {
        // Each page asks for a fresh location, so a later page may be queried from a different
        // position than page 0.
        RichLocationManager.get().getRichLocation(new RichLocationCallback() {
            @Override
            public void callback(@NonNull RichLocation richLocation) {
                if (richLocation.isValid()) {
                    mLat = richLocation.latitude;
                    mLng = richLocation.longitude;
                    mCityName = richLocation.city;
                    doRequest(page);
                } else {
                    // Any invalid location ends the refresh and load-more indicators. Only a
                    // missing location permission also shows the GPS dialog; other errors end
                    // quietly.
                    stopRefreshAndLoadMore();
                    if (richLocation.getErrorCode().isMissingPermissionLbs()) {
                        new RouteLocationDialog(getContext()).showGPSCloseDialog();
                    }
                }
            }
        });
    }

    private void doRequest(final int page) {
        Map<String, Object> map = Request.createParams("routeListService", "getMoreRouteInfo");
        map.put("perpage", pageSize());
        // The page value is an item offset, not a page number. For example, page 2 sends 2 * 40 =
        // 80.
        map.put("page", page * pageSize());
        map.put("type", 2);
        map.put("latitude", mLat);
        map.put("longitude", mLng);
        // city_name is only sent once the location has supplied a city.
        if (mCityName != null) map.put("city_name", mCityName);
        if (range != -1) map.put("max_range", range);
        if (distance != -1) map.put("max_distance", distance);
        Request.post(getContext(), map, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
                // Only a failure on the first page shows the network error layout. A failed later
                // page just stops loading.
                if (page == 0) {
                    showNetworkErrorLayoutIfEmpty();
                }
            }

            @Override
            public void onSuccess(RouteListResp routeListResp, String s) {
                stopRefreshAndLoadMore();
                onRequestDataSuccess(page, routeListResp.list);
            }

            @Override
            public void onErrCode(String code, String message) {
                stopRefreshAndLoadMore();
                // The server's code is what gets shown through Codes.Show. The message argument is
                // not used.
                Codes.Show(getContext(), code);
                if (page == 0) {
                    showNetworkErrorLayoutIfEmpty();
                }
            }
        });
    }

    @Override
    public void onRouteItemClicked(RouteItem routeItem) {
        RouteDetailActivity.launch(this, routeItem.route_id, routeItem.distance, 0);
    }
}
