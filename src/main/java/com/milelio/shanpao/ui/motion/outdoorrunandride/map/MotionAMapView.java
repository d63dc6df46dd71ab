/*
 * Wraps an AMap TextureMapView as a sport-tracking map that draws live and recorded run or ride
 * tracks, planned routes, navigation lines, start, end, kilometre and custom markers, and a dim
 * ground overlay that hides or shows the base map. Track points arrive in WGS-84 and are converted
 * to GCJ-02 before drawing. The bounding box (maxLat, minLat, maxLon, minLon) stays in WGS-84 and
 * is converted only when adjustMapViewRegion fits the camera. Work that needs a loaded map is
 * deferred: moveMapToLocation stores a location and adjustMapViewRegion stores a camera update,
 * and onMapLoaded applies them. The view is also the map's LocationSource, feeding the blue dot
 * through the listener passed to activate, and it relays camera, click, touch and marker events to
 * registered listeners.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.component.run.tool.util.RunUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.midaza.lbs.model.LatLon;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图View
 */
public class MotionAMapView extends RelativeLayout implements RunRideContract.ViewMap, LocationSource,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnMapTouchListener {

    /**
     * Budget for the number of colored chunks in a gradient track; drawMotionGradientPath
     * subtracts the count of segment starts from it before deriving the chunk size.
     */
    private static final int max_gradient_lines = 150;
    private static final float LINE_DEFAULT_WIDTH = 10;
    /**
     * Hue fractions for getColor: COLOR_MIN is used at or below the slow speed and COLOR_MAX at or
     * above the fast one, giving hues of 115.2 and 32.4 degrees once multiplied by 360.
     */
    private static final double COLOR_MIN = 0.32;
    private static final double COLOR_MAX = 0.09;
    /**
     * Extra camera listeners; onCameraChange and onCameraChangeFinish pass each event to them in
     * insertion order. The list is created lazily, so it is null until the first add.
     */
    List<AMap.OnCameraChangeListener> listenerList;
    /**
     * Smoothed speed of the previous color chunk, read and updated by the gradient drawers;
     * drawMotionGradientPath resets it to 0 so a new track is not blended with an earlier one.
     */
    private double lastSpeed;
    AMap mAMap;
    /**
     * Custom markers grouped by MarkerBuilder type. Each list holds wrappers that pair the added
     * Marker with its builder, whose id getMarker and removeMarker match on. The map is created on
     * the first addMarker.
     */
    Map<String, List<RunRideContract.MarkerWrapper<Marker, Object>>> customViewMap;
    /**
     * Set only by onMapLoaded. Until then camera moves are deferred and map clicks are not
     * forwarded.
     */
    private boolean mapLoaded;
    /**
     * When true, displayMap uses the overlay drawable at transparency 0.6 instead of the dim
     * background at 0.7.
     */
    boolean isCustomeOverlay = false;

    public AMap getAMap() {
        return mAMap;
    }

    TextureMapView mAMapView;
    /**
     * Last known position in raw WGS-84 form. It centres the camera after loading and anchors the
     * dim overlay; drawMotionPath resets it to the track start.
     */
    private Location mCurrLocation;
    /**
     * Set by activate and cleared by deactivate; showLocationPointInMap sends converted positions
     * through it to move the blue dot.
     */
    private OnLocationChangedListener mListener;

    private SPBaseActivity activity;

    public MotionAMapView(Context context) {
        super(context);
        initView();
    }

    public MotionAMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotionAMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public MotionAMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each constructor calls this to inflate the layout, which must contain the TextureMapView
     * with id shanpao_amapview, and then to configure the map.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_motion_amapview, this);

        mAMapView = (TextureMapView) findViewById(R.id.shanpao_amapview);
        initMapView();
    }

    private void initMapView() {
        // Configures the map only on the first call. If getMap returns null, mAMap stays null and
        // the drawing methods return early.
        if (mAMap == null) {
            mAMap = mAMapView.getMap();
            if (mAMap != null) {
                UiSettings mUiSettings = mAMap.getUiSettings();
                mUiSettings.setZoomControlsEnabled(false);
                mUiSettings.setScaleControlsEnabled(true);
                // Registers this view as the location source, so the map calls activate with the
                // listener that showLocationPointInMap later feeds; the view starts no location
                // requests itself.
                mAMap.setLocationSource(this);
                mUiSettings.setMyLocationButtonEnabled(true);
                mAMap.setMyLocationEnabled(true);
                // Starts at zoom 16, the same level moveMapToLocation uses.
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                mAMap.getUiSettings().setMyLocationButtonEnabled(false);
                mAMap.setMyLocationEnabled(true);
                mAMap.setMyLocationType(1);// 设置定位类型

                // Replaces the default dot with the running icon and hides the accuracy circle
                // with a zero-width stroke and a fully transparent fill.
                MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.running));// 设置定位蓝点的Icon图标方式，需要图片資源。
                myLocationStyle.strokeColor(Color.WHITE);// 设置定位蓝点精度圆圈的边框颜色的方法。
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的填充颜色的方法。
                myLocationStyle.strokeWidth(0);// 设置定位蓝点精度圆圈的边框宽度的方法。
                myLocationStyle.myLocationType(2);
                mAMap.setMyLocationStyle(myLocationStyle);

                // Each listener is this view; the callbacks below relay to the listeners set
                // through the RunRideContract setters.
                mAMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
                mAMap.setOnCameraChangeListener(this);// 设置amap视角变化监听器
                mAMap.setOnMarkerClickListener(this);// marker点击回调
                mAMap.setOnMapTouchListener(this);// mapview touch回调
                mAMap.setOnMapClickListener(this); // mapview click回调
            }
        }
    }

    @Override
    public void changeInviteLocationStyle() {
        UserService userService = SPService.getUserService();
        if (userService.isVisitor()) {
            return;
        }
        ImageLoader.getInstance().loadImage(userService.getUserInfo().getAvatar_src(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(SportUtils.buildNearbyAvatarIcon(bitmap)));// 设置定位蓝点的Icon图标方式，需要图片資源。
                myLocationStyle.strokeColor(Color.WHITE);// 设置定位蓝点精度圆圈的边框颜色的方法。
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的填充颜色的方法。
                // Places the point 77% of the way down the avatar icon on the user's position,
                // centred horizontally.
                myLocationStyle.anchor(0.5f, 0.77f);
                myLocationStyle.strokeWidth(0);// 设置定位蓝点精度圆圈的边框宽度的方法。
                myLocationStyle.myLocationType(2);
                mAMap.setMyLocationStyle(myLocationStyle);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public Marker getMarker(@NonNull String type, String id) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return null;
        Marker marker = null;
        if (customViewMap != null) {
            List<RunRideContract.MarkerWrapper<Marker, Object>> markerWrapperList = customViewMap.get(type);
            if (markerWrapperList != null && !markerWrapperList.isEmpty()) {
                for (RunRideContract.MarkerWrapper<Marker, Object> wrapper : markerWrapperList) {
                    if (id.equals(wrapper.markerBuilder.id)) {
                        marker = wrapper.marker;
                        break;
                    }
                }
            }
        }
        return marker;
    }

    private RunRideContract.OnMapProportionChangedListener mOnMapProportionChangedListener;

    @Override
    public void setOnMapProportionChangedListener(RunRideContract.OnMapProportionChangedListener onMapProportionChangedListener) {
        this.mOnMapProportionChangedListener = onMapProportionChangedListener;
        // Reports the current scale right away. onCameraChangeFinish skips this while the map is
        // not loaded, so in that case nothing is reported until a later finished camera change.
        onCameraChangeFinish(mAMap.getCameraPosition());
    }

    @Override
    public void addOnCameraChangedListener(AMap.OnCameraChangeListener onCameraChangeListener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        listenerList.add(onCameraChangeListener);
    }

    @Override
    public void setCustomeOverlay(boolean isCustomeOverlay) {
        this.isCustomeOverlay = isCustomeOverlay;
    }

    /**
     * 地图加载完毕监听器
     */
    private RunRideContract.OnMapLoadedListener mMapLoadedListener;

    /**
     * 设置监听器
     */
    @Override
    public void setOnMapLoadedListener(RunRideContract.OnMapLoadedListener onMapLoadedListener) {
        this.mMapLoadedListener = onMapLoadedListener;
    }

    /**
     * 地图触摸监听器
     */
    private RunRideContract.OnMapTouchedListener mMapTouchedListener;

    /**
     * 地图被点击监听器
     */
    private RunRideContract.OnMapClickedListener mMapClickedListener;

    /**
     * 设置监听器
     */
    @Override
    public void setOnMapTouchedListener(RunRideContract.OnMapTouchedListener onMapTouchedListener) {
        this.mMapTouchedListener = onMapTouchedListener;
    }

    /**
     * 设置地图点击监听器
     */
    @Override
    public void setOnMapClickedListener(RunRideContract.OnMapClickedListener onMapClickedListener) {
        this.mMapClickedListener = onMapClickedListener;
    }

    /**
     * Icon resources for the start marker (index 0) and end marker (index 1).
     * setStartEndPointDisplayer can replace them, which affects markers created afterwards.
     */
    private int[] startEndPointResids = {R.drawable.sports_ico_start, R.drawable.sports_ioo_end};
    /**
     * Anchor as x then y fractions, shared by both markers; 0.5, 0.5 centres the icon on the
     * point.
     */
    private float[] startEndPointAnchor = {0.5f, 0.5f};

    @Override
    public void setStartEndPointDisplayer(RunRideContract.StartEndPointDisplayer startEndPointDisplayer) {
        // The displayer's arrays are used as returned; resid and anchor each need at least two
        // entries because the marker code reads indexes 0 and 1.
        this.startEndPointResids = startEndPointDisplayer.resid();
        this.startEndPointAnchor = startEndPointDisplayer.anchor();
    }

    @Override
    public void recordEdgeLatLng() {
        preMaxLat = maxLat;
        preMinLat = minLat;
        preMaxLon = maxLon;
        preMinLon = minLon;
    }

    @Override
    public boolean rollBackEdgeLatLng() {
        if (preMaxLat != null) {
            maxLon = preMaxLon;
            minLon = preMinLon;
            maxLat = preMaxLat;
            minLat = preMinLat;

            preMaxLat = null;
            preMinLat = null;
            preMaxLon = null;
            preMinLon = null;
            return true;
        }
        return false;
    }

    /**
     * Boxed so that null can mean no snapshot is held.
     */
    private Double preMaxLat, preMinLon, preMaxLon, preMinLat;

    @Override
    public void changeEdgeLatLng(double lat, double lon) {
        if (maxLon < -360) {
            maxLon = lon;
            minLon = lon;
            maxLat = lat;
            minLat = lat;
            return;
        }
        if (maxLon < lon) {
            maxLon = lon;
        }
        if (minLon > lon) {
            minLon = lon;
        }
        if (maxLat < lat) {
            maxLat = lat;
        }
        if (minLat > lat) {
            minLat = lat;
        }
    }

    /**
     * 地图中心Y坐标偏移像素
     */
    private int mMapCenterYOffset = 0;

    @Override
    public void setMapCenterYOffset(int value) {
        this.mMapCenterYOffset = value;
    }

    @Override
    public void moveMapToLocation(Location location) {
        if (location == null) {
            return;
        }

        if (!mapLoaded) {
            mCurrLocation = location;
            return;
        }

        if (mAMap == null) {
            return;
        }

        // The input is WGS-84 while AMap draws in GCJ-02, so the position is converted before the
        // LatLng is built.
        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng sourceLatLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 16));
        showLocationPointInMap(location);
    }

    @Override
    public Location getMapCurrLocation() {
        return mCurrLocation;
    }

    private void showLocationPointInMap(Location location) {

        if (location == null) {
            return;
        }

        this.mCurrLocation = location;

        if (mListener == null || mAMap == null) {
            return;
        }
        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        // The new Location carries only provider, latitude and longitude, so accuracy, bearing and
        // time from the input do not reach the map.
        Location defLocation = new Location(location.getProvider());
        defLocation.setLatitude(simpleCoordinate.latitude);
        defLocation.setLongitude(simpleCoordinate.longitude);
        // Exceptions from the map listener are logged at info level and swallowed, so callers such
        // as addMotionPoint carry on.
        try {
            mListener.onLocationChanged(defLocation);// 显示系统小蓝点
        } catch (Exception e) {
            SLog.i(MotionAMapView.class.getSimpleName(), e.getMessage());
        }
    }

    private Marker startMarker;
    /**
     * Kilometre markers from drawMotionKMs; the list is created lazily and emptied before each
     * redraw.
     */
    private List<Marker> kmMarkerList;

    @Override
    public void showRunRideStartLocation(Location location) {

        if (location == null) {
            return;
        }
        if (mAMap == null) return;

        if (startMarker == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(startEndPointAnchor[0], startEndPointAnchor[1])
                    .icon(BitmapDescriptorFactory.fromResource(startEndPointResids[0]))
                    .zIndex(highZindex);
            startMarker = mAMap.addMarker(markerOption);
            startMarker.setVisible(false);
        }

        // Returns early when addMarker returned null or when the start marker is already placed.
        if (startMarker == null || startMarker.isVisible()) return;


        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLonPoint startLatLon = new LatLonPoint(simpleCoordinate.latitude, simpleCoordinate.longitude);
        startMarker.setPosition(AMapUtil.convertToLatLng(startLatLon));
        startMarker.setVisible(true);
    }


    private Marker endMarker;

    @Override
    public void showRunRideStopLocation(Location location) {
        if (location == null) {
            return;
        }
        if (mAMap == null) return;

        if (endMarker != null && endMarker.isVisible()) {
            endMarker.remove();
        }

        MarkerOptions markerOption = new MarkerOptions()
                .anchor(startEndPointAnchor[0], startEndPointAnchor[1])
                .icon(BitmapDescriptorFactory.fromResource(startEndPointResids[1]))
                .zIndex(highZindex);
        endMarker = mAMap.addMarker(markerOption);
        if (endMarker == null) return;
        endMarker.setVisible(false);

        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLonPoint startLatLon = new LatLonPoint(simpleCoordinate.latitude, simpleCoordinate.longitude);
        endMarker.setPosition(AMapUtil.convertToLatLng(startLatLon));
        endMarker.setVisible(true);
    }

    /**
     * Polylines of the live or recorded track, one per segment between pauses; addMotionPoint
     * extends the last entry.
     */
    private List<Polyline> mPolyliePaths = new ArrayList<>();
    /**
     * Converted points of the newest track polyline. Polyline.setPoints takes the whole list, so
     * this copy is kept for appending instead of reading the points back from the map.
     */
    private ArrayList<LatLng> mLastPolyPoint = new ArrayList<>();

    @Override
    public void addMotionPoint(TrackPointModel trackPoint) {
        if (mAMap == null || trackPoint == null) return;

        Location location = new Location(trackPoint.provider);
        location.setLatitude(trackPoint.latitude);
        location.setLongitude(trackPoint.longitude);

        // Centres the camera only for the first point seen, so later points do not pull the view
        // back while the user pans.
        if (mCurrLocation == null) moveMapToLocation(location);
        showLocationPointInMap(location);
        if (!trackPoint.isRunning) return;

        if (mPolyliePaths.size() <= 0) {
            // Sets the flag on the caller's model object, so the caller sees it too.
            trackPoint.isFirst = true;
            showRunRideStartLocation(location);
        }

        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(trackPoint.latitude, trackPoint.longitude);
        if (trackPoint.isFirst || mPolyliePaths.size() <= 0) {
            // --重新绘线
            // 当前的点
            LatLng nowLatLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
            PolylineOptions ployOptions = new PolylineOptions()
                    .add(nowLatLng) // 设置第一个点
                    .zIndex(highZindex)
                    .color(Color.argb(255, 252, 84, 87))
                    .width(10)
                    .geodesic(true);
            Polyline polyline = mAMap.addPolyline(ployOptions);
            polyline.setGeodesic(true);

            // ---清空最后的点集合
            mLastPolyPoint.clear();

            // ---添加当前点到最后的点集合
            mLastPolyPoint.add(nowLatLng);

            // ---绘制新的断开线路
            if (mPolyliePaths.size() > 0) {
                Polyline lastPolyline = mPolyliePaths.get(mPolyliePaths.size() - 1);
                List<LatLng> lastLatLngList = lastPolyline.getPoints();
                if (lastLatLngList.size() > 0) {
                    LatLng lastLatLng = lastLatLngList.get(lastLatLngList.size() - 1);
                    PolylineOptions ployOptionsStop = new PolylineOptions()
                            .add(lastLatLng, nowLatLng)
                            .color(Color.argb(255, 124, 124, 124))
                            .zIndex(highZindex)
                            .setDottedLine(true)
                            .width(10)
                            .geodesic(true);
                    Polyline polylineStop = mAMap.addPolyline(ployOptionsStop);
                    polylineStop.setGeodesic(true);
                }
            }
            // Added after the gap check so that, during the check, the last entry is still the
            // previous segment.
            mPolyliePaths.add(polyline);
        } else { // --延长最后路线
            Polyline lastPolyline = mPolyliePaths.get(mPolyliePaths.size() - 1);
            mLastPolyPoint.add(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude));
            // Replaces the line's whole point list with the accumulated list; for example, after
            // three points the line is set to those three.
            lastPolyline.setPoints(mLastPolyPoint);
        }
    }

    @Override
    public void drawMotionPath(List<TrackPointModel> data, boolean needFilter) {
        drawMotionPath(data, needFilter, true);
    }


    @Override
    public void drawMotionPath(List<TrackPointModel> data, boolean needFilter, boolean needDrawStopPoint) {
        if (mAMap == null) {
            return;
        }

        if (data == null || data.size() < 1) {
            return;
        }
        if (dimOverlay != null) {
            dimOverlay.remove();
        }
        dimOverlay = null;
        if (mPolyliePaths != null) {
            for (Polyline polyline : mPolyliePaths) {
                polyline.remove();
            }
            mPolyliePaths.clear();
        }

        // Cleared so that showRunRideStartLocation creates a marker at the new start instead of
        // returning early on the visible one.
        startMarker = null;

        TrackPointModel startPoint = data.get(0);
        Location startLocation = new Location("gps");
        startLocation.setLatitude(startPoint.latitude);
        startLocation.setLongitude(startPoint.longitude);
        mCurrLocation = startLocation;
        maxLon = startPoint.longitude;
        minLon = startPoint.longitude;
        maxLat = startPoint.latitude;
        minLat = startPoint.latitude;
        showRunRideStartLocation(startLocation);
        PolylineOptions ployOptions = null;
        LatLng preLatLng = null;
        for (TrackPointModel runpathModel : data) {
            double curLon = runpathModel.longitude;
            double curLat = runpathModel.latitude;

            if (maxLon < curLon) {
                maxLon = curLon;
            }

            if (minLon > curLon) {
                minLon = curLon;
            }

            if (maxLat < curLat) {
                maxLat = curLat;
            }

            if (minLat > curLat) {
                minLat = curLat;
            }
            SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(runpathModel.latitude, runpathModel.longitude);
            LatLng latlnt = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
            if (runpathModel.isFirst) {

                // A segment's options become a polyline only when the next segment begins; the
                // last segment is added after the loop.
                if (ployOptions != null) {
                    Polyline polyline = mAMap.addPolyline(ployOptions);
                    mPolyliePaths.add(polyline);
                }
                ployOptions = new PolylineOptions();
                ployOptions.color(Color.argb(255, 252, 84, 87));
                ployOptions.zIndex(highZindex);
                ployOptions.width(10);
                ployOptions.geodesic(true);
                mAMap.addPolyline(ployOptions);
                ployOptions.add(latlnt);
                // preLatLng is the last point of the previous segment, so the dotted line spans
                // the gap of the pause.
                if (preLatLng != null) {
                    PolylineOptions ployOptionsStop = new PolylineOptions()
                            .add(preLatLng, latlnt)
                            .color(Color.argb(255, 124, 124, 124))
                            .zIndex(highZindex)
                            .setDottedLine(true)
                            .width(10)
                            .geodesic(true);
                    Polyline polylineStop = mAMap.addPolyline(ployOptionsStop);
                    polylineStop.setGeodesic(true);
                }
            } else {
                if (ployOptions != null) {
                    ployOptions.add(latlnt);
                }
            }
            preLatLng = latlnt;
        }

        // Seeds mLastPolyPoint with the last segment's points so later addMotionPoint calls
        // continue that same line.
        mLastPolyPoint.clear();
        if (ployOptions != null) {
            mLastPolyPoint.addAll(ployOptions.getPoints());
            Polyline polyline = mAMap.addPolyline(ployOptions);
            mPolyliePaths.add(polyline);
        }

        TrackPointModel endPoint = data.get(data.size() - 1);
        Location endLocation = new Location("gps");
        endLocation.setLatitude(endPoint.latitude);
        endLocation.setLongitude(endPoint.longitude);
        if (needDrawStopPoint) {
            showRunRideStopLocation(endLocation);
        } else {
            moveMapToLocation(endLocation);
            showLocationPointInMap(endLocation);
        }
        // Reapplies the hidden or shown state, which also recreates the dim overlay removed at the
        // start.
        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }
    }

    @Override
    public void drawRoutePath(List<RunPaths> data, boolean needFilter) {
        if (mAMap == null) {
            return;
        }

        if (data == null || data.size() < 1) {
            return;
        }
        if (dimOverlay != null) {
            dimOverlay.remove();
        }
        dimOverlay = null;
        if (mPolyliePaths != null) {
            mPolyliePaths.clear();
        }

        RunPaths startPoint = data.get(0);
        Location startLocation = new Location("gps");
        startLocation.setLatitude(startPoint.latitude);
        startLocation.setLongitude(startPoint.longitude);
        maxLon = startPoint.longitude;
        minLon = startPoint.longitude;
        maxLat = startPoint.latitude;
        minLat = startPoint.latitude;
        PolylineOptions ployOptions = null;
        // Including the user's position lets the fitted camera show both the route and where the
        // user is.
        if (mCurrLocation != null) {
            double tmpLon = mCurrLocation.getLongitude();
            double tmpLat = mCurrLocation.getLatitude();
            if (maxLon < tmpLon) {
                maxLon = tmpLon;
            }

            if (minLon > tmpLon) {
                minLon = tmpLon;
            }

            if (maxLat < tmpLat) {
                maxLat = tmpLat;
            }

            if (minLat > tmpLat) {
                minLat = tmpLat;
            }
            showLocationPointInMap(mCurrLocation);
        }
        for (RunPaths runpathModel : data) {
            double curLon = runpathModel.longitude;
            double curLat = runpathModel.latitude;

            if (maxLon < curLon) {
                maxLon = curLon;
            }

            if (minLon > curLon) {
                minLon = curLon;
            }

            if (maxLat < curLat) {
                maxLat = curLat;
            }

            if (minLat > curLat) {
                minLat = curLat;
            }
            SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(runpathModel.latitude, runpathModel.longitude);
            LatLng latlnt = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
            if (ployOptions == null) {
                ployOptions = new PolylineOptions();
                ployOptions.color(Color.argb(255, 160, 160, 160));
                ployOptions.zIndex(defaultZindex);
                // LINE_DEFAULT_WIDTH is 10, the same width the track lines set directly.
                ployOptions.width(LINE_DEFAULT_WIDTH);
                ployOptions.geodesic(true);
                mAMap.addPolyline(ployOptions);
                ployOptions.add(latlnt);
            } else {
                ployOptions.add(latlnt);
            }
        }

        if (ployOptions != null) {
            mAMap.addPolyline(ployOptions);
        }
        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }

        if (needFilter) {
            adjustMapViewRegion();
        }
    }

    @Override
    public void drawNaviPath(List<LatLon> data) {
        if (mAMap == null) {
            return;
        }

        if (data == null || data.size() < 1) {
            return;
        }
        clearNaviLine();
        if (dimOverlay != null) {
            dimOverlay.remove();
        }
        dimOverlay = null;
        PolylineOptions ployOptions = null;
        for (LatLon point : data) {
            LatLng latlnt = new LatLng(point.getLat(), point.getLon());
            if (ployOptions == null) {
                ployOptions = new PolylineOptions();
                ployOptions.color(Color.argb(255, 51, 203, 143));
                ployOptions.zIndex(highZindex);
                ployOptions.width(LINE_DEFAULT_WIDTH);
                ployOptions.geodesic(true);
                mAMap.addPolyline(ployOptions);
                ployOptions.add(latlnt);
            } else {
                ployOptions.add(latlnt);
            }
        }

        if (ployOptions != null) {
            // Kept so that clearNaviLine can remove it.
            mNaviLine = mAMap.addPolyline(ployOptions);
        }
        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }

        adjustMapViewRegion();
    }

    /**
     * Textured navigation line from drawNaviPathPro. Each call replaces it, but clearNaviLine does
     * not touch it.
     */
    Polyline mNaviLinePro = null;

    @Override
    public void drawNaviPathPro(List<LatLon> data) {
        if (mAMap == null) {
            return;
        }

        if (data == null || data.size() < 1) {
            return;
        }
        clearNaviLine();
        if (dimOverlay != null) {
            dimOverlay.remove();
        }
        dimOverlay = null;
        PolylineOptions ployOptions = null;
        for (LatLon point : data) {
            LatLng latlnt = new LatLng(point.getLat(), point.getLon());
            if (ployOptions == null) {
                ployOptions = new PolylineOptions();
                ployOptions.color(Color.argb(255, 51, 203, 143));
                ployOptions.zIndex(highZindex);
                ployOptions.width(42);
                ployOptions.geodesic(true);
                ployOptions.setCustomTexture(BitmapDescriptorFactory.fromView(createNaviLineTexture()));
                mAMap.addPolyline(ployOptions);
                ployOptions.add(latlnt);
            } else {
                ployOptions.add(latlnt);
            }
        }

        if (ployOptions != null) {
            if (mNaviLinePro != null) {
                mNaviLinePro.remove();
            }
            mNaviLinePro = mAMap.addPolyline(ployOptions);
        }
        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }
        adjustMapViewRegion();
    }

    @Override
    public Polyline getNaviProLine() {
        return mNaviLinePro;
    }

    @Override
    public void drawNaviPath(List<LatLon> data, LatLng destNaviLatLng) {
        // The line is drawn first because drawNaviPath calls clearNaviLine, which would remove a
        // target marker added before it.
        drawNaviPath(data);
        addNaviTargetMarker(destNaviLatLng);
    }

    @Override
    public void clearNaviLine() {
        if (mNaviLine != null) {
            mNaviLine.remove();
            mNaviLine = null;
        }

        if (naviTargetMarker != null) {
            naviTargetMarker.remove();
            naviTargetMarker = null;
        }
    }

    /**
     * WGS-84 bounding box of the drawn content. -361 lies outside any valid coordinate and marks
     * the box as empty, and the code tests for it with maxLon < -360.
     */
    private double maxLon = -361;
    private double minLon = -361;
    private double maxLat = -361;
    private double minLat = -361;
    /**
     * Camera update built while the map was not loaded; onMapLoaded applies it and then clears it.
     */
    private CameraUpdate adjustCamera = null;

    private int getColor(double speed, double fast, double slow) {

        float hsvColor = 0f;
        if (fast <= 0 || slow <= 0 || fast <= slow) {
            fast = 7.0;
            slow = 0.0;
        }

        if (speed <= slow) {
            hsvColor = (float) COLOR_MIN;
        } else if (speed <= fast) {
            hsvColor = (float) (COLOR_MIN - (((COLOR_MIN - COLOR_MAX) * (speed - slow)) / (fast - slow)));
        } else {
            hsvColor = (float) COLOR_MAX;
        }
        return Color.HSVToColor(new float[]{hsvColor * 360.0f, 1.0F, 1.0F});
    }

    private void drawGradientLine2(List<RunPaths> fRunpaths, int bIndex, int eIndex, int len, double fast, double slow) {
        // Builds a per-point color list from chunk speeds, each blended 60/40 with lastSpeed, and
        // draws the range bIndex to eIndex as one gradient polyline through drawFullLine2. It
        // returns without drawing when the indexes are out of range or reversed, or when a chunk
        // end would pass eIndex.
        if (fRunpaths == null) return;
        int size = fRunpaths.size();
        if (bIndex >= size || eIndex >= size || bIndex >= eIndex) return;
        int cou = (eIndex - bIndex) / len;
        if (cou < 1) {
            cou = 1;
        }
        int beginIndex = bIndex;
        List<Integer> gcolors = new ArrayList<>();

        //补头
        for (int i = 0; i < cou; i++) {
            if (i == 0) {
                if (bIndex + 1 < eIndex) {
                    RunPaths bRunPath = fRunpaths.get(bIndex);
                    RunPaths eRunpath = fRunpaths.get(bIndex + 1);
                    double cspeed = eRunpath.getSpeed(bRunPath);
                    if (lastSpeed > 0.01) {
                        cspeed = 0.6 * lastSpeed + cspeed * 0.4;
                    }

                    lastSpeed = cspeed;
                    int color = this.getColor(cspeed, fast, slow);
                    gcolors.add(color);
                }
            }

            int endIndex = bIndex + len - 1; //包含最后一个点
            if (bIndex > endIndex - 1 || endIndex > eIndex) {
                return;
            }
            RunPaths bRunPath = fRunpaths.get(bIndex);
            RunPaths eRunpath = fRunpaths.get(endIndex);
            double cspeed = eRunpath.getSpeed(bRunPath);
            if (lastSpeed > 0.01) {
                cspeed = 0.6 * lastSpeed + cspeed * 0.4;
            }

            lastSpeed = cspeed;
            int color = this.getColor(cspeed, fast, slow);
            gcolors.add(color);

            //补尾
            if (i == cou - 1) {
                if (endIndex + 1 < eIndex && bIndex + 1 < eIndex) {
                    RunPaths eRunpath1 = fRunpaths.get(eIndex);
                    double cspeed1 = eRunpath1.getSpeed(bRunPath);
                    if (lastSpeed > 0.01) {
                        cspeed1 = 0.6 * lastSpeed + cspeed1 * 0.4;
                    }

                    lastSpeed = cspeed1;
                    int color1 = this.getColor(cspeed1, fast, slow);
                    gcolors.add(color1);
                }
            }
        }

        List<RunPaths> subList = fRunpaths.subList(beginIndex, eIndex + 1);
        drawFullLine2(subList, gcolors);
    }

    private void drawGradientLine3(List<RunPaths> fRunpaths, int bIndex, int eIndex, int len, double fast, double slow) {
        // Colors each point in bIndex..eIndex inclusive from chunk speeds and draws the range as
        // one gradient polyline. Once lastSpeed is set, a chunk speed is capped at fast and then
        // blended 60/40 with the previous chunk; the first chunk after a reset is used as
        // measured.
        if (fRunpaths == null) return;
        int size = fRunpaths.size();
        if (bIndex >= size || eIndex >= size || bIndex >= eIndex) return;

        List<Integer> gcolors = new ArrayList<>();
        // Splits the range into chunks of len steps. The chunk from i to end gets one color, taken
        // from the speed between its two end points. Index end is also the next chunk's i, so
        // boundary points take the color of the earlier chunk.
        for (int i = bIndex; i < eIndex; ) {
            int end = i + len;
            if (end >= eIndex) end = eIndex;
            RunPaths bRunPath = fRunpaths.get(i);
            RunPaths eRunpath = fRunpaths.get(end);
            double cspeed = eRunpath.getSpeed(bRunPath);
            if (lastSpeed > 0.01) {
                // Caps an outlier before blending, so a single fast chunk cannot push the smoothed
                // speed above the top of the color range.
                if (cspeed > fast * 1) {
                    cspeed = fast * 1;
                }
                cspeed = 0.6 * lastSpeed + cspeed * 0.4;
            }
            lastSpeed = cspeed;
            int color = this.getColor(cspeed, fast, slow);
            // The first chunk adds entries for i through end and later chunks for i+1 through end,
            // so the list has one color per point. Example: bIndex 0, eIndex 9, len 4 gives chunks
            // 0-4, 4-8 and 8-9, adding 5, 4 and 1 colors for 10 points.
            for (int j = (i == bIndex ? i : i + 1); j <= end; j++) {
                gcolors.add(color);
            }
            i = i + len;
        }

        // eIndex + 1 because subList excludes its end index.
        List<RunPaths> subList = fRunpaths.subList(bIndex, eIndex + 1);
        drawFullLine2(subList, gcolors);
    }

    private void drawFullLine2(List<RunPaths> list, List<Integer> color) {

        if (list == null || list.size() <= 0 || color == null) return;

        List<LatLng> latlntList = new ArrayList<>();
        for (RunPaths p : list) {
            SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(p.latitude, p.longitude);
            LatLng point = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
            latlntList.add(point);
        }

        // 在amap上添加折线并添加到polyline lst中
        PolylineOptions ployOptions = new PolylineOptions();
        // With useGradient, the line blends between the per-point colors.
        ployOptions.colorValues(color);
        ployOptions.useGradient(true);
        ployOptions.zIndex(highZindex);
        ployOptions.addAll(latlntList);
        ployOptions.width(LINE_DEFAULT_WIDTH);
        Polyline polyline = mAMap.addPolyline(ployOptions);
        if (mPolyliePaths != null) {
            mPolyliePaths.add(polyline);
        }
    }


    private void drawGradientLine(List<RunPaths> fRunpaths, int bIndex, int eIndex, int len, double fast, double slow) {
        // Draws the range as separate solid polylines of len points each, with neighbouring pieces
        // sharing a boundary point and the last piece taking all remaining points. Example: bIndex
        // 0, eIndex 10, len 4 gives cou 2, so points 0-3 and then 3-10 are drawn, each in the
        // color of its smoothed end-to-end speed.
        if (fRunpaths == null) return;
        int size = fRunpaths.size();
        if (bIndex >= size || eIndex >= size || bIndex >= eIndex) return;
        int cou = (eIndex - bIndex) / len;
        if (cou < 1) {
            cou = 1;
        }
        for (int i = 1; i <= cou; i++) {
            if (i == cou) {
                if (bIndex > eIndex - 1) {
                    break;
                }

                List<RunPaths> subList = fRunpaths.subList(bIndex, eIndex + 1);
                List<LatLng> latlntList = new ArrayList<>();
                for (RunPaths p : subList) {
                	SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(p.latitude, p.longitude);
                    LatLng point = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
                    latlntList.add(point);
                }

                RunPaths bRunPath = fRunpaths.get(bIndex);
                RunPaths eRunpath = fRunpaths.get(eIndex);
                double cspeed = eRunpath.getSpeed(bRunPath);

                if (lastSpeed > 0.01) {
                    cspeed = 0.6 * lastSpeed + cspeed * 0.4;
                }

                lastSpeed = cspeed;
                int color = this.getColor(cspeed, fast, slow);

                drawFullLine(latlntList, color);
            } else {
                int endIndex = bIndex + len - 1; //包含最后一个点
                if (bIndex > endIndex - 1 || endIndex >= eIndex) {
                    break;
                }

                List<RunPaths> subList = fRunpaths.subList(bIndex, endIndex + 1);
                List<LatLng> latlntList = new ArrayList<>();
                for (RunPaths p : subList) {
                	SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(p.latitude, p.longitude);
                    LatLng point = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
                    latlntList.add(point);
                }

                RunPaths bRunPath = fRunpaths.get(bIndex);
                RunPaths eRunpath = fRunpaths.get(endIndex);
                double cspeed = eRunpath.getSpeed(bRunPath);

                if (lastSpeed > 0.01) {
                    cspeed = 0.6 * lastSpeed + cspeed * 0.4;
                }

                lastSpeed = cspeed;
                int color = this.getColor(cspeed, fast, slow);

                drawFullLine(latlntList, color);
                // The next piece starts on this piece's last point, so the line shows no gap.
                bIndex = endIndex;
            }

        }
    }

    private void drawFullLine(List<LatLng> list, int color) {
        // Adds one solid polyline at the high z-index and records it in mPolyliePaths; an empty
        // list adds nothing.
        if (list == null || list.size() < 1) return;
        PolylineOptions ployOptions = new PolylineOptions();
        ployOptions.color(color);
        ployOptions.zIndex(highZindex);
        ployOptions.addAll(list);
        ployOptions.width(LINE_DEFAULT_WIDTH);
        Polyline polyline = mAMap.addPolyline(ployOptions);
        if (mPolyliePaths != null) {
            mPolyliePaths.add(polyline);
        }
    }

    /**
     * Draws a gray dotted connector across a pause, 4 dp wide but at most 8 pixels; it is not
     * recorded in mPolyliePaths.
     */
    private void drawDotLine(RunPaths pre, RunPaths after) {
        if (pre == null || after == null) return;
        if (pre == after) return;


        SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(pre.latitude, pre.longitude);
        LatLng preLatLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
        simpleCoordinate = CoordinateUtils.wgs84ToGcj02(after.latitude, after.longitude);
        LatLng afterLatLng = new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude);
        PolylineOptions ployOptionsStop = new PolylineOptions()
                .add(preLatLng, afterLatLng)
                .color(Color.argb(255, 124, 124, 124))
                .zIndex(highZindex)
                .setDottedLine(true)
                .width(Math.min(8, DisplayUtils.dp2px(4)));
        mAMap.addPolyline(ployOptionsStop);
    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> runPathList, boolean needFitView, double fastSpeed, double slowSpeed) {
        drawMotionGradientPath(runPathList, needFitView, fastSpeed, slowSpeed, true);
    }

    @Override
    public void drawMotionGradientPath(List<RunPaths> fRunpaths, boolean needFitView, double fastSpeed, double slowSpeed, boolean isShowDot) {

        if (mAMap == null) {
            return;
        }

        if (fRunpaths == null || fRunpaths.size() < 1) {
            return;
        }

        // clear removes all overlays, including the dim overlay, markers and old polylines. That
        // is why dimOverlay, the polyline list and startMarker are reset below without calling
        // remove on them.
        mAMap.clear();
        double fastest = 0.0;
        double slowest = Double.MAX_VALUE;

        // With fewer than 3 points the caller's speeds seed the range; with more, the range comes
        // only from measured pairs.
        if (fRunpaths.size() < 3) {
            fastest = fastSpeed;
            slowest = slowSpeed;
        }
        // Builds the speed range for coloring. fastest starts at 0 and slowest at the largest
        // double, and getColor falls back to its 7.0/0.0 range when no usable range is measured.
        for (int i = 0; i < fRunpaths.size() - 1; i++) {
            // A pair that ends at a segment-start point (isFirst == 1) spans a pause and is left
            // out of the range.
            if (fRunpaths.get(i + 1).isFirst == 1) {
                continue;
            }
            // The gap is divided by 1000 with integer division, so gaps below 1000 units become 0
            // and are skipped, as are negative ones. Example: a distance of 25 over a time of 5
            // gives v = 5.0.
            long time = RunUtils.timeBetween(fRunpaths.get(i), fRunpaths.get(i + 1)) / 1000;
            if (time <= 0) {
                continue;
            }
            double v = RunUtils.distanceBetween(fRunpaths.get(i), fRunpaths.get(i + 1)) / time;
            if (v > fastest) fastest = v;// 最快速度
            if (v < slowest) slowest = v;// 最慢速度
        }
        dimOverlay = null;
        if (mPolyliePaths != null) {
            mPolyliePaths.clear();
        }

        // Cleared so showRunRideStartLocation creates a fresh start marker after the clear.
        startMarker = null;


        RunPaths startPoint = fRunpaths.get(0);
        Location startLocation = new Location("gps");
        startLocation.setLatitude(startPoint.latitude);
        startLocation.setLongitude(startPoint.longitude);

        // Kept if already set, so the overlay anchor stays on the live position when there is one.
        if (mCurrLocation == null) {
            mCurrLocation = startLocation;
        }

        showRunRideStartLocation(startLocation);


        RunPaths endPoint = fRunpaths.get(fRunpaths.size() - 1);
        Location endLocation = new Location("gps");
        endLocation.setLatitude(endPoint.latitude);
        endLocation.setLongitude(endPoint.longitude);
        showRunRideStopLocation(endLocation);


        maxLon = startPoint.longitude;
        minLon = startPoint.longitude;
        maxLat = startPoint.latitude;
        minLat = startPoint.latitude;

        // 获取所有是否是第一个点的isFirst值的数目
        int total = 0;
        int pointSize = fRunpaths.size();
        for (int i = 0; i < pointSize; i++) {
            RunPaths bRunPath = fRunpaths.get(i);
            if (bRunPath.isFirst > 0) {
                total++;
            }
        }

        //间隔点数量计算
        int c = max_gradient_lines - total;
        if (c < 0) c = 0;
        int step = Integer.MAX_VALUE;
        if (c > 1) {
            step = (fRunpaths.size() / c);
        }

        step = Math.max(4, step);
        step = Math.min(5 * 4, step);

        int bIndex = 0;
        // Reset so the first chunk is not blended with an earlier drawing; after that it carries
        // across the segments of this track.
        lastSpeed = 0.00;
        for (int i = 0; i < pointSize; i++) {
            RunPaths runpathModel = fRunpaths.get(i);
            double curLon = runpathModel.longitude;
            double curLat = runpathModel.latitude;

            if (maxLon < curLon) {
                maxLon = curLon;
            }

            if (minLon > curLon) {
                minLon = curLon;
            }

            if (maxLat < curLat) {
                maxLat = curLat;
            }

            if (minLat > curLat) {
                minLat = curLat;
            }

            if (i == 0) {
                bIndex = i;
            } else if (runpathModel.isFirst > 0) {
                int end = i - 1;
                RunPaths endPath = fRunpaths.get(end);
                drawGradientLine3(fRunpaths, bIndex, end, step, fastest, slowest);
                if (isShowDot) {
                    drawDotLine(runpathModel, endPath);
                }
                bIndex = i;
            } else if (i == pointSize - 1) {
                int end = i;
                drawGradientLine3(fRunpaths, bIndex, end, step, fastest, slowest);
            }
        }

        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }
    }

    private Bitmap getBitMap(String text) {
        // 需要修改的图片
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.custom_info_bubble);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Canvas needs a mutable bitmap, and decodeResource does not guarantee one, hence the
        // ARGB_8888 copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // 文字的大小和颜色
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(bw / 1.5f);
        textPaint.setColor(0xffffffff);
        // 添加的文字 居中
        float tw = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The descent plus 2 pixels is used as the text height; that band is centred vertically
        // and then raised by 2 dp.
        float th = (float) (Math.ceil(fm.descent) + 2);


        canvas.drawText(text, (bw - tw) / 2, (bh - th) / 2 + th - DisplayUtils.dp2px(2), textPaint);

        return bitmap;
    }

    @Override
    public void drawMotionKMs(List<Kilometer> kms) {
        if (kmMarkerList != null) {
            for (Marker marker : kmMarkerList) {
                marker.remove();
            }
            kmMarkerList.clear();
        }

        if (mAMap == null || kms == null) {
            return;
        }

        for (int i = 0; i < kms.size(); i++) {
            Kilometer bean = kms.get(i);
            if (bean == null || bean.number == -1 || FloatUtils.isZero(bean.latitude) || FloatUtils.isZero(bean.longitude)) {
                continue;
            }
            SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(bean.latitude, bean.longitude);

        	String value = "" + bean.number;
            // zIndex is set twice, and the later highZindex value is the one the options keep.
            Marker maker1 = mAMap.addMarker(new MarkerOptions()
                    .zIndex(1).icon(BitmapDescriptorFactory.fromBitmap(getBitMap(value)))
                    .zIndex(highZindex)
                    .position(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude)));
            if (kmMarkerList == null) {
                kmMarkerList = new ArrayList<>();
            }
            kmMarkerList.add(maker1);
        }
    }

    @Override
    public void hideMotionKms() {
        if (kmMarkerList != null) {
            for (Marker marker : kmMarkerList) {
                marker.setVisible(false);
            }
        }
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        if (adjustCamera != null) {
            mAMap.moveCamera(adjustCamera);
            adjustCamera = null;
        } else {
            if (mCurrLocation != null) {
                moveMapToLocation(mCurrLocation);
                showLocationPointInMap(mCurrLocation);
            } else {
                final Location location;
                // moveMapToLocation also stores this fix in mCurrLocation through
                // showLocationPointInMap.
                SPLocation spLocation = SPLocationManager.get().getLocationViewModel().getLastLocation();
                if (spLocation != null) {
                    location = new Location(spLocation.getProvider());
                    location.setLatitude(spLocation.getLatitude());
                    location.setLongitude(spLocation.getLongitude());
                } else location = GlobalCacheManager.getInstance().currentLocation;
                if (location != null) {
                    moveMapToLocation(location);
                } else {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(8));
                }
            }
        }
        if (needHideMap) {
            hideMap();
        } else {
            displayMap();
        }
        if (mMapLoadedListener != null) {
            mMapLoadedListener.onMapLoaded();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        if (listenerList == null || listenerList.isEmpty()) return;

        for (AMap.OnCameraChangeListener onCameraChangeListener : listenerList) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mAMap == null || !mapLoaded) return;
        if (cameraPosition == null || cameraPosition.target == null) return;

        if (listenerList != null && !listenerList.isEmpty()) {
            for (AMap.OnCameraChangeListener onCameraChangeListener : listenerList) {
                onCameraChangeListener.onCameraChangeFinish(cameraPosition);
            }
        }

        if (mOnMapProportionChangedListener != null) {
            float currentProportion = mAMap.getScalePerPixel();
            if (!FloatUtils.isEquals(currentProportion, mProportion)) {
                mProportion = currentProportion;
                mOnMapProportionChangedListener.onMapProportionChanged(mProportion);
            }
        }
    }

    /**
     * Last scale reported to the proportion listener; it starts at 0, so the first check with a
     * non-zero scale reports.
     */
    private float mProportion;


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Cleared so that showLocationPointInMap stops sending positions once the map's location
        // layer is off.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mAMapView != null) mAMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mAMapView != null) mAMapView.onDestroy();
    }

    @Override
    public void onResume() {
        if (mAMapView != null) mAMapView.onResume();
    }

    @Override
    public void onPause() {
        if (mAMapView != null) mAMapView.onPause();
    }

    /**
     * Wanted overlay state, set by hideMap and displayMap. The drawing methods reapply it because
     * they remove or clear the overlay.
     */
    private boolean needHideMap;//根据此值，决定是自动可见还是自动不可见

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mAMapView != null) mAMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean snapshotMapView(final RunRideContract.MapSnapShotReadyCallback callback) {
        if (mAMap != null) {
            mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    if (callback != null) callback.onMapScreenShot(bitmap);
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * 创建矩形经纬度坐标集合
     */
    private List<LatLng> createRectangle(LatLng mapCenter, double w, double h) {
        return Arrays.asList(new LatLng(mapCenter.latitude
                        - h, mapCenter.longitude - w),
                new LatLng(mapCenter.latitude - h, mapCenter.longitude
                        + w), new LatLng(mapCenter.latitude + h,
                        mapCenter.longitude + w), new LatLng(
                        mapCenter.latitude + h, mapCenter.longitude
                        - w));
    }

    @Override
    public boolean adjustMapViewRegion() {
        if (maxLon < -360) {
            return false;
        }

    	SimpleCoordinate simpleCoordinate1 = CoordinateUtils.wgs84ToGcj02(maxLat, maxLon);
    	SimpleCoordinate simpleCoordinate2 = CoordinateUtils.wgs84ToGcj02(maxLat, minLon);
    	SimpleCoordinate simpleCoordinate3 = CoordinateUtils.wgs84ToGcj02(minLat, maxLon);
    	SimpleCoordinate simpleCoordinate4 = CoordinateUtils.wgs84ToGcj02(minLat, minLon);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(simpleCoordinate1.latitude, simpleCoordinate1.longitude))
                .include(new LatLng(simpleCoordinate2.latitude, simpleCoordinate2.longitude))
                .include(new LatLng(simpleCoordinate3.latitude, simpleCoordinate3.longitude))
                .include(new LatLng(simpleCoordinate4.latitude, simpleCoordinate4.longitude)).build();
        if (mAMap != null && mapLoaded) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dp2px(20)));
            double lat = (maxLat + minLat) / 2;
            double lon = (maxLon + minLon) / 2;
            SimpleCoordinate simpleCoordinate = CoordinateUtils.wgs84ToGcj02(lat, lon);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(simpleCoordinate.latitude, simpleCoordinate.longitude)));   // 位置移动到中心
        } else {
            adjustCamera = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dp2px(20));
        }
        return true;
    }


    private LatLng centerHide = null;
    /**
     * Dim ground overlay over the map. The drawing methods remove or drop it, and hideMap or
     * displayMap recreate it at mCurrLocation or at the map's own location.
     */
    private GroundOverlay dimOverlay;
    /**
     * Value passed to setTransparency: hideMap sets 0, and displayMap sets 0.6 or 0.7.
     */
    private float overlayAlpha = 0.7f; //0-1 透明 不透明

    /**
     * z-index of the dim overlay and route lines; tracks, markers and navigation lines use
     * highZindex so they draw above the overlay.
     */
    private static int defaultZindex = 10;
    private static int highZindex = 20;

    @Override
    public void hideMap() {
        needHideMap = true;
        overlayAlpha = 0.0f;
        if (mAMap == null) {
            return;
        }

        if (dimOverlay == null) {
            Location location = mCurrLocation;
            if (location == null) {
                location = mAMap.getMyLocation();
            }
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                        .position(new LatLng(latitude, longitude), 10000000f, 10000000f)
                        .zIndex(defaultZindex)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapview_dim_bg)));
                dimOverlay = mAMap.addGroundOverlay(groundOverlayOptions);
                dimOverlay.setTransparency(overlayAlpha);
            }
        } else {
            // With the custom overlay on, the dim image is put back, because displayMap may have
            // swapped in the overlay drawable.
            if (isCustomeOverlay) {
                dimOverlay.setImage(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapview_dim_bg)));
            }
            dimOverlay.setTransparency(overlayAlpha);
        }
    }


    @Override
    public void displayMap() {
        needHideMap = false;
        if (isCustomeOverlay) {
            overlayAlpha = 0.6f;
        } else {
            overlayAlpha = 0.7f;
        }
        if (dimOverlay == null) {
            Location location = mCurrLocation;
            if (location == null) {
                location = mAMap.getMyLocation();
            }

            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                        .position(new LatLng(latitude, longitude), 10000000f, 10000000f)
                        .zIndex(defaultZindex)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), !isCustomeOverlay ? R.drawable.mapview_dim_bg : R.drawable.overlay)));
                dimOverlay = mAMap.addGroundOverlay(groundOverlayOptions);
                dimOverlay.setTransparency(overlayAlpha);
            }
        } else {
            if (isCustomeOverlay) {
                dimOverlay.setImage(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overlay)));
            }
            dimOverlay.setTransparency(overlayAlpha);
        }
    }

    @Override
    public void setMapType(int mapType) {
        if (mAMap == null) return;
        switch (mapType) {
            case 0:
                mAMap.setMapType(1);
                break;
            case 1:
                mAMap.setMapType(2);
                break;
            case 2:
                mAMap.setMapType(3);
                break;
        }
    }

    @Override
    public void addMarker(RunRideContract.MarkerBuilder markerBuilder) {
        if (mAMap == null) return;

        if (customViewMap == null) {
            customViewMap = new HashMap<>();
        }
        List<RunRideContract.MarkerWrapper<Marker, Object>> markerList = customViewMap.get(markerBuilder.type);
        if (markerList == null) {
            markerList = new ArrayList<>();
            customViewMap.put(markerBuilder.type, markerList);
        }
        Marker marker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(markerBuilder.lat, markerBuilder.lng))
                .icon(BitmapDescriptorFactory.fromBitmap(markerBuilder.icon))
                .zIndex(highZindex)
                .anchor(markerBuilder.anchorX, markerBuilder.anchorY));
        markerList.add(new RunRideContract.MarkerWrapper(marker, markerBuilder));
    }

    @Override
    public int removeMarker(@NonNull String type, String id) {
        int removeCount = 0;
        if (customViewMap != null) {
            List<RunRideContract.MarkerWrapper<Marker, Object>> markerList = customViewMap.get(type);
            if (markerList != null) {
                if (id != null) {
                    for (RunRideContract.MarkerWrapper<Marker, Object> entry : markerList) {
                        if (id.equals(entry.markerBuilder.id)) {
                            entry.marker.remove();
                            // The loop breaks right after this removal, so iteration does not go
                            // on over the changed list.
                            markerList.remove(entry);
                            removeCount = 1;
                            break;
                        }
                    }
                } else {
                    for (RunRideContract.MarkerWrapper<Marker, Object> entry : markerList) {
                        entry.marker.remove();
                    }
                    removeCount = markerList.size();
                    markerList.clear();
                }
                if (markerList.isEmpty()) {
                    customViewMap.remove(type);
                }
            }
        }
        return removeCount;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (customViewMap != null) {
            Collection<List<RunRideContract.MarkerWrapper<Marker, Object>>> markerEntryList = customViewMap.values();
            for (List<RunRideContract.MarkerWrapper<Marker, Object>> entryList : markerEntryList) {
                for (RunRideContract.MarkerWrapper<Marker, Object> entry : entryList) {
                    if (entry.marker.equals(marker)) {
                        if (entry.markerBuilder.onClickCallback != null) {
                            entry.markerBuilder.onClickCallback.callback(entry);
                            return true;
                        }
                        break;
                    }
                }
            }
        }
        return false;
    }

    private Marker naviTargetMarker = null;
    Polyline mNaviLine = null;

    /**
     * Replaces the navigation target marker with a pin anchored at its bottom centre, so the tip
     * sits on destNaviLatLng, which is used as given.
     */
    private void addNaviTargetMarker(LatLng destNaviLatLng) {

        if (naviTargetMarker != null) {
            naviTargetMarker.remove();
            naviTargetMarker = null;
        }

        // 结束点
        MarkerOptions mp = new MarkerOptions()
                .position(destNaviLatLng)
                .anchor(0.5f, 1f)
                .zIndex(highZindex)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_choose_point));
        naviTargetMarker = mAMap.addMarker(mp);// 设置点
        naviTargetMarker.setVisible(true);
    }

    /**
     * Builds the texture view for drawNaviPathPro: a 30 by 30 centred icon with 26 pixels of right
     * padding beside it.
     */
    private View createNaviLineTexture() {
        ImageView iv;
        FrameLayout layout = new FrameLayout(getContext());
        layout.setPadding(0, 0, 26, 0);
        iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER);//  设置缩放类型为居中
        iv.setImageResource(R.drawable.ic_route_navi_texture);
        layout.addView(iv, 30, 30);
        return layout;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mMapClickedListener != null && mapLoaded) {
            mMapClickedListener.onMapClicked();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (mMapTouchedListener != null) {
            mMapTouchedListener.onMapTouched();
        }
    }

}
