/*
 * Shows a full-screen map of routes around the user, with partner-store markers and
 * tap-for-weather. onCreate builds the map, a transparent title bar and a locate button, then asks
 * for the current location; once it is valid, the map is centred there and routes and partner
 * stores are requested. Presenter results come back through the mView callbacks, which dismiss the
 * pending dialog and draw markers. showMarkers rebuilds every "route" marker as icon-only or
 * labelled views depending on zoom. A user drag can trigger a refetch when the centre moves far
 * enough, and a map tap requests weather for that point, one request at a time.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteMapItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.contract.RouteContract;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.presenter.RoutePresenter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui.WeatherBlockDialog;
import com.midaza.lbs.maplayout.MapCameraman;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.OnMarkerClickListener;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.List;

/**
 * Holds the map state across callbacks: myLatLon is the user's position and currLatLon the centre
 * of the last route fetch, both in GCJ02.
 */
public class RouteMapActivity extends SPBaseActivity {
    /**
     * Zoom is always compared after an int cast of getZoom, so a fractional zoom of 14.7 counts as
     * 14, which is ZOOM_LEVEL_500M.
     */
    private static final int ZOOM_LEVEL_200M = 15;
    private static final int ZOOM_LEVEL_500M = 14;
    private static final int ZOOM_LEVEL_1KM = 13;
    MapLayout mapLayout;
    RouteMapData mRouteMapData;
    /**
     * Set by any touch on the map and cleared in onCameraChangeFinish, so only user-driven camera
     * moves can refetch; moveCamera and zoomTo calls from code leave it false.
     */
    boolean manual;
    /**
     * Used both as the marker kind and as the removal key for the weather pin, so dismissing the
     * dialog removes only that pin.
     */
    String kind = "weather";
    boolean mRequestWeather;
    LatLon mClickedLatLon;
    WeatherBlockDialog mWeatherDialog;
    LatLon currLatLon;
    private RoutePresenter mRoutePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapLayout = new MapLayout(this);
        // lifecycle: create
        mapLayout.onLifeCycle(1, null);
        // The presenter observers are registered only after the map reports it has loaded; the
        // lambda reads mRoutePresenter when it runs, not when it is created.
        mapLayout.getMapCameraman().setOnMapLoadedListener(() -> {
            mRoutePresenter.observePartnerStore(RouteMapActivity.this);
            mRoutePresenter.observeRouteMap(RouteMapActivity.this);
            mRoutePresenter.observeMapWeather(RouteMapActivity.this);
        });
        getContentLayout().addView(mapLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        BaseTitle baseTitle = new BaseTitle(this);
        baseTitle.setBackgroundColor(Color.TRANSPARENT);
        baseTitle.hideLine();
        baseTitle.addLeftAction(createDefaultLeftAction());
        getContentLayout().addView(baseTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.map_locate);
        imageView.setOnClickListener(v -> {
            // When zooming is needed, mClickedIcon forces icon mode for the showMarkers call
            // below, whatever zoom getZoom reports at that moment.
            if ((int) mapLayout.getMapCameraman().getZoom() != ZOOM_LEVEL_1KM) {
                mClickedIcon = true;
                mapLayout.getMapCameraman().zoomTo(ZOOM_LEVEL_1KM);
            }
            mapLayout.getMapCameraman().moveCamera(myLatLon);
            showMarkers(mRouteMapData);
        });
        // The locate button is 55dp square, centred at the bottom and raised 35dp.
        int size = DimensionUtils.getPixelFromDp(55);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = DimensionUtils.getPixelFromDp(35);
        getContentLayout().addView(imageView, params);
        mapLayout.setOnMapTouchListener(motionEvent -> manual = true);
        mapLayout.setOnMapClickListener(latLon -> {
            // Allows one weather request at a time; the flag is cleared when a weather response,
            // error or failure arrives.
            if (mRequestWeather) {
                return;
            }
            // No new weather request starts while a weather dialog is still open.
            if (mWeatherDialog != null && mWeatherDialog.isShowing()) {
                return;
            }
            mRequestWeather = true;
            // The tapped point is kept so setMapWeather can drop its pin there once the response
            // arrives.
            mClickedLatLon = latLon;
            mRoutePresenter.getMapWeatherInfo(latLon.getLat(), latLon.getLon());
        });

        mapLayout.getMapCameraman().setOnCameraChangeListener(new MapCameraman.OnCameraChangeListener() {
            @Override
            public void onCameraChange() {

            }

            @Override
            public void onCameraChangeFinish() {
                if (manual) {
                    manual = false;
                    LatLon latLon = mapLayout.getMapProjection().getCenterLatLon();
                    // Refetch only past 5000 of calcDistance, in the same units as the 10 m rule
                    // in showMarkers. currLatLon is updated only when a refetch happens, so each drag
                    // is compared with the last fetched centre.
                    boolean query = currLatLon == null || LbsUtils.calcDistance(currLatLon, latLon) > 5000;
                    if (query) {
                        currLatLon = latLon;
                        requestData(latLon);
                    }
                }
                // Markers are redrawn only when the display mode no longer fits the zoom. In icon
                // mode, reaching zoom 15 (above 14) redraws labelled views; in labelled mode,
                // dropping to 14 redraws icons. Other camera changes leave the markers as they
                // are.
                int zoomLevel = (int) mapLayout.getMapCameraman().getZoom();
                if ((mShowMarkerIcon && zoomLevel > ZOOM_LEVEL_500M) || (!mShowMarkerIcon && zoomLevel <= ZOOM_LEVEL_500M)) {
                    showMarkers(mRouteMapData);
                }
            }
        });

        // The presenter reports back through mView, the anonymous RouteContract.View declared
        // below.
        mRoutePresenter = new RoutePresenter(mView);
        // An invalid location is ignored, so nothing is requested and the camera is not moved.
        RichLocationManager.get().getRichLocation((richLocation) -> {
            if (richLocation.isValid()) {
                // Runs 500 ms later on the UI thread. Setting currLatLon here makes the first user
                // drag be measured from the user's own position.
                SPExecutor.get().runOnUiThreadDelayed(() -> {
                    myLatLon = new LatLon(richLocation.latitude, richLocation.longitude, Coord.GCJ02);
                    mapLayout.setLocation(myLatLon);
                    mapLayout.getMapCameraman().moveCamera(myLatLon);
                    currLatLon = myLatLon;
                    requestData(currLatLon);
                    mDialog = showPendingDialog();
                    // getPartnerStore takes longitude before latitude.
                    mRoutePresenter.getPartnerStore(richLocation.longitude, richLocation.latitude);
                }, 500);
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // lifecycle: resume
        mapLayout.onLifeCycle(2, null);
        // Every resume, the first included, sets the zoom back to ZOOM_LEVEL_1KM.
        mapLayout.getMapCameraman().zoomTo(ZOOM_LEVEL_1KM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // lifecycle: pause
        mapLayout.onLifeCycle(3, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lifecycle: destroy
        mapLayout.onLifeCycle(5, null);
        // The presenter is released after the map gets its destroy call.
        mRoutePresenter.release();
    }

    /**
     * Resolves the point into a RichLocation, which carries the city, asynchronously; an invalid
     * result drops the request without any message.
     */
    private void requestData(LatLon latLon) {
        LbsUtils.convertLatLon2RichLocation(latLon, (richLocation) -> {
            if (richLocation.isValid()) {
                requestData(richLocation);
            }
        });
    }

    /**
     * Old route markers are removed before the request, so no routes show until setRouteMap. The
     * GCJ02 centre is converted to WGS84 for the route query, matching the wgs84ToGcj02 conversion
     * applied to each item in showMarkers.
     */
    private void requestData(RichLocation richLocation) {
        clearMarkers();
        LatLon gps = CoordConvertor.gcj02ToWgs84(richLocation.latitude, richLocation.longitude);
        mRoutePresenter.getMapRoute(gps, richLocation.city);
        mDialog = showPendingDialog();
    }

    private void clearMarkers() {
        mapLayout.getMapCanvas().removeMarker("route", null);
    }

    private LatLon myLatLon;

    boolean mShowMarkerIcon;

    /**
     * Removes all route markers, then returns if there is nothing to show. Icon mode is forced by
     * mClickedIcon; otherwise it is on when zoom is at most 14. For example, 13.9 becomes 13 and
     * gives icons, while 15.2 becomes 15 and gives labelled views. Each marker is anchored at its
     * centre.
     */
    final void showMarkers(RouteMapData data) {
        mapLayout.getMapCameraman().clearEdge();
        mapLayout.getMapCanvas().removeMarker("route", null);
        if (data == null || data.list.isEmpty()) {
            return;
        }
        // The marker object handed back is the RouteMapItem registered with
        // setOnMarkerClickListener below. awayFrom stays null unless the last fetch centre is the
        // user's own spot.
        OnMarkerClickListener listener = (kind, key, marker) -> {
            RouteMapItem item = (RouteMapItem) marker;
            Integer awayFrom = null;
            // 距离我的位置 10m 范围内有效，其它无效
            if (LbsUtils.calcDistance(myLatLon, currLatLon) < 10) {
                awayFrom = item.distance;
            }
            RouteDetailActivity.launch(RouteMapActivity.this, item.routeId, awayFrom, 0);
        };
        int zoomLevel = (int) mapLayout.getMapCameraman().getZoom();
        if (mClickedIcon) {
            mShowMarkerIcon = true;
        } else {
            mShowMarkerIcon = zoomLevel <= ZOOM_LEVEL_500M;
        }
        for (RouteMapItem item : data.list) {
            LatLon coord = CoordConvertor.wgs84ToGcj02(item.lat, item.lon);
            mapLayout.getMapCanvas().addMarker(new Options4Marker("route", null, coord, new Options4Overlay.OverlayDescriptor(getMarkerView(item)))
                    .setAnchor(0.5f, 0.5f)
                    .setOnMarkerClickListener(item, listener));
        }
        // Cleared so that forced icon mode lasts for only one draw.
        mClickedIcon = false;
    }

    private View getMarkerView(RouteMapItem item) {
        // Hot routes get their own drawable in both display modes.
        int imgId = item.isHot() ? R.drawable.sports_ico_hot_route : R.drawable.sports_ico_route_default;
        if (mShowMarkerIcon) {
            int size = DimensionUtils.getPixelFromDp(40);
            // onMeasure is overridden to force a 40dp square whatever the image or layout params
            // would give.
            ImageView iv = new AppCompatImageView(RouteMapActivity.this) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    setMeasuredDimension(size, size);
                }
            };
            iv.setImageResource(imgId);
            return iv;
        }

        View view = getLayoutInflater().inflate(R.layout.route_map_item_view, null);
        ImageView image = view.findViewById(R.id.iv_route_image);
        image.setImageResource(imgId);
        TextView routeName = view.findViewById(R.id.tv_route_name);
        TextView mileageView = view.findViewById(R.id.tv_route_mileage);
        String mileage = SportUtils.toKMUnits(item.mileage);
        // Names longer than 8 chars are cut to their first 8 plus "...", so "Riverside Loop" (14
        // chars) shows as "Riversid...". The length counts UTF-16 units.
        String text = item.routeName.length() > 8 ? item.routeName.substring(0, 8) + "..." : item.routeName;
        routeName.setText(text);
        mileageView.setText(mileage);
        return view;
    }

    Dialog mDialog;

    private boolean mClickedIcon;

    private RouteContract.View mView = new RouteContract.View() {

        @Override
        public void setRouteMap(RouteMapData routeMap) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (routeMap != null) {
                mRouteMapData = routeMap;
                showMarkers(routeMap);
            }
        }

        @Override
        public void setPartnerStore(PartnerStoreResponse partnerStoreResponse) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (partnerStoreResponse == null || partnerStoreResponse.parnterList == null) {
                return;
            }
            if (!partnerStoreResponse.parnterList.isEmpty()) {
                addPartnerStoreMarkers(partnerStoreResponse.parnterList);
                RouteUseUtils.savePartnerStoreResponse(partnerStoreResponse);
            }
        }

        @Override
        public void setMapWeather(WeatherBlock locationInfo) {
            mRequestWeather = false;
            if (locationInfo != null) {
                mWeatherDialog = new WeatherBlockDialog(RouteMapActivity.this, locationInfo);
                mWeatherDialog.show();
                mapLayout.getMapCanvas().addMarker(new Options4Marker(kind, null, mClickedLatLon,
                        new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_choose_point)).setKind(kind)
                        .setzIndex(20f)
                        .setChangeEdge(false)
                        .setAnchor(0.5f, 1f));
                mWeatherDialog.setOnDismissListener((dialog) -> mapLayout.getMapCanvas().removeMarker(kind, null));
            }
        }

        @Override
        public void onError(int resultCode, String message) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mRequestWeather = false;
            Codes.Show(getApplicationContext(), resultCode);
        }

        @Override
        public void onFailure(int failCode, String message) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mRequestWeather = false;
            ToastUtils.show(message);
        }
    };

    /**
     * Existing store markers are removed only when the new list is non-empty. Each partner's icon
     * is read from the disk cache synchronously; on a miss it is loaded asynchronously and that
     * partner's stores are added in onSuccess, so cached partners appear at once and others later.
     * onFail adds no markers for that partner.
     */
    final void addPartnerStoreMarkers(List<PartnerStoreResponse.Partner> parnterList) {
        if (parnterList == null || parnterList.isEmpty()) {
            return;
        }
        mapLayout.getMapCanvas().removeMarker("store", null);
        for (PartnerStoreResponse.Partner partner : parnterList) {
            if (partner.storeList != null && !partner.storeList.isEmpty()) {
                Bitmap bitmap = SPImageLoader.loadBitmapFromDiskCache(partner.storeIconUrl);
                if (bitmap == null) {
                    SPImageLoader.loadBitmap(partner.storeIconUrl, "store", new SPImageLoader.Callback() {
                        @Override
                        protected void onSuccess(@NonNull Bitmap bitmap) {
                            for (PartnerStoreResponse.PartnerStore partnerStore : partner.storeList) {
                                addPartnerStoreMarker(partnerStore, bitmap);
                            }
                        }

                        @Override
                        protected void onFail() {

                        }
                    });
                } else {
                    for (PartnerStoreResponse.PartnerStore partnerStore : partner.storeList) {
                        addPartnerStoreMarker(partnerStore, bitmap);
                    }
                }
            } else {
                // A partner with no stores is skipped; partners after it still get markers.
                continue;
            }
        }
    }

    /**
     * Null stores are skipped. Coordinates are passed as Coord.GPS without conversion, unlike
     * routes, and the 0.77 vertical anchor puts the point 77% of the way down the 30dp icon.
     */
    private void addPartnerStoreMarker(PartnerStoreResponse.PartnerStore partnerStore, Bitmap bitmap) {
        if (partnerStore == null) {
            return;
        }
        if (mapLayout == null) {
            return;
        }

        int size = DimensionUtils.getPixelFromDp(30);
        ImageView temp = new AppCompatImageView(RouteMapActivity.this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(size, size);
            }
        };
        temp.setImageBitmap(bitmap);
        mapLayout.getMapCanvas().addMarker(new Options4Marker("store", null,
                new LatLon(partnerStore.latitude, partnerStore.longitude, Coord.GPS),
                new Options4Overlay.OverlayDescriptor(temp))
                .setAnchor(0.5f, 0.77f));
    }
}
