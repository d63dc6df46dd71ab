/*
 * Lists competitive routes for the second tab, 40 per page, after a single location lookup.
 * requestData resolves latitude, longitude and city through RichLocationManager and caches them in
 * fields, so later pages go straight to doRequest. doRequest posts getMoreRouteInfo with type 1
 * and passes the returned list to RouteListFragment's onRequestDataSuccess together with the page
 * number.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.support.annotation.NonNull;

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

public class MoreRouteFragmentCompetitive extends RouteListFragment {

    /**
     * The cached fix is null until the first valid location, and a failed lookup leaves it null so
     * the next requestData tries again.
     */
    private Double mLat, mLng;
    private String mCityName;

    @Override
    protected int pageSize() {
        return 40;
    }

    @Override
    protected void requestData(final int page) {
        // Any missing field triggers a fresh lookup; the page number is captured so the callback
        // continues with that same page.
        if (mLat == null || mLng == null || mCityName == null) {
            RichLocationManager.get().getRichLocation(new RichLocationCallback() {
                @Override
                public void callback(@NonNull RichLocation richLocation) {
                    if(richLocation.isValid()) {
                        mLat = richLocation.latitude;
                        mLng = richLocation.longitude;
                        mCityName = richLocation.city;
                        doRequest(page);
                    } else {
                        // On an invalid fix refresh stops; a missing location permission shows the
                        // GPS dialog, no network shows the error layout, and any other error shows
                        // nothing further.
                        stopRefreshAndLoadMore();
                        if(richLocation.getErrorCode().isMissingPermissionLbs()){
                            new RouteLocationDialog(getActivity()).showGPSCloseDialog();
                        } else if(richLocation.getErrorCode().isNoNetwork()){
                            showNetworkErrorLayout();
                        }
                    }
                }
            });
        } else {
            doRequest(page);
        }
    }

    private void doRequest(final int page){
        Map<String, Object> params = Request.createParams("routeListService", "getMoreRouteInfo");
        params.put("perpage", pageSize());
        // page is sent as an item offset, not a page index: page 2 with 40 per page sends 80.
        params.put("page", pageSize() * page);
        params.put("type", 1);
        // Always true here, since requestData calls doRequest only once all three fields are set.
        if (mLat != null && mLng != null && mCityName != null ){
            params.put("latitude", mLat);
            params.put("longitude", mLng);
            params.put("city_name", mCityName);
        }
        Request.post(getContext(), params, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
                // Only the first page falls back to the error layout; later pages keep the rows
                // already shown and only toast.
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
