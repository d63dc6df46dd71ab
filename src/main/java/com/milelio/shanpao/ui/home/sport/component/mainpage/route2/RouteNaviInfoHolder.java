/*
 * Holds the state of one walking-navigation calculation: the user's start, the chosen point, the
 * path to that point, the path back and the server route data, plus the pending dialog.
 * RouteNaviLineController creates one per request and fills it in as each asynchronous step
 * finishes. The request ends in one of two ways: onComplete closes the dialog and builds the
 * polyline to draw, or setFailed closes it and shows a toast. In whole mode the polyline is
 * goHere, then the server path, then back; otherwise it is goHere alone.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Dialog;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整导航计算完毕的信息及状态
 */
public class RouteNaviInfoHolder {

    /**
     * Stays -1 until the segment search sets it to 1 (the chosen point is nearer the route start)
     * or 2 (it is nearer the route end).
     */
    private int nextFlag = -1;
    /**
     * Index of the first point of the route segment containing the chosen point; -1 means no
     * segment matched.
     */
    private int index = -1;
    private float originalRouteMetres; // 原路线的总长度，单位米
    /**
     * GCJ-02 points of the walking path that joins the route's start or end to the user's
     * position.
     */
    private List<LatLon> back;
    private float backMeters;
    private List<LatLon> goHere;
    private float goHereMetres; // 高德计算算出来的 起点到选定点的路线距离，单位米
    private LatLon here;
    private LatLon start;
    private float choosePointDistance2Start = -1; // 选定点（here）到起点的路线长度，单位米
    private float choosePointDistance2End = -1; // 选定点（here）到终点的路线长度，单位米
    private boolean whole;
    private RouteNaviData routeNaviData;
    private Dialog dialog;

    RouteNaviInfoHolder(Dialog dialog, boolean whole, float originalRouteMetres) {
        this.dialog = dialog;
        this.whole = whole;
        this.originalRouteMetres = originalRouteMetres;
    }

    void setIndex(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }

    void setNextFlag(int nextFlag) {
        this.nextFlag = nextFlag;
    }

    int getNextFlag() {
        return nextFlag;
    }

    public void setStart(LatLon start) {
        this.start = start;
    }

    public LatLon getStart() {
        return start;
    }

    public void setHere(LatLon here) {
        this.here = here;
    }

    public LatLon getHere() {
        return here;
    }

    public boolean isWhole() {
        return whole;
    }

    public float getGoHereMetres() {
        return goHereMetres;
    }

    /**
     * The points and the length come from the same path, so goHere and goHereMetres always
     * describe one calculation.
     */
    void setGoHere(AMapNaviPath naviPath) {
        goHere = convert(naviPath);
        goHereMetres = naviPath.getAllLength();
    }

    void setBack(AMapNaviPath naviPath) {
        back = convert(naviPath);
        backMeters = naviPath.getAllLength();
    }

    void setRouteNaviData(RouteNaviData data) {
        this.routeNaviData = data;
    }

    public RouteNaviData getRouteNaviData() {
        return routeNaviData;
    }

    public List<LatLon> getBack() {
        return back;
    }

    public float getChoosePointDistance2Start() {
        return choosePointDistance2Start;
    }

    public void setChoosePointDistance2Start(float choosePointDistance2Start) {
        this.choosePointDistance2Start = choosePointDistance2Start;
    }

    public float getChoosePointDistance2End() {
        return choosePointDistance2End;
    }

    public void setChoosePointDistance2End(float choosePointDistance2End) {
        this.choosePointDistance2End = choosePointDistance2End;
    }

    /**
     * In whole mode goHere, routeNaviData and back must all be set before this runs, because all
     * three are concatenated in that order.
     */
    List<LatLon> onComplete() {
        dialog.dismiss();
        if (!whole) {
            return goHere;
        }
        List<LatLon> all = new ArrayList<>();
        all.addAll(goHere);
        List<RouteNaviPoint> path = routeNaviData.path;
        for (RouteNaviPoint point : path) {
            all.add(CoordConvertor.wgs84ToGcj02(point.point_lat, point.point_lon));// path点是wgs84格式
        }
        all.addAll(back);
        return all;
    }

    void setFailed() {
        // The dismiss is posted to the UI thread and the toast uses showInThread, so network and
        // navigation callbacks can call this.
        SPExecutor.get().runOnUiThread(() -> dialog.dismiss());
        ToastUtils.showInThread("计算路线失败");
    }

    /**
     * Each NaviLatLng is tagged GCJ02 without conversion; an empty coordinate list gives an empty
     * list.
     */
    private List<LatLon> convert(AMapNaviPath naviPath) {
        List<LatLon> list = new ArrayList<>();
        List<NaviLatLng> coorlist = naviPath.getCoordList();
        for (NaviLatLng item : coorlist) {
            list.add(new LatLon(item.getLatitude(), item.getLongitude(), Coord.GCJ02));
        }
        return list;
    }

    /**
     * 计算完整路线的长度，单位米
     */
    float calcWholeMetres() {
        // Example: goHere 300 m, back 500 m and original route 2000 m give 2800. Outside whole
        // mode the result is 0, not goHereMetres.
        if (whole) {
            return goHereMetres + backMeters + originalRouteMetres;
        } else {
            return 0;
        }
    }
}
