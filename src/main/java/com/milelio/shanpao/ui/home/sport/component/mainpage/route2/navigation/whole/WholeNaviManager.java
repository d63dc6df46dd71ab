/*
 * Runs a walking navigation session for a stored route as a single shared instance with three
 * phases. In the go-here phase the map SDK plans a walk from the user to the route's chosen point.
 * In route navigation a RouteNaviController guides along the route itself, and in the backing
 * phase the SDK plans a walk back to the start point. SDK callbacks in the inner listener move the
 * session between phases and forward events through ListenerManager. Phase flags and computed
 * paths are written back with RouteUseUtils.saveRoutePath, so a later init resumes in the same
 * phase.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import android.annotation.TargetApi;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUseUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.inner.SimpleNaviListener;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.ArrayList;
import java.util.List;

public class WholeNaviManager {
    public final static int STATE_GO_HERE = 1;
    public final static int STATE_ROUTE_NAVI = 2;
    public final static int STATE_BACKING = 3;

    public static void init(long routeId) {
        init(routeId, false);
    }

    /**
     * Does nothing if a session already exists, or if the stored route is missing or cannot be
     * navigated. Otherwise a session is created only when the call is manual or the route is not
     * yet flagged as whole navigation.
     */
    public static void init(long routeId, boolean isManual) {
        if (instance != null) return;
        RoutePathDetail routePathDetail = RouteUseUtils.getRoutePath(routeId);
        if (routePathDetail == null || !routePathDetail.canNavi()) return;
        if (isManual || !routePathDetail.isWholeNavi) {
            instance = new WholeNaviManager(routeId, routePathDetail);
            ListenerManager.init();
        }
    }

    @Nullable
    public static WholeNaviManager get() {
        return instance;
    }

    /**
     * Safe to call with no session; ListenerManager is released either way.
     */
    public static void release() {
        if (instance != null) {
            // The SDK navigation and the route controller are both stopped before the shared
            // reference is dropped, so neither keeps running after the session is gone.
            instance.releaseSdkNavi();
            if (instance.routeNaviController != null) {
                instance.routeNaviController.stopRouteNavi();
            }
            instance = null;
        }
        ListenerManager.release();
    }

    private static WholeNaviManager instance;
    private AMapNavi sdkNavi;
    private AmapNaviListenerImpl sdkNaviListener;
    private int state;
    private long routeId;

    /**
     * The phase is restored from the persisted flags, with backing checked first. A route flagged
     * both backing and route-naviing therefore resumes in STATE_BACKING.
     */
    private WholeNaviManager(long routeId, RoutePathDetail routePathDetail) {
        this.routePathDetail = routePathDetail;
        this.routeId = routeId;
        if (routePathDetail.isBacking) {
            state = STATE_BACKING;
        } else if (routePathDetail.isRouteNaviing) {
            state = STATE_ROUTE_NAVI;
        } else {
            state = STATE_GO_HERE;
        }
        // pointForNavi holds latitude then longitude, already in GCJ02.
        double[] pointForNavi = routePathDetail.pointForNavi;
        choosePoint = new LatLon(pointForNavi[0], pointForNavi[1], Coord.GCJ02);
    }

    private RoutePathDetail routePathDetail;
    private LatLon choosePoint;
    /**
     * Snapshot of the SDK path taken on arrival, before the SDK is released. It stays in the whole
     * path once the route phase begins.
     */
    private List<LatLon> lastGoHerePath;
    private RouteNaviController routeNaviController;

    /**
     * The controller is created lazily and reused, so repeated calls do not rebuild it from
     * routeNaviData.
     */
    private boolean startRouteNavi() {
        if (routeNaviController == null) {
            routeNaviController = new RouteNaviController(routePathDetail.routeNaviData);
        }
        return routeNaviController.startRouteNavi();
    }

    /**
     * Lazily creates the SDK navigator and attaches one listener. It throws in STATE_ROUTE_NAVI,
     * so any SDK access must first check the phase.
     */
    private AMapNavi getSdkNavi() {
        if (state != STATE_GO_HERE && state != STATE_BACKING)
            throw new IllegalStateException("state error");
        if (sdkNavi == null) {
            sdkNavi = AMapNavi.getInstance(ShanPaoApplication.getInstance());
            sdkNaviListener = new AmapNaviListenerImpl();
            sdkNavi.addAMapNaviListener(sdkNaviListener);
        }
        return sdkNavi;
    }

    private void releaseSdkNavi() {
        if (sdkNavi != null) {
            // Clearing the listener makes getSdkNaviPath return null from here on, which is why
            // onArriveDestination copies the path first.
            sdkNaviListener = null;
            sdkNavi.destroy();
            sdkNavi = null;
        }
    }

    /**
     * The SDK is fed raw latitude and longitude, so both ends must already be GCJ02. The result
     * arrives asynchronously in onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void sdkCalc(LatLon start, LatLon end) {
        if (start.getCoord() != Coord.GCJ02 || end.getCoord() != Coord.GCJ02)
            throw new IllegalArgumentException("请转换成gcj02坐标");
        getSdkNavi().calculateWalkRoute(new NaviLatLng(start.getLat(), start.getLon()),
                new NaviLatLng(end.getLat(), end.getLon()));
    }

    /**
     * Appends the path after the current leg. Route points are stored in WGS84 and converted to
     * GCJ02, while the backing path is stored in GCJ02.
     */
    private void addGoHereAndBackingNaviPath(List<LatLon> container, boolean isBackingState) {
        RouteNaviData routeNaviData = routePathDetail.routeNaviData;
        if (routeNaviData == null) return;
        List<double[]> backingNaviPath = routePathDetail.backingNaviPath;
        // Route points are added only outside backing and only when a non-empty backing path
        // exists. With 100 route points and 30 backing points, 130 points are appended in the
        // go-here phase but only 30 in backing.
        if (!isBackingState && backingNaviPath != null && !backingNaviPath.isEmpty()) {//追加路线导航点
            List<RouteNaviPoint> path = routeNaviData.path;
            for (RouteNaviPoint point : path) {
                container.add(CoordConvertor.wgs84ToGcj02(point.point_lat, point.point_lon));
            }
        }
        //追加返回路径
        if (backingNaviPath != null) {
            for (double[] latLon : backingNaviPath) {
                container.add(new LatLon(latLon[0], latLon[1], Coord.GCJ02));
            }
        }
    }

    public void sdkCalcGoHere(LatLon currentPoint) {
        sdkCalc(currentPoint, choosePoint);
    }

    /**
     * Throws if the route has no start point. The first call switches to backing, persists the
     * flag and discards the route controller; later calls only re-plan from the new position.
     */
    public void sdkCalcBacking(LatLon currentPoint) {
        double[] startPoint = routePathDetail.startPoint;
        if (startPoint == null) {
            throw new IllegalStateException("未设置返回点");
        }
        if (state != STATE_BACKING) {
            state = STATE_BACKING;
            routePathDetail.isBacking = true;
            RouteUseUtils.saveRoutePath(routeId, routePathDetail);
            if (routeNaviController != null) {
                routeNaviController.stopRouteNavi();
                routeNaviController = null;
            }
        }
        sdkCalc(currentPoint, new LatLon(startPoint[0], startPoint[1], Coord.GCJ02));
    }

    /**
     * Null once the SDK has been released or was never created.
     */
    public List<LatLon> getSdkNaviPath() {
        return sdkNaviListener == null ? null : sdkNaviListener.getLatLons();
    }

    /**
     * Builds a new list on every call. In the go-here phase with a 50-point SDK path, 100 route
     * points and 30 backing points, the result holds 180 points.
     */
    public List<LatLon> getWholeNaviPath() {
        List<LatLon> container = new ArrayList<>();
        if (state == STATE_GO_HERE) {
            List<LatLon> sdkNaviPath = getSdkNaviPath();
            if (sdkNaviPath != null) container.addAll(sdkNaviPath);
            addGoHereAndBackingNaviPath(container, false);
        } else if (state == STATE_ROUTE_NAVI) {
            if (lastGoHerePath != null) container.addAll(lastGoHerePath);
            addGoHereAndBackingNaviPath(container, false);
        } else if (state == STATE_BACKING) {
            addGoHereAndBackingNaviPath(container, true);
        }
        return container;
    }

    public RoutePathDetail getRoutePathDetail() {
        return routePathDetail;
    }

    /**
     * Guards startNavi and stopNavi so each acts only once per run.
     */
    private boolean naviStarted;
    public boolean startNavi() {
        if (!naviStarted) {
            if (state == STATE_GO_HERE || state == STATE_BACKING) {
                // SDK navigation can start only after a route has been computed; until then
                // startNavi returns false and can be retried.
                if (getSdkNavi().getNaviPath() != null) {
                    getSdkNavi().startNavi(1);
                    naviStarted = true;
                }
            } else if (state == STATE_ROUTE_NAVI) {
                naviStarted = startRouteNavi();
            }
        }
        return naviStarted;
    }

    /**
     * Besides stopping, this marks the stored route as stopped, releases the whole shared session
     * and its listener registry. Callers must not use this instance afterward.
     */
    public void stopNavi() {
        if (naviStarted) {
            naviStarted = false;
            closeNavigation();
            ListenerManager.get().onStopNavi();
            routePathDetail.isNaviStoped = true;
            RouteUseUtils.saveRoutePath(routeId, routePathDetail);
            release();
        }
    }

    public int getState() {
        return state;
    }

    public boolean isWholeNavi() {
        return routePathDetail.isWholeNavi;
    }

    /**
     * A new listener first gets the latest SDK guidance, if any has arrived, so it does not wait
     * for the next update.
     */
    public void addListener(WholeNaviListener listener) {
        if (sdkNaviListener != null && sdkNaviListener.lastIconType != -1) {
            listener.onSdkNaviInfoChanged(sdkNaviListener.lastIconType, sdkNaviListener.lastAwayFromNextInMeter, sdkNaviListener.lastNextRoadName);
        }
        ListenerManager.get().addListener(listener);
    }

    public void removeListener(WholeNaviListener listener) {
        ListenerManager.get().removeListener(listener);
    }

    private class AmapNaviListenerImpl extends SimpleNaviListener {
        /**
         * Cache of the last computed SDK path in GCJ02, refilled on each successful calculation.
         */
        List<LatLon> latLons = new ArrayList<>();
        /**
         * -1 marks that no navigation info has arrived yet.
         */
        int lastIconType = -1;
        int lastAwayFromNextInMeter;
        String lastNextRoadName;

        /**
         * When the cache is empty it is rebuilt from the SDK's current path. If no path exists it
         * stays empty and an empty list is returned.
         */
        List<LatLon> getLatLons() {
            if (latLons.isEmpty()) {
                AMapNavi aMapNavi = getSdkNavi();
                if (aMapNavi != null) {
                    if (aMapNavi.getNaviPath() != null && aMapNavi.getNaviPath().getCoordList() != null
                            && !aMapNavi.getNaviPath().getCoordList().isEmpty()) {
                        for (NaviLatLng naviLatLng : aMapNavi.getNaviPath().getCoordList()) {
                            latLons.add(new LatLon(naviLatLng.getLatitude(), naviLatLng.getLongitude(), Coord.GCJ02));
                        }
                    }
                }
            }
            return latLons;
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            ListenerManager.get().onSdkCalcRouteFail();
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            // A success callback without route ids or coordinates is reported to listeners as a
            // failure, with -1 as the error code.
            if (ints.length == 0 || sdkNavi.getNaviPath() == null || sdkNavi.getNaviPath().getCoordList() == null
                    || sdkNavi.getNaviPath().getCoordList().isEmpty()) {
                onCalculateRouteFailure(-1);
                return;
            }
            latLons.clear();
            for (NaviLatLng naviLatLng : sdkNavi.getNaviPath().getCoordList()) {
                latLons.add(new LatLon(naviLatLng.getLatitude(), naviLatLng.getLongitude(), Coord.GCJ02));
            }
            // Phase 3 is STATE_BACKING. The planned return path is persisted so a resumed session
            // can show it without re-planning.
            if (state == 3) {
                List<double[]> backingNaviPath = new ArrayList<>(latLons.size());
                for (LatLon latLon : latLons) {
                    backingNaviPath.add(new double[]{latLon.getLat(), latLon.getLon()});
                }
                routePathDetail.backingNaviPath = backingNaviPath;
                RouteUseUtils.saveRoutePath(routeId, routePathDetail);
            }
            ListenerManager.get().onSdkCalcRouteSuccess(latLons);
            // In backing, navigation starts on its own once the path is ready, with no need for
            // startNavi.
            if (state == 3) {
                getSdkNavi().startNavi(1);
                naviStarted = true;
            }
        }

        @Override
        public void onGetNavigationText(String s) {
            if (TextUtils.isEmpty(s)) return;
            // Voice texts starting with this walked-distance prefix are dropped. In all others the
            // walking word is replaced with the running word before they reach listeners.
            if (s.startsWith("您已步行")) return;
            s = s.replaceAll("步行", "跑步");
            ListenerManager.get().onNaviHintText(1, s);
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviinfo) {
            // Kept so addListener can replay the latest guidance to listeners added later.
            lastIconType = naviinfo.getIconType();
            lastAwayFromNextInMeter = naviinfo.getCurStepRetainDistance();
            lastNextRoadName = naviinfo.getNextRoadName();
            ListenerManager.get().onSdkNaviInfoChanged(lastIconType, lastAwayFromNextInMeter, lastNextRoadName);
        }

        @Override
        public void onArriveDestination() {
            // The path must be read before releaseSdkNavi clears the listener, or it would come
            // back null.
            lastGoHerePath = getSdkNaviPath();
            releaseSdkNavi();//尽快释放资源
            if (isWholeNavi()) {
                int lastState = state;
                // Arriving at the chosen point in whole navigation hands over to route navigation
                // and persists that phase. Listeners then get onNaviCompleted with the go-here
                // phase as the finished one.
                if (state == STATE_GO_HERE) {
                    state = STATE_ROUTE_NAVI;
                    startRouteNavi();
                    ListenerManager.get().onNaviHintText(2, "您已达到路线，开始路线沿途导航");
                    routePathDetail.isRouteNaviing = true;
                    RouteUseUtils.saveRoutePath(routeId, routePathDetail);
                } else if (state == STATE_BACKING) {
                    String txt = SmartVoiceManager.getInstance().getSportOperationEventString(6, 16);
                    if (TextUtils.isEmpty(txt)) {
                        txt = "您已返回起始位置，本次导航结束。";
                    }
                    ListenerManager.get().onNaviHintText(1, txt);
                    // Listeners hear of the completion before stopNavi releases them.
                    ListenerManager.get().onNaviCompleted(lastState);
                    stopNavi();
                    return;
                }
                ListenerManager.get().onNaviCompleted(lastState);
            } else {
                // Without whole navigation, reaching the chosen point ends the session. A
                // configured voice text is preferred, with a built-in line as the fallback.
                String txt = SmartVoiceManager.getInstance().getSportOperationEventString(6, 16);
                if (TextUtils.isEmpty(txt)) {
                    txt = "您已到达路线位置，本次导航结束。";
                }
                ListenerManager.get().onNaviHintText(1, txt);
                ListenerManager.get().onNaviCompleted(state);
                stopNavi();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void debug(LatLon loc) {
        LatLon latLonGps = CoordConvertor.gcj02ToWgs84(loc.getLat(), loc.getLon());
        Location location = new Location("gps");
        location.setLatitude(latLonGps.getLat());
        location.setLongitude(latLonGps.getLon());
        location.setAccuracy(10);
        location.setSpeed(10);
        location.setBearing(1);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setTime(System.currentTimeMillis());
        // Outside the SDK phases this relies on routeNaviController existing, which holds once the
        // route phase has started.
        if (state == STATE_GO_HERE || state == STATE_BACKING) {
            getSdkNavi().setIsUseExtraGPSData(true);
            getSdkNavi().setExtraGPSData(1, location);
        } else {
            routeNaviController.debug(location);
        }
    }

    /**
     * If the current run has extendType 1, it is set to 2 and saved; other runs, or no run, are
     * left unchanged.
     */
    private void closeNavigation() {
        RunModel runModel = RunManager.get().getRunModel();
        if (runModel != null && runModel.extendType == 1) {
            runModel.extendType = 2;
            runModel.save();
        }
    }
}
