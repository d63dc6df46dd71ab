/*
 * Connects the route page's view to the route repository. The constructor registers the
 * repository. The observe methods attach observers that pass each success result to the matching
 * view setter, and error or failure codes to the view's two shared handlers. The get methods only
 * start requests, whose results reach the view through those observers. The release method clears
 * the three held results and unregisters the repository, undoing what the constructor set up.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.contract.RouteContract;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.RouteRepository;
import com.midaza.lbs.model.LatLon;

public class RoutePresenter extends AbstractPresenter<RouteContract.View> implements RouteContract.BasePresenter {

    /**
     * Each presenter registers the repository once, as soon as it is built, so any get call made
     * after construction goes to a registered repository; release is the matching unregister.
     */
    public RoutePresenter(@NonNull RouteContract.View view) {
        super(view);
        SPRepository.get(RouteRepository.class).register();
    }

    @Override
    public void observePartnerStore(@NonNull LifecycleOwner lifecycleOwner) {
        // Only success is routed by data type. Errors and failures from all three observers go to
        // the same two view methods, so the view cannot tell from those callbacks which request
        // failed.
        SPRepository.get(RouteRepository.class).observePartnerStore(lifecycleOwner, new NetworkObserver<PartnerStoreResponse>() {
            @Override
            public void onSuccess(@NonNull PartnerStoreResponse response) {
                mView.setPartnerStore(response);
            }

            @Override
            public void onError(int resultCode, @NonNull String msg) {
                mView.onError(resultCode, msg);
            }

            @Override
            public void onFailure(int failCode, @NonNull String msg) {
                mView.onFailure(failCode, msg);
            }
        });
    }

    @Override
    public void observeRouteMap(@NonNull LifecycleOwner lifecycleOwner) {
        SPRepository.get(RouteRepository.class).observeRouteMap(lifecycleOwner, new NetworkObserver<RouteMapData>() {
            @Override
            public void onSuccess(@NonNull RouteMapData response) {
                mView.setRouteMap(response);
            }

            @Override
            public void onError(int resultCode, @NonNull String msg) {
                mView.onError(resultCode, msg);
            }

            @Override
            public void onFailure(int failCode, @NonNull String msg) {
                mView.onFailure(failCode, msg);
            }
        });
    }

    @Override
    public void observeMapWeather(@NonNull LifecycleOwner lifecycleOwner) {
        SPRepository.get(RouteRepository.class).observeMapWeather(lifecycleOwner, new NetworkObserver<WeatherBlock>() {
            @Override
            public void onSuccess(@NonNull WeatherBlock response) {
                mView.setMapWeather(response);
            }

            @Override
            public void onError(int resultCode, @NonNull String msg) {
                mView.onError(resultCode, msg);
            }

            @Override
            public void onFailure(int failCode, @NonNull String msg) {
                mView.onFailure(failCode, msg);
            }
        });
    }

    /**
     * Takes longitude before latitude, while getMapWeatherInfo takes latitude first, so each
     * caller must match the order of the method it calls.
     */
    public void getPartnerStore(double longitude, double latitude) {
        SPRepository.get(RouteRepository.class).getPartnerStore(longitude, latitude);
    }

    /**
     * The GPS point and the city name are passed through unchanged; the route result arrives later
     * through observeRouteMap.
     */
    public void getMapRoute(LatLon gps, String city) {
        SPRepository.get(RouteRepository.class).getMapRoute(gps,city);
    }

    /**
     * Latitude comes first here, the reverse of getPartnerStore; the weather result is delivered
     * through observeMapWeather.
     */
    public void getMapWeatherInfo(double latitude, double longitude) {
        SPRepository.get(RouteRepository.class).getMapWeatherInfo(latitude, longitude);
    }

    public void release() {
        // 清空LiveData中的数据并注销仓库
        SPRepository.get(RouteRepository.class).getRouteViewModel().getMapWeatherLiveData().setValue(null);
        SPRepository.get(RouteRepository.class).getRouteViewModel().getPartnerStoreLiveData().setValue(null);
        SPRepository.get(RouteRepository.class).getRouteViewModel().getRouteMapLiveData().setValue(null);
        SPRepository.get(RouteRepository.class).unregister();
    }

}
