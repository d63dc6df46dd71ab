/*
 * Fetches partner stores, map routes and map weather for the route screen, and delivers each
 * result through the matching live data in the one RouteViewModel this repository owns. Callers
 * register with an observe method, passing a lifecycle owner, and then trigger a request with the
 * matching get method. The response is posted into the same live data the observers are attached
 * to, so both calls must go to the same repository instance.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network.MapWeatherRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network.PartnerStoreRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network.RouteMapRequest;
import com.midaza.lbs.model.LatLon;

public class RouteRepository extends SPRepository {

    /**
     * Created here rather than obtained from a ViewModel provider, so its live data lasts as long
     * as this repository object does.
     */
    private RouteViewModel mRouteViewModel = new RouteViewModel();

    public RouteViewModel getRouteViewModel() {
        return mRouteViewModel;
    }

    public void observePartnerStore(@NonNull LifecycleOwner owner, NetworkObserver<PartnerStoreResponse> observer) {
        mRouteViewModel.getPartnerStoreLiveData().observe(owner, observer);
    }

    public void observeRouteMap(@NonNull LifecycleOwner owner, NetworkObserver<RouteMapData> observer) {
        mRouteViewModel.getRouteMapLiveData().observe(owner, observer);
    }

    public void observeMapWeather(@NonNull LifecycleOwner owner, NetworkObserver<WeatherBlock> observer) {
        mRouteViewModel.getMapWeatherLiveData().observe(owner, observer);
    }

    /**
     * Takes longitude before latitude, unlike getMapWeatherInfo. The request clears the user token
     * and is posted with postUseCacheFirst, while the other two requests use postNoCache.
     */
    public void getPartnerStore(double lon, double lat) {
        PartnerStoreRequest request = new PartnerStoreRequest();
        request.userToken = null;
        request.lon = lon;
        request.lat = lat;
        request.postUseCacheFirst(mRouteViewModel.getPartnerStoreLiveData());
    }

    /**
     * gps must be non-null, since its coordinates are read directly.
     */
    public void getMapRoute(LatLon gps, String city) {
        RouteMapRequest request = new RouteMapRequest();
        request.latitude = gps.getLat();
        request.longitude = gps.getLon();
        request.cityName = city;
        request.postNoCache(mRouteViewModel.getRouteMapLiveData());
    }

    public void getMapWeatherInfo(double lat, double lon) {
        MapWeatherRequest request = new MapWeatherRequest();
        request.latitude = lat;
        request.longitude = lon;
        request.postNoCache(mRouteViewModel.getMapWeatherLiveData());
    }

}
