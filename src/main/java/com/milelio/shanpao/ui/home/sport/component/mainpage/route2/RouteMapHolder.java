/*
 * Binds a route-detail map screen's views to a RouteDetailViewModel. The constructor finds the
 * views and wires click listeners. Only when the map reports it has loaded are the four map scenes
 * built and the view model's LiveData observed for location, navigation info, route detail and
 * partner stores. The scenes live in mapScenes, which openScene, closeAllScene and onMapResume
 * walk in order. A non-null navigation info swaps the buttons card for a distance banner until a
 * null value restores it. Map clicks go to the weather scene first, then to the navigation scene.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.CalcNaviScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.RouteBoxScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.RouteMapScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.RoutePathDetailScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.RouteWeatherScene;
import com.midaza.lbs.maplayout.CameraEdge;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.OnMapClickListener;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

class RouteMapHolder implements View.OnClickListener, OnMapClickListener {
    private RouteDetailViewModel manager;

    private ViewGroup parent;

    private MapLayout mapLayout;

    private View buttonsLayout;
    private View naviRouteInfoLayout;
    private TextView naviInfoTv;
    private View stopNaviRouteView;

    private ImageView weatherIv;
    private ImageView boxIv;
    private View dividerBox;

    private View toRouteView;

    /**
     * Holds the scenes in the order initMapScenes adds them. It stays empty until the map has
     * loaded, so the resume and close loops do nothing before then.
     */
    private List<RouteMapScene> mapScenes = new ArrayList<>();
    private RoutePathDetailScene routePathDetailScene;
    private CalcNaviScene calcNaviScene;
    private RouteWeatherScene routeWeatherScene;
    private RouteBoxScene routeBoxScene;

    /**
     * Views hidden while the navigation banner is shown. The list is created on the first non-null
     * navigation info, then restored and cleared when the info turns null.
     */
    private List<View> needHideViews;

    /**
     * Latest user position tagged GCJ02, null until the first valid location arrives. The to-route
     * button uses it to widen the camera edge.
     */
    private LatLon myLocation;

    RouteMapHolder(RouteDetailViewModel manager, ViewGroup parent) {
        this.manager = manager;
        this.parent = parent;

        this.naviRouteInfoLayout = parent.findViewById(R.id.naviRouteInfoLayout);
        this.stopNaviRouteView = parent.findViewById(R.id.iv_stop_navi_route);
        this.naviInfoTv = parent.findViewById(R.id.tv_navi_route_info);

        this.mapLayout = parent.findViewById(R.id.motionMapView);
        this.buttonsLayout = parent.findViewById(R.id.cardViewOther);
        this.weatherIv = parent.findViewById(R.id.iv_route_weather);
        this.boxIv = parent.findViewById(R.id.iv_act_box);
        this.dividerBox = parent.findViewById(R.id.divider_box);
        this.toRouteView = parent.findViewById(R.id.cardViewToRoute);

        this.stopNaviRouteView.setOnClickListener(this);
        this.mapLayout.setOnMapClickListener(this);
        this.weatherIv.setOnClickListener(this);
        this.boxIv.setOnClickListener(this);
        this.toRouteView.setOnClickListener(this);

        // Scene creation and all observers wait for map load, so the scene fields stay null until
        // then and every method that uses them needs a loaded map.
        this.mapLayout.getMapCameraman().setOnMapLoadedListener(() -> this.initWhenMapLoaded());
    }

    @SuppressLint("SetTextI18n") private void initWhenMapLoaded() {
        this.initMapScenes();

        this.manager.currLocationData.observe(this.manager.activity, new ValidDataObserver<RichLocation>() {
            @Override protected void onReceive(@NonNull RichLocation loc) {
                RouteMapHolder.this.myLocation = new LatLon(
                        loc.latitude, loc.longitude, Coord.GCJ02);
                RouteMapHolder.this.mapLayout.setLocation(RouteMapHolder.this.myLocation);
            }
        });

        // A non-null info hides the buttons card and shows the banner; null shows every remembered
        // view again and hides the banner, but only once the list exists.
        this.manager.routeNaviInfoData.observe(this.manager.activity, info -> {
            if (info != null) {
                if (this.needHideViews == null) {
                    this.needHideViews = new ArrayList<>();
                }

                this.needHideViews.add(this.buttonsLayout);
                this.buttonsLayout.setVisibility(View.INVISIBLE);

                this.naviRouteInfoLayout.setVisibility(View.VISIBLE);

                // Distance to reach the route below 1000 is printed as the raw float, e.g. 350.0
                // gives "350.0米"; larger values go through SportUtils.toKM with the kilometre
                // unit. A zero whole distance shows only the arrival line, while a whole distance
                // below 1000 is truncated to an int, e.g. 850.7 gives "850米".
                float wholeMetres = info.calcWholeMetres();
                float goHereMetres = info.getGoHereMetres();
                String goHereInfo = "";
                if (goHereMetres < 1000) {
                    goHereInfo += (goHereMetres + "米");
                } else {
                    goHereInfo += (SportUtils.toKM(goHereMetres) + "公里");
                }
                if (FloatUtils.isZero(wholeMetres)) {
                    this.naviInfoTv.setText("到达目的地：" + goHereInfo);
                } else {
                    String wholeInfo = "";
                    if (wholeMetres < 1000) {
                        wholeInfo += ((int) wholeMetres + "米");
                    } else {
                        wholeInfo += (SportUtils.toKM(wholeMetres) + "公里");
                    }
                    this.naviInfoTv.setText("全程：" + wholeInfo + "  到达路线" + goHereInfo);
                }
            } else {
                if (this.needHideViews != null) {
                    for (View deal: this.needHideViews) {
                        deal.setVisibility(View.VISIBLE);
                    }

                    this.needHideViews.clear();

                    this.naviRouteInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        // Registers a cover test with the view model: true when the buttons card is visible and
        // the given rectangle's bottom passes the card's top and its right passes the card's left;
        // the left and top edges are not compared.
        this.manager.viewsCoverMeasurers.add((left, top, right, bottom) ->
                this.buttonsLayout.getVisibility() == View.VISIBLE &&
                        bottom > this.buttonsLayout.getTop() &&
                        right > this.buttonsLayout.getLeft()
        );

        this.manager.routePathDetailData.observe(this.manager.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override protected void onReceive(@NonNull RoutePathDetail routePathDetail) {
                // Each valid route detail shows the popup anchored on the to-route button.
                RouteCodeUtils.showToRouteAndMePopup(RouteMapHolder.this.toRouteView);
            }
        });
        this.manager.parterStoreData.observe(this.manager.activity, new ValidDataObserver<PartnerStoreResponse>() {
            @Override protected void onReceive(@NonNull PartnerStoreResponse parterStore) {
                if (parterStore == null || parterStore.parnterList == null) {
                    return;
                }
                RouteMapHolder.this.addPartnerStoreMarkers(parterStore.parnterList);
            }
        });
    }

    /**
     * Removes every marker tagged "store", then adds one marker per store, taking each partner's
     * icon from the disk cache when present and otherwise after an async load. A null or empty
     * list returns before the removal, so old markers stay. Partners without stores are skipped.
     */
    private void addPartnerStoreMarkers(List<PartnerStoreResponse.Partner> parnterList) {
        if (parnterList == null || parnterList.isEmpty()) {
            return;
        }

        this.mapLayout.getMapCanvas().removeMarker("store", null);

        for (PartnerStoreResponse.Partner partner: parnterList) {
            if (partner.storeList == null || partner.storeList.isEmpty()) {
                continue;
            }
            Bitmap cachedBitmap = SPImageLoader.loadBitmapFromDiskCache(partner.storeIconUrl);
            if (cachedBitmap == null) {
                // On this path a partner's markers appear only when its bitmap arrives; on failure
                // that partner's stores get no markers.
                SPImageLoader.loadBitmap(partner.storeIconUrl, "store", new SPImageLoader.Callback() {
                    @Override
                    protected void onSuccess(@NonNull Bitmap bmp) {
                        for (PartnerStoreResponse.PartnerStore partnerStore: partner.storeList) {
                            addPartnerStoreMarker(partnerStore, bmp);
                        }
                    }
                    @Override protected void onFail() {}
                });
            } else {
                for (PartnerStoreResponse.PartnerStore partnerStore: partner.storeList) {
                    addPartnerStoreMarker(partnerStore, cachedBitmap);
                }
            }
        }
    }

    private void addPartnerStoreMarker(PartnerStoreResponse.PartnerStore partnerStore, Bitmap iconBitmap) {
        if (partnerStore == null) {
            return;
        }
        if (this.mapLayout == null) {
            return;
        }
        // Store positions are tagged GPS, whereas the user location is built as GCJ02.
        LatLon pos = new LatLon(partnerStore.latitude, partnerStore.longitude, Coord.GPS);
        Options4Overlay.OverlayDescriptor icon = new Options4Overlay.OverlayDescriptor(RouteCodeUtils.buildStoreIcon(iconBitmap));
        // The "store" tag groups these markers so addPartnerStoreMarkers can remove them together.
        Options4Marker markerOption = new Options4Marker("store", null, pos, icon);
        // The icon is anchored at half its width and 0.77 of its height.
        this.mapLayout.getMapCanvas().addMarker(markerOption.setAnchor(0.5f, 0.77f).setChangeEdge(false));
    }

    private void initMapScenes() {
        this.routePathDetailScene = new RoutePathDetailScene(this.manager, this.mapLayout, null);
        this.calcNaviScene = new CalcNaviScene(this.manager, this.mapLayout, null);
        // The weather and box listeners share one divider: each checks whether the other icon is
        // already visible, so whichever icon is shown second turns the divider on.
        this.routeWeatherScene = new RouteWeatherScene(this.manager, this.mapLayout, new RouteMapScene.ControllerListener() {
            @Override public void onShow() {
                RouteMapHolder.this.weatherIv.setVisibility(View.VISIBLE);
                if (RouteMapHolder.this.boxIv.getVisibility() == View.VISIBLE) {
                    RouteMapHolder.this.dividerBox.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onSwitch(boolean open) {
                if (open) {
                    RouteMapHolder.this.weatherIv.setImageResource(R.drawable.ic_route_map_weather_selected);
                } else {
                    RouteMapHolder.this.weatherIv.setImageResource(R.drawable.ic_route_map_weather_normal);
                }
            }
        });
        this.routeBoxScene = new RouteBoxScene(this.manager, this.mapLayout, new RouteMapScene.ControllerListener() {
            @Override public void onShow() {
                RouteMapHolder.this.boxIv.setVisibility(View.VISIBLE);
                if (RouteMapHolder.this.weatherIv.getVisibility() == View.VISIBLE) {
                    RouteMapHolder.this.dividerBox.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onSwitch(boolean open) {
                if (open) {
                    RouteMapHolder.this.boxIv.setImageResource(R.drawable.ic_route_map_box_selected);
                } else {
                    RouteMapHolder.this.boxIv.setImageResource(R.drawable.ic_route_map_box_normal);
                }
            }
        });
        // This order is the order every loop over mapScenes follows.
        this.mapScenes.add(this.routePathDetailScene);
        this.mapScenes.add(this.calcNaviScene);
        this.mapScenes.add(this.routeWeatherScene);
        this.mapScenes.add(this.routeBoxScene);
    }

    MapLayout getMapLayout() {
        return this.mapLayout;
    }

    void setBottomPadding(int bottomPadding) {
        this.parent.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * Needs the map loaded, since routeWeatherScene is assigned only in initMapScenes.
     */
    boolean isWeatherFitRun() {
        return this.routeWeatherScene.isWeatherFitRun();
    }

    void clearNaviChoosePoint() {
        this.calcNaviScene.close();
    }

    /**
     * Passes on the boolean from calcNaviScene.close() to the caller's back handling.
     */
    boolean onBackpressed() {
        return this.calcNaviScene.close();
    }

    // Life cycle codes: 1 create, 2 resume, 3 pause, 5 destroy
    void onMapCreated(Bundle savedInstanceState) {
        this.mapLayout.onLifeCycle(1, savedInstanceState);
    }

    void onMapPause() {
        this.mapLayout.onLifeCycle(3, null);
    }

    /**
     * Resumes the map first, then each scene in mapScenes order.
     */
    void onMapResume() {
        this.mapLayout.onLifeCycle(2, null);
        for (RouteMapScene scene: this.mapScenes) {
            scene.onResume();
        }
    }

    void onMapDestroy() {
        this.mapLayout.onLifeCycle(5, null);
    }

    @Override public void onClick(View v) {
        if (v == this.stopNaviRouteView) {
            this.calcNaviScene.close();

        } else if (v == this.weatherIv) {
            // Weather toggles, and the route head is hidden only while weather is open. Opening
            // goes through openScene, so every other scene closes.
            if (this.routeWeatherScene.isOpening()) {
                this.routeWeatherScene.close();
                this.routePathDetailScene.setRouteHeadVisible(true);
            } else {
                this.openScene(RouteWeatherScene.class);
                this.routePathDetailScene.setRouteHeadVisible(false);
            }

        } else if (v == this.boxIv) {
            // Opening the box shows the route head again, since openScene also closes the weather
            // scene that had hidden it.
            if (this.routeBoxScene.isOpening()) {
                this.routeBoxScene.close();
            } else {
                this.routePathDetailScene.setRouteHeadVisible(true);
                this.openScene(RouteBoxScene.class);
            }

        } else if (v == this.toRouteView) {
            this.closeAllScene();

            this.routePathDetailScene.setRouteHeadVisible(true);

            // The view tag holds the toggle state. Null means this press shows route and me: the
            // tag becomes "whole", the copied edge is widened to myLocation, the camera fits it
            // with 50dp padding and the icon becomes to-route. "whole" means the tag is cleared
            // and the camera fits the route alone with 40dp padding.
            Object tag = v.getTag();
            if (tag == null) {
                v.setTag("whole");
                CameraEdge edge = this.mapLayout.getMapCameraman().getEdge();
                if (edge != null) {
                    // change() is applied to the result of copy(), not to the edge returned by
                    // getEdge().
                    edge = edge.copy();
                }
                // With no known location the edge is not widened; with no edge the camera stays
                // put, though the tag and icon still change.
                if (this.myLocation != null && edge != null) {
                    edge.change(this.myLocation);
                }
                if (edge != null) {
                    this.mapLayout.getMapCameraman().moveCameraToEdge(edge, DimensionUtils.getPixelFromDp(50));
                }
                ((ImageView) ((ViewGroup) this.toRouteView).getChildAt(0)).setImageResource(R.drawable.ic_route_map_to_route);
            } else {
                v.setTag(null);
                this.moveCameraToEdge();
                ((ImageView) ((ViewGroup) this.toRouteView).getChildAt(0)).setImageResource(R.drawable.ic_route_map_to_route_and_me);
            }
        }
    }

    @Override public void onMapClicked(@NonNull LatLon location) {
        // A true result from the weather scene consumes the click, so the navigation scene never
        // sees it.
        if (this.routeWeatherScene.onMapClicked(location)) {
            return;
        }
        this.calcNaviScene.onMapClicked(location);
    }

    private void moveCameraToEdge() {
        this.mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(40));
    }

    void closeAllScene() {
        for (RouteMapScene scene: this.mapScenes) {
            scene.close();
        }
    }

    /**
     * Matches by exact class with ==, so a subclass would not match. Every other scene is closed;
     * when none matches, all are closed and nothing opens. A null type returns without closing
     * anything.
     */
    private void openScene(Class<? extends RouteMapScene> sceneType) {
        if (sceneType == null) {
            return;
        }

        RouteMapScene scene2Open = null;
        for (RouteMapScene scene: this.mapScenes) {
            if (scene.getClass() == sceneType) {
                scene2Open = scene;
            } else {
                scene.close();
            }
        }

        if (scene2Open != null) {
            scene2Open.open();
        }
    }
}
