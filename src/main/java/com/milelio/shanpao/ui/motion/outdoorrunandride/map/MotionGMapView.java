/*
 * Hosts a Google MapView inside a RelativeLayout and implements the run/ride map contract on it.
 * It draws the workout track as red polylines, with thin grey connectors across breaks between
 * them, and adds start, end, current-position and kilometre markers. A dim ground overlay follows
 * the camera. The host must forward the lifecycle calls, starting with onCreate, which requests
 * the map asynchronously; onMapReady then sets mGmap, and until then most drawing calls are
 * dropped, except drawMotionPath, whose points are buffered, and region fitting, which is retried
 * once the map has loaded. Bounds fields keep raw WGS-84 values, while every drawn position is
 * first converted to GCJ-02 through CoordinateUtils.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.maps.AMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MotionGMapView extends RelativeLayout implements RunRideContract.ViewMap, OnMapReadyCallback {
    /**
     * Transparency used while the map is shown; GroundOverlay transparency runs from 0 (opaque) to
     * 1 (invisible), so 0.3 lets 70% of the dim image cover the map.
     */
    private float mDefaultAlpha = 0.3f;

    /**
     * The dim overlay sits at defaultZindex, while markers and polylines use highZindex so they
     * render above the dim layer.
     */
    private static int defaultZindex = 10;
    private static int highZindex = 20;

    MapView mGMapView;
    GoogleMap mGmap;

    /**
     * Created lazily on the first camera change and set to null by drawMotionPath after
     * map.clear(), so the next camera change builds a new one.
     */
    private GroundOverlay dimOverlay;

    private Marker startMaker;
    private Marker endMaker;
    private Marker mPositionMarker;
    /**
     * Last location given to the position marker; null means nothing has been placed yet, which
     * moveMapToLocation and addMotionPoint use to decide whether to centre the map and add the
     * start marker.
     */
    private Location mCurrLocation;
    /**
     * Allocated on the first kilometre marker; drawMotionKMs empties it before each redraw.
     */
    private List<Marker> kmMarkerList;

    /**
     * Red track segments in drawing order; addMotionPoint extends the last one, and drawMotionPath
     * rebuilds the list.
     */
    private List<Polyline> mPolylinePaths = new ArrayList<>();

    /**
     * Points passed to drawMotionPath before the map was ready; onMapReady draws them and resets
     * this to null.
     */
    private List<TrackPointModel> tmpToDrawPaths = null;

    /**
     * -361 lies below any valid coordinate, so it marks the box as unset; changeEdgeLatLng and
     * adjustMapViewRegion test for values below -360.
     */
    private double maxLon = -361;
    private double minLon = -361;

    private double maxLat = -361;
    private double minLat = -361;

    /**
     * Set in onMapReady; adjustMapViewRegion will not move the camera before this.
     */
    private boolean mapLoaded = false;
    /**
     * Set when a region fit had to wait; the map's loaded callback runs adjustMapViewRegion once
     * and clears it.
     */
    private boolean needAdjustRegion = false;
    /**
     * Current overlay transparency, kept here so an overlay created later by the camera listener
     * picks up a preceding hideMap or displayMap.
     */
    private float overlayAlpha = mDefaultAlpha;

    public MotionGMapView(Context context) {
        super(context);
        initView();
    }

    public MotionGMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotionGMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MotionGMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view and the MapView is looked up by id; the map itself
        // is not requested until onCreate calls getMapAsync.
        inflate(this.getContext(), R.layout.view_motion_gmapview, this);
        mGMapView = (MapView) this.findViewById(R.id.shanpao_gmapview);
    }

    private void initMapView() {
        if (null != mGMapView) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.mapType(GoogleMap.MAP_TYPE_NORMAL).compassEnabled(false).rotateGesturesEnabled(false).tiltGesturesEnabled(false);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGmap = googleMap;

        // The built-in my-location layer and button are turned off because the position is drawn
        // with a custom marker.
        mGmap.setMyLocationEnabled(false);
        mGmap.getUiSettings()
                .setMyLocationButtonEnabled(false);

        mapLoaded = true;

        // Shows a location that showLocationPointInMap stored while mGmap was still null.
        if (mGMapView != null) {
            if (mCurrLocation != null) {
                showLocationPointInMap(mCurrLocation);
            }
        }

        // Replays a path buffered by drawMotionPath: the camera centres on the first point, then
        // the two-argument draw runs with forPoint true and adds an end marker. That draw clears
        // the map, which also removes the position marker placed just above.
        if (tmpToDrawPaths != null) {
            if (tmpToDrawPaths.size() > 0) {
                TrackPointModel firstPoint = tmpToDrawPaths.get(0);
                Location fLocation = new Location("");
                fLocation.setLatitude(firstPoint.latitude);
                fLocation.setLongitude(firstPoint.longitude);
                moveMapToLocation(fLocation);
            }

            drawMotionPath(tmpToDrawPaths, false);

            tmpToDrawPaths = null;
        }

        // When no location has been shown, the camera centres on the globally cached location, or
        // on latitude 0, longitude 0 if there is none; moveMapToLocation also places the position
        // marker there because mCurrLocation is still null.
        if (mCurrLocation == null) {
            if (GlobalCacheManager.getInstance().currentLocation != null) {
                moveMapToLocation(GlobalCacheManager.getInstance().currentLocation);
            } else {
                Location fLocation = new Location("none");
                fLocation.setLatitude(0);
                fLocation.setLongitude(0);
                moveMapToLocation(fLocation);
            }
        }

        mGmap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                // Runs a region fit that adjustMapViewRegion postponed because the map was not
                // loaded yet.
                if (needAdjustRegion) {
                    adjustMapViewRegion();
                    needAdjustRegion = false;
                }
            }
        });

        mGmap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition != null) {
                    if (cameraPosition.target != null) {

                        // The overlay is built once, centred on the camera target as a 2,000,000 m
                        // by 2,000,000 m image, then resized on every camera move.
                        if (dimOverlay == null) {

                            GroundOverlayOptions groundOverlay = new GroundOverlayOptions()
                                    .position(cameraPosition.target, 2000000f, 2000000f)
                                    .zIndex(defaultZindex)
                                    .image(BitmapDescriptorFactory.fromResource(R.drawable.mapview_dim_bg));
                            dimOverlay = mGmap.addGroundOverlay(groundOverlay);
                            dimOverlay.setTransparency(overlayAlpha);

                        }

                        // Prefers stretching the overlay over the visible region so it covers the
                        // screen exactly; if the projection or visible region is unavailable, it
                        // only re-centres the existing image on the target.
                        if (mGmap != null){
                            if (mGmap.getProjection()!=null){
                                if (mGmap.getProjection().getVisibleRegion()!=null) {
                                    dimOverlay.setPositionFromBounds(mGmap.getProjection().getVisibleRegion().latLngBounds);
                                } else {
                                    dimOverlay.setPosition(cameraPosition.target);
                                }
                            } else {
                                dimOverlay.setPosition(cameraPosition.target);
                            }
                        } else {
                            dimOverlay.setPosition(cameraPosition.target);
                        }

                    }
                }
            }
        });

    }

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

    @Override
    public boolean snapshotMapView(final RunRideContract.MapSnapShotReadyCallback callback) {
        // Returns true only when a snapshot was requested; the bitmap reaches the callback
        // asynchronously.
        if (mGmap != null && callback != null) {
            mGmap.snapshot(callback::onMapScreenShot);
            return true;
        }

        return false;
    }

    @Override
    public void addMarker(RunRideContract.MarkerBuilder builder) {

    }

    @Override
    public int removeMarker(@NonNull String tag, String id) {
        return 0;
    }

    @Override
    public com.amap.api.maps.model.Marker getMarker(@NonNull String tag, String id) {
        return null;
    }

    @Override
    public void recordEdgeLatLng() {

    }

    @Override
    public boolean rollBackEdgeLatLng() {
        return false;
    }

    @Override
    public void changeEdgeLatLng(double latitude, double longitude) {
        // Grows the bounding box to include the point. Example: with all four fields at -361,
        // calling with latitude 30, longitude 120 sets maxLon to 120 because -361 < 120, and
        // minLon to 120 because -361 < -360, so the first point fixes both edges.
        if (maxLon < longitude) {
            maxLon = longitude;
        }
        if (minLon > longitude || minLon < -360) {
            minLon = longitude;
        }

        if (maxLat < latitude) {
            maxLat = latitude;
        }

        if (minLat > latitude || minLat < -360) {
            minLat = latitude;
        }
    }

    @Override
    public boolean adjustMapViewRegion() {
        // No bounds recorded yet, so the fit is deferred; onMapLoaded retries it and fails again
        // until bounds exist.
        if (maxLon < -360) {
            needAdjustRegion = true;
            return false;
        }

        // Each corner is converted separately because the WGS-84 to GCJ-02 offset varies with
        // position; the builder then takes the box around all four converted corners.
        SimpleCoordinate gcj_max_maxpoint = CoordinateUtils.wgs84ToGcj02(maxLat, maxLon);
        SimpleCoordinate gcj_max_minpoint = CoordinateUtils.wgs84ToGcj02(maxLat, minLon);

        SimpleCoordinate gcj_min_maxpoint = CoordinateUtils.wgs84ToGcj02(minLat, maxLon);
        SimpleCoordinate gcj_min_minpoint = CoordinateUtils.wgs84ToGcj02(minLat, minLon);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(gcj_max_maxpoint.latitude, gcj_max_maxpoint.longitude))
                .include(new LatLng(gcj_max_minpoint.latitude, gcj_max_minpoint.longitude))
                .include(new LatLng(gcj_min_maxpoint.latitude, gcj_min_maxpoint.longitude))
                .include(new LatLng(gcj_min_minpoint.latitude, gcj_min_minpoint.longitude))
                .build();

        // The bounds are computed first, but the camera only moves once the map is ready and
        // loaded; otherwise the fit is left to onMapLoaded.
        if (mGmap == null || !mapLoaded) {
            needAdjustRegion = true;
            return false;
        }

        // Padding of 100 pixels keeps the track away from the view edges.
        mGmap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,100));

        return true;
    }

    private List<LatLng> createRectangle(LatLng center, double halfWidth, double halfHeight) {
        return Arrays.asList(
                new LatLng(center.latitude - halfHeight, center.longitude - halfWidth),
                new LatLng(center.latitude - halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude - halfWidth)
        );
    }

    /**
     * Expects WGS-84 input, converts it to GCJ-02 and jumps without animation to a fixed zoom of
     * 15.
     */
    public void moveMapToPoint(LatLng point) {
        SLog.w("runlogic", "moveMapToLocation" + point);

        if (mGmap == null || point == null) {
            return;
        }

        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(point.latitude, point.longitude);
        LatLng latLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(15)
                .build();
        mGmap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * When the map is missing, the location is still recorded so onMapReady can show it later; a
     * null location clears mCurrLocation.
     */
    private void showLocationPointInMap(Location currLocation) {
        if (currLocation == null || mGmap == null) {
            mCurrLocation = currLocation;
            return;
        }

        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(currLocation.getLatitude(), currLocation.getLongitude());
        LatLng latLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

        // The marker is created once, flat and centred on the point; later calls only move it,
        // until drawMotionPath clears the map and nulls it.
        if (mPositionMarker == null) {
            mPositionMarker = mGmap.addMarker(new MarkerOptions()
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.running))
                    .anchor(0.5f,0.5f)
                    .position(latLng));
        }

        mPositionMarker.setPosition(latLng);
        mCurrLocation = currLocation;
    }

    @Override
    public void hideMap() {

        // Zero transparency makes the dim image opaque and hides the map. The value is stored even
        // when the map is not ready, so an overlay created later starts hidden.
        overlayAlpha = 0;

        if (mGmap == null || mGMapView == null) {
            return;
        }

        if (dimOverlay != null){
            dimOverlay.setTransparency(overlayAlpha);
        }
    }

    @Override
    public void displayMap() {
        overlayAlpha = mDefaultAlpha;
        if (dimOverlay != null){
            dimOverlay.setTransparency(overlayAlpha);
        }
    }

    @Override
    public void setMapType(int mapType) {
        if (mGmap == null) {
            return;
        }

        // Codes 0, 1 and 2 select normal, satellite and hybrid; any other value leaves the current
        // type unchanged.
        switch (mapType) {
            case 0:
                mGmap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                mGmap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 2:
                mGmap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            default:
                //do nothing.
        }
    }

    @Override
    public void setMapCenterYOffset(int py) {

    }

    @Override
    public void setStartEndPointDisplayer(RunRideContract.StartEndPointDisplayer startEndPointDisplayer) {

    }

    /**
     * A null map or location resets mCurrLocation, so the next addMotionPoint treats its point as
     * the first one and re-centres the map.
     */
    @Override
    public void moveMapToLocation(Location location) {
        if (mGmap == null || location == null) {
            mCurrLocation = null;
            return;
        }

        LatLng latlnt = new LatLng(location.getLatitude(), location.getLongitude());

        moveMapToPoint(latlnt);

        // The position marker is only placed here when none has been shown; otherwise the camera
        // moves and the marker stays where it was.
        if (mCurrLocation == null) {
            showLocationPointInMap(location);
        }

    }

    @Override
    public Location getMapCurrLocation() {
        return mCurrLocation;
    }

    @Override
    public void showRunRideStartLocation(Location beginLocation) {

        SLog.w("runlogic", "showRunRideStartLocation" + beginLocation);

        if (mGmap == null || beginLocation == null) {
            return;
        }

        // The start marker is created only once; later calls do nothing until drawMotionPath
        // resets startMaker.
        if (startMaker == null) {

            SimpleCoordinate simpleCoordinate =CoordinateUtils.wgs84ToGcj02(beginLocation.getLatitude(),beginLocation.getLongitude());
            LatLng latLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

            startMaker = mGmap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(highZindex)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sports_ico_start)));
        }

    }

    @Override
    public void showRunRideStopLocation(Location endLocation) {
        SLog.w("runlogic", "showRunRideStartLocation" + endLocation);

        if (mGmap == null || endLocation == null) {
            return;
        }

        // As with the start marker, only the first call after a reset adds the end marker.
        if (endMaker == null) {

            SimpleCoordinate simpleCoordinate =CoordinateUtils.wgs84ToGcj02(endLocation.getLatitude(),endLocation.getLongitude());
            LatLng latLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

            endMaker = mGmap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(highZindex)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sports_ioo_end)));
        }

    }


    @Override
    public void addMotionPoint(TrackPointModel point) {

        SLog.w("runlogic", "addMotionPoint" + point);
        if (mGmap == null || point == null) {
            return;
        }

        Location llocation = new Location(point.provider);
        llocation.setLatitude(point.latitude);
        llocation.setLongitude(point.longitude);

        if (mCurrLocation == null) {
            moveMapToLocation(llocation);
            showRunRideStartLocation(llocation);
        }

        showLocationPointInMap(llocation);


        if (point.isRunning == false) {
            return;
        }

        // With no segment yet, the point is forced to open one; this also sets isFirst on the
        // caller's model.
        if (mPolylinePaths.size() <= 0) {
            point.isFirst = true;
        }

        SimpleCoordinate simpleCoordinate =CoordinateUtils.wgs84ToGcj02(point.latitude,point.longitude);
        if (point.isFirst == false && mPolylinePaths.size() > 0) {
            Polyline polyline = mPolylinePaths.get(mPolylinePaths.size() - 1);
            // The whole vertex list is copied and re-sent for each appended point, so the work per
            // call grows with the length of the segment.
            List<LatLng> pointLatLngs = new ArrayList<LatLng>(polyline.getPoints());
            pointLatLngs.add(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude));
            polyline.setPoints(pointLatLngs);
        } else {
            // Line widths scale with display width in pixels: on a 1080 px screen the red line is
            // (int)(1080 × 0.0138) = 14 px and the grey connector is (int)(1080 × 0.005) = 5 px.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            // The new segment holds the same point twice, so it already has two vertices.
            PolylineOptions startPolyOpt = new PolylineOptions()
                    .add(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude))
                    .add(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude))
                    .color(Color.argb(255, 252, 84, 87))
                    .width((int) (wm.getDefaultDisplay().getWidth() * 0.0138))
                    .zIndex(highZindex);
            Polyline polyline = mGmap.addPolyline(startPolyOpt);
            SLog.w("runlogic", "开启一条新的线" + polyline);

            if (mPolylinePaths.size() > 0) {
                Polyline lastPolyline = mPolylinePaths.get(mPolylinePaths.size() - 1);
                List<LatLng> lastPoints = lastPolyline.getPoints();
                if (lastPoints.size() > 0) {
                    LatLng latLng1 = lastPoints.get(lastPoints.size() - 1);
                    LatLng latLng2 = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

                    PolylineOptions polylineOpt2 = new PolylineOptions()
                            .add(latLng1, latLng2)
                            .color(Color.argb(255, 124, 124, 124))
                            .width((int) (wm.getDefaultDisplay().getWidth() * 0.005))
                            .zIndex(highZindex);
                    mGmap.addPolyline(polylineOpt2);
                }
            }

            mPolylinePaths.add(polyline);
        }

    }

    @Override
    public void drawMotionPath(List<TrackPointModel> points, boolean filter) {
        drawMotionPath(points, filter, true);
    }

    @Override
    public void drawMotionPath(List<TrackPointModel> points, boolean filter, boolean forPoint) {

        SLog.w("runlogic", "drawMotionPath" + points);
        // Without a map, the list is kept and drawn from onMapReady; only the latest list is kept.
        if (mGmap == null) {
            tmpToDrawPaths = points;
            return;
        }

        tmpToDrawPaths = null;

        // Clearing removes every marker, polyline and the overlay, so the references are nulled
        // and recreated on demand; kmMarkerList still holds its markers.
        mGmap.clear();

        if (mPolylinePaths != null) mPolylinePaths.clear();

        startMaker = null;
        endMaker = null;
        mPositionMarker = null;
        dimOverlay = null;

        if (points == null || points.size() < 1) {
            return;
        }

        TrackPointModel startPoint = points.get(0);
        Location sLocation = new Location("gps");
        sLocation.setLatitude(startPoint.latitude);
        sLocation.setLongitude(startPoint.longitude);

        // The bounding box restarts from the first point, dropping any earlier bounds; it keeps
        // raw WGS-84 values for adjustMapViewRegion.
        maxLon = startPoint.longitude;
        minLon = startPoint.longitude;
        maxLat = startPoint.latitude;
        minLat = startPoint.latitude;

        showRunRideStartLocation(sLocation);

        PolylineOptions polyOption = null;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LatLng lastPatchPoint = null;

        // Each point with isFirst opens a new red segment and closes the previous one. Points
        // before the first such point draw no red line, but they still become lastPatchPoint.
        // Example: A(first), B, C(first), D gives red A–B, grey B–C and red C–D.
        for (TrackPointModel point : points) {

            double pLongitude = point.longitude;
            double pLatitude = point.latitude;

            if (maxLon < pLongitude) {
                maxLon = pLongitude;
            }
            if (minLon > pLongitude) {
                minLon = pLongitude;
            }

            if (maxLat < pLatitude) {
                maxLat = pLatitude;
            }

            if (minLat > pLatitude) {
                minLat = pLatitude;
            }

            SimpleCoordinate simpleCoordinate =CoordinateUtils.wgs84ToGcj02(point.latitude,point.longitude);
            LatLng latlnt = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);

            if (point.isFirst == true) {
                if (polyOption != null) {
                    Polyline polyline = mGmap.addPolyline(polyOption);
                    mPolylinePaths.add(polyline);
                }

                polyOption = new PolylineOptions()
                        .color(Color.argb(255, 252, 84, 87))
                        .width((int) (wm.getDefaultDisplay().getWidth() * 0.0138))
                        .zIndex(highZindex);
                polyOption.add(latlnt);

                if (lastPatchPoint != null) {
                    LatLng latLng1 = lastPatchPoint;
                    LatLng latLng2 = latlnt;
                    PolylineOptions polylineOpt2 = new PolylineOptions()
                            .add(latLng1, latLng2)
                            .color(Color.argb(255, 124, 124, 124))
                            .width((int) (wm.getDefaultDisplay().getWidth() * 0.005))
                            .zIndex(highZindex);

                    mGmap.addPolyline(polylineOpt2);
                }

            } else if (polyOption != null) {
                polyOption.add(latlnt);
            }

            lastPatchPoint = latlnt;
        }

        // Adds the segment that is still open when the loop ends.
        if (polyOption != null) {
            Polyline polyline = mGmap.addPolyline(polyOption);
            mPolylinePaths.add(polyline);
        }

        TrackPointModel endPoint = points.get(points.size() - 1);
        Location endLocation = new Location("gps");
        endLocation.setLatitude(endPoint.latitude);
        endLocation.setLongitude(endPoint.longitude);

        // With forPoint the end marker is shown; otherwise the camera centres on the last point,
        // and the position marker is only re-added if mCurrLocation is null.
        if (forPoint) {
            showRunRideStopLocation(endLocation);
        } else {
            moveMapToLocation(endLocation);
        }


    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean filter, double speedLow, double speedHigh) {
        // Converts each RunPaths into a TrackPointModel and draws them as a plain single-colour
        // path; the speed limits are not applied here.
        List<TrackPointModel> trackPointModelList = new ArrayList<>();

        for (RunPaths runPaths : fRunpaths) {
            TrackPointModel trackPointModel = RunPaths.toTrackPointModel(runPaths);
            trackPointModelList.add(trackPointModel);
        }
        drawMotionPath(trackPointModelList, filter);
    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean filter, double speedLow, double speedHigh, boolean forPoint) {

    }

    @Override
    public void drawRoutePath(List<RunPaths> fRunpaths, boolean filter) {
        //do nothing.
    }

    @Override
    public void drawNaviPath(List<LatLon> paths) {
        //do nothing.
    }

    @Override
    public void drawNaviPath(List<LatLon> paths, com.amap.api.maps.model.LatLng latLng) {
        //do nothing.
    }

    @Override
    public void clearNaviLine() {
        //do nothing.
    }

    @Override
    public void drawNaviPathPro(List<LatLon> paths) {
        //do nothing.
    }

    @Override
    public com.amap.api.maps.model.Polyline getNaviProLine() {
        return null;
    }

    /**
     * Decoded resources can be immutable, so an ARGB_8888 mutable copy is made for the Canvas; the
     * number is drawn in white at 30 px size with its baseline at x 15, y 30.
     */
    private Bitmap getBitMap(String number) {

        Bitmap icon = BitmapFactory.decodeResource(ShanPaoApplication.getInstance().getResources(), R.drawable.custom_info_bubble);
        Bitmap mutableBitmap2 = icon.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(mutableBitmap2);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(30);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(number, 15, 30, textPaint);

        return mutableBitmap2;

    }

    @Override
    public void drawMotionKMs(List<Kilometer> kms) {

        // Old kilometre markers are removed even when the map or list is null, so passing null
        // clears them.
        if (kmMarkerList != null) {
            for (Marker marker : kmMarkerList) {
                marker.remove();
            }

            kmMarkerList.clear();
        }

        if (mGmap == null || kms == null) {
            return;
        }

        for (int i = 0; i < kms.size(); i++) {
            Kilometer kilometer = kms.get(i);

            SimpleCoordinate simpleCoordinate =CoordinateUtils.wgs84ToGcj02(kilometer.latitude,kilometer.longitude);
            String showKm = "" + kilometer.number;

            // zIndex is set twice; the later highZindex call is the one that takes effect.
            Marker kmMaker =
                    mGmap.addMarker(new MarkerOptions().zIndex(1f)
                            .icon(BitmapDescriptorFactory.fromBitmap(getBitMap(showKm)))
                            .zIndex(highZindex)
                            .position(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude)));


            if (kmMarkerList == null) {
                kmMarkerList = new ArrayList<>();
            }
            kmMarkerList.add(kmMaker);
        }
    }

    /**
     * Only hides the kilometre markers; they stay in kmMarkerList and are removed on the next
     * drawMotionKMs.
     */
    public void hideMotionKms() {

        if (kmMarkerList != null) {
            for (Marker marker : kmMarkerList) {
                marker.setVisible(false);
            }
        }

    }

    /**
     * Has to be forwarded for the map to exist: it creates the MapView state and requests the map,
     * which later arrives in onMapReady.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mGMapView != null) {
            mGMapView.onCreate(savedInstanceState);
            mGMapView.getMapAsync(this);
        }
    }

    /**
     * The remaining lifecycle methods forward to the MapView, which the host has to call them on
     * for the map to render and release resources.
     */
    public void onDestroy() {
        if (mGMapView != null) {
            mGMapView.onDestroy();
        }
    }

    public void onResume() {
        if (mGMapView != null) {
            mGMapView.onResume();
        }
    }

    public void onPause() {
        if (mGMapView != null) {
            mGMapView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mGMapView != null) {
            mGMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void changeInviteLocationStyle() {

    }
}
