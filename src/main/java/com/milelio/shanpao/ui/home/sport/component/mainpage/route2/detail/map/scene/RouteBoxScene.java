/*
 * Shows the route's treasure-box points as markers on the route map once the route detail, the box
 * data and the route animation have all arrived. The constructor chains three observers, and when
 * the animation flag turns true it calls open, which the base class routes to openImpl. openImpl
 * widens the camera edge over every box address, loads each box picture from the disk cache or
 * asynchronously, and places a clickable marker. closeImpl restores the camera, cancels pending
 * loads and removes the markers, and marker clicks open an explanatory dialog for logged-in users.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.CenterDialog;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteBox;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.List;

public class RouteBoxScene extends RouteMapScene.AbstractRouteMapScene {

    /**
     * Tag shared by image loads and markers, so closeImpl can cancel and remove everything this
     * scene created with one call each.
     */
    private String kind;
    /**
     * Card added over the map by showPopup; openImpl uses it to choose a larger camera padding,
     * and closeImpl removes it and resets it to null.
     */
    private View popupView;

    public RouteBoxScene(final RouteDetailViewModel manager, MapLayout mapLayout, ControllerListener controllerListener) {
        super(manager, mapLayout, controllerListener);
        this.kind = "box";

        // 路线详情到达后请求宝箱数据,宝箱数据到达后等路线动画结束再打开
        this.manager.routePathDetailData.observe(this.manager.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override
            protected void onReceive(@NonNull RoutePathDetail routePathDetail) {
                // Requests the box data for this route; the result arrives through routeBoxData,
                // which is observed below.
                RouteCodeUtils.getRouteBox(manager);
                manager.routeBoxData.observe(manager.activity, new ValidDataObserver<RouteBox>() {
                    @Override
                    protected void onReceive(@NonNull RouteBox routeBox) {
                        if (controllerListener != null) {
                            controllerListener.onShow();
                        }
                        manager.routePathAnimatorData.observe(manager.activity, new ValidDataObserver<Boolean>() {
                            @Override
                            protected void onReceive(@NonNull Boolean aBoolean) {
                                // Only a true animation flag opens the scene; false is ignored.
                                if (aBoolean) {
                                    open();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected boolean openImpl() {
        // Without box data there is nothing to draw, so opening fails and the base class keeps the
        // scene closed.
        RouteBox routeBox = manager.routeBoxData.getValue();
        if (routeBox == null) {
            return false;
        }
        // Saves the current camera edge before it is widened, so closeImpl's rollBackEdge can
        // return to it.
        mapLayout.getMapCameraman().recordEdge();
        List<RouteBox.BoxInfo> boxInfo = routeBox.boxInfo;
        for (int i = 0, size = boxInfo.size(); i < size; i++) {
            RouteBox.BoxInfo boxInfo1 = boxInfo.get(i);
            List<RouteBox.BoxInfo.BoxAddress> boxAddressList = boxInfo1.boxAddress;
            for (int j = 0, size1 = boxAddressList.size(); j < size1; j++) {
                final RouteBox.BoxInfo.BoxAddress address = boxAddressList.get(j);
                double lng = address.lng;
                double lat = address.lat;
                // Each box address grows the edge, so the later moveCameraToEdge frames all boxes
                // at once.
                mapLayout.getMapCameraman().changeEdge(new LatLon(lat, lng, Coord.GPS));
                final String url = boxInfo1.packPic;
                // A cached picture is used at once. Otherwise it is fetched asynchronously under
                // the kind tag, and the marker appears when the callback runs, possibly after this
                // method has returned.
                Bitmap avatarBmp = SPImageLoader.loadBitmapFromDiskCache(url);
                if (avatarBmp != null) {
                    addBoxMarker(address.configName, url, lat, lng, avatarBmp);
                } else {
                    final double lat1 = lat;
                    final double lng1 = lng;
                    final RouteBox.BoxInfo.BoxAddress address1 = address;
                    SPImageLoader.loadBitmap(url, kind, new SPImageLoader.Callback() {
                        @Override
                        protected void onSuccess(@NonNull Bitmap bitmap) {
                            addBoxMarker(address1.configName, url, lat1, lng1, bitmap);
                        }

                        @Override
                        protected void onFail() {
                            // On a failed load the disk cache is checked again, and as a last
                            // resort the default avatar drawable is used, so the box still gets a
                            // marker.
                            Bitmap avatarBmp = SPImageLoader.loadBitmapFromDiskCache(url);
                            if (avatarBmp != null) {
                                addBoxMarker(address1.configName, url, lat1, lng1, avatarBmp);
                            } else {
                                addBoxMarker(address1.configName, url, lat1, lng1, BitmapFactory.decodeResource(manager.activity.getResources(), R.drawable.default_avatar));
                            }
                        }
                    });
                }
            }
        }
        showPopup();
        // With the popup shown the camera keeps a 100 dp padding; otherwise it uses the base class
        // default of 40 dp.
        if (popupView != null) {
            moveCameraToEdge(100);
        } else {
            moveCameraToEdge();
        }
        return true;
    }

    @Override
    protected boolean closeImpl() {
        // The camera is refit only when a saved edge was restored.
        if (mapLayout.getMapCameraman().rollBackEdge()) {
            moveCameraToEdge();
        }
        // Cancelling by tag stops pending loads from adding markers after the scene has closed.
        SPImageLoader.cancel(kind);
        mapLayout.getMapCanvas().removeMarker(kind, null);
        if (popupView != null) {
            mapLayout.removeView(popupView);
            popupView = null;
        }
        return true;
    }

    private void showPopup() {
        if (Boolean.parseBoolean("true")) {
            return;
        }
        final String key = "route_first_see_box";
        // The flag defaults to true and is cleared on first view, so the hint card is shown at
        // most once per stored user file.
        boolean first = UserFileUtils.getBool(key, true);
        if (first) {
            UserFileUtils.set(key, false);
        } else {
            return;
        }
        CardView cardView = new CardView(manager.activity);
        cardView.setCardElevation(DimensionUtils.getPixelFromDp(3));
        cardView.setCardBackgroundColor(-1);
        cardView.setRadius(DimensionUtils.getPixelFromDp(5));
        TextView tv = new TextView(manager.activity);
        // 拦截触摸,不让其传到地图
        tv.setOnTouchListener((v, event) -> true);
        int p = DimensionUtils.getPixelFromDp(10);
        tv.setPadding(p, p, p, p);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(manager.activity.getResources().getColor(R.color.skin_text_primary));
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.route_box_submit_title);
        cardView.addView(tv, -1, -2);
        popupView = cardView;

        // The card spans the full width minus 40 dp side margins and sits 50 dp below the top of
        // the map layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.leftMargin = params.rightMargin = DimensionUtils.getPixelFromDp(40);
        params.topMargin = DimensionUtils.getPixelFromDp(50);
        mapLayout.addView(popupView, params);
    }

    private void addBoxMarker(String boxName, String url, double lat, double lng, Bitmap bitmap) {
        // An anchor of 0.5, 0.77 puts the marker's coordinate at the horizontal centre, 77% of the
        // way down the icon. The box name is passed as the click extra and handed back as name.
        mapLayout.getMapCanvas().addMarker(new Options4Marker(
                kind, url, new LatLon(lat, lng, Coord.GPS),
                new Options4Overlay.OverlayDescriptor(buildBoxIcon(bitmap))
        ).setAnchor(0.5f, 0.77f).setOnMarkerClickListener(boxName, (marker, extra, name) -> {
            // Visitors get the login prompt instead of the box dialog.
            if (UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
                return;
            }
            showBoxDialog((String) name);
        }));
    }

    private void showBoxDialog(String boxName) {
        String msg = "点击\"开始路线跑\"，途经宝箱点自动获得宝箱。同一位置宝箱每日只能获得一次";
        // A single-button dialog titled with the box name, whose right button carries the
        // acknowledgement string.
        new CenterDialog(manager.activity, false)
                .setTitle(boxName)
                .setMessage(msg)
                .hideLeftButton()
                .setRightText(manager.activity.getString(R.string.i_know))
                .show();
    }

    //构建宝箱icon图片
    private Bitmap buildBoxIcon(Bitmap boxIcon) {
        // Scales the shorter side to 25 dp and crops the centred square of the longer side. For
        // example, if 25 dp is 75 px and the icon is 200x100, the scale is 75 / 100 = 0.75 and x =
        // (200 - 100) / 2 = 50, so the 100x100 square starting at x = 50 becomes 75x75.
        int wh = DimensionUtils.getPixelFromDp(25);
        int width = boxIcon.getWidth();
        int height = boxIcon.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht, scaleHeight;
        int x, y;
        if (width > height) {
            scaleWidht = (float) wh / height;
            scaleHeight = (float) wh / height;
            x = (width - wh * height / wh) / 2;
            y = 0;
        } else if (width < height) {
            scaleWidht = (float) wh / width;
            scaleHeight = (float) wh / width;
            x = 0;
            y = (height - wh * width / wh) / 2;
        } else {
            scaleWidht = (float) wh / width;
            scaleHeight = (float) wh / width;
            x = 0;
            y = 0;
        }
        matrix.postScale(scaleWidht, scaleHeight);
        int cropWidth = Math.min(width, height);
        int cropHeight = Math.min(width, height);
        // If createBitmap throws, the failure is logged and null is returned.
        try {
            Bitmap newbmp = Bitmap.createBitmap(boxIcon, x, y, cropWidth, cropHeight, matrix, true);
            return newbmp;
        } catch (Exception e) {
            SLog.d("createBitmap exception");
        }
        return null;
    }

}
