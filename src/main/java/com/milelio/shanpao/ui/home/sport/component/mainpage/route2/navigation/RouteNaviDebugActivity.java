/*
 * Full-screen map for trying whole-route navigation by hand, where each map tap is passed to
 * WholeNaviManager.debug and drawn as a red trail. On create it draws the stored route in gray
 * along with the current navigation path and the target marker. It then registers a listener that
 * redraws the path, speaks hints and briefly marks yaw points, starts navigation and moves the map
 * to the device location. After the first tap a button asks the manager to plan a return from the
 * last tapped point, and onDestroy stops navigation.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationCallback;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.CalcNaviScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviListener;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviManager;
import com.milelio.shanpao.widget.NaviLayout;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.OnMapClickListener;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.ArrayList;
import java.util.List;

public class RouteNaviDebugActivity extends SPBaseActivity {

    MapLayout mapLayout;

    Button backBtn;

    /**
     * Last tapped point, null until the first tap. It decides between drawing a start marker and
     * drawing a segment, and the back button uses it as the start of the return.
     */
    LatLon lastLatLon;

    private WholeNaviManager manager = WholeNaviManager.get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapLayout = new MapLayout(this);
        setContentView(mapLayout);

        mapLayout.onLifeCycle(1, null);
        mapLayout.onLifeCycle(2, null);

        mapLayout.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClicked(@NonNull LatLon latLon) {
                WholeNaviManager.get().debug(latLon);
                // 在地图上用线连接线路
                if (lastLatLon != null) {
                    mapLayout.getMapCanvas().addLine(lastLatLon, latLon, new Options4Line()
                            .setColor(Color.RED));
                } else {
                    // 第一个标记起点
                    mapLayout.getMapCanvas().addMarker(new Options4Marker(latLon,
                            new Options4Overlay.OverlayDescriptor(R.drawable.sports_ico_start)));
                }
                lastLatLon = latLon;

                // The button is created only once, on the first tap, so lastLatLon is always set
                // by the time its click handler reads it.
                if (backBtn == null) {
                    addBackButton();
                }
            }
        });

        // Drawn before the listener is registered and navigation starts, so a path is already on
        // screen before any recalculation callback redraws it.
        addLines();

        manager.addListener(new WholeNaviListener() {
            @Override
            public void onSdkCalcRouteSuccess(List<LatLon> gcj02Path) {
                changeNaviLine();
            }

            @Override
            public void onNaviHintText(int distanceMeters, String strHint) {
                if (NaviLayout.getNaviVoiceSwitchState(getApplicationContext())) {
                    // 打开了语音，就播报
                    SmartVoiceManager.getInstance().playRouteNaviVoice(strHint);
                }
            }

            @Override
            public void onShanpaoNaviYaw(RouteNaviPoint pathPoint) {
                LatLon wgsLL = CoordConvertor.wgs84ToGcj02(pathPoint.point_lat, pathPoint.point_lon);
                // Any earlier target marker is removed first so only one is shown. The delayed
                // removal below clears whatever target marker exists 2000 ms later, even if a
                // newer yaw point has replaced it.
                mapLayout.getMapCanvas().removeMarker("target", null);
                mapLayout.getMapCanvas().addMarker(new Options4Marker(wgsLL,
                    new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_choose_point)).setKind("target"));
                mapLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mapLayout.getMapCanvas().removeMarker("target", null);
                    }
                }, 2000);
            }
        });

        manager.startNavi();

        // Only a valid result updates the map location, given as GCJ02; an invalid one leaves the
        // map unchanged.
        RichLocationManager.get().getRichLocation(new RichLocationCallback() {
            @Override
            public void callback(RichLocation richLocation) {
                if (richLocation.isValid()) {
                    mapLayout.setLocation(new LatLon(richLocation.latitude, richLocation.longitude, Coord.GCJ02));
                }
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapLayout.onLifeCycle(3, null);
        mapLayout.onLifeCycle(5, null);
        CalcNaviScene.releaseNavi();
        manager.stopNavi();
    }

    /**
     * The button is 60 by 30 dp, converted to pixels, and added directly onto the map view. A tap
     * asks the manager to calculate a return from the last tapped point.
     */
    final void addBackButton() {
        backBtn = new Button(this);
        backBtn.setText("返程");
        backBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.sdkCalcBacking(lastLatLon);
            }
        });
        mapLayout.addView(backBtn, DimensionUtils.getPixelFromDp(60f), DimensionUtils.getPixelFromDp(30f));
    }

    /**
     * Each stored run point is converted from WGS84 to GCJ02 for the gray line. pointForNavi, by
     * contrast, is read as latitude then longitude already in GCJ02, and it must hold at least two
     * values.
     */
    private void addLines() {
        List<RunPaths> runs = manager.getRoutePathDetail().runPathBeans;
        List<LatLon> latLons = new ArrayList<>();
        for (RunPaths path : runs) {
            LatLon ll = CoordConvertor.wgs84ToGcj02(path.latitude, path.longitude);
            latLons.add(ll);
        }
        mapLayout.getMapCanvas().addLine(latLons, new Options4Line().setColor(Color.GRAY));

        changeNaviLine();
        double[] pe = manager.getRoutePathDetail().pointForNavi;
        LatLon le = new LatLon(pe[0], pe[1], Coord.GCJ02);
        mapLayout.getMapCanvas().addMarker(new Options4Marker(le,
                new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_choose_point)));
    }

    /**
     * Replaces the line tagged navi with the manager's current whole path, then moves the camera
     * with a 68 dp margin. In whole-navigation mode it draws a 42-wide transparent line textured
     * with the icon view; otherwise it draws a plain colored line.
     */
    final void changeNaviLine() {
        // Removing by kind first keeps a single navigation line on the map across repeated
        // redraws.
        mapLayout.getMapCanvas().removeLine("navi", null);
        List<LatLon> wholePath = manager.getWholeNaviPath();
        if (manager.isWholeNavi()) {
            mapLayout.getMapCanvas().addLine(wholePath,
                    new Options4Line().setWidth(42).setKind("navi").setColor(Color.TRANSPARENT)
                            .setTexture(new Options4Overlay.OverlayDescriptor(createNaviLineTexture())));
        } else {
            mapLayout.getMapCanvas().addLine(wholePath,
                    new Options4Line().setKind("navi").setColor(0xFF33CB8F));
        }
        mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(68f));
    }

    /**
     * Builds the view used as the line texture: a 30 by 30 pixel centered icon inside a frame that
     * adds 26 pixels of space to the icon's right.
     */
    private View createNaviLineTexture() {
        FrameLayout container = new FrameLayout(this);
        container.setPadding(0, 0, 26, 0);
        ImageView icon = new ImageView(this);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(R.drawable.ic_route_navi_texture);
        container.addView(icon, 30, 30);
        return container;
    }
}
