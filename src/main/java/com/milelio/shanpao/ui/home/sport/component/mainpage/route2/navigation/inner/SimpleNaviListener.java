package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.inner;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviInfo;

/**
 * AMapNaviListener with empty methods, so a caller overrides only the callbacks it needs.
 */
public class SimpleNaviListener implements AMapNaviListener {

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onArriveDestination() {
    }
}
