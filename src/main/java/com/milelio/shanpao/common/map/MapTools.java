/*
 * Draws a recorded run on an AMap view and keeps track of what it drew so it can be cleared. init
 * binds the MapView, applies the map settings and creates the start and end markers. drawPath
 * stores a point list and a kilometre list, then posts drawPath2, which removes the previous
 * polylines, cover polygons and kilometre markers before drawTrack plots the route and drawMarker
 * adds numbered bubbles. Stored points are WGS-84, and each one is converted to GCJ-02 before it
 * reaches the map. The public init must run before the drawing, toggling and screenshot methods,
 * since they use aMap and polyliePaths.
 */
package com.milelio.shanpao.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.view.MotionEvent;

import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.run.runresult.RunResultActivity2;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapTools implements AMap.OnMapScreenShotListener {

	private Context context;
	private MapView mapView;
	private AMap aMap;
	private UiSettings mUiSettings;
	private Marker startMarker;
	private Marker endMarker;
	private LatLng center;
	public static final int LINE_WIDTH_DP = 5;
	private Polygon polygon;
	private Polygon polygon2;
	private ArrayList<LatLng> pathlist;
	List<RunPaths> path;
	List<Kilometer> kms;
	/**
	 * Polylines added by drawFullLine, drawDottedLine and addNewPolyline, which drawPath2 removes
	 * on the next draw. The list is created by the public init and is null until then.
	 */
	private List<Polyline> polyliePaths;
	/**
	 * Kilometre markers. The list is created on the first drawMarker call, so it stays null until
	 * a kilometre has been drawn, and the show, hide and clear code skips it while it is null.
	 */
	private List<Marker> markerList;
	private boolean isLoaded = false;
	/**
	 * Bounding box of the raw WGS-84 path, filled by getVertexPoint and read by drawTrack.
	 */
	private double maxLon, minLon;
	private double maxLat, minLat;

	public void init(Context context, MapView mapView, Bundle savedInstanceState) {
		this.context = context;
		this.mapView = mapView;
		// mapView.onCreate must receive the host's saved state before getMap is used. The touch
		// listener stops parent views from intercepting gestures that start on the map.
		mapView.onCreate(savedInstanceState);
		mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent arg0) {
				MapTools.this.mapView.requestDisallowInterceptTouchEvent(true);

			}
		});
		init();
		polyliePaths = new ArrayList();

	}

	/**
	 * The body runs only while aMap is null, so repeat calls keep the existing map, settings and
	 * markers. The start and end markers are created with no position, and drawTrack places them.
	 * Anchor (0.5, 1) puts the bottom centre of each icon on its point.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
			BitmapDescriptor des = BitmapDescriptorFactory
					.fromResource(R.drawable.sports_ico_start);
			startMarker = aMap
					.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(des));
			BitmapDescriptor des1 = BitmapDescriptorFactory
					.fromResource(R.drawable.sports_ioo_end);
			endMarker = aMap
					.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(des1));
		}
	}

	private void setUpMap() {
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setScaleControlsEnabled(true);
		// Zoom level 16 applies until drawTrack moves the camera to fit the route bounds.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

	}

	/**
	 * Kilometre points are stored in WGS-84 and converted to GCJ-02 before they go on the map.
	 * drawPath2 removes these markers from the list and from the map before it redraws.
	 */
	private void drawMarker(List<Kilometer> kms) {
		for (int i = 0; i < kms.size(); i++) {
			Kilometer bean = kms.get(i);
			SimpleCoordinate coordinate = CoordinateUtils.wgs84ToGcj02(
					bean.latitude, bean.longitude);
			double lat = coordinate.latitude;
			double lon = coordinate.longitude;
			// The marker's number becomes its label, so a kilometre numbered 3 gets a bubble
			// showing "3".
			int index = bean.number;

			BitmapFactory.decodeResource(context.getResources(),
					R.drawable.custom_info_bubble);

			String str = String.valueOf(index);
			MarkerOptions options = new MarkerOptions()
					.zIndex(1)
					.icon(BitmapDescriptorFactory.fromBitmap(getBitMap(str)))
					.position(new LatLng(lat, lon));

			Marker marker = aMap.addMarker(options);
			if (markerList == null) {
				markerList = new ArrayList();
			}
			markerList.add(marker);

		}
	}

	/**
	 * Hides the opaque black cover polygon. It does nothing until drawTrack has set both center
	 * and polygon.
	 */
	public void displayMap() {

		if (center != null && polygon != null) {
			polygon.setVisible(false);
		}
	}

	/**
	 * Shows the opaque black cover polygon over the map. It does nothing before a track has been
	 * drawn.
	 */
	public void hideMap() {

		if (center != null && polygon != null) {
			polygon.setVisible(true);
		}
	}

	public void displayMarker() {
		if (markerList != null) {
			for (Marker marker : markerList) {
				marker.setVisible(true);
			}
		}
	}

	public void hideMarker() {

		if (markerList != null) {
			for (Marker marker : markerList) {
				marker.setVisible(false);
			}
		}
	}

	public void dispalyMapText() {
		if (aMap != null) {
			aMap.showMapText(true);
		}
	}

	public void hideMapText() {
		if (aMap != null) {
			aMap.showMapText(false);
		}
	}

	/**
	 * Returns four corners in the order south-west, south-east, north-east, north-west, with
	 * offsets in degrees. With the 40 that drawTrack passes for both halves, a centre at (30, 120)
	 * gives corners from (-10, 80) to (70, 160).
	 */
	private List<LatLng> createRectangle(LatLng center, double halfWidth,
			double halfHeight) {

		return Arrays.asList(new LatLng(center.latitude - halfHeight,
				center.longitude - halfWidth), new LatLng(center.latitude
				- halfHeight, center.longitude + halfWidth), new LatLng(
				center.latitude + halfHeight, center.longitude + halfWidth),
				new LatLng(center.latitude + halfHeight, center.longitude
						- halfWidth));
	}

	/**
	 * drawTrack calls this with two points and one colour each time, so each route segment becomes
	 * its own polyline.
	 */
	private void drawFullLine(List<LatLng> latLnglist, List<Integer> colors) {
		PolylineOptions polyoptions = new PolylineOptions().colorValues(colors)
				.width(DisplayUtils.dp2px(LINE_WIDTH_DP)).zIndex(1)
				.geodesic(true);
		polyoptions.addAll(latLnglist);
		Polyline polyline = aMap.addPolyline(polyoptions);
		polyliePaths.add(polyline);
	}

	/**
	 * The line is recorded in polyliePaths, so drawPath2 can remove it.
	 */
	private void drawDottedLine(List<LatLng> list) {
		PolylineOptions polyoptions = new PolylineOptions()
				.color(Color.LTGRAY)
				.width(DisplayUtils.dp2px(LINE_WIDTH_DP)).zIndex(1)
				.geodesic(true);
		polyoptions.addAll(list);
		polyliePaths.add(aMap.addPolyline(polyoptions));

	}

	/**
	 * With superAdd set and a polyline already present, the converted point is appended to the
	 * last polyline by copying its points, adding one and setting them back. Otherwise a new
	 * one-point polyline is started in the colour from nowLocation.getColor(lastLocation), and a
	 * dotted grey segment joins it to the last point of the previous polyline, when that polyline
	 * has points.
	 */
	private void addNewPolyline(RunPaths lastLocation, RunPaths nowLocation,
			boolean superAdd) {

		SimpleCoordinate coordinate = CoordinateUtils
				.wgs84ToGcj02(nowLocation.latitude, nowLocation.longitude);

		if (aMap == null) {
			return;
		}
		if (superAdd && polyliePaths.size() > 0) {
			Polyline polyline = polyliePaths.get(polyliePaths.size() - 1);
			ArrayList<LatLng> list = new ArrayList(polyline.getPoints());
			list.add(new LatLng(coordinate.latitude, coordinate.longitude));
			polyline.setPoints(list);
		} else {
			int color = nowLocation.getColor(lastLocation);
			PolylineOptions polyoptions = new PolylineOptions()
					.add(new LatLng(coordinate.latitude, coordinate.longitude))
					.color(color).width(DisplayUtils.dp2px(LINE_WIDTH_DP))
					.zIndex(1).geodesic(true);
			Polyline polyline = aMap.addPolyline(polyoptions);

			if (polyliePaths.size() > 0) {
				Polyline lastPolyline = polyliePaths.get(polyliePaths.size() - 1);
				List<LatLng> lastPolylineList = lastPolyline.getPoints();
				if (lastPolylineList.size() > 0) {
					LatLng lastLat = lastPolylineList.get(lastPolylineList.size() - 1);
					LatLng currLat = new LatLng(coordinate.latitude, coordinate.longitude);
					// Dotted grey segment bridging the previous polyline to the new one
					PolylineOptions options = new PolylineOptions()
							.add(lastLat, currLat)
							.color(Color.argb(255, 124, 124, 124))
							.setDottedLine(true).width(DisplayUtils.dp2px(LINE_WIDTH_DP))
							.zIndex(1).geodesic(true);
					aMap.addPolyline(options);
				}
			}

			polyliePaths.add(polyline);

		}

	}

	/**
	 * Seeds all four extremes from the first point, so the list must be non-empty, as drawTrack
	 * ensures. For points (30.1, 120.2) and (30.3, 120.0), latitudes span 30.1 to 30.3 and
	 * longitudes span 120.0 to 120.2.
	 */
	private void getVertexPoint(List<RunPaths> runPathList) {
		RunPaths location = runPathList.get(0);
		maxLon = location.longitude;
		minLon = location.longitude;
		maxLat = location.latitude;
		minLat = location.latitude;

		RunPaths runPaths;
		double lon, lat;
		for (int i = 1, size = runPathList.size(); i < size; i++) {
			runPaths = runPathList.get(i);
			lon = runPaths.longitude;
			lat = runPaths.latitude;
			if (maxLon < lon)
				maxLon = lon;
			if (minLon > lon)
				minLon = lon;
			if (maxLat < lat)
				maxLat = lat;
			if (minLat > lat)
				minLat = lat;
		}
	}

	/**
	 * Needs a non-empty list. Two identical rectangles are centred on the midpoint of the raw box:
	 * an opaque black one that starts hidden and is toggled by displayMap and hideMap, and a
	 * translucent one that stays visible to dim the map.
	 */
	private void drawTrack(List<RunPaths> runPathList) {
		if (runPathList.size() > 0) {
			getVertexPoint(runPathList);
			// With latitudes 30.1 to 30.3 and longitudes 120.0 to 120.2, the centre is (30.2,
			// 120.1).
			center = new LatLng((maxLat + minLat) / 2, (maxLon + minLon) / 2);
			int mapCoverColor = Color.parseColor("#000000");
			// Black with alpha 0x30, that is 48 of 255, about 19 percent opacity.
			int mapTransparent = Color.parseColor("#30000000");
			List<LatLng> rectangle = createRectangle(center, 40, 40);
			polygon = aMap.addPolygon(new PolygonOptions().addAll(rectangle).fillColor(mapCoverColor)
					.strokeColor(mapCoverColor).strokeWidth(1).zIndex(1).visible(false));
			polygon2 = aMap.addPolygon(new PolygonOptions().addAll(rectangle).fillColor(mapTransparent)
					.strokeColor(mapTransparent).strokeWidth(1).zIndex(1));
			// All four corners are converted, since the GCJ-02 offset varies with position. The
			// camera then fits the converted box with 100 px of padding.
			SimpleCoordinate coordinateNe = CoordinateUtils.wgs84ToGcj02(maxLat, maxLon);
			SimpleCoordinate coordinateNw = CoordinateUtils.wgs84ToGcj02(maxLat, minLon);

			SimpleCoordinate coordinateSe = CoordinateUtils.wgs84ToGcj02(minLat, maxLon);
			SimpleCoordinate coordinateSw = CoordinateUtils.wgs84ToGcj02(minLat, minLon);
			LatLngBounds bounds = new LatLngBounds.Builder()
					.include(new LatLng(coordinateNe.latitude,
							coordinateNe.longitude))
					.include(new LatLng(coordinateNw.latitude,
							coordinateNw.longitude))
					.include(new LatLng(coordinateSe.latitude,
							coordinateSe.longitude))
					.include(new LatLng(coordinateSw.latitude,
							coordinateSw.longitude)).build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
			RunPaths startrl = runPathList.get(0);
			RunPaths endrl = runPathList.get(runPathList.size() - 1);
			SimpleCoordinate startCoor = CoordinateUtils.wgs84ToGcj02(startrl.latitude, startrl.longitude);
			SimpleCoordinate endCoor = CoordinateUtils.wgs84ToGcj02(endrl.latitude, endrl.longitude);
			LatLonPoint apoint = new LatLonPoint(startCoor.latitude, startCoor.longitude);
			LatLonPoint apoint2 = new LatLonPoint(endCoor.latitude, endCoor.longitude);
			startMarker.setPosition(AMapUtil.convertToLatLng(apoint));
			endMarker.setPosition(AMapUtil.convertToLatLng(apoint2));
			pathlist = new ArrayList();
			List<LatLng> latLnglist = new ArrayList();
			List<Integer> colors = new ArrayList();
			// Each pass pairs point i with point i+1, so n points give n-1 segments. When the
			// later point has isFirst 1, the segment is drawn light grey. With isFirst 0, it takes
			// the colour from getColor of the pair. With any other value, the two points stay in
			// latLnglist and are drawn as part of the next segment.
			for (int i = 0; i < runPathList.size() - 1; i++) {
				RunPaths runPaths = runPathList.get(i + 1);
				RunPaths lastRunPaths = runPathList.get(i);
				SimpleCoordinate coor1 = CoordinateUtils.wgs84ToGcj02(runPaths.latitude, runPaths.longitude);
				LatLng current = new LatLng(coor1.latitude, coor1.longitude);
				SimpleCoordinate coor2 = CoordinateUtils.wgs84ToGcj02(lastRunPaths.latitude, lastRunPaths.longitude);
				LatLng lastPoint = new LatLng(coor2.latitude, coor2.longitude);
				latLnglist.add(lastPoint);
				latLnglist.add(current);

				if (runPaths.isFirst == 1) {
					drawDottedLine(latLnglist);
					latLnglist.clear();
				} else if (runPaths.isFirst == 0) {

					int color = runPaths.getColor(lastRunPaths);
					colors.add(color);


					drawFullLine(latLnglist, colors);
					colors.clear();
					latLnglist.clear();
				}
			}
		}
	}

	/**
	 * Keeps the lists and draws them on the main thread. drawPath2 locks the same monitor, so draws
	 * run one at a time.
	 */
	public synchronized void drawPath(List<RunPaths> runPathList,
			List<Kilometer> kms) {
		this.path = runPathList;
		this.kms = kms;
		// Posting runs the draw on the view's thread after this call returns. The runnable reads
		// the fields when it runs, so two quick calls both draw the lists set last.
		mapView.post(new Runnable() {
			@Override
			public void run() {
				drawPath2();
			}
		});

	}

	public void setMapType(int type) {
		aMap.setMapType(type);
	}
	
	public int getMapType() {
		return aMap.getMapType();
	}

	/**
	 * Removes the polylines recorded in polyliePaths, the cover polygons and the kilometre markers,
	 * then redraws. A null or empty path or kms list is skipped.
	 */
	public synchronized void drawPath2() {
		for (Polyline polyline : polyliePaths) {
			polyline.remove();
		}
		polyliePaths.clear();
		if (polygon != null) {
			polygon.remove();
		}
		if (polygon2 != null) {
			polygon2.remove();
		}
		if (markerList != null) {
			for (Marker marker : markerList) {
				marker.remove();
			}
			markerList.clear();
		}
		// Empty lists leave the map cleared. The start and end markers keep their last positions,
		// because drawTrack moves them rather than recreating them.
		if (path != null && path.size() > 0) {
			drawTrack(path);
		}

		if (kms != null && kms.size() > 0) {
			drawMarker(kms);
		}
	}

	/**
	 * Paints the text in white at size 30 with its baseline at (15, 30) on a bitmap made from the
	 * bubble icon. Longer numbers such as 12 extend further right from x 15.
	 */
	private Bitmap getBitMap(String str) {
		Bitmap bitmap = BitmapDescriptorFactory.fromResource(
				R.drawable.custom_info_bubble).getBitmap();
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight());

		Canvas canvas = new Canvas(bitmap2);
		TextPaint paint = new TextPaint();
		paint.setTextSize(30);
		paint.setColor(Color.WHITE);
		canvas.drawText(str, 15, 30, paint);
		return bitmap2;
	}

	/**
	 * Converts a stored WGS-84 point into the GCJ-02 LatLng that the map draws in.
	 */
	public static LatLng toPoint(double lat, double lon) {
		SimpleCoordinate cor = CoordinateUtils.wgs84ToGcj02(lat, lon);
		LatLonPoint apoint = new LatLonPoint(cor.latitude, cor.longitude);
		return AMapUtil.convertToLatLng(apoint);
	}

	/**
	 * The inverse of toPoint: it takes a GCJ-02 map point and returns WGS-84.
	 */
	public static LatLng toGPS(double lat, double lon) {
		SimpleCoordinate cor = CoordinateUtils.gcj02ToWgs84(lat, lon);
		LatLonPoint apoint = new LatLonPoint(cor.latitude, cor.longitude);
		return AMapUtil.convertToLatLng(apoint);
	}

	/**
	 * Adds a start-icon marker to any given map. It is separate from this instance's markers, so
	 * the caller must remove it.
	 */
	public static Marker getMark(AMap aMap, LatLng latLonPoint) {
		BitmapDescriptor des = BitmapDescriptorFactory
				.fromResource(R.drawable.sports_ico_start);
		Marker mar = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(
				des));
		mar.setPosition(latLonPoint);
		return mar;
	}

	/**
	 * Set by getMapScreenShot and cleared after the next single-argument onMapScreenShot uses it
	 * once.
	 */
	private RunResultActivity2.getMapScreentShotCallBack screenShotCallBack;

	/**
	 * Saves a screenshot of the map to /shanpao/temp/mapScreenshot.png, then tells the callback.
	 */
	public void getMapScreenShot(RunResultActivity2.getMapScreentShotCallBack callBack) {
		screenShotCallBack = callBack;
		aMap.getMapScreenShot(this);
	}

	@Override
	public void onMapScreenShot(Bitmap mapShotBitmap) {
		// Writes the PNG under external storage and creates the directory first. Because an
		// IOException is only logged, the callback still runs when the write fails. The 90 quality
		// value has no effect for PNG, which is lossless.
		try {
			File temp = new File(Environment.getExternalStorageDirectory(),
					"/shanpao/temp");
			if (!temp.exists()) {
				temp.mkdirs();
			}

			FileOutputStream fos;
			File file = new File(temp, "mapScreenshot.png");

			fos = new FileOutputStream(file);
			mapShotBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			SLog.e(e);
		}
		if (screenShotCallBack != null) {
			screenShotCallBack.postMap();
			screenShotCallBack = null;
		}
	}

	@Override
	public void onMapScreenShot(Bitmap arg0, int arg1) {
	}
	
	private static final int MAX_RUNPATHS_SIZE = 300;

	// Thins the path by keeping every n-th point once it exceeds MAX_RUNPATHS_SIZE
	public List<RunPaths> filtRunPaths(List<RunPaths> path) {
		List<RunPaths> paths = new ArrayList();
		if (path.size() > MAX_RUNPATHS_SIZE) {
			// For 750 points the step is 750 / 300 + 1 = 3, so indices 0, 3 … 747 are kept, 250
			// points in all. The last point is kept only when its index is a multiple of the step.
			// With 300 or fewer points, the input list itself is returned.
			int dismap = (path.size() / MAX_RUNPATHS_SIZE)+1;
			for (int i = 0; i < path.size(); i +=dismap) {
				RunPaths rp = path.get(i);
				if (rp.isFirst == 1) {

					paths.add(rp);
				} else {
					paths.add(rp);

				}
			}
			return paths;
		}
		return path;
	}
	
}
