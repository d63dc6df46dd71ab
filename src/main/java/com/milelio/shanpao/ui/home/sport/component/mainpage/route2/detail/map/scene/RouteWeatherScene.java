/*
 * Draws a route's weather grid on the map as a scene that can be opened and closed, and reports
 * whether the weather suits a run. The constructor waits until both the post (which carries the
 * weather switch) and the route path have arrived, then fetches the weather blocks once; later
 * opens reuse the cached list. Opening draws each block as a tinted rectangle with an outline,
 * dims the map with a mask, adds the warning bar and may show a one-time hint. Closing removes
 * everything tagged with the shared kind and restores the recorded camera edge. Once blocks load,
 * a second request fetches warnings for the route's first point and shows them in a short-lived
 * popup beside the weather icon.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherWarning;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui.WeatherBlockDialog;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui.WeatherWarningActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui.WeatherWarningBar;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4GroundOverlay;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteWeatherScene extends RouteMapScene.AbstractRouteMapScene {
    /**
     * Tag set on every overlay and line this scene draws, so that closeImpl can remove all of them
     * by kind without keeping references to them.
     */
    private String kind = "weather";

    private boolean isShowWeather;
    private View mask;
    private View popupView;
    private WeatherWarningBar weatherWarningBar;
    /**
     * Null means "not loaded yet or nothing returned"; getWeatherBlocks turns an empty response
     * into null, so openImpl fetches again on the next open.
     */
    private List<WeatherBlock> weatherBlocks;
    private RoutePathDetail routePathDetail;

    public RouteWeatherScene(RouteDetailViewModel manager, MapLayout mapLayout, RouteMapScene.ControllerListener controllerListener) {
        super(manager, mapLayout, controllerListener);
        // The two observers can fire in either order, so each checks for the other's data before
        // fetching; whichever arrives second starts the request with open set to false, which
        // caches the blocks without opening the scene.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean postBean) {
                isShowWeather = postBean.roadbook.weather_switch == 1;
                //帖子和路径都已返回时才获取天气
                if (isShowWeather && routePathDetail != null) {
                    getWeatherBlocks(false);
                }
            }
        });
        manager.routePathDetailData.observe(manager.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override
            protected void onReceive(@NonNull RoutePathDetail routePathDetail) {
                RouteWeatherScene.this.routePathDetail = routePathDetail;
                //帖子先于路径返回时，在此获取天气
                if (isShowWeather) {
                    getWeatherBlocks(false);
                }
            }
        });
    }

    /**
     * True when nothing is loaded or every block's level is below 4; for example levels 1, 3 and 4
     * give false because the third block reaches 4.
     */
    public boolean isWeatherFitRun() {
        if (weatherBlocks == null) {
            return true;
        }
        for (WeatherBlock weatherBlock : weatherBlocks) {
            if (weatherBlock.getWeatherLevel() >= 4) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean openImpl() {
        // Returning false here means the scene is not open yet; the request callback calls open()
        // again once data is in, provided the loading dialog is still showing.
        if (weatherBlocks == null) {//获取weatherBlocks并在获取结束后绘制
            getWeatherBlocks(true);
            return false;
        } else if (weatherBlocks.isEmpty()) {//无天气信息
            return false;
        } else {
            showPopup();
            // The current camera edge is recorded before any block is added, so closeImpl can roll
            // back to it; the fill overlays are flagged to change the edge, and the camera is then
            // fitted to them.
            mapLayout.getMapCameraman().recordEdge();
            for (WeatherBlock block : weatherBlocks) {
                Pair<LatLon, LatLon> edge = block.getEdge();
                addBlock(block.getWeatherColor(), edge.first, edge.second);
            }
            if (popupView == null) {
                // A larger value is passed when the hint popup is on screen, since the popup sits
                // over the top of the map.
                moveCameraToEdge(80);
            } else {
                moveCameraToEdge(100);
            }

            // Mask and warning bar are built once and reused; they are added on each open and
            // removed in closeImpl, so a second open does not add them twice.
            if (mask == null) {
                mask = new View(mapLayout.getContext());
                mask.setBackgroundColor(0x55FFFFFF);
            }
            // Both -1 values are MATCH_PARENT, so the translucent white mask covers the whole map.
            mapLayout.addView(mask, -1, -1);
            if (weatherWarningBar == null) {
                weatherWarningBar = new WeatherWarningBar(mapLayout.getContext());
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = DimensionUtils.getPixelFromDp(70);
            layoutParams.leftMargin = DimensionUtils.getPixelFromDp(15);
            mapLayout.addView(weatherWarningBar, layoutParams);
            return true;
        }
    }

    @Override
    protected boolean closeImpl() {
        // Order matters only for the camera: overlays and lines go first, then rollBackEdge
        // restores the edge saved in openImpl, and the camera moves only if a saved edge existed.
        mapLayout.removeView(weatherWarningBar);
        mapLayout.removeView(mask);
        mapLayout.getMapCanvas().removeGroundOverlay(kind, null);
        mapLayout.getMapCanvas().removeLine(kind, null);
        if (mapLayout.getMapCameraman().rollBackEdge()) {
            moveCameraToEdge();
        }
        if (popupView != null) {
            mapLayout.removeView(popupView);
            popupView = null;
        }
        return true;
    }


    @Override
    public boolean onMapClicked(LatLon latLng) {
        // While the scene is open the first block that contains the tapped point wins; the hint
        // popup is dropped because the user has found the feature, and the tap is consumed.
        if (isOpening()) {
            for (WeatherBlock block : weatherBlocks) {
                if (block.isContain(latLng)) {
                    if (popupView != null) {
                        mapLayout.removeView(popupView);
                        popupView = null;
                    }
                    new WeatherBlockDialog(manager.activity, block).show();
                    return true;
                }
            }
        }
        return super.onMapClicked(latLng);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showPopup() {
        // The flag defaults to true and is written false before the hint is built, so the hint
        // appears at most once per stored user file even if this open is later closed.
        String key = "route_first_see_weather";
        if (!UserFileUtils.getBool(key, true)) {
            return;
        }
        UserFileUtils.set(key, false);

        TextView tv = new AppCompatTextView(manager.activity) {
            @Override
            public boolean performClick() {
                return Boolean.parseBoolean("false")
                        || super.performClick();
            }
        };
        // Returning true swallows every touch, so taps on the hint never reach the map below it.
        tv.setOnTouchListener((v, event) -> true);
        tv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(0x88000000)
                .setCorner(DimensionUtils.getPixelFromDp(5))
                .setStrokeWidth(0)
        ));
        int padding = DimensionUtils.getPixelFromDp(10);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        // The text tells the user to tap the grid overlay to see the route weather.
        tv.setText("点击方格浮层可查看路线天气哟~");
        popupView = tv;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = DimensionUtils.getPixelFromDp(50);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mapLayout.addView(tv, layoutParams);
    }

    private void addBlock(int color, LatLon northEast, LatLon southWest) {
        // A 1x1 view painted in the block colour serves as the overlay image; the ground overlay
        // stretches it between the two corners to fill the rectangle.
        View view = new View(mapLayout.getContext());
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        mapLayout.getMapCanvas()
                .addGroundOverlay(new Options4GroundOverlay(
                        northEast,
                        southWest,
                        new Options4Overlay.OverlayDescriptor(view))
                        .setKind(kind)
                        .setzIndex(19)
                        .setChangeEdge(true)
                );

        // ll1 takes the north latitude and west longitude (the NW corner) and ll2 the south
        // latitude and east longitude (the SE corner), both in the same coordinate system as
        // northEast.
        LatLon ll1 = new LatLon(northEast.getLat(), southWest.getLon(), northEast.getCoord());
        LatLon ll2 = new LatLon(southWest.getLat(), northEast.getLon(), northEast.getCoord());
        // Points go around the rectangle in order: NW, NE, SE, SW and back to NW, so all four
        // edges are drawn. Line zIndex 20 keeps the outline above the fill at 19.
        List<LatLon> latLons = new ArrayList<>();
        latLons.add(ll1);
        latLons.add(northEast);
        latLons.add(ll2);
        latLons.add(southWest);
        latLons.add(ll1);
        // Unlike the fill, the outline is added with changeEdge false.
        mapLayout.getMapCanvas()
                .addLine(latLons, new Options4Line(kind, null)
                        .setColor(0xAAFFFFFF)
                        .setWidth(2)
                        .setzIndex(20)
                        .setChangeEdge(false)
                );
    }

    private void getWeatherBlocks(boolean open) {
        // The pending dialog doubles as a signal: if it was dismissed before the response arrives,
        // onSuccess still caches the blocks but does not call open().
        Dialog dialog = manager.activity.showPendingDialog();
        Map<String, Object> params = Request.createParams("routeDetailService", "getRouteWeatherInfo");
        params.put("route_id", manager.routeId);
        Request.post(mapLayout.getContext(), params, new ResCallBack<Object>() {
            @Override
            public void onFailure(int Code, String Message, Throwable error) {
                dialog.dismiss();
                ToastUtils.show(Message);
            }

            @Override
            public void onSuccess(Object bean, String body) {
                weatherBlocks = GsonUtils.toList(body, new TypeToken<List<WeatherBlock>>() {
                });
                if (weatherBlocks == null || weatherBlocks.isEmpty()) {
                    weatherBlocks = null;
                } else {
                    // A non-empty result tells the controller there is weather to show and starts
                    // the warning request; an empty or unparsable result leaves weatherBlocks
                    // null.
                    controllerListener.onShow();
                    getWeatherWarning();
                }
                if (dialog.isShowing()) {
                    if (weatherBlocks != null && open) {
                        open();
                    }
                    dialog.dismiss();
                }

            }

            @Override
            public void onErrCode(String Code, String message) {
                dialog.dismiss();
                Codes.Show(ShanPaoApplication.getInstance(), Code);
            }
        });
    }

    private void getWeatherWarning() {
        // Warnings are looked up only for the route's first path point; a path with no points
        // skips the request.
        if (routePathDetail.path.isEmpty()) {
            return;
        }
        Map<String, Object> params = Request.createParams("routeDetailService", "getRouteWeatherWarning");
        params.put("lat", routePathDetail.path.get(0).lat);
        params.put("lon", routePathDetail.path.get(0).lon);
        // Failures and error codes are ignored here, so a missing warning never interrupts the
        // map.
        Request.post(ShanPaoApplication.getInstance(), params, new ResCallBack<Object>() {
            @Override
            public void onFailure(int Code, String Message, Throwable error) {
            }

            @Override
            public void onSuccess(Object bean, String body) {
                // The response can arrive after the screen is closing; showing a PopupWindow then
                // would attach to a finishing activity, so the result is dropped.
                if (manager.activity.isFinishing()) {
                    return;
                }
                List<WeatherWarning> weatherWarnings = GsonUtils.toList(body, new TypeToken<List<WeatherWarning>>() {
                });
                if (weatherWarnings == null || weatherWarnings.isEmpty()) {
                    return;
                }
                // The list is copied into an ArrayList because that is the type showWarningPop
                // takes and passes on as the intent extra.
                ArrayList<WeatherWarning> warnings = new ArrayList<>();
                warnings.addAll(weatherWarnings);
                showWarningPop(warnings);
            }

            @Override
            public void onErrCode(String Code, String message) {

            }
        });
    }

    @SuppressLint("RtlHardcoded")
    private void showWarningPop(ArrayList<WeatherWarning> weatherWarnings) {
        // The popup is anchored to the weather icon, so its window position must be read before
        // computing offsets.
        View toView = manager.activity.findViewById(R.id.iv_route_weather);
        int[] location = new int[2];
        toView.getLocationInWindow(location);
        TextView tv = new TextView(manager.activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.rgb(51, 51, 51));
        // Only the last warning's title is shown, limited to two lines and two thirds of the
        // screen width (1080 px gives 720 px).
        tv.setText(weatherWarnings.get(weatherWarnings.size() - 1).title);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxWidth(DimensionUtils.getScreenWidth() / 3 * 2);
        tv.setBackgroundResource(R.drawable.ic_route_weather_warning_bg);
        // Measuring first gives the popup an exact width and height, which the position below
        // needs.
        ViewUtils.measureView(tv);
        int width = tv.getMeasuredWidth();
        int height = tv.getMeasuredHeight();
        final PopupWindow popupWindow = new PopupWindow(tv, width, height, true);
        //窗体背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置可允许点击窗体外消失
        popupWindow.setOutsideTouchable(true);
        // The popup sits left of the icon with a 5 dp gap and is centred on it vertically; with
        // the icon at x 900, y 400, height 60, a 300x80 popup and 15 px for 5 dp, it goes to x
        // 585, y 390.
        popupWindow.showAtLocation(
                toView, Gravity.TOP | Gravity.LEFT,
                location[0] - width - DimensionUtils.getPixelFromDp(5),
                location[1] + toView.getHeight() / 2 - height / 2);
        Runnable dismissRunnable = popupWindow::dismiss;
        // Tapping cancels the pending auto-dismiss, closes the popup now and opens the warning
        // screen with the full list, not just the shown title.
        tv.setOnClickListener(v -> {
            SPExecutor.get().removeUiThreadCallbacks(dismissRunnable);
            dismissRunnable.run();
            Intent intent = new Intent(manager.activity, WeatherWarningActivity.class);
            intent.putExtra("weatherwarning", weatherWarnings);
            manager.activity.startActivity(intent);
        });
        // Without a tap the popup is dismissed after 3000 ms on the UI thread.
        SPExecutor.get().runOnUiThreadDelayed(dismissRunnable, 3000);

    }

}
