/*
 * Draws a suggested walking line on the map that leads from the user's position to a point chosen
 * on or near a route. setOriginalRoute must run first so the route points and their length are
 * known. calcNaviRoute shows a pending dialog, gets and caches the user location, and then does
 * one of two things. Outside whole mode it requests one walk route to the point. In whole mode it
 * runs a four-step chain: find the route segment, fetch server route data, compute the path back,
 * and compute the path to the point. Each step passes the same RouteNaviInfoHolder on to the next,
 * and any failure stops the chain through setFailed.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.ChoosePointOnRouteUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationCallback;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.CalcNaviScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.inner.SimpleNaviListener;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.List;
import java.util.Map;

public abstract class RouteNaviLineController {

    /**
     * The same kind tag is used by addLine and removeLine, so removal touches only this line.
     */
    private final String kindOfNaviLine = "navi_line";
    private boolean hasNaviLine;
    /**
     * Cached after the first valid fix; later calls reuse it and the shown code never refreshes
     * it.
     */
    private RichLocation currLocation;
    /**
     * Straight-line sum of the route segments; it is copied into every holder for calcWholeMetres.
     */
    private float originalRouteMetres;
    private long routeId;
    private List<LatLon> originalRoute;
    private MapLayout mapLayout;
    private SPBaseActivity activity;
    private boolean whole;
    private RouteDetailViewModel manager;

    public RouteNaviLineController(RouteDetailViewModel manager, MapLayout mapLayout) {
        this.manager = manager;
        this.activity = manager.activity;
        this.mapLayout = mapLayout;
    }

    /**
     * Adds the distances between consecutive points; for example, gaps of 100 m and 150 m give
     * 250. An empty or one-point route gives 0.
     */
    public void setOriginalRoute(long routeId, List<LatLon> route) {
        this.routeId = routeId;
        this.originalRoute = route;
        float distance = 0;
        LatLon prev = null;
        for (LatLon point : route) {
            if (prev != null) {
                distance += LbsUtils.calcDistance(prev, point);
            }
            prev = point;
        }
        this.originalRouteMetres = distance;
    }

    public void setWhole(boolean whole) {
        this.whole = whole;
    }

    boolean isWhole() {
        return whole;
    }

    public boolean isHasNaviLine() {
        return hasNaviLine;
    }

    /**
     * 移除导航提示线路
     */
    public boolean removeNaviLine() {
        // Returns true only when a line was actually removed. The camera is moved back with a 20
        // dp margin only if rollBackEdge reports an edge recorded by addNaviLine. The subclass is
        // then notified with null.
        if (hasNaviLine) {
            mapLayout.getMapCanvas().removeLine(kindOfNaviLine, null);
            if (mapLayout.getMapCameraman().rollBackEdge()) {
                mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(20));
            }
            onNaviLineChanged(null);
            hasNaviLine = false;
            return true;
        }
        return false;
    }

    /**
     * 添加推荐导航路线到地图上
     *
     * @param holder
     * @param autoGoHere
     */
    private void addNaviLine(RouteNaviInfoHolder holder, boolean autoGoHere) {
        // onComplete also dismisses the pending dialog, so the dialog closes just before the line
        // is drawn. recordEdge runs before the camera moves so removeNaviLine can restore the
        // earlier view.
        List<LatLon> list = holder.onComplete();
        mapLayout.getMapCameraman().recordEdge();
        int color = 0xFF33CB8F;
        // The whole route is drawn 42 wide with a texture from createNaviLineTexture; a single leg
        // uses a plain coloured line. Both branches pass the holder to the subclass.
        if (whole) {
            mapLayout.getMapCanvas().addLine(list, new Options4Line(kindOfNaviLine, null)
                    .setWidth(42)
                    .setColor(0x00000000)
                    .setTexture(new Options4Overlay.OverlayDescriptor(createNaviLineTexture())));
            onNaviLineChanged(holder);
        } else {
            mapLayout.getMapCanvas().addLine(list, new Options4Line(kindOfNaviLine, null)
                    .setColor(color));
            onNaviLineChanged(holder);
        }
        mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(68));
        hasNaviLine = true;
        // The popup is shown after 500 ms, at the chosen point projected to screen coordinates; a
        // null projection skips it.
        if (autoGoHere) {
            SPExecutor.get().runOnUiThreadDelayed(() -> {
                // 转为屏幕坐标
                Point point = mapLayout.getMapProjection().toScreenLocation(holder.getHere());
                if (point != null) {
                    RouteCodeUtils.showRecommendNaviPoint(manager, point);
                }
            }, 500);
        }
    }

    /**
     * Called with the finished holder when a line is drawn, and with null when it is removed.
     */
    protected abstract void onNaviLineChanged(RouteNaviInfoHolder holder);

    /**
     * 计算导航路线
     *
     * @param choosedPoint 手选的地图上的点，不一定在路线上
     * @param autoGoHere
     */
    public void calcNaviRoute(LatLon choosedPoint, float choosePointDistance2Start, float choosePointDistance2End, boolean autoGoHere) {
        // The dialog is opened first, and every outcome must close it: an invalid location,
        // setFailed, or onComplete.
        Dialog dialog = activity.showPendingDialog();
        // Only the first request waits for a location fix; an invalid fix just closes the dialog,
        // without a toast.
        if (currLocation == null) {
            RichLocationManager.get().getRichLocation(new RichLocationCallback() {
                @Override
                public void callback(RichLocation location) {
                    if (!location.isValid()) {
                        dialog.dismiss();
                        return;
                    }
                    currLocation = location;
                    realCalcNaviRoute(dialog, currLocation, choosedPoint, choosePointDistance2Start, choosePointDistance2End, autoGoHere);
                }
            });
        } else {
            realCalcNaviRoute(dialog, currLocation, choosedPoint, choosePointDistance2Start, choosePointDistance2End, autoGoHere);
        }
    }

    private void realCalcNaviRoute(Dialog dialog, RichLocation userLocation, LatLon choosedPoint, float choosePointDistance2Start, float choosePointDistance2End, boolean autoGoHere) {
        // A new holder is made for each request and captures the whole flag as it stands at that
        // moment.
        final RouteNaviInfoHolder holder = new RouteNaviInfoHolder(dialog, whole, originalRouteMetres);
        holder.setChoosePointDistance2Start(choosePointDistance2Start);
        holder.setChoosePointDistance2End(choosePointDistance2End);
        holder.setStart(new LatLon(userLocation.latitude, userLocation.longitude, Coord.GCJ02));
        holder.setHere(choosedPoint);
        if (whole) {
            step1CalcNearerPoint(holder, userLocation, autoGoHere);
        } else {
            // Single-leg mode: a walk route from the user to the chosen point. A null path fails;
            // otherwise the path is drawn right away.
            commonCalcNaviRoute(CalcNaviScene.getNavi(), userLocation.latitude, userLocation.longitude, choosedPoint.getLat(), choosedPoint.getLon(), new Callback<AMapNaviPath>() {
                @Override
                public void callback(AMapNaviPath path) {
                    if (path == null) {
                        holder.setFailed();
                        return;
                    }
                    holder.setGoHere(path);
                    addNaviLine(holder, autoGoHere);
                }
            });
        }
    }

    /**
     * 计算用户点击位置到路线上最靠近的点
     *
     * @param holder
     */
    private void step1CalcNearerPoint(final RouteNaviInfoHolder holder, RichLocation userLocation, boolean autoGoHere) {
        // The first segment that passes isOnLine wins. A route with fewer than two points never
        // enters the loop, so index stays -1 and the request fails.
        int length = originalRoute.size();
        int index = -1;
        // 找到在原始路线上的点index
        for (int i = 0; i < length - 1; i++) {
            if (ChoosePointOnRouteUtils.isOnLine(originalRoute.get(i), originalRoute.get(i + 1), holder.getHere())) {
                index = i;
                break;
            }
        }
        holder.setIndex(index);

        if (holder.getIndex() == -1) {
            holder.setFailed();
            return;
        }

        /**
         * 到目前为止，here在原始路线上的位置有两种情况，
         * 1、在前半段，走前半段最短路径到前半段，原路线走完后半段，再走后半段最短路径到终点
         * 2、在后半段，走后半段最短路径到后半段，再跑前半段到终点
         */
        float distance2Start = 0;
        // distance2Start follows the route from the chosen point back through points index down to
        // 0. distance2End follows it forward through index+1 to the last point. Example: 400 m
        // against 900 m sets flag 1; a tie also sets 1.
        LatLon previous = holder.getHere();
        for (int i = index; i >= 0; i--) { // index是前半段最后一个点
            distance2Start += LbsUtils.calcDistance(previous, originalRoute.get(i));
            previous = originalRoute.get(i);
        }
        float distance2End = 0;
        previous = holder.getHere();
        for (int i = index + 1; i <= length - 1; i++) { // index是前半段最后一个点
            distance2End += LbsUtils.calcDistance(previous, originalRoute.get(i));
            previous = originalRoute.get(i);
        }

        holder.setNextFlag(distance2Start <= distance2End ? 1 : 2);

        step2GetNaviRoute(holder, userLocation, autoGoHere); // 在这里发http请求获取推荐点的具体路线
    }

    /**
     * 获取用户直接点击前往的路线信息
     *
     * @param holder
     * @param userLocation
     * @param autoGoHere
     */
    private void step2GetNaviRoute(final RouteNaviInfoHolder holder, RichLocation userLocation, boolean autoGoHere) {
        // The server takes WGS-84, so GCJ02 points are converted and points in any other system
        // are sent unchanged.
        LatLon recommendLatLon = holder.getHere();
        double wLat = 0;
        double wLon = 0;
        if (recommendLatLon.getCoord() == Coord.GCJ02) {
            LatLon wgs84 = CoordConvertor.gcj02ToWgs84(recommendLatLon.getLat(), recommendLatLon.getLon());
            wLat = wgs84.getLat();
            wLon = wgs84.getLon();
        } else {
            wLat = recommendLatLon.getLat();
            wLon = recommendLatLon.getLon();
        }

        // The sequence is chosen from nextFlag and the caller's distances, not from the step-one
        // sums. Example: flag 2 with choosePointDistance2End of 4 m gives "0,1", and with 40 m
        // gives "0,2,1".
        String sequence;
        if (holder.getNextFlag() == 1) {
            if (holder.getChoosePointDistance2Start() < 10) { // 距离前半段起点 < 10米，就不走前半段路线了
                sequence = "0,2";
            } else {
                sequence = "0,1,2";
            }
        } else {
            if (holder.getChoosePointDistance2End() < 10) { // 距离后半段终点 < 10米，就不走后半段路线了
                sequence = "0,1";
            } else {
                sequence = "0,2,1";
            }
        }

        // Both a transport failure and a server error code end the request through setFailed. On
        // success the data is stored before step three starts.
        Map<String, Object> params = Request.createParams("routeDetailService", "getRouteNavigation");
        params.put("route_id", routeId);
        params.put("lat", wLat);
        params.put("lon", wLon);
        params.put("navi_seq", sequence);
        Request.post(ShanPaoApplication.getInstance(), params, new ResCallBack<RouteNaviData>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                holder.setFailed();
            }

            @Override
            public void onSuccess(RouteNaviData responseBody, String responseString) {
                holder.setRouteNaviData(responseBody);
                step3CalcBackRoute(holder, userLocation, autoGoHere);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                holder.setFailed();
            }

        });
    }

    /**
     * 计算返回原路线的路径
     *
     * @param holder
     * @param userLocation
     * @param autoGoHere
     */
    private void step3CalcBackRoute(final RouteNaviInfoHolder holder, RichLocation userLocation, boolean autoGoHere) {
        // With flag 1 the back path starts at the last route point, and with flag 2 at the first.
        // It ends at the user's position.
        LatLon from;
        if (holder.getNextFlag() == 1) {
            from = originalRoute.get(originalRoute.size() - 1);
        } else {
            from = originalRoute.get(0);
        }
        commonCalcNaviRoute(CalcNaviScene.getNavi(), from.getLat(), from.getLon(),
                userLocation.latitude, userLocation.longitude, new Callback<AMapNaviPath>() {
                    @Override
                    public void callback(AMapNaviPath path) {
                        if (path == null) {
                            holder.setFailed();
                            return;
                        }
                        holder.setBack(path);
                        step4CalcGoHereRoute(holder, userLocation, autoGoHere);
                    }
                });
    }

    /**
     * 计算到达计算点的路线
     *
     * @param holder
     * @param userLocation
     * @param autoGoHere
     */
    private void step4CalcGoHereRoute(final RouteNaviInfoHolder holder, RichLocation userLocation, boolean autoGoHere) {
        // This is the last step. It computes the walk from the user to the chosen point and, on
        // success, draws the assembled line.
        commonCalcNaviRoute(CalcNaviScene.getNavi(), userLocation.latitude, userLocation.longitude,
                holder.getHere().getLat(), holder.getHere().getLon(), new Callback<AMapNaviPath>() {
                    @Override
                    public void callback(AMapNaviPath path) {
                        if (path == null) {
                            holder.setFailed();
                            return;
                        }
                        holder.setGoHere(path);
                        // 显示到地图上
                        addNaviLine(holder, autoGoHere);
                    }
                });
    }

    /**
     * A new listener is registered for each calculation and removes itself on success or failure,
     * so each callback fires once. A success with no path or no coordinate list is reported as
     * null. In whole mode the steps run one after another, each started from the previous
     * callback.
     */
    private void commonCalcNaviRoute(AMapNavi navi, double from_lat, double from_lng, double to_lat, double to_lng, Callback<AMapNaviPath> callback) {
        SimpleNaviListener listener = new SimpleNaviListener() {
            @Override
            public void onCalculateRouteFailure(int i) {
                navi.removeAMapNaviListener(this);
                callback.callback(null);
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                navi.removeAMapNaviListener(this);
                if (navi.getNaviPath() == null || navi.getNaviPath().getCoordList() == null) {
                    callback.callback(null);
                } else {
                    callback.callback(navi.getNaviPath());
                }
            }
        };
        navi.addAMapNaviListener(listener);
        navi.calculateWalkRoute(new NaviLatLng(from_lat, from_lng), new NaviLatLng(to_lat, to_lng));
    }

    /**
     * The texture view is a 30×30 centred icon in a FrameLayout with 26 px of right padding. It is
     * handed to OverlayDescriptor for the whole-route line.
     */
    private View createNaviLineTexture() {
        FrameLayout layout = new FrameLayout(activity);
        layout.setPadding(0, 0, 26, 0);
        ImageView iv = new ImageView(activity);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(R.drawable.ic_route_navi_texture);
        layout.addView(iv, 30, 30);
        return layout;
    }

}
