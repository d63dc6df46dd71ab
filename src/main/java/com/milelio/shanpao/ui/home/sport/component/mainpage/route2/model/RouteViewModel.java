/*
 * Holds three live data channels, one each for partner-store, route-map and map-weather responses,
 * each wrapping its payload in SPResponse; RouteRepository posts request results into them and
 * registers its observers on them.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;

public class RouteViewModel extends ViewModel {
    /**
     * The trailing braces make each field an anonymous subclass, so its class keeps the full
     * generic type argument at runtime, which a plain instance would lose to erasure.
     */
    private NetworkLiveData<SPResponse<PartnerStoreResponse>> mPartnerStoreLiveData = new NetworkLiveData<SPResponse<PartnerStoreResponse>>() {};
    private NetworkLiveData<SPResponse<RouteMapData>> mRouteMapLiveData = new NetworkLiveData<SPResponse<RouteMapData>>() {};
    private NetworkLiveData<SPResponse<WeatherBlock>> mMapWeatherLiveData = new NetworkLiveData<SPResponse<WeatherBlock>>() {};

    public NetworkLiveData<SPResponse<PartnerStoreResponse>> getPartnerStoreLiveData() {
        return mPartnerStoreLiveData;
    }

    public NetworkLiveData<SPResponse<RouteMapData>> getRouteMapLiveData() {
        return mRouteMapLiveData;
    }

    public NetworkLiveData<SPResponse<WeatherBlock>> getMapWeatherLiveData() {
        return mMapWeatherLiveData;
    }
}
