/*
 * Guides a runner along a prepared route using GPS fixes. startRouteNavi starts a GpsRequestor
 * whose callback feeds onLocation, which either marks the next route point as reached or counts
 * the fix as off-route. Reaching a point goes through nearPoint, which advances currPointIndex,
 * emits hints, reports the next flagged point and, at a flag-4 point, asks WholeNaviManager to
 * plan the return. Every event goes through ListenerManager.get(), so ListenerManager must be
 * initialised before the first event.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import android.location.Location;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.BearingUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

class RouteNaviController {

    private GpsRequestor gpsRequestor;
	private RouteNaviData data;

    RouteNaviController(RouteNaviData data) {
        this.data = data;
    }

    /**
     * Only fixes that run onLocation to its end are stored, so the bearing check compares against
     * the last fix that was not cut short.
     */
    private Location lastLocation;
    private long lastNearPointTime;
    // 当前报到的点
    private int currPointIndex = -1;

    private void onLocation(Location location) {
        RouteNaviPoint nextPoint = data.getNextPoint(currPointIndex);
        if (nextPoint == null) {
            // 如果没有下一个点
            return;
        }
        float distance = LbsUtils.calcDistance(location.getLatitude(), location.getLongitude(), nextPoint.point_lat, nextPoint.point_lon);
        if (distance <= 20) {
            // 到了下一个点
            // 开始播报 currPointIndex + 1 点  currPointIndex肯定不会超出，判断了
            nearPoint(location, currPointIndex + 1);
        } else if (distance > 20) {
            // 偏移了
            yawCount++;
            // A far fix is ignored until it is the third since the last reset, e.g. far, far, far
            // runs the search on the third.
            if (yawCount < 3) {
                return;
            }
            // 找到最近定位范围内的点, 10s
            int start = 0;
            if (currPointIndex >= 0) {
                start = currPointIndex;
            }
            // One far point is allowed per second since the last reached point, or 10 when there
            // is no earlier fix; with 5 s elapsed, the loop stops after the fifth point farther
            // than 20 m.
            int count = 10;
            if (lastLocation != null) {
                count = (int) ((System.currentTimeMillis() - lastNearPointTime) / 1000);
            }
            for (int i = start; i < data.path.size(); i++) {
                RouteNaviPoint pathPoint = data.path.get(i);
                distance = LbsUtils.calcDistance(location.getLatitude(), location.getLongitude(), pathPoint.point_lat, pathPoint.point_lon);
                // Any point within 20 m means the runner is still on the route, so currPointIndex
                // jumps there instead of raising a yaw, and lastLocation is not updated.
                if (distance <= 20) {
                    // 恰好在中间
                    if (i != currPointIndex) {
                        // 修复下currPointIndex
                        nearPoint(location, i);
                    }
                    return;
                } else {
                    count--;
                    if (count == 0) {
                        break;
                    }
                }
            }
            // 重置
            yawCount = 0;
            if (lastLocation == null) {
                // 偏航了，目前无法获取返回方向
                ListenerManager.get().onNaviHintText(WholeNaviListener.TYPE_SHANPAO, "您已偏航");
            } else {
                // 两点计算方向
                int[] result = BearingUtils.calc(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude(),
                        nextPoint.point_lat, nextPoint.point_lon);

                // The side comes first, then front or behind, e.g. LEFT with FRONT gives "左前", and
                // BEHIND alone gives "后".
                String trend = "";
                if (result[1] == BearingUtils.LEFT) {
                    trend = "左";
                } else if (result[1] == BearingUtils.RIGHT) {
                    trend = "右";
                }
                if (result[0] != 0) {
                    if (result[0] == BearingUtils.FRONT) {
                        trend += "前";
                    } else if (result[0] == BearingUtils.BEHIND) {
                        trend += "后";
                    }
                }

                // Running straight behind gets the wrong-direction hint at most once per 60 s;
                // within that minute, the generic yaw hint is sent with trend "后".
                if ("后".equals(trend) && System.currentTimeMillis() - lastReverseHintTime > 60 * 1000) {
                    ListenerManager.get().onNaviHintText(WholeNaviListener.TYPE_SHANPAO, "跑步方向错误，请调整跑步方向");
                    lastReverseHintTime = System.currentTimeMillis();
                } else {
                    ListenerManager.get().onNaviHintText(WholeNaviListener.TYPE_SHANPAO, String.format("您已偏航，请向%s返回导航路线", trend));
                }

                // 偏航
                ListenerManager.get().onShanpaoNaviYaw(nextPoint);
            }
        }

        lastLocation = location;
	}

    long lastReverseHintTime;
    int yawCount = 0;


	/**
	 * Marks pointIndex as reached. It resets the yaw count and the search-window clock, then sends
	 * hints. Callers pass an index within data.path.
	 */
	private void nearPoint(Location location, int pointIndex) {
        lastNearPointTime = System.currentTimeMillis();
        yawCount = 0;
        currPointIndex = pointIndex;

        RouteNaviPoint point = data.path.get(pointIndex);
        // A broadcast text takes precedence, so the switch, including the flag-4 route end, is
        // skipped for such a point.
        if (point.broadcast > 0) {
            // 当前点有广播
            onHintText(data.getBroadcastText(point.broadcast));
        } else {
            switch (point.flag) {
                case 1:
                    if (Boolean.parseBoolean("do not hint")) {
                        onHintText("左转");
                    }
                    break;
                case 2:
                    if (Boolean.parseBoolean("do not hint")) {
                        onHintText("右转");
                    }
                    break;
                case 4:
                    // 导航结束，发起退程
                    ListenerManager.get().onNaviCompleted(WholeNaviListener.TYPE_SHANPAO);
                    // 发起退程规划
                    WholeNaviManager.get().sdkCalcBacking(new LatLon(location.getLatitude(), location.getLongitude(), Coord.GCJ02));
                    onHintText("路线中导航结束，开始规划返程");
                    return;
                case 5:
                    if (Boolean.parseBoolean("do not hint")) {
                        // 折返
                        onHintText("折返");
                    }
                    break;
            }
        }

        // Reports the first point from pointIndex onward whose flag is nonzero, possibly the
        // reached point itself, with its distance from this fix; nothing is reported if no such
        // point exists.
        for (int i = pointIndex; i < data.path.size(); i++) {
            RouteNaviPoint pathPoint = data.path.get(i);
            // 找到当前点下一个拐点，计算离该点的距离
            if (pathPoint.flag != 0) {
                float distance = LbsUtils.calcDistance(pathPoint.point_lat, pathPoint.point_lon, location.getLatitude(), location.getLongitude());
                ListenerManager.get().onShanpaoNaviInfoChanged(pathPoint.flag, distance);
                break;
            }
        }
    }

    private void onHintText(String text) {
        ListenerManager.get().onNaviHintText(WholeNaviListener.TYPE_SHANPAO, text);
    }

    ////////////////////////////////以上为自己的，以下为GPS监听///////////////////////////////////////

	boolean startRouteNavi() {
        // A repeated call while already running returns true without restarting.
        if (gpsRequestor != null) {
            return true;
        }
        gpsRequestor = new GpsRequestor(ShanPaoApplication.getInstance(), new GpsRequestor.Callback() {
            @Override
            public void callback(Location location) {
                onLocation(location);
            }
        });
        try {
            gpsRequestor.start();
        } catch (Exception e) {
            SLog.e("", e);
            // 没有GPS或没有定位权限
            gpsRequestor = null;
            return false;
        }

        return true;
    }

	void stopRouteNavi() {
        if (gpsRequestor != null) {
            gpsRequestor.stop();
            gpsRequestor = null;
        }
    }

    //debug
    public void debug(Location location) {
        // Feeds a fix through the same path as GPS updates.
        onLocation(location);
    }
}
