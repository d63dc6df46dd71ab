/*
 * Defines the contract between the run/ride map host and its interchangeable map implementations.
 * `ViewMap` lists everything `MotionMapView` forwards: camera moves, track and route drawing,
 * navigation lines, kilometer markers, lifecycle, snapshots, viewport edges, and markers. The
 * small listener and callback interfaces carry map events back to callers. `MarkerBuilder`
 * describes a marker by type, id, position and icon. `MarkerWrapper` pairs the implementation's
 * own marker object with that builder. `MotionView` is the screen side of the run/ride flow.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.library.base.util.contract.Callback;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.midaza.lbs.model.LatLon;

import java.util.List;

public interface RunRideContract {

    /**
     * Implemented by `MotionAMapView` and `MotionGMapView`, which `MotionMapView` holds through
     * this type; each must also be a `View`.
     */
    interface ViewMap {

        /**
         * 描述地图中心点位置, y轴偏移像素对比, 如果高于中心点，则为正值，低于中心点则为负值
         *
         * @param offsetY y轴位置对比中心点高度的值
         */
        void setMapCenterYOffset(int offsetY);

        /**
         * 将地图移动到某个位置
         *
         * @param location 地图需要移动到的位置
         */
        void moveMapToLocation(Location location);

        /**
         * 获取地图中心点位置
         *
         * @return location
         */
        Location getMapCurrLocation();

        /**
         * 展示始终准备的开始点
         *
         * @param location 开始点地理位置
         */
        void showRunRideStartLocation(Location location);

        /**
         * 展示开始后的开始点
         *
         * @param location 开始点地理位置
         */
        void showRunRideStopLocation(Location location);

        /**
         * 地图展示运动点
         *
         * @param trackPoint 此运动点
         */
        void addMotionPoint(TrackPointModel trackPoint);

        /**
         * 设置对应的业务层的开始点和结束点的样式绘制对象
         *
         * @param displayer
         */
        void setStartEndPointDisplayer(RunRideContract.StartEndPointDisplayer displayer);

        /**
         * 回执整个路线的轨迹
         *
         * @param trackPoints 轨迹列表
         */
        void drawMotionPath(List<TrackPointModel> trackPoints, boolean remove);

        /**
         * `MotionMapView` always calls this overload with `isClear` set to false.
         */
        void drawMotionPath(List<TrackPointModel> trackPoints, boolean isClear, boolean needRepairStartPoint);

        /**
         * 绘制规划的跑步路线轨迹
         *
         * @param runPaths 轨迹
         */
        void drawRoutePath(List<RunPaths> runPaths, boolean remove);

        /**
         * 绘制导航线路
         *
         * @param latLonList latLonList
         */
        void drawNaviPath(List<LatLon> latLonList);

        void drawNaviPath(List<LatLon> latLonList, LatLng targetPT);

        /**
         * 绘制导航线路Pro
         *
         * @param latLonList latLonList
         */
        void drawNaviPathPro(List<LatLon> latLonList);

        /**
         * 获取导航线路ProLine
         *
         * @return getNaviProLine
         */
        Polyline getNaviProLine();


        /**
         * 清楚导航规划的线路
         */
        void clearNaviLine();

        void drawMotionGradientPath(List<RunPaths> runPathsList, boolean remove, double fastSpeed, double slowSpeed);

        /**
         * Adds `isShowDot` to the four-argument form; `MotionMapView` passes false for `remove` on
         * both.
         */
        void drawMotionGradientPath(List<RunPaths> runPathsList, boolean remove, double fastSpeed, double slowSpeed, boolean isShowDot);

        /**
         * 绘制公里点
         *
         * @param kms
         */
        void drawMotionKMs(List<Kilometer> kms);

        void hideMotionKms();

        void onCreate(Bundle savedInstanceState);

        /**
         * destroy the map view with super method invoke
         */
        void onDestroy();

        /**
         * resume the map view with super method invoke
         */
        void onResume();

        /**
         * pause the map view with super method invoke
         */
        void onPause();

        /**
         * save instance state with super invoked
         *
         * @param outState bundle
         */
        void onSaveInstanceState(Bundle outState);

        /**
         * 絮状成一片图片, 可以发朋友圈的会做后抛给callback, 所以需要做到低消耗.
         */
        boolean snapshotMapView(RunRideContract.MapSnapShotReadyCallback shotReadyCallback);

        void setOnMapLoadedListener(OnMapLoadedListener listener);

        /**
         * 录制当前地图边框距离
         */
        void recordEdgeLatLng();

        /**
         * 恢复为进入界面时候的默认规定的经纬度范围(适用于地图手动与默认不适应时恢复), recordEdgeLatLng方法调用后才会有效果
         *
         * @return 是否需要换地图进行大小（比例）变换, true代表需要(当前地图尺寸比例不符合), false代表不需要（当前地图尺寸比例适应）
         */
        boolean rollBackEdgeLatLng();

        /**
         * 改变边框绘制距离
         *
         * @param routeDis
         * @param paceDis
         */
        void changeEdgeLatLng(double routeDis, double paceDis);

        /**
         * 根据经纬度显示范围到地图界面进行适配
         *
         * @return true 尺寸改变了
         */
        boolean adjustMapViewRegion();

        void hideMap();

        void displayMap();

        void setMapType(int maptype);

        /**
         * 添加标记
         */
        void addMarker(RunRideContract.MarkerBuilder motionRealTimeMarkerBuilder);

        /**
         * 移除标记
         */
        int removeMarker(@NonNull String markerType, String markerId);

        /**
         * 获取标记
         */
        Marker getMarker(@NonNull String markerType, String markerId);

        void changeInviteLocationStyle();

        void setOnMapProportionChangedListener(RunRideContract.OnMapProportionChangedListener listener);

        /**
         * Typed to the AMap library's listener, so only the AMap-based implementation receives it
         * through `MotionMapView`.
         */
        void addOnCameraChangedListener(AMap.OnCameraChangeListener onCameraChangeListener);

        void setCustomeOverlay(boolean isCustome);

        void setOnMapTouchedListener(RunRideContract.OnMapTouchedListener listener);

        void setOnMapClickedListener(RunRideContract.OnMapClickedListener listener);

        /**
         * Fields in an interface are implicitly public static final, so both values are shared
         * constants visible to every implementation: 0.7 and 0.6.
         */
        float mDefaultAlpha = 0.7f;

        float customeAlpha = 0.6f;
    }

    /**
     * Supplied through `setStartEndPointDisplayer`; its two arrays are read by the map
     * implementation when drawing start and end points.
     */
    interface StartEndPointDisplayer {

        int[] resid();

        float[] anchor();
    }

    interface OnMapLoadedListener {
        void onMapLoaded();
    }

    interface MapSnapShotReadyCallback {
        void onMapScreenShot(Bitmap bitmap);
    }

    /**
     * The generic `M` lets each map library store its own marker object alongside the builder that
     * produced it; the package-private marker field is read only within this package.
     */
    public static class MarkerWrapper<M, Extra> {
        // 当前对象标记
        M marker;
        // 对应的marker的配置类
        public RunRideContract.MarkerBuilder<Extra> markerBuilder;

        public MarkerWrapper(M marker, RunRideContract.MarkerBuilder<Extra> markerBuilder) {
            this.marker = marker;
            this.markerBuilder = markerBuilder;
        }

    }

    /**
     * Markers are addressed by the `type`/`id` pair, which `removeMarker` and `getMarker` take.
     * Icon, anchors and click callback have no getters and are read as package-private fields.
     */
    public static class MarkerBuilder<Extra> {
        String type;
        String id;
        double lat;
        double lng;
        float anchorX;
        float anchorY;
        Bitmap icon;
        Callback<MarkerWrapper<?, Extra>> onClickCallback;
        Extra extra;

        /**
         * Anchors start at 0f, and extra and click callback stay null until their setters are
         * called.
         */
        public MarkerBuilder(@NonNull String type, @NonNull String id, double lat, double lng, Bitmap icon) {
            this.type = type;
            this.id = id;
            this.lat = lat;
            this.lng = lng;
            this.icon = icon;
        }

        /**
         * Returns the raw `MarkerBuilder` type, so calls chained after it lose the `Extra` type
         * argument.
         */
        public MarkerBuilder anchorX(float anchorX) {
            this.anchorX = anchorX;
            return this;
        }

        public MarkerBuilder anchorY(float anchorY) {
            this.anchorY = anchorY;
            return this;
        }

        public MarkerBuilder extra(Extra ex) {
            this.extra = ex;
            return this;
        }

        /**
         * The callback receives a wrapper, giving access to both the native marker and this
         * builder, including its extra.
         */
        public MarkerBuilder onClickCallback(Callback<MarkerWrapper<?, Extra>> onClickCallback) {
            this.onClickCallback = onClickCallback;
            return this;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public Extra getExtra() {
            return extra;
        }
    }

    /**
     * Reports a new float proportion whenever the implementation decides the map's scale has
     * changed.
     */
    interface OnMapProportionChangedListener {
        void onMapProportionChanged(float proportion);
    }

    interface OnMapTouchedListener {
        void onMapTouched();
    }

    interface OnMapClickedListener {
        void onMapClicked();
    }

    /**
     * The run and ride screen as RunRidePresenter drives it: the GPS search, the run's states,
     * its times and distances, and the points of the track.
     */
    interface MotionView {
        void showPrepareGPSView();

        void showGPSSearchFinishedView(Location location);

        void showMapViewToCenter(Location location);

        void showMotionStartedView();

        void showMotionPausedView();

        void showMotionDetailInfos(android.content.Intent intent);

        void showMotionTimeInfo(long time, long meter);

        void showMotionStatInfo(double max, double min);

        void showMotionSportPoint(com.milelio.shanpao.core.sport.bean.SportRecordPoint sportPoint);

        /**
         * Takes stored `RunPaths`, the same type `MotionMapView` filters before drawing route and
         * gradient paths.
         */
        void reShowMotionPath(List<RunPaths> runPaths);

        void reMinutesList(String runId);

        void updateGpsState(int num);
    }
}
