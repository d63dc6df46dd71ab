/*
 * Runs the map page of a running session: it owns a map view, acts as the map's location source,
 * and draws the run as red polyline segments with a start marker. On data init a worker thread
 * loads the stored path points and kilometer rows for the activity's run id and recomputes the run
 * totals. The recomputed totals go back to the UI thread, which redraws the whole track and raises
 * the activity's distance and time where the recomputed values are larger. Live points then arrive
 * through dealLocationInfo, which moves the location dot and extends the last segment. aMap,
 * mPolyliePaths, mCurrLocation and startMarker are shared by all drawing methods.
 */
package com.milelio.shanpao.ui.run.run;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.libs.view.ShanpaoMap;
import com.milelio.libs.view.ShanpaoMapView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;

import java.util.ArrayList;
import java.util.List;

public class NewRunningMapFragment extends BaseFragment implements LocationSource {

    ShanpaoMapView mMapView;
    ShanpaoMap aMap;

    /**
     * Last point shown on the map. It stays null until the first point arrives, and
     * dealLocationInfo uses that null to move the camera only once.
     */
    private SportRecordPoint mCurrLocation;
    /** 地图运动起始点标志 */
    private Marker startMarker;

    /**
     * Set by the map in activate and cleared in deactivate; location updates are pushed to the map
     * only while it is set.
     */
    private OnLocationChangedListener mListener;

    /**
     * One polyline per track segment. New points are appended to the last entry, and the dotted
     * connectors drawn between segments are not kept here.
     */
    private List<Polyline> mPolyliePaths = new ArrayList<>();

    /**
     * Pixels of the map covered from below, used to lift the camera centre; zero means no offset
     * has been set.
     */
    private int offsetY = 0;

    @Override
    protected void initView() {
        // Runs only while aMap is unset, so the map settings, start marker and location style are
        // applied once per map view.
        if(aMap == null){
            aMap = mMapView.getMap();
            mPolyliePaths.clear();
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);//缩放按钮
            settings.setScaleControlsEnabled(true);//比例尺
            aMap.setLocationSource(this);//设置定位监听
            settings.setMyLocationButtonEnabled(true);// 是否显示定位按钮
            aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(com.amap.api.maps.AMap.LOCATION_TYPE_LOCATE);
            initMapMarker();
        }

        // Reapplies the stored offset to the new map view; setOffsetY ignores zero, so nothing
        // happens before an offset is set.
        setOffsetY(offsetY);

        showCurrentLocationPoint();
    }

    /**
     * Called again by recoverPathRecord(List) after the map is cleared, so the start marker and
     * location style exist on the redrawn map.
     */
    private void initMapMarker() {
        if(aMap != null){
            //初始化标志
            startMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).icon(BitmapDescriptorFactory.fromResource(R.drawable.beginrun)));
            // Hidden until markStartPoint places it; its visibility also tells markStartPoint that
            // the start is already marked.
            startMarker.setVisible(false);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.running));//当前位置图标
            myLocationStyle.strokeColor(0xffffffff);
            // Fill alpha 0 and stroke width 0 leave only the icon, with no visible accuracy
            // circle.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(0);
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    @Override
    protected void initData() {
        recoverPathRecord(getActivity());
    }

    private void recoverPathRecord(Context context) {
        // The context must be NewRunningActivity, because the run id, weight and control info are
        // read from it.
        final NewRunningActivity activity = (NewRunningActivity) context;
        new Thread(){
            @Override
            public void run() {
                String runId = activity.mRunId;
                // Path rows are ordered by time so the replayed polyline follows the run order;
                // kilometer rows are read unordered.
                final List<RunPaths> runpaths = RunPathsDBManage.shareManage(context).find(null, "run_id=?", new String[]{runId},null, null, "time",null);
                final List<Kilometer> kms = KilometerDBManage.shareManage(context).find(null, "run_id=?", new String[]{runId},null, null, null, null);
                /*下面执行数据重算*/
                final Runs runInfo = RunInfoDBHelper.getRunInfo(runId);
                // Recomputes runInfo from the path and kilometer rows, using the activity's
                // weight.
                RunUtil.recoverRunsInfoByPath(runInfo,runpaths,kms,activity.weight);

                // With no path rows nothing is drawn and the activity's totals are left unchanged.
                if(runpaths != null && runpaths.size()>0){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs; drawing is then
                            // skipped, but the totals are still merged.
                            if(getActivity() != null)recoverPathRecord(runpaths);
                            boolean isMustChange = false;
                            // Scaled by 1000 so it can be compared with getSumTimer, e.g. a
                            // duration of 90 becomes 90000.
                            long times = (long) runInfo.getRun_duration()*1000L;
                            // Totals are only ever raised, e.g. recorded 1200 m against recomputed
                            // 1250 m gives 1250 m, while a recomputed 1100 m leaves 1200 m.
                            if(runInfo.getRun_distance()>activity.mControlInfo.getSumMeter()){//如果算出来的路程大于记录的路程，以算出来的为准
                                activity.mControlInfo.setSumMeter((long)runInfo.getRun_distance());
                                isMustChange = true;
                            }
                            if(times>activity.mControlInfo.getSumTimer()){//如果算出来的时间大于记录的时间，以算出来的为准
                                activity.mControlInfo.setSumTimer(times);
                                isMustChange = true;
                            }
                            // The database write goes to another thread, and the timer and speed
                            // views are refreshed only when a total changed.
                            if(isMustChange){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        RunInfoDBHelper.updateRunInfo(runInfo);
                                    }
                                }.start();
                                activity.updateTimerView();
                                activity.updateSpeedInfoView(activity.mControlInfo.getSumTimer(),activity.mControlInfo.getSumMeter());
                            }

                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    @Override
    protected void bindListener() {

    }

    public void setCurrLocation(SportRecordPoint currLocation) {
        mCurrLocation = currLocation;
    }
    public SportRecordPoint getCurrLocation() {
        return mCurrLocation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is created again, the previous map view is destroyed before a new one is
        // inflated.
        if(mMapView != null){
            mMapView.onDestroy();
        }
        View view = inflater.inflate(R.layout.oof_run_fragment_map, null);
        mMapView = (ShanpaoMapView) view.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // Clearing aMap makes initView run its one-time setup on the new map view.
        aMap = null;
        initView();
        bindListener();
        initData();
        return view;
    }

    public ShanpaoMapView getShanpaoMapView() {
        return mMapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the host's lifecycle calls; each one is forwarded only when a view
        // exists.
        if(mMapView != null){
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mMapView != null){
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mMapView != null){
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if(mMapView != null){
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Marks the start once: after the marker is visible, later calls return early. The marker is
     * created first if it is missing.
     */
    private void markStartPoint(SportRecordPoint recordPoint) {
        if(recordPoint == null)return;
        if(startMarker == null)initMapMarker();
        if(startMarker == null || startMarker.isVisible())return;
        // Stored points are passed through wgs84ToGcj02 before drawing, as in every other drawing
        // method here.
        SimpleCoodinates point = EvilTransform.wgs84ToGcj02(recordPoint.getLatitude(), recordPoint.getLongitude());
        LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);

        startMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
        startMarker.setVisible(true);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Does nothing when no point has been received yet.
     */
    public void showCurrentLocationPoint() {
        showLocationPointInMap(mCurrLocation);
        mapMoveToPoint(mCurrLocation);
    }

    /**
     * Centres the camera on the point at zoom 16, then shifts it into the uncovered part of the
     * map. For example, a 1600 px tall view with offsetY 600 puts the point at y = 500, the middle
     * of the top 1000 px.
     */
    public void mapMoveToPoint(SportRecordPoint recordPoint) {
        if (recordPoint != null && aMap != null) {
            SimpleCoodinates latLng = EvilTransform.wgs84ToGcj02(recordPoint.getLatitude(), recordPoint.getLongitude());
            LatLng location = new LatLng(latLng.getLat(), latLng.getLon());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
            aMap.setPointToCenter(mMapView.getMeasuredWidth()/2, (mMapView.getMeasuredHeight()-offsetY) / 2);
        }
    }

    /**
     * A zero argument is ignored and the previous offset is kept; a nonzero one is stored and
     * recentres the map.
     */
    public void setOffsetY(int y){
        if(y!=0){
            offsetY = y;
            mapMoveToPoint(mCurrLocation);
        }
    }

    /**
     * The point is stored even when no listener is set. The location handed to the map carries
     * only the provider name and the converted latitude and longitude.
     */
    public void showLocationPointInMap(SportRecordPoint recordPoint) {
        if(recordPoint == null)return;
        mCurrLocation = recordPoint;
        if (mListener != null && aMap != null) {
            SimpleCoodinates latLng = EvilTransform.wgs84ToGcj02(recordPoint.getLatitude(), recordPoint.getLongitude());
            Location l = new Location(recordPoint.getProvider());
            l.setLatitude(latLng.getLat());
            l.setLongitude(latLng.getLon());
            mListener.onLocationChanged(l);
        }
    }

    /**
     * The list must not be empty, because get(0) is read. The map and segment list are cleared,
     * then every point is replayed through addNewPolyline; the first point always starts a segment
     * because the list is empty at that moment.
     */
    public void recoverPathRecord(List<RunPaths> runPaths) {
        aMap.clear();
        mPolyliePaths.clear();
        initMapMarker();

        SportRecordPoint firstPoint = RunUtil.runPathToRecordPoint(runPaths.get(0));
        markStartPoint(firstPoint);

        // The camera and location dot end on the last stored point.
        SportRecordPoint lastPoint = RunUtil.runPathToRecordPoint(runPaths.get(runPaths.size()-1));
        for (RunPaths runPath : runPaths) {
            SportRecordPoint recordPoint = RunUtil.runPathToRecordPoint(runPath);
            addNewPolyline(recordPoint);
        }
        mapMoveToPoint(lastPoint);
        showLocationPointInMap(lastPoint);
        if(mCurrLocation==null)mCurrLocation = lastPoint;
    }

    /**
     * Appends the point to the last segment, or starts a new segment when the point is flagged
     * first. It returns without drawing until the map exists.
     */
    private void addNewPolyline(SportRecordPoint recordPoint) {
        if (aMap == null) {
            return;
        }
        if(recordPoint == null)return;

        // With no segment yet, the point's own first flag is set, so the first drawn point always
        // opens a segment.
        if(mPolyliePaths.size()<=0)recordPoint.setFirst(true);
        SimpleCoodinates point = EvilTransform.wgs84ToGcj02(recordPoint.getLatitude(), recordPoint.getLongitude());

        if (!recordPoint.isFirst() && mPolyliePaths.size() > 0) {//不是首个数据
            Polyline mPolyline = mPolyliePaths.get(mPolyliePaths.size() - 1);
            List<LatLng> latLngs = new ArrayList<>();
            // The existing points are copied and the whole list is handed back through setPoints,
            // so each append copies every point in the segment.
            latLngs.addAll(mPolyline.getPoints());
            latLngs.add(new LatLng(point.latitude, point.longitude));
            mPolyline.setPoints(latLngs);
        } else {            //是首个数据
            WindowManager wm = getActivity().getWindowManager();
            PolylineOptions polylineOption = new PolylineOptions().add(new LatLng(point.latitude, point.longitude))
                                                .color(Color.argb(255, 252, 84, 87)).width((int) (wm.getDefaultDisplay().getWidth() * 0.0138));
            Polyline mPolyline = aMap.addPolyline(polylineOption);
            // A new segment after an earlier one is joined to it by a grey dotted line, 1% of the
            // screen width, running from the earlier segment's last point to this point.
            if (mPolyliePaths.size() > 0) {
                Polyline mPolyliePath = mPolyliePaths.get(mPolyliePaths.size() - 1);
                List<LatLng> latLngs = mPolyliePath.getPoints();
                if(latLngs.size()>0){//添加起点用虚线链接
                    LatLng a = latLngs.get(latLngs.size() - 1);
                    LatLng b = new LatLng(point.latitude, point.longitude);
                    PolylineOptions options = new PolylineOptions().add(a, b).color(Color.argb(255, 124, 124, 124)).setDottedLine(true).width((int) (wm.getDefaultDisplay().getWidth() * 0.01));
                    aMap.addPolyline(options);
                }
            }
            mPolyliePaths.add(mPolyline);
        }
    }

    /**
     * Entry point for live points. The first one moves the camera. Points flagged as location-only
     * update the dot but leave the start marker and track alone.
     */
    public void dealLocationInfo(SportRecordPoint recordPoint) {
        if (recordPoint == null)return;
        if (mCurrLocation == null) {
            mapMoveToPoint(recordPoint);
        }
        mCurrLocation = recordPoint;
        mCurrLocation = mCurrLocation;
        showLocationPointInMap(mCurrLocation);
        if(mCurrLocation.isJustLocation())return;//只定位
        markStartPoint(mCurrLocation);
        addNewPolyline(mCurrLocation);
    }

}
