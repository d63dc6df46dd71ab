/*
 * A RelativeLayout that satisfies RunRideContract.ViewMap while taking no action: every drawing,
 * listener, lifecycle and marker method has an empty body, and each query returns a fixed value of
 * null, false or 0. All four constructors call initView, which is empty, so the view adds no
 * children and keeps no state. A caller holding it as a ViewMap can call any contract method in
 * any order without any effect on the screen or on later results.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.midaza.lbs.model.LatLon;

import java.util.List;

public class MotionBMapView extends RelativeLayout implements RunRideContract.ViewMap {

    /**
     * Each constructor matches one RelativeLayout constructor, so the view can be created from
     * code or inflated from XML with or without a default style; all of them end in the same
     * initView call.
     */
    public MotionBMapView(Context context) {
        super(context);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which the TargetApi
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MotionBMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Shared setup for every constructor; it adds nothing, so the layout stays empty.
     */
    private void initView() {

    }

    @Override
    public void setStartEndPointDisplayer(RunRideContract.StartEndPointDisplayer displayer) {

    }

    @Override
    public void setMapCenterYOffset(int offsetY) {

    }

    @Override
    public void moveMapToLocation(Location location) {

    }

    /**
     * Returns null, so a caller gets no current map location from this view.
     */
    @Override
    public Location getMapCurrLocation() {
        return null;
    }

    @Override
    public void showRunRideStartLocation(Location location) {

    }

    @Override
    public void showRunRideStopLocation(Location location) {

    }

    @Override
    public void addMotionPoint(TrackPointModel point) {

    }

    @Override
    public void drawMotionPath(List<TrackPointModel> trackPointModels, boolean needFilter) {

    }

    @Override
    public void drawMotionPath(List<TrackPointModel> trackPointModels, boolean needFilter, boolean needDrawStopPoint) {

    }

    @Override
    public void drawRoutePath(List<RunPaths> routePaths, boolean needFilter) {

    }

    @Override
    public void drawNaviPath(List<LatLon> naviPaths) {

    }

    @Override
    public void drawNaviPath(List<LatLon> naviPaths, LatLng latLng) {

    }

    @Override
    public void clearNaviLine() {

    }

    @Override
    public void drawNaviPathPro(List<LatLon> naviPaths) {

    }

    /**
     * Returns null; no navigation line is drawn here, so there is no Polyline to hand back.
     */
    @Override
    public Polyline getNaviProLine() {
        return null;
    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean needFilter, double fastSpeed, double solwSpeed) {

    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean needFilter, double fastSpeed, double slowSpeed, boolean isShowDot) {

    }

    @Override
    public void drawMotionKMs(List<Kilometer> kms) {

    }

    @Override
    public void hideMotionKms() {

    }

    /**
     * The lifecycle hooks take no action, so nothing is read from savedInstanceState or written
     * into outState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void changeInviteLocationStyle() {
    }

    /**
     * Returns null for any type and id, since addMarker stores nothing to look up.
     */
    @Override
    public Marker getMarker(@NonNull String type, String id) {
        return null;
    }

    /**
     * The listener setters keep no reference, so none of the given listeners is ever called.
     */
    @Override
    public void setOnMapProportionChangedListener(RunRideContract.OnMapProportionChangedListener listener) {

    }

    @Override
    public void addOnCameraChangedListener(AMap.OnCameraChangeListener listener) {

    }

    @Override
    public void setCustomeOverlay(boolean isCustomeOverlay) {

    }

    @Override
    public void setOnMapLoadedListener(RunRideContract.OnMapLoadedListener listener) {

    }

    @Override
    public void setOnMapTouchedListener(RunRideContract.OnMapTouchedListener listener) {

    }

    @Override
    public void setOnMapClickedListener(RunRideContract.OnMapClickedListener listener) {

    }

    /**
     * Returns false and never invokes the callback, so no snapshot is delivered.
     */
    @Override
    public boolean snapshotMapView(RunRideContract.MapSnapShotReadyCallback callback) {
        return false;
    }

    @Override
    public void recordEdgeLatLng() {

    }

    /**
     * Returns false; recordEdgeLatLng stores nothing, so there is nothing to roll back.
     */
    @Override
    public boolean rollBackEdgeLatLng() {
        return false;
    }

    @Override
    public void changeEdgeLatLng(double lat, double lng) {

    }

    /**
     * Returns false for every call, as no region is adjusted.
     */
    @Override
    public boolean adjustMapViewRegion() {
        return false;
    }

    @Override
    public void hideMap() {

    }

    @Override
    public void displayMap() {

    }

    @Override
    public void setMapType(int mapType) {
    }

    @Override
    public void addMarker(RunRideContract.MarkerBuilder builder) {
    }

    /**
     * Returns 0 for any type and id, since addMarker stores no markers to remove.
     */
    @Override
    public int removeMarker(@NonNull String type, String id) {
        return 0;
    }
}
