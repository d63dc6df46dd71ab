/*
 * Wraps the AMap map object supplied at construction and forwards every call to it unchanged,
 * returning whatever the SDK returns. It keeps no state apart from that one reference, so
 * overlays, listeners and camera state all live in the wrapped map. ShanpaoMapView.getMap creates
 * one instance around its inner MapView's map and hands out that same instance on every call. The
 * methods fall into groups: camera control, adding overlays, map type and traffic, my-location
 * display, listener registration, screenshots and cache.
 */
package com.milelio.libs.view;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class ShanpaoMap {

	/**
	 * The single delegate; nothing checks it for null, so a null map fails with
	 * NullPointerException on the first forwarded call.
	 */
	AMap mMap;

	public ShanpaoMap(AMap aMap) {
		mMap = aMap;
	}

	
	/**
	 * Camera queries and moves pass straight through; the wrapper adds no clamping or checks on
	 * the update.
	 */
	public final CameraPosition getCameraPosition() {
		return mMap.getCameraPosition();
	}

	public final float getMaxZoomLevel() {
		return mMap.getMaxZoomLevel();
	}

	public final float getMinZoomLevel() {
		return mMap.getMinZoomLevel();
	}

	public final void moveCamera(CameraUpdate update) {
		mMap.moveCamera(update);
	}
	
	public final void animateCamera(CameraUpdate update) {
		mMap.animateCamera(update);
	}
	/**
	 * These overloads map one to one onto the SDK's animateCamera variants, passing duration and
	 * callback unchanged.
	 */
	public final void animateCamera(CameraUpdate update,
                                    AMap.CancelableCallback callback) {
		mMap.animateCamera(update, callback);
	}
	
	public final void animateCamera(CameraUpdate update, long duration,
                                    AMap.CancelableCallback callback) {
		mMap.animateCamera(update, duration, callback);
	}

	public final void stopAnimation() {
		mMap.stopAnimation();
	}

	/**
	 * Each add method creates the overlay on the wrapped map and returns the SDK object exactly as
	 * the SDK returned it.
	 */
	public final NavigateArrow addNavigateArrow(NavigateArrowOptions options) {
		return mMap.addNavigateArrow(options);
	}

	public final Polyline addPolyline(PolylineOptions options) {
		return mMap.addPolyline(options);
	}

	public final Circle addCircle(CircleOptions options) {
		return mMap.addCircle(options);
	}

	public final Arc addArc(ArcOptions options) {
		return mMap.addArc(options);
	}

	public final Polygon addPolygon(PolygonOptions options) {
		return mMap.addPolygon(options);
	}

	public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		return mMap.addGroundOverlay(options);
	}

	public final Marker addMarker(MarkerOptions options) {
		return mMap.addMarker(options);
	}

	public final Text addText(TextOptions options) {
		return mMap.addText(options);
	}

	/**
	 * The list and the moveToCenter flag are passed through unchanged.
	 */
	public final ArrayList<Marker> addMarkers(
			ArrayList<MarkerOptions> options, boolean moveToCenter) {
		return mMap.addMarkers(options, moveToCenter);
	}

	public final List<Marker> getMapScreenMarkers() {
		return mMap.getMapScreenMarkers();
	}

	public final TileOverlay addTileOverlay(TileOverlayOptions options) {
		return mMap.addTileOverlay(options);
	}

	/**
	 * This class keeps no record of added overlays, so there is nothing of its own to reset here.
	 */
	public final void clear() {
		mMap.clear();
	}

	public final int getMapType() {
		return mMap.getMapType();
	}

	public final void setMapType(int mapType) {
		mMap.setMapType(mapType);
	}

	public final boolean isTrafficEnabled() {
		return mMap.isTrafficEnabled();
	}

	/**
	 * Unlike most methods here, this one is not final, so subclasses may override it; the same
	 * holds for showMapText, setMyTrafficStyle, getMapScreenShot and setPointToCenter.
	 */
	public void setTrafficEnabled(boolean enabled) {
		mMap.setTrafficEnabled(enabled);
	}

	public void showMapText(boolean show) {
		mMap.showMapText(show);
	}

	public void setMyTrafficStyle(MyTrafficStyle style) {
		mMap.setMyTrafficStyle(style);
	}

	public final MyTrafficStyle getMyTrafficStyle() {
		return mMap.getMyTrafficStyle();
	}

	/**
	 * My-location settings go straight to the wrapped map; a LocationSource set here is held by
	 * the SDK, not by this class.
	 */
	public final boolean isMyLocationEnabled() {
		return mMap.isMyLocationEnabled();
	}

	public final void setMyLocationEnabled(boolean enabled) {
		mMap.setMyLocationEnabled(enabled);
	}

	public final Location getMyLocation() {
		return mMap.getMyLocation();
	}

	public final void setLocationSource(LocationSource source) {
		mMap.setLocationSource(source);
	}

	public final void setMyLocationStyle(MyLocationStyle style) {
		mMap.setMyLocationStyle(style);
	}

	public final void setMyLocationType(int type) {
		mMap.setMyLocationType(type);
	}

	public final void setMyLocationRotateAngle(float angle) {
		mMap.setMyLocationRotateAngle(angle);
	}

	public final UiSettings getUiSettings() {
		return mMap.getUiSettings();
	}

	public final Projection getProjection() {
		return mMap.getProjection();
	}

	/**
	 * Listener setters keep no reference in the wrapper; each call goes to the map's matching
	 * setter.
	 */
	public final void setOnCameraChangeListener(
			AMap.OnCameraChangeListener listener) {
		mMap.setOnCameraChangeListener(listener);
	}

	public final void setOnMapClickListener(AMap.OnMapClickListener listener) {
		mMap.setOnMapClickListener(listener);
	}

	public final void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
		mMap.setOnMapTouchListener(listener);
	}
	
	public final void setOnPOIClickListener(AMap.OnPOIClickListener listener) {
		mMap.setOnPOIClickListener(listener);
	}

	public final void setOnMyLocationChangeListener(
			AMap.OnMyLocationChangeListener listener) {
		mMap.setOnMyLocationChangeListener(listener);
	}

	public final void setOnMapLongClickListener(
			AMap.OnMapLongClickListener listener) {
		mMap.setOnMapLongClickListener(listener);
	}

	public final void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
		mMap.setOnMarkerClickListener(listener);
	}

	public final void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
		mMap.setOnMarkerDragListener(listener);
	}

	public final void setOnInfoWindowClickListener(
			AMap.OnInfoWindowClickListener listener) {
		mMap.setOnInfoWindowClickListener(listener);
	}

	public final void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
		mMap.setInfoWindowAdapter(adapter);
	}

	public final void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
		mMap.setOnMapLoadedListener(listener);
	}

	/**
	 * Both screenshot methods return nothing; any result comes back through the given listener.
	 */
	public final void getMapPrintScreen(AMap.onMapPrintScreenListener listener) {
		mMap.getMapPrintScreen(listener);
	}
	
	public void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
		mMap.getMapScreenShot(listener);
	}

	public final float getScalePerPixel() {
		return mMap.getScalePerPixel();
	}

	public final void runOnDrawFrame() {
		mMap.runOnDrawFrame();
	}

	/**
	 * Two removecache overloads, one without and one with a listener, both forwarded as they are.
	 */
	public final void removecache() {
		mMap.removecache();
	}

	public final void setLoadOfflineData(boolean load) {
		mMap.setLoadOfflineData(load);
	}
	public final void removecache(AMap.OnCacheRemoveListener listener) {
		mMap.removecache(listener);
	}

	public final int getMapTextZIndex() {
		return mMap.getMapTextZIndex();
	}
	
	public final void setMapTextZIndex(int zIndex) {
		mMap.setMapTextZIndex(zIndex);
	}
	public final void setCustomRenderer(CustomRenderer r) {
		mMap.setCustomRenderer(r);
	}

	/**
	 * x and y are passed in the order given, with no conversion.
	 */
	public void setPointToCenter(int x, int y) {
		mMap.setPointToCenter(x,y);
	}
}
