/*
 * Offers a route in the user's new city when the home screen opens after the city has changed.
 * onEnterHomeActivity gets the current location from RichLocationManager, compares its city with
 * the one last saved by UserLocationUtils, and then saves the new location. On a change,
 * onCityChanged requests one page of routes near the new coordinates, checkData picks one, and
 * show builds an AlertDialog whose layout texts act as format templates. The HomeActivity is held
 * through a WeakReference and checked again at each stage, because the location and network
 * replies arrive later.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserLocationUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CityChangeDialogShower {
    private CityChangeDialogShower(){}

    public static void onEnterHomeActivity(WeakReference<HomeActivity> s) {
        RichLocationManager.get().getRichLocation(richLocation -> {
            // Only a valid location that includes a city is used; anything else neither triggers
            // the dialog nor overwrites the saved location.
            if (richLocation.isValid() && !TextUtils.isEmpty(richLocation.city)) {
                RichLocation lastRichLocation = UserLocationUtils.getLast();
                // With no saved city yet, no dialog appears, but the location is still saved below
                // so the next change can be detected.
                if(null != lastRichLocation && null != lastRichLocation.city){
                    if (!lastRichLocation.city.equals(richLocation.city)) {
                        onCityChanged(s, richLocation);
                    }
                }
                // Saved after the comparison whether or not a dialog follows, so a city change is
                // reported only on the first home entry after it.
                UserLocationUtils.update(richLocation);
            }
        });
    }

    private static void onCityChanged(WeakReference<HomeActivity> s, RichLocation richLocation) {
        HomeActivity activity = s.get();
        if (activity == null || activity.isFinishing()) {return;}
        // Requests page 0 of up to 10 routes of type 3 around the new coordinates and city name.
        Map<String, Object> map = Request.createParams("routeListService", "getMoreRouteInfo");
        map.put("perpage", 10);
        map.put("page", 0);
        map.put("type", 3);
        map.put("latitude", richLocation.latitude);
        map.put("longitude", richLocation.longitude);
        map.put("city_name", richLocation.city);
        Request.postNoCache(ShanPaoApplication.getInstance(), map, new ResCallBack<RouteListResp>() {
            // Failures and error codes are ignored, so no dialog appears.
            @Override
            public void onFailure(int statuCode, String error, Throwable t) {
            }

            @Override
            public void onSuccess(RouteListResp result, String errorMessage) {
                checkData(s, richLocation, result);
            }

            @Override
            public void onErrCode(String errCode, String errorMessage) {
            }
        });
    }

    private static void checkData(WeakReference<HomeActivity> activity, RichLocation richLocation, RouteListResp routeListResp) {
        if (routeListResp == null || routeListResp.list == null || routeListResp.list.isEmpty()) {return;}
        RouteItem item = null;
        for (RouteItem routeItem : routeListResp.list) {
            // Keeps the last item whose type isn't 2 and copies the response's runner count onto
            // it. For example, types [2, 1, 1] select the third item, and a list made only of type
            // 2 leaves item null, so no dialog is shown.
            if (routeItem.type != 2) {
                item = routeItem;
                item.runner = routeListResp.runner;
            }
        }
        HomeActivity homeActivity = activity.get();
        if (item == null || homeActivity == null || homeActivity.isFinishing()) {return;}
        // Exceptions while building the dialog are logged rather than thrown back into the network
        // callback.
        try {
            show(activity, item, richLocation);
        } catch (Exception e) {
            SLog.e("", e);
        }
    }

    @SuppressLint("SetTextI18n")
    private static void show(WeakReference<HomeActivity> s, RouteItem routeItem, RichLocation richLocation) {
        HomeActivity activity = s.get();
        if (activity == null) {return;}
        //弹窗展示统计
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(UserInfo.get().getUser_id()));
        MiguMonitor.onEvent("1020036", map);

        View view = View.inflate(activity, R.layout.dialog_on_city_changed_show_route, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .show();
        // Touches outside the dialog don't dismiss it; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        ViewParent viewParent = view.getParent();
        // Sets a transparent background on every ancestor of the inflated view, so only the
        // layout's own background shows.
        while (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).setBackgroundColor(0);
            viewParent = viewParent.getParent();
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvName = view.findViewById(R.id.tv_route_name);
        TextView tvInfo = view.findViewById(R.id.tv_route_info);
        TextView tvMore = view.findViewById(R.id.tv_more);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The layout's title and content texts are format strings; the city name and the route
        // distance fill their placeholders.
        tvTitle.setText(String.format(tvTitle.getText().toString(), getCity(richLocation)));
        // distance is truncated to an int and then widened to a float, so 850.7 becomes 850 and is
        // shown as "850.0米".
        tvContent.setText(String.format(tvContent.getText().toString(), formatMeter(routeItem.distance.intValue())));
        tvName.setText(routeItem.route_name);
        // Adds underlining while keeping the paint's other flags.
        tvName.getPaint().setFlags(tvName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // With runners, the info template gets both the length and the count; otherwise a fixed
        // text shows only the length.
        if (routeItem.runner > 0) {
            tvInfo.setText(String.format(tvInfo.getText().toString(), formatMeter(routeItem.mileage), routeItem.runner));
        } else {
            tvInfo.setText("全长" + formatMeter(routeItem.mileage));
        }
        // One listener object is shared by the route name, the "more" text and the close icon.
        View.OnClickListener onClickListener = new CityChangeDialogClickListener(dialog, tvName, activity, routeItem, tvMore);
        tvName.setOnClickListener(onClickListener);
        tvMore.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);
    }

    /**
     * The dialog's buttons (CityChangeDialogClickListener): every button dismisses the dialog first. Close does
     * nothing more.
     */
    static void _lambda$show$1(AlertDialog dialog, TextView tvName, HomeActivity activity, RouteItem routeItem, TextView tvMore, View v) {
        dialog.dismiss();
        // A tap on the route name opens that route's detail screen with its id and distance; a tap
        // on "more" opens the route home.
        if (v == tvName) {
            //查看路线详情统计
            MiguMonitor.onEvent("1020043");
            RouteDetailActivity.launch(activity, routeItem.route_id, routeItem.distance, 0);
        } else if (v == tvMore) {
            //查看更多路线统计
            MiguMonitor.onEvent("1020044");
            RouteUtils.toRouteHome(activity);

        }
    }

    private static String getCity(RichLocation richLocation) {
        String city = richLocation.city;
        // A city for which LbsUtils.isDirectlyCity returns true is shown alone; otherwise the
        // province is prepended with no separator.
        if (LbsUtils.isDirectlyCity(city)) {
            return city;
        } else {
            return richLocation.province + city;
        }
    }

    private static String formatMeter(float dis) {
        // Below 1000 the float is printed with a metre suffix, so 850 gives "850.0米"; from 1000
        // up, SportUtils.toKM's text gets a "KM" suffix.
        if (dis < 1000) {
            return dis + "米";
        } else {
            String tmpS = SportUtils.toKM(dis);
            return tmpS + "KM";
        }
    }
}
