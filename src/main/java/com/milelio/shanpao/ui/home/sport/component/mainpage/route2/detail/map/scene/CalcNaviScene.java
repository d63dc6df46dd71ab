/*
 * Runs the map scene for picking a point on the route and computing a navigation line to it. When
 * route detail arrives, it builds a RouteNaviLineController, adds the start marker and may play a
 * one-time tip. A map tap, or a request to show the nearest point, snaps the location onto the
 * route within 60 screen pixels. It then drops a pin, shows a "go here" bubble 200ms later and
 * opens the scene. Tapping that bubble calls calcNavi. The controller's line-change callback
 * toggles the start marker and the external navigation button, then publishes the navigation info
 * to the view model.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.amap.api.navi.AMapNavi;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviInfoHolder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviLineController;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.NearestPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.ChoosePointOnRouteUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.maplayout.animation.Scale;
import com.midaza.lbs.maplayout.animation.Translation;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

public class CalcNaviScene extends RouteMapScene.AbstractRouteMapScene {

    /**
     * Compared with RouteCodeUtils.getNaviFlag(manager). FLAG_CAN_NOT blocks point picking and the
     * tip. FLAG_WHOLE makes calcNavi pass distances to both route ends and hides the start marker
     * while a navigation line exists.
     */
    public static final int FLAG_CAN_NOT = 0;
    public static final int FLAG_GO_HERE = 1;
    public static final int FLAG_WHOLE = 2;

    /**
     * Created lazily with the application context and shared statically across scenes. There is no
     * locking, so it is only correct when called from one thread.
     */
    public static AMapNavi getNavi() {
        if (instance == null) {
            instance = AMapNavi.getInstance(ShanPaoApplication.getInstance());
        }
        return instance;
    }

    public static void releaseNavi() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    /**
     * Unlike releaseNavi, this drops the reference without calling destroy. The next getNavi call
     * then fetches a fresh instance.
     */
    public static void releaseRef() {
        instance = null;
    }

    private static AMapNavi instance;

    /**
     * The tip pin and the tip bubble share this kind, so one removeMarker call by kind removes
     * both.
     */
    String kindOfFirstTip = "first_tip";

    /**
     * Set after a valid pick and cleared once the selection bubble is added, or when the
     * projection yields no screen point. Taps during that gap are ignored.
     */
    private boolean isMapClickProcessing;
    /**
     * Tracks whether a selection pin is on the map, so at most one exists and clearChoosePoint
     * only removes it when present.
     */
    private boolean isHasChoosePoint;
    private String choosePointMakerKind = "choose_point";
    private String goHereMarkerKind = "go_here";
    private RouteNaviLineController routeNaviLineController;
    /**
     * Set when the selection bubble appears, read by the external navigation button and cleared by
     * closeImpl.
     */
    LatLon choosedPointForNavi;

    public CalcNaviScene(RouteDetailViewModel manager, MapLayout mapLayout, RouteMapScene.ControllerListener controllerListener) {
        super(manager, mapLayout, controllerListener);
        manager.routePathDetailData.observe(manager.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override
            protected void onReceive(@NonNull RoutePathDetail data) {
                onGetRoutePath(data);
            }
        });
        // Uses the nearest route point if one is known, otherwise the route's first point. doNavi
        // is true, so the route is calculated 200ms after the bubble appears, without a tap.
        manager.showNearestNaviPointData.observe(manager.activity, v -> {
            NearestPoint point = manager.nearestPointData.getValue();
            if (point == null) {
                double[] firstPoint = manager.getRoutePathFirstPoint();
                // The first point must be a two-element {lat, lon} array; anything else cancels
                // the request.
                if (firstPoint == null || firstPoint.length != 2) {
                    return;
                }
                point = new NearestPoint();
                point.lat = firstPoint[0];
                point.lon = firstPoint[1];
            }
            // The stored point is converted from WGS-84 to GCJ-02 before it is used as a map
            // location.
            LatLon latLon = CoordConvertor.wgs84ToGcj02(point.lat, point.lon);
            onChoosedNaviPoint(latLon, true);
        });
    }

    /// 从其它导航返回
    boolean isOutNavi;

    /// 其它导航按钮
    View otherNaviView;

    /**
     * Runs on each route detail delivery, replacing the controller and re-adding the start marker.
     */
    private void onGetRoutePath(RoutePathDetail detail) {
        routeNaviLineController = new RouteNaviLineController(manager, mapLayout) {
            @SuppressLint("RtlHardcoded")
            @Override
            protected void onNaviLineChanged(RouteNaviInfoHolder infoHolder) {
                // A non-null holder means a navigation line is now shown; null means it was
                // removed.
                if (infoHolder != null) {
                    clearGoHere();
                    if (canWhole()) {
                        removeStartEndPoint();
                    }
                    if (RouteUtils.canShowOtherNaviView()) {
                        // The button is built once and reused. It is added to the map each time a
                        // line appears and removed when the line goes away.
                        if (otherNaviView == null) {
                            TextView view = new TextView(CalcNaviScene.this.mapLayout.getContext());
                            view.setGravity(Gravity.CENTER);
                            view.setTextColor(Color.WHITE);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            view.setText("公交、驾车等导航方式");
                            int height = DimensionUtils.getPixelFromDp(40);
                            int padding = DimensionUtils.getPixelFromDp(10);
                            view.setPadding(padding, 0, padding, 0);
                            // Green background with two corners rounded by half the 40dp height,
                            // which is 20dp.
                            view.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(0xFF52CC6B).setCorners(height / 2, 0, 0, height / 2).setStrokeWidth(0)));
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                            lp.gravity = Gravity.RIGHT;
                            lp.topMargin = DimensionUtils.getPixelFromDp(70);
                            view.setLayoutParams(lp);
                            view.setOnClickListener(v -> {
                                if (choosedPointForNavi != null) {
                                    // The callback sets isOutNavi, so onResume closes this scene
                                    // when the user comes back from the other app.
                                    RouteUtils.showNaviListDialog(CalcNaviScene.this.manager.activity, new RouteUtils.NaviParams(choosedPointForNavi.getLat(), choosedPointForNavi.getLon()), aBoolean -> isOutNavi = true);
                                }
                            });
                            otherNaviView = view;
                        }
                        CalcNaviScene.this.mapLayout.addView(otherNaviView);
                        isOutNavi = false;
                    }
                } else {
                    if (canWhole()) {
                        addStartEndPoint();
                    }
                    if (otherNaviView != null) {
                        CalcNaviScene.this.mapLayout.removeView(otherNaviView);
                    }
                }
                // Published after the marker and button changes, including null when the line is
                // removed.
                CalcNaviScene.this.manager.routeNaviInfoData.setValue(infoHolder);
            }
        };
        routeNaviLineController.setOriginalRoute(manager.routeId, detail.routeLatLons);
        routeNaviLineController.setWhole(canWhole());
        addStartEndPoint();
        // The tip is skipped when navigation is disabled. It is shown at most once per user: the
        // stored "show_navi_tip" flag defaults to true and is set to "false" before the tip plays.
        if (RouteCodeUtils.getNaviFlag(manager) == FLAG_CAN_NOT) {
            return;
        }
        // 是否已经显示过提示
        if (!UserFileUtils.getBool("show_navi_tip", true)) {
            return;
        }
        UserFileUtils.set("show_navi_tip", "false");
        // Waits until the route animation reports true. It then drops the tip pin at the first
        // route point, adds the tip bubble 200ms later and removes both 2000ms after that.
        manager.routePathAnimatorData.observe(manager.activity, new ValidDataObserver<Boolean>() {
            @Override
            protected void onReceive(@NonNull Boolean data) {
                if (data) {
                    addChoosePointMarker(true, detail.routeLatLons.get(0));
                    // The screen position is taken now, before the 200ms delay, so the bubble
                    // anchors to where the point was projected at this moment.
                    Point screenPoint = mapLayout.getMapProjection().toScreenLocation(detail.routeLatLons.get(0));
                    mapLayout.postDelayed(() -> {
                        addGoHereMarker(true, screenPoint, detail.routeLatLons.get(0));
                        mapLayout.postDelayed(() -> {
                            mapLayout.getMapCanvas().removeMarker(kindOfFirstTip, null);
                        }, 2000);
                    }, 200);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Returning from an external navigation app closes the scene once and resets the flag.
        if (isOutNavi) {
            isOutNavi = false;
            close();
        }
    }

    @Override
    protected boolean openImpl() {
        return true;
    }

    @Override
    protected boolean closeImpl() {
        choosedPointForNavi = null;
        clearChoosePoint();
        clearGoHere();
        // The close result is whatever removeNaviLine reports.
        return routeNaviLineController.removeNaviLine();
    }

    @Override
    public boolean onMapClicked(@NonNull LatLon latLon) {
        // The tap counts as handled only when it snapped to the route and a pin was placed.
        return onChoosedNaviPoint(latLon) != null;
    }

    final void removeStartEndPoint() {
        mapLayout.getMapCanvas().removeMarker(null, "route_map_start");
    }

    final boolean canWhole() {
        return RouteCodeUtils.getNaviFlag(manager) == FLAG_WHOLE;
    }

    /**
     * 关于布局是否覆盖的探测接口
     */
    public interface ViewsCoverMeasurer {
        boolean isViewsCovered(float minX, float minY, float maxX, float maxY);
    }

    private Point onChoosedNaviPoint(LatLon latLon) {
        return onChoosedNaviPoint(latLon, false);
    }

    /**
     * 选择导航点
     */
    private Point onChoosedNaviPoint(LatLon latLon, boolean doNavi) {
        // 1.标记加载中
        // 2.对点做处理, 算取跟路径最近的点, 判断是否在60像素内
        if (isMapClickProcessing || CalcNaviScene.FLAG_CAN_NOT == RouteCodeUtils.getNaviFlag(manager) || routeNaviLineController == null || routeNaviLineController.isHasNaviLine()) {
            // Picking is refused while a pick is in progress, when navigation is disabled, before
            // route detail has built the controller, or while a navigation line is shown.
            return null;
        }
        RoutePathDetail detail = manager.routePathDetailData.getValue();
        if (detail == null) {
            return null;
        }
        clearChoosePoint();
        clearGoHere();
        LatLon choosedLatLon = ChoosePointOnRouteUtils.calcNearestLatLon(detail.routeLatLons, latLon);
        // The 60-pixel tolerance is converted to map distance through the current scale. For
        // example, at a scale of 2 per pixel the tap must lie within 120 of the nearest route
        // point, or the tap is ignored.
        float distance = 60.0f * mapLayout.getMapProjection().getScalePerPixel();
        if (LbsUtils.calcDistance(latLon.getLat(), latLon.getLon(), choosedLatLon.getLat(), choosedLatLon.getLon()) < distance) {
            // 关闭刚刚开启的泪滴
            close();
            // The flag is set after close(), and stays set until the bubble is added 200ms later.
            isMapClickProcessing = true;
            addChoosePointMarker(false, choosedLatLon);
            Point screenPoint = mapLayout.getMapProjection().toScreenLocation(choosedLatLon);
            if (screenPoint == null) {
                isMapClickProcessing = false;
                return null;
            }
            // open
            mapLayout.postDelayed(() -> {
                choosedPointForNavi = choosedLatLon;
                addGoHereMarker(false, screenPoint, choosedLatLon, doNavi);
                this.open();
            }, 200);
            // Returns immediately with the screen point, before the delayed bubble and open() have
            // run.
            return screenPoint;
        }
        return null;
    }

    /**
     * 上下点标识
     */
    final void addStartEndPoint() {
        RoutePathDetail routePathDetail = manager.routePathDetailData.getValue();
        // With no route detail or an empty point list, no start marker is added.
        if (routePathDetail == null || routePathDetail.routeLatLons.isEmpty()) {
            return;
        }
        Options4Marker startMarker = new Options4Marker(null, "route_map_start",
                routePathDetail.routeLatLons.get(0),
                new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_map_start)
        );
        // zIndex 11 keeps the start marker below the pins and bubbles, which use 20.
        startMarker.setzIndex(11);
        startMarker.setAnchor(0.5f, 0.5f);
        // 点击时重新添加到地图上, 并按地图点击处理
        startMarker.setOnMarkerClickListener(startMarker, (mapId, kind, options) -> {
            Options4Marker marker = (Options4Marker) options;
            mapLayout.getMapCanvas().removeMarker(null, "route_map_start");
            mapLayout.getMapCanvas().addMarker(marker);
            onMapClicked(marker.getPosition());
        });
        mapLayout.getMapCanvas().addMarker(startMarker);
    }

    private void clearChoosePoint() {
        if (isHasChoosePoint) {
            mapLayout.getMapCanvas().removeMarker(choosePointMakerKind, null);
            isHasChoosePoint = false;
        }
    }

    final void clearGoHere() {
        mapLayout.getMapCanvas().removeMarker(goHereMarkerKind, null);
    }

    /**
     * 添加路径上的精选点
     *
     * @param forTip true-添加提示点; false-添加选择点
     */
    final void addChoosePointMarker(boolean forTip, LatLon latLon) {
        // Tip pins are not tracked, but a selection pin is added only if none is present.
        if (!forTip) {
            if (isHasChoosePoint) {
                return;
            }
            isHasChoosePoint = true;
        }
        String kind;
        if (forTip) {
            kind = kindOfFirstTip;
        } else {
            kind = choosePointMakerKind;
        }
        // The pin is anchored at its bottom center on the point and animates over 200ms with a
        // 50dp vertical translation.
        float offset = DimensionUtils.getPixelFromDp(50);
        mapLayout.getMapCanvas().addMarker(new Options4Marker(latLon,
                new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_choose_point))
                .setKind(kind)
                .setzIndex(20)
                .setChangeEdge(false)
                .setAnchor(0.5f, 1f)
                .setAnimation(new Translation(0, -offset).setDuration(200)));
    }

    final void addGoHereMarker(boolean forTip, Point screenPoint, LatLon latLon) {
        addGoHereMarker(forTip, screenPoint, latLon, false);
    }

    /**
     * 添加 goHere 标记
     *
     * @param forTip true-添加提示点; false-添加选择点的goHere
     */
    private void addGoHereMarker(boolean forTip, Point screenPoint, LatLon latLon, boolean doNavi) {
        TextView view = new TextView(manager.activity);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        int bound = DimensionUtils.getPixelFromDp(10);
        view.setPadding(2 * bound, bound, 2 * bound, bound);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText("到这去");
        // Measuring first gives the bubble's size before layout, which the overlap checks below
        // need.
        ViewUtils.measureView(view);
        // The bubble is first placed to the right of the point, vertically centered on it. If its
        // box goes past the map width or is covered by views, it flips to the left-pointing
        // background. Its anchor then changes from -0.05 to 1.05, so it sits just left of the
        // point instead of just right.
        float minLeft = screenPoint.x;
        float minTop = screenPoint.y - view.getMeasuredHeight() / 2;
        float maxRight = minLeft + view.getMeasuredWidth();
        float maxBottom = minTop + view.getMeasuredHeight();
        int res = R.drawable.ic_route_go_here_right;
        float offset = -0.05f;
        if (maxRight > mapLayout.getWidth() || manager.isViewsCovered(minLeft, minTop, maxRight, maxBottom)) {
            res = R.drawable.ic_route_go_here_left;
            offset = 1.05f;
        }
        view.setBackgroundResource(res);

        String kind = null;
        if (forTip) {
            kind = kindOfFirstTip;
        } else {
            kind = goHereMarkerKind;
        }
        Options4Marker options4Marker = new Options4Marker(latLon, new Options4Overlay.OverlayDescriptor(view))
                .setKind(kind)
                .setzIndex(20)
                .setChangeEdge(false)
                .setAnchor(offset, 0.5f)
                .setAnimation(new Scale(0, 1, 0, 1).setDuration(200));
        if (!forTip) {
            // Only the selection bubble is tappable; the tip bubble has no action.
            options4Marker.setOnMarkerClickListener(null, (mapId, kind1, options) -> calcNavi(latLon, doNavi));
        }
        mapLayout.getMapCanvas().addMarker(options4Marker);
        if (!forTip) {
            isMapClickProcessing = false;
        }
        if (doNavi) {
            // When doNavi is set, the route is calculated 200ms later, after the bubble's 200ms
            // scale-in animation.
            SPExecutor.get().runOnUiThreadDelayed(() -> calcNavi(latLon, doNavi), 200);
        }
    }

    private void calcNavi(LatLon latLon, boolean doNavi) {
        // The whole mode is re-read on every calculation and pushed to the controller before
        // computing.
        routeNaviLineController.setWhole(canWhole());
        if (canWhole()) {
            RoutePathDetail detail = manager.routePathDetailData.getValue();
            if (detail == null) {
                return;
            }
            // In whole mode, the distances from the point to the first and last route points are
            // passed along; otherwise both are -1.
            float distanceToStart = LbsUtils.calcDistance(latLon, detail.routeLatLons.get(0));
            float distanceToEnd = LbsUtils.calcDistance(latLon, detail.routeLatLons.get(detail.routeLatLons.size() - 1));
            routeNaviLineController.calcNaviRoute(latLon, distanceToStart, distanceToEnd, doNavi);
        } else {
            routeNaviLineController.calcNaviRoute(latLon, -1, -1, doNavi);
        }
    }
}
