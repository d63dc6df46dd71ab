package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

/**
 * Map scene that draws the route's path once it arrives, with a start marker (the route head)
 * that the holder shows or hides, and fits the camera to the route.
 */
public class RoutePathDetailScene extends RouteMapScene.AbstractRouteMapScene {
    private static final String KIND_PATH = "route_path";
    private static final String KIND_HEAD = "route_head";
    private static final int PATH_COLOR = 0xff2fc25b;

    private boolean headVisible = true;
    private LatLon start;

    public RoutePathDetailScene(RouteDetailViewModel manager, MapLayout mapLayout, RouteMapScene.ControllerListener controllerListener) {
        super(manager, mapLayout, controllerListener);
        manager.routePathDetailData.observe(manager.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override
            protected void onReceive(@NonNull RoutePathDetail routePathDetail) {
                drawPath(routePathDetail);
            }
        });
    }

    private void drawPath(RoutePathDetail detail) {
        if (mapLayout == null || detail.path == null || detail.path.isEmpty()) {
            return;
        }
        List<LatLon> points = new ArrayList<>();
        for (RoutePathDetail.PathPoint point : detail.path) {
            points.add(new LatLon(point.lat, point.lon, Coord.GPS));
        }
        mapLayout.getMapCanvas().removeLine(KIND_PATH, null);
        mapLayout.getMapCanvas().addLine(points, new Options4Line(KIND_PATH, null).setColor(PATH_COLOR));
        start = points.get(0);
        showHead();
        moveCameraToEdge();
    }

    /** Shows or hides the start marker; it is drawn once the path is known. */
    public void setRouteHeadVisible(boolean visible) {
        headVisible = visible;
        showHead();
    }

    private void showHead() {
        if (mapLayout == null) {
            return;
        }
        mapLayout.getMapCanvas().removeMarker(KIND_HEAD, null);
        if (headVisible && start != null) {
            mapLayout.getMapCanvas().addMarker(new Options4Marker(KIND_HEAD, null, start,
                    new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_map_start)));
        }
    }

    @Override
    protected boolean openImpl() {
        return true;
    }

    @Override
    protected boolean closeImpl() {
        return true;
    }
}
