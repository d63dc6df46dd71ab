/*
 * Hosts the run/ride map screen's map and hides which map implementation is in use. On
 * construction it reads the map preference, creates one `RunRideContract.ViewMap` implementation,
 * and adds it as a full-size child view. Every public method after that forwards to that
 * implementation. The path-drawing methods can first thin long point lists to about
 * `MAX_SIZE_POINT` entries. Points flagged as first are kept during thinning, and so are points
 * matching a kilometer marker in the kilometer-aware variant. The host must forward its lifecycle
 * calls (`onCreate`, `onResume`, `onPause`, `onDestroy`, `onSaveInstanceState`) here so they reach
 * the map.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.util.FloatUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite layout whose only state is the chosen map implementation; callers never touch the
 * underlying map view directly.
 */
public class MotionMapView extends RelativeLayout {
    /**
     * Upper bound used by the filters: lists longer than this are sampled at a fixed stride, lists
     * of this size or less are drawn as given.
     */
    private static final int MAX_SIZE_POINT = 900;
    /**
     * Set by `initMapView` in every constructor; the delegates still check it for null and fall
     * back to null, false or 0.
     */
    RunRideContract.ViewMap mapView;

    /**
     * Each of the four constructors ends in `initMapView`, so the map exists however the view is
     * created, in code or from a layout.
     */
    public MotionMapView(Context context) {
        super(context);
        initMapView(context);
    }

    public MotionMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapView(context);
    }

    public MotionMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView(context);
    }

    /**
     * The four-argument `RelativeLayout` constructor exists only from API 21; the annotation
     * quiets lint but does not guard the call at runtime.
     */
    @TargetApi(21)
    public MotionMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMapView(context);
    }

    private void initMapView(Context context) {
        RunPreferenceHelper runPreferenceHelper = new RunPreferenceHelper();
        // A preference value of 1 selects `MotionGMapView`; any other value, including the
        // default, selects `MotionAMapView`.
        if (runPreferenceHelper.getMap() != 1) {
            mapView = new MotionAMapView(context);
        } else {
            mapView = new MotionGMapView(context);
        }
        ((View) mapView).setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The cast requires each implementation to be a `View`; it is attached with `MATCH_PARENT`
        // in both directions, so it fills this layout.
        addView((View) mapView);

    }


    /**
     * Downsamples track points by keeping every interval-th index plus any point whose `isFirst`
     * flag is set.
     */
    public List<TrackPointModel> filterTrackPoint(List<TrackPointModel> tracks) {
        List<TrackPointModel> viewTracks = new ArrayList<>();
        // A null list fails this test and falls through, so null comes back out unchanged.
        if (tracks != null && tracks.size() > MAX_SIZE_POINT) {
            // The stride grows in whole steps. For 901 points, 901/900+1 = 2, keeping about 451.
            // For 2000 points, 2000/900+1 = 3, keeping indices 0, 3, …, 1998, which is 667 points
            // plus any extra flagged ones.
            int interval = tracks.size() / MAX_SIZE_POINT + 1;
            for (int i = 0; i < tracks.size(); i++) {
                TrackPointModel trackPointModel = tracks.get(i);
                // Flagged points survive even off-stride, so the result can slightly exceed the
                // stride count but never contains duplicates, since each index is visited once.
                if (trackPointModel.isFirst || i % interval == 0) {
                    viewTracks.add(trackPointModel);
                }
            }
        } else {
            // Short lists are returned as the same instance, not copied; later changes by the
            // caller affect what was drawn from.
            viewTracks = tracks;
        }
        return viewTracks;
    }

    /**
     * Same sampling as `filterTrackPoint`, for `RunPaths`, where the flag is an int and only the
     * value 1 counts as set.
     */
    public List<RunPaths> filterRunPaths(List<RunPaths> tracks) {
        List<RunPaths> viewTracks = new ArrayList<>();
        if (tracks != null && tracks.size() > MAX_SIZE_POINT) {
            int interval = tracks.size() / MAX_SIZE_POINT + 1;
            for (int i = 0; i < tracks.size(); i++) {
                RunPaths trackPointModel = tracks.get(i);
                if (trackPointModel.isFirst == 1 || i % interval == 0) {
                    viewTracks.add(trackPointModel);
                }
            }
        } else {
            viewTracks = tracks;
        }
        return viewTracks;
    }

    /**
     * Like `filterRunPaths(List)`, but also keeps any point whose coordinates match a kilometer
     * entry, so kilometer markers stay on the thinned line. A null or empty `kms` leaves plain
     * stride sampling.
     */
    public List<RunPaths> filterRunPaths(@Nullable List<RunPaths> fRunpaths, @Nullable List<Kilometer> kms) {
        List<RunPaths> viewTracks = new ArrayList<>();
        if (fRunpaths != null && fRunpaths.size() > MAX_SIZE_POINT) {
            int interval = fRunpaths.size() / MAX_SIZE_POINT + 1;
            int kmsize = 0;
            if (kms != null) {
                kmsize = kms.size();
            }
            for (int i = 0; i < fRunpaths.size(); i++) {
                RunPaths tempRunPath = fRunpaths.get(i);
                // Flagged points are added before the kilometer check, so they are added once even
                // if they also match a kilometer.
                if (tempRunPath.isFirst == 1) {
                    viewTracks.add(tempRunPath);
                } else {
                    boolean yetParse = false;
                    //保证公里点不被过滤
                    if (kmsize > 0) {
                        // Every off-flag point is compared against every kilometer entry, so the
                        // cost is points × kilometers; `FloatUtils.isEquals` decides equality for
                        // both latitude and longitude.
                        for (int j = 0; j < kmsize; j++) {
                            Kilometer kilometer = kms.get(j);
                            if (FloatUtils.isEquals(kilometer.latitude, tempRunPath.latitude) && FloatUtils.isEquals(kilometer.longitude, tempRunPath.longitude)) {
                                viewTracks.add(tempRunPath);
                                yetParse = true;
                                break;
                            }
                        }
                    }
                    // Skipping here stops a kilometer point that also lands on the stride from
                    // being added twice.
                    if (yetParse) {
                        continue;
                    }
                    if (i % interval == 0) {
                        viewTracks.add(tempRunPath);
                    }
                }

            }
        } else {
            // As in the other filters, a null or short list is returned as is.
            viewTracks = fRunpaths;
        }
        System.currentTimeMillis();
        return viewTracks;
    }

    public void setMapCenterYOffset(int centerYOffset) {
        if (mapView != null) {
            mapView.setMapCenterYOffset(centerYOffset);
        }
    }

    public void moveMapToLocation(Location location) {
        if (mapView != null) {
            mapView.moveMapToLocation(location);
        }
    }

    /**
     * Returns null rather than throwing when there is no map, so callers must handle a null
     * location.
     */
    public Location getMapCurrLocation() {
        if (mapView != null) {
            return mapView.getMapCurrLocation();
        }
        return null;
    }

    public void showRunRideStartLocation(Location location) {
        if (mapView != null) {
            mapView.showRunRideStartLocation(location);
        }
    }

    public void showRunRideStopLocation(Location location) {
        if (mapView != null) {
            mapView.showRunRideStopLocation(location);
        }
    }

    public void addMotionPoint(TrackPointModel trackPointModel) {
        if (mapView != null) {
            mapView.addMotionPoint(trackPointModel);
        }
    }

    public void setStartEndPointDisplayer(RunRideContract.StartEndPointDisplayer displayer) {
        if (mapView != null) {
            mapView.setStartEndPointDisplayer(displayer);
        }
    }

    /**
     * 绘制运动轨迹并按需过滤点数
     *
     * @param trackPointModels
     */
    public void drawMotionPath(List<TrackPointModel> trackPointModels, boolean needFilter) {
        // Defaults `needRepairStartPoint` to true.
        drawMotionPath(trackPointModels, needFilter, true);
    }

    /**
     * 绘制运动轨迹并按需过滤点数
     *
     * @param trackPointModels
     * @param needFilter       是否需要过滤点
     */
    public void drawMotionPath(List<TrackPointModel> trackPointModels, boolean needFilter, boolean needRepairStartPoint) {
        if (mapView != null) {
            if (needFilter) {
                // Without filtering, the caller's list is forwarded untouched.
                trackPointModels = filterTrackPoint(trackPointModels);
            }
            // This path always passes false for the implementation's `isClear` flag.
            mapView.drawMotionPath(trackPointModels, false, needRepairStartPoint);
        }
    }

    public void drawRoutePath(List<RunPaths> routePaths, boolean needFilter) {
        if (mapView != null) {
            List<RunPaths> paths = routePaths;
            if (needFilter) {
                // Route paths use the plain stride filter, without kilometer preservation.
                paths = filterRunPaths(paths);
            }
            // The `needFilter` flag itself is also forwarded as the implementation's second
            // (`remove`) argument.
            mapView.drawRoutePath(paths, needFilter);
        }
    }

    public void drawNaviPath(List<LatLon> latLonList) {
        if (mapView != null) {
            mapView.drawNaviPath(latLonList);
        }
    }

    public void drawNaviPath(List<LatLon> latLonList, LatLng targetPT) {
        if (mapView != null) {
            mapView.drawNaviPath(latLonList, targetPT);
        }
    }

    public void drawNaviPathPro(List<LatLon> latLonList) {
        if (mapView != null) {
            mapView.drawNaviPathPro(latLonList);
        }
    }

    public Polyline getNaviProLine() {
        if (mapView != null) {
            return mapView.getNaviProLine();
        }
        return null;
    }

    public void clearNaviLine() {
        if (mapView != null) {
            mapView.clearNaviLine();
        }
    }

    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean needFilter, double fastSpeed, double slowSpeed, boolean isShowDot) {
        if (mapView != null) {
            List<RunPaths> paths = fRunpaths;
            if (needFilter) {
                paths = filterRunPaths(paths);
            }
            mapView.drawMotionGradientPath(paths, false, fastSpeed, slowSpeed, isShowDot);
        }
    }

    public void drawMotionGradientPath(List<RunPaths> fRunpaths, List<Kilometer> kms, boolean needFilter, double fastSpeed, double slowSpeed, boolean isShowDot) {
        if (mapView != null) {
            List<RunPaths> paths = fRunpaths;
            if (needFilter) {
                // Only this overload keeps kilometer points through filtering; the others can drop
                // them when they fall off the stride.
                paths = filterRunPaths(paths, kms);
            }
            mapView.drawMotionGradientPath(paths, false, fastSpeed, slowSpeed, isShowDot);
        }
    }

    /**
     * Forwards to the four-argument interface overload, which takes no `isShowDot` flag.
     */
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean needFilter, double fastSpeed, double solwSpeed) {
        if (mapView != null) {
            List<RunPaths> paths = fRunpaths;
            if (needFilter) {
                paths = filterRunPaths(paths);
            }
            mapView.drawMotionGradientPath(paths, false, fastSpeed, solwSpeed);
        }
    }


    /**
     * 绘制公里标识点
     */
    public void drawMotionKMs(List<Kilometer> kms) {
        if (mapView != null) {
            mapView.drawMotionKMs(kms);
        }
    }

    public void hideMotionKms() {
        if (mapView != null) {
            mapView.hideMotionKms();
        }
    }

    /**
     * Lifecycle calls are forwarded one-to-one; with no map they do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    /**
     * 地图销毁
     */
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 地图继续
     */
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 地图暂停
     */
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }


    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 地图截屏
     *
     * @param callback
     * @return
     */
    public boolean snapshotMapView(RunRideContract.MapSnapShotReadyCallback callback) {
        // Reports false when there is no map; otherwise returns whatever the implementation
        // reports for starting the snapshot.
        if (mapView != null) {
            return mapView.snapshotMapView(callback);
        }
        return false;
    }

    public void setOnMapLoadedListener(RunRideContract.OnMapLoadedListener listener) {
        if (mapView != null) {
            mapView.setOnMapLoadedListener(listener);
        }
    }

    public void recordEdgeLatLng() {
        if (mapView != null) {
            mapView.recordEdgeLatLng();
        }
    }

    /**
     * Per the contract, this only has an effect after `recordEdgeLatLng`; false here also covers
     * the case of no map.
     */
    public boolean rollBackEdgeLatLng() {
        if (mapView != null) {
            return mapView.rollBackEdgeLatLng();
        }
        return false;
    }

    public void changeEdgeLatLng(double routeDis, double paceDis) {
        if (mapView != null) {
            mapView.changeEdgeLatLng(routeDis, paceDis);
        }
    }

    public boolean adjustMapViewRegion() {
        if (mapView != null) {
            return mapView.adjustMapViewRegion();
        }
        return false;
    }

    public void hideMap() {
        if (mapView != null) {
            mapView.hideMap();
        }
    }

    public void displayMap() {
        if (mapView != null) {
            mapView.displayMap();
        }
    }

    public void setMaptype(int maptype) {
        if (mapView != null) {
            mapView.setMapType(maptype);
        }
    }

    /**
     * The three marker methods lock on this view, so add, remove and lookup do not interleave with
     * each other; no other delegate takes the lock.
     */
    public synchronized void addMarker(RunRideContract.MarkerBuilder markerBuilder) {
        if (mapView != null) {
            mapView.addMarker(markerBuilder);
        }
    }

    public synchronized int removeMarker(@NonNull String markerType, String markerId) {
        if (mapView != null) {
            return mapView.removeMarker(markerType, markerId);
        } else {
            return 0;
        }
    }

    public synchronized Marker getMarker(@NonNull String markerType, String markerId) {
        if (mapView != null) {
            return mapView.getMarker(markerType, markerId);
        } else {
            return null;
        }
    }

    public void changeInviteLocationStyle() {
        if (mapView != null) {
            mapView.changeInviteLocationStyle();
        }
    }

    public void setOnMapProportionChangedListener(RunRideContract.OnMapProportionChangedListener listener) {
        if (mapView != null) {
            mapView.setOnMapProportionChangedListener(listener);
        }
    }

    /**
     * The listener type belongs to the AMap library, so it is forwarded only to `MotionAMapView`;
     * with the other implementation it is silently dropped.
     */
    public void addOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        if (mapView != null) {
            if (mapView instanceof MotionAMapView) {
                mapView.addOnCameraChangedListener(listener);
            }
        }
    }

    public void setCustomeOverlay(boolean isCustome) {
        if (mapView != null) {
            mapView.setCustomeOverlay(isCustome);
        }
    }

    public void setOnMapTouchedListener(RunRideContract.OnMapTouchedListener listener) {
        if (mapView != null) {
            mapView.setOnMapTouchedListener(listener);
        }
    }

    public void setOnMapClickedListener(RunRideContract.OnMapClickedListener listener) {
        if (mapView != null) {
            mapView.setOnMapClickedListener(listener);
        }
    }
}
