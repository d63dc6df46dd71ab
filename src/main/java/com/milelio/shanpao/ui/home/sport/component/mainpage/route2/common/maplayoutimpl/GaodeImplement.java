/*
 * Adapts the AMap SDK to the app's map abstraction: it builds the MapView, sends its clicks,
 * touches, camera and marker events to the shared listener classes, and turns option objects into
 * AMap lines, markers and ground overlays. One CoordConverterImpl is shared by the canvas, the
 * cameraman and the projection, and it rewrites GPS coordinates into GCJ02 in place before they
 * reach the SDK. The converter reads its Context from mapView, so createMapView must run before
 * any of the lazy getters is first called. The inner classes read the outer map field, and each
 * returns null, zero or does nothing while that field is null.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.maplayoutimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.milelio.shanpao.R;
import com.midaza.lbs.maplayout.AbstractMapInterfaces;
import com.midaza.lbs.maplayout.CameraEdge;
import com.midaza.lbs.maplayout.CoordConverter;
import com.midaza.lbs.maplayout.MapCameraman;
import com.midaza.lbs.maplayout.MapCanvas;
import com.midaza.lbs.maplayout.MapImplement;
import com.midaza.lbs.maplayout.MapProjection;
import com.midaza.lbs.maplayout.OnMapClickListener;
import com.midaza.lbs.maplayout.OnMapTouchListener;
import com.midaza.lbs.maplayout.Options4GroundOverlay;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.maplayout.animation.Animation;
import com.midaza.lbs.maplayout.animation.Scale;
import com.midaza.lbs.maplayout.animation.Translation;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the map's LocationSource, so the my-location dot is driven by positions pushed
 * through onLocationChanged, not by the SDK's own locating.
 */
public class GaodeImplement extends AbstractMapInterfaces implements MapImplement
        , AMap.OnMapClickListener, AMap.OnMapTouchListener
        , LocationSource {

    private MapView mapView;
    private AMap map;

    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    
    private CoordConverter converter;
    private MapCanvas mapCanvas;
    private MapCameraman mapCameraman;
    private MapProjection mapProjection;
    
    /**
     * Set by activate and cleared by deactivate, so positions are forwarded only while the map has
     * location display switched on.
     */
    private OnLocationChangedListener onLocationChangedListener;
    
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
    }
    
    @Override
    public void deactivate() {
        this.onLocationChangedListener = null;
    }
    
    @NonNull
    @Override
    public View createMapView(Context context) {
        // The map and listeners must be set up here before any getter runs, because
        // CoordConverterImpl reads mapView's Context when it is built.
        mapView = new MapView(context);
        mapView.setWillNotDraw(false);
        // getMap may give null, in which case the view is returned with no settings, listeners or
        // camera applied.
        map = mapView.getMap();
        if(map != null) {
            UiSettings settings = map.getUiSettings();
            settings.setScaleControlsEnabled(true); // 设置比例尺是否显示
            settings.setZoomControlsEnabled(false); // 是否隐藏缩放控件
            
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
            map.moveCamera(zoom);
            
            // Registering this object as the location source makes the SDK call activate, which
            // stores the listener that onLocationChanged needs.
            map.setLocationSource(this);
            map.setMyLocationEnabled(true);
            
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationType(0);
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_my_location));
            // A fully transparent fill and zero-width stroke hide the accuracy circle, so only the
            // custom icon shows.
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            locationStyle.strokeColor(Color.WHITE); // 设置圆形的边框颜色
            locationStyle.strokeWidth(0);           // 设置定位蓝点精度圆圈的边框宽度的方法。
            map.setMyLocationStyle(locationStyle);
            
            map.setOnMapClickListener(this);
            map.setOnMapTouchListener(this);
            // These casts rely on MapCanvasImpl implementing the marker click listener and
            // MapCameramanImpl implementing the camera change and map loaded listeners; creating
            // them here also creates the shared converter.
            map.setOnMarkerClickListener((AMap.OnMarkerClickListener)getMapCanvas());
            
            map.setOnCameraChangeListener((AMap.OnCameraChangeListener)getMapCameraman());
            map.setOnMapLoadedListener((AMap.OnMapLoadedListener)getMapCameraman());
        }
        return mapView;
    }
    
    @NonNull
    @Override
    public CoordConverter getCoordConverter() {
        // Built lazily and kept, so every inner class that asks gets the same converter.
        if(converter == null) {
            converter = new CoordConverterImpl();
        }
        return converter;
    }
    
    @Override
    public void onLifeCycle(int lifeCycle, Bundle savedInstanceState) {
        // Each code maps to one MapView lifecycle call, from 1 for onCreate through 5 for
        // onDestroy; any other value is ignored. mapView must already exist, so createMapView has
        // to run first.
        switch (lifeCycle) {
            case 1: {
                mapView.onCreate(savedInstanceState);
                break;
            }
            case 2: {
                mapView.onResume();
                break;
            }
            case 3: {
                mapView.onPause();
                break;
            }
            case 4: {
                mapView.onSaveInstanceState(savedInstanceState);
                break;
            }
            case 5: {
                mapView.onDestroy();
                break;
            }
        }
    }
    
    @Override
    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        this.mapClickListener = listener;
    }
    
    @Override
    public void setOnMapTouchListener(@Nullable OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(mapClickListener != null) {
            // Coordinates from the click are tagged GCJ02, the system the rest of this class
            // treats map coordinates as, so callers receive no GPS values here.
            mapClickListener.onMapClicked(new LatLon(latLng.latitude, latLng.longitude, Coord.GCJ02));
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if(mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }
    
    @Override
    protected void onLocationChanged(LatLon latlon) {
        if(onLocationChangedListener != null) {
            // Only latitude and longitude are copied into the Location; the coordinate system of
            // latlon is not checked or converted.
            Location location = new Location("");
            location.setLatitude(latlon.getLat());
            location.setLongitude(latlon.getLon());
            this.onLocationChangedListener.onLocationChanged(location);
        }
    }
    
    @NonNull
    @Override
    public MapCanvas getMapCanvas() {
        if(mapCanvas == null) {
            // Asking for the converter and cameraman here makes the canvas share those same
            // instances instead of building its own.
            mapCanvas = new MapCanvasImpl(getCoordConverter(), getMapCameraman());
        }
        return mapCanvas;
    }
    
    @NonNull
    @Override
    public MapProjection getMapProjection() {
        if(mapProjection == null) {
            mapProjection = new MapProjectionImpl();
        }
        return mapProjection;
    }
    
    @NonNull
    @Override
    public MapCameraman getMapCameraman() {
        if(mapCameraman == null) {
            // The cameraman gets the shared converter, which it uses to rewrite GPS targets before
            // moving the camera.
            mapCameraman = new MapCameramanImpl(getCoordConverter());
        }
        return mapCameraman;
    }
    
    /**
     * Passes the raw latitude and longitude of both points to AMap's straight-line distance,
     * without looking at either point's coordinate system.
     */
    public static float calcDistance(LatLon p1, LatLon p2) {
        return AMapUtils.calculateLineDistance(new LatLng(p1.getLat(), p1.getLon())
                                        , new LatLng(p2.getLat(), p2.getLon()));
    }
    
    private class MapCameramanImpl
            extends MapCameraman.AbstractMapCameraman
            implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {
        
        MapCameramanImpl(CoordConverter converter) {
            super(converter);
        }
        
        /**
         * Returns null when there is no map, which getBearing and getZoom turn into 0.
         */
        CameraPosition getCameraPosition() {
            return map != null
                    ? map.getCameraPosition()
                    : null;
        }
    
        @Override
        public void screenshot(final Callback<Bitmap> callback) {
            // With no map the callback still fires, with null, so callers are not left waiting.
            if(map == null) {
                callback.callback(null);
            } else {
                map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        // Only this single-argument callback forwards the bitmap to the caller.
                        callback.callback(bitmap);
                    }
    
                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {
        
                    }
                });
            }
            
        }
    
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // The SDK's camera callbacks are passed on to the base class's argument-free hooks,
            // and the positions they carry are dropped.
            onCameraChange();
        }
    
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            onCameraChangeFinish();
        }
    
        @Override
        public void onMapLoaded() {
            onCustomMapLoaded();
        }
    
        @Override
        public float getBearing() {
            CameraPosition cameraPosition = getCameraPosition();
            return cameraPosition == null ? 0f : cameraPosition.bearing;
        }
        
        @Override
        public float getZoom() {
            CameraPosition cameraPosition = getCameraPosition();
            return cameraPosition == null ? 0f : cameraPosition.zoom;
        }
        
        @Override
        public void zoomTo(float zoom) {
            if(map != null) {
                map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            }
        }
        
        @Override
        public void moveCamera(@NonNull LatLon latLngTo) {
            if(map != null) {
                // The converter changes latLngTo in place, so a GPS point passed in comes back
                // holding GCJ02 values.
                converter.convert(latLngTo);
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLngTo.getLat(), latLngTo.getLon())));
            }
        }
        
        @Override
        public void moveCamera(@NonNull LatLon latLngTo, int zoom) {
            if(map != null) {
                converter.convert(latLngTo);
                // The int zoom is widened to the float the SDK expects, so fractional levels
                // cannot be asked for through this overload.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngTo.getLat(), latLngTo.getLon()), zoom));
            }
        }
        
        @Override
        public void moveCameraToEdge(int padding) {
            if(map == null) {
                return;
            }
            
            // getEdge comes from the base class; when it is null there is nothing to frame and the
            // camera stays put.
            CameraEdge edge = getEdge();
            if(edge != null) {
                moveCameraToEdge(edge, padding);
            }
        }
        
        @Override
        public void moveCameraToEdge(@NonNull final CameraEdge edge, int padding) {
            if(map == null) {
                return;
            }
    
            // 选中区域转换成高德坐标系
            converter.convert(edge);
            
            // All four corners are added, though the two opposite ones would fix the same box; the
            // builder keeps the smallest box around them.
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(edge.getMaxLat(), edge.getMinLng()))
                    .include(new LatLng(edge.getMinLat(), edge.getMinLng()))
                    .include(new LatLng(edge.getMinLat(), edge.getMaxLng()))
                    .include(new LatLng(edge.getMaxLat(), edge.getMaxLng()))
                    .build();
            
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            // Animates so the box fits inside the view with padding pixels on each side, then
            // recentres on the box middle once the animation ends.
            map.animateCamera(cameraUpdate, new AnimateCameraCallback() {
                @Override
                public void onFinish() {
                    // Because edge was converted above, the midpoint is taken in GCJ02; for
                    // example a box of latitudes 39 to 40 and longitudes 116 to 117 is centred on
                    // 39.5, 116.5.
                    CameraUpdate anim = CameraUpdateFactory.changeLatLng(new LatLng(
                            (edge.getMaxLat() + edge.getMinLat()) / 2.0,
                            (edge.getMaxLng() + edge.getMinLng()) / 2.0));
                    map.moveCamera(anim);
                }
            });
        }
        
    }
    
    /**
     * Lets callers supply only onFinish; a cancelled animation does nothing, so the recentring
     * step above is skipped when the animation is cancelled.
     */
    private abstract class AnimateCameraCallback implements AMap.CancelableCallback{
        
        @Override
        public void onCancel() {
            
        }
    }
    
    private class MapProjectionImpl implements MapProjection {
        /**
         * Taken from the map on the first successful check and kept after that.
         */
        Projection projection;
    
        boolean check() {
            // The projection is fetched only once a map exists; until then check returns false and
            // the screen conversions return null.
            if(projection == null && map != null) {
                projection = map.getProjection();
            }
            return projection != null;
        }
        
        @Override
        public LatLon getCenterLatLon() {
            if(map == null) {
                return null;
            }
            // Reads the camera target on each call, so the centre follows every camera move; the
            // result is tagged GCJ02.
            LatLng center = map.getCameraPosition().target;
            return new LatLon(center.latitude, center.longitude, Coord.GCJ02);
        }
        
        @Override
        public float getScalePerPixel() {
            // Gives 0 when there is no map, so callers dividing by this value need to handle zero.
            return map != null ? map.getScalePerPixel() : 0f;
        }
        
        @Nullable
        @Override
        public LatLon fromScreenLocation(Point screenLocation) {
            if(check()) {
                LatLng latLng = projection.fromScreenLocation(screenLocation);
                return new LatLon(latLng.latitude, latLng.longitude, Coord.GCJ02);
            }
            
            return null;
        }
        
        
        @Nullable
        @Override
        public Point toScreenLocation(@NonNull LatLon latlon) {
            if(check()) {
                // The passed latlon is converted in place before projecting, so a GPS input is
                // left holding GCJ02 values after the call.
                getCoordConverter().convert(latlon);
                return projection.toScreenLocation(new LatLng(latlon.getLat(), latlon.getLon()));
            }
            return null;
        }
        
    }
    
    private class MapCanvasImpl extends MapCanvas.AbstractMapCanvas<Polyline, Marker, GroundOverlay>
            implements AMap.OnMarkerClickListener {
    
        MapCanvasImpl(CoordConverter coordConverter, MapCameraman mapCameraman) {
            super(coordConverter, mapCameraman);
        }
        
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Marker clicks go to the base class, whose boolean result tells the SDK whether the
            // click was consumed.
            return processMarkerClicked(marker);
        }
        
        @Override
        protected GroundOverlay addGroundOverlayImpl(@NonNull Options4GroundOverlay options) {
            // Returns null with no map; the base class receives that null as the added overlay.
            return map != null
                    ? map.addGroundOverlay(createRealGroundOverlayOptions(options))
                    : null;
        }
        
        @Override
        protected void removeGroundOverlayImpl(GroundOverlay overlay) {
            overlay.remove();
        }
        
        @Override
        protected Polyline addLineImpl(@NonNull LatLon p1, @NonNull LatLon p2, @NonNull Options4Line options) {
            // The two end points go straight into the polyline with no coordinate conversion here,
            // in the order p1 then p2.
            return map != null
                    ? map.addPolyline(createRealLineOptions(options).add(new LatLng(p1.getLat(), p1.getLon()))
                                                                    .add(new LatLng(p2.getLat(), p2.getLon())))
                    : null;
        }
        
        @Override
        protected Polyline addLineImpl(@NonNull List<LatLon> latLons, @NonNull Options4Line options) {
            if(map != null) {
                // Points are copied into a pre-sized list in their given order, so the line is
                // drawn in list order; an empty list gives a polyline with no points.
                List<LatLng> converted = new ArrayList<>(latLons.size());
                for(LatLon p : latLons) {
                    converted.add(new LatLng(p.getLat(), p.getLon()));
                }
                return map.addPolyline(createRealLineOptions(options).addAll(converted));
            } else {
                return null;
            }
        }
        
        @Override
        protected void removeLineImpl(@NonNull Polyline line) {
            line.remove();
        }
        
        @Override
        protected Marker addMarkerImpl(@NonNull Options4Marker options) {
            if(map == null) {
                return null;
            }
            
            // A Translation makes the marker slide into place, a Scale makes it grow or shrink;
            // any other animation, or none, adds a still marker.
            Animation anim = options.getAnimation();
            if(anim != null) {
                if(anim instanceof Translation) {
                    Translation translation = (Translation)anim;
                    MapProjection proj = getMapProjection();
                    LatLon realPosition = options.getPosition();
                    // toScreenLocation converts realPosition in place, so both the start point and
                    // the animation target below use GCJ02 values.
                    Point tempPoint = proj.toScreenLocation(realPosition);
                    // When the projection is not ready the marker is still added, at its final
                    // spot and without animation.
                    if(tempPoint == null) {
                        return map.addMarker(createRealMarkerOptions(options));
                    }
                    // The start point is the final screen point moved by the offsets; for example
                    // a marker at screen (100, 200) with offsets 0 and -50 starts at (100, 150)
                    // and slides down to its real spot.
                    tempPoint.x += translation.getFromOffsetX();
                    tempPoint.y += translation.getFromOffsetY();
                    LatLon animPosition = proj.fromScreenLocation(tempPoint);
                    if(animPosition == null) {
                        return map.addMarker(createRealMarkerOptions(options));
                    }
                    
                    // The options are built for the real position, then only the position is
                    // swapped for the start point; the animation moves the marker to the real
                    // position.
                    MarkerOptions markerOptions = createRealMarkerOptions(options);
                    markerOptions.position(new LatLng(animPosition.getLat(), animPosition.getLon()));
                    Marker marker = map.addMarker(markerOptions);
                    com.amap.api.maps.model.animation.Animation animation = new TranslateAnimation(
                            new LatLng(realPosition.getLat(), realPosition.getLon()));
                    animation.setDuration(anim.getDuration());
                    marker.setAnimation(animation);
                    marker.startAnimation();
                    
                    return marker;
                } else if(anim instanceof Scale) {
                    Scale scale = (Scale)anim;
                    // The marker is added at its final position first, and the scale animation
                    // runs on it from the from values to the to values on each axis.
                    Marker marker = map.addMarker(createRealMarkerOptions(options));

                    com.amap.api.maps.model.animation.Animation animation = new ScaleAnimation(
                            scale.getFromX(), scale.getToX(), scale.getFromY(), scale.getToY());
                    animation.setDuration(scale.getDuration());
                    marker.setAnimation(animation);
                    marker.startAnimation();
                    
                    return marker;
                }
            }
            
            return map.addMarker(createRealMarkerOptions(options));
        }
        
        @Override
        protected void removeMarkerImpl(@NonNull Marker marker) {
            marker.remove();
        }
        
        @Override
        protected void clearImpl() {
            if(map != null) {
                // Clearing the map removes everything drawn on it, not only what this canvas
                // added.
                map.clear();
            }
        }
        
        private GroundOverlayOptions createRealGroundOverlayOptions(Options4GroundOverlay options) {
            // AMap's transparency is the reverse of alpha, so an alpha of 0.8 becomes a
            // transparency of 0.2. The anchor array must hold at least two values, x then y.
            GroundOverlayOptions out = new GroundOverlayOptions()
                    .image(createBitmapDescriptor(options.getOverlayDescriptor()))
                    .zIndex(options.getzIndex())
                    .anchor(options.getAnchor()[0], options.getAnchor()[1])
                    .bearing(options.getBearing())
                    .transparency(1f - options.getAlpha())
                    .visible(options.isVisible());
            
            LatLon northeast = options.getNortheast();
            LatLon southwest = options.getSouthwest();
            // Bounds are used only when both corners are set; otherwise the overlay is placed by
            // its position and size, and that position must then be non-null.
            if(northeast != null && southwest != null) {
                out.positionFromBounds(new LatLngBounds(
                        new LatLng(southwest.getLat(), southwest.getLon())
                        , new LatLng(northeast.getLat(), northeast.getLon())));
            } else {
                LatLon position = options.getPosition();
                out.position(new LatLng(position.getLat(), position.getLon())
                        , options.getWidth(), options.getHeight());
            }
            return out;
        }
    
        private PolylineOptions createRealLineOptions(Options4Line options) {
            // Each setting is copied straight across; the texture may be null when the options
            // carry no texture descriptor.
            return new PolylineOptions()
                    .zIndex(options.getzIndex())
                    .color(options.getColor())
                    .colorValues(options.getColors())
                    .useGradient(options.isUseGradient())
                    .width(options.getWidth())
                    .setDottedLine(options.isDottedLine())
                    .geodesic(options.isGeodesic())
                    .setCustomTexture(createBitmapDescriptor(options.getTexture()))
                    .visible(options.isVisible());
        }
        
        private MarkerOptions createRealMarkerOptions(Options4Marker options) {
            LatLon position = options.getPosition();
            
            BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(options.getOverlayDescriptor());
    
            // The anchor array must have at least two entries, read as x then y, and the position
            // must not be null.
            float[] anchor = options.getAnchor();
            return new MarkerOptions()
                    .zIndex(options.getzIndex())
                    .position(new LatLng(position.getLat(), position.getLon()))
                    .icon(bitmapDescriptor)
                    .anchor(anchor[0], anchor[1])
                    .draggable(options.isDraggable())
                    .rotateAngle(options.getRotateAngle())
                    .alpha(options.getAlpha())
                    .visible(options.isVisible());
        }
    
        /**
         * Returns null for a missing descriptor, so options with no image pass null to the SDK.
         */
        private BitmapDescriptor createBitmapDescriptor(Options4Overlay.OverlayDescriptor in) {
            if(in == null) {
                return null;
            }
            
            BitmapDescriptor out;
            // The image source is picked in order: a bitmap first, then a view, then a resource id
            // above zero.
            if(in.getBitmap() != null) {
                out = BitmapDescriptorFactory.fromBitmap(in.getBitmap());
            } else if(in.getView() != null) {
                out = BitmapDescriptorFactory.fromView(in.getView());
            } else if(in.getResid() > 0) {
                out = BitmapDescriptorFactory.fromResource(in.getResid());
            } else {
                // A descriptor with no bitmap, no view and no positive resource id is rejected, so
                // the add call that asked for it fails with this exception.
                throw new IllegalArgumentException();
            }
            return out;
        }
        
    }
    
    private class CoordConverterImpl implements CoordConverter{
        
        private CoordinateConverter real;
        
        CoordConverterImpl() {
            // Needs mapView to be set, so this class must not be built before createMapView.
            real = new CoordinateConverter(mapView.getContext());
        }
        
        @Override
        public void convert(LatLon latlon) {
            // Only GPS points are rewritten; points in any other system are left unchanged.
            if(latlon.getCoord() == Coord.GPS) {
                LatLng temp = real.from(CoordinateConverter.CoordType.GPS)
                        .coord(new LatLng(latlon.getLat(), latlon.getLon())).convert();
                // The point is changed in place, and marking it GCJ02 means a second call on the
                // same object leaves it alone.
                latlon.setCoord(Coord.GCJ02);
                latlon.setLat(temp.latitude);
                latlon.setLon(temp.longitude);
            }
        }
    
        @Override
        public void convert(CameraEdge edge) {
            if(edge.getCoord() == Coord.GPS) {
                double maxLat = edge.getMaxLat();
                double maxLng = edge.getMaxLng();
                double minLat = edge.getMinLat();
                double minLng = edge.getMinLng();
                
                // Only the max and min corners are converted, each on its own, and the box is
                // rebuilt from the two results; the other two corners are not converted.
                LatLng tempMax = real.from(CoordinateConverter.CoordType.GPS)
                        .coord(new LatLng(maxLat, maxLng)).convert();
                LatLng tempMin = real.from(CoordinateConverter.CoordType.GPS)
                        .coord(new LatLng(minLat, minLng)).convert();
    
                edge.setEdge(tempMax.latitude, tempMax.longitude,
                        tempMin.latitude, tempMin.longitude);
                // Marking the edge GCJ02 stops a second call on it from converting it again.
                edge.setCoord(Coord.GCJ02);
            }
        }
        
    }
}
