/*
 * Base type for navigation event receivers. Every callback has an empty body, so a subclass
 * overrides only the events it needs, and ListenerManager can forward all of them. TYPE_SDK and
 * TYPE_SHANPAO tag which navigation source sent a completion or hint; the route controller passes
 * TYPE_SHANPAO.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviPoint;
import com.midaza.lbs.model.LatLon;

import java.util.List;

public abstract class WholeNaviListener {
    public static final int TYPE_SDK = 1;
    public static final int TYPE_SHANPAO = 2;

    public void onSdkCalcRouteFail() {

    }

    public void onSdkCalcRouteSuccess(List<LatLon> path) {

    }

    public void onSdkNaviInfoChanged(int iconIndex, int awayFromNextInMeter, String nextRoadName) {

    }

    public void onNaviCompleted(final int type) {

    }

    //导航提示文字,可在这里写TTS和震动
    public void onNaviHintText(int hintType, String text) {

    }

    /**
     * 导航信息变化
     * @param currPointType 下一个拐点的标记
     * @param distanceNextPointInmeter 距离下一个关键点的距离
     */
    public void onShanpaoNaviInfoChanged(int currPointType, float distanceNextPointInmeter) {

    }

    // 偏航当前的路径点
    public void onShanpaoNaviYaw(RouteNaviPoint target) {

    }

    public void onStopNavi() {

    }
}
