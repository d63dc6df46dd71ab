/*
 * Defines the contract between the route map screen and its presenter. The presenter is asked to
 * observe route map, map weather and partner store data against a non-null LifecycleOwner. The
 * view receives each result through its own setter, and problems through onError or onFailure.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;

public interface RouteContract extends BaseContract {

    interface View extends BaseView {
        void onError(int errCode, String errMsg);

        void onFailure(int httpCode, String errMsg);

        void setRouteMap(RouteMapData data);

        void setMapWeather(WeatherBlock weather);

        void setPartnerStore(PartnerStoreResponse data);
    }

    interface BasePresenter extends BaseContract.BasePresenter {
        void observeRouteMap(@NonNull LifecycleOwner owner);

        void observeMapWeather(@NonNull LifecycleOwner owner);

        void observePartnerStore(@NonNull LifecycleOwner owner);
    }
}
