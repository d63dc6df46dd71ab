// Stand-in for the AMap navigation SDK (com.amap.api.navi): route planning is a server and engine
// service; this plain stand-in plans a straight walking line between the two points.
package com.amap.api.navi;

import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onGetNavigationText(String text);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onArriveDestination();
}
