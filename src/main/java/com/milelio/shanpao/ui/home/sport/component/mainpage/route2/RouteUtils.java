/*
 * Groups route helpers: deep links into the route home screens, the route terms page, a per-user
 * first-visit flag, a navigation-app picker, and two server calls for a banner and a red dot. The
 * picker and canShowOtherNaviView both read the list of installed packages. The server helpers
 * report results through a Callback that receives null whenever the request fails.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Pair;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.BottomListDialog;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteUtils {

    /**
     * Hands the app's own scheme URI to UriParser, which decides which screen to open.
     */
    public static void toRouteHome(Activity activity) {
        Uri uri = Uri.parse("shanpao://luxian/home");
        UriParser.parseUri(activity, uri);
    }

    public static void toRouteHomeHot(Activity activity) {
        Uri uri = Uri.parse("shanpao://luxian/home/hot");
        UriParser.parseUri(activity, uri);
    }

    public static String getRouteClauseUrl() {
        return "https://mp.sportsapp.example/Index/detail/id/2265.html";
    }

    public static void toRouteClause(Activity activity) {
        GoTo.toWebActivity(activity, getRouteClauseUrl(), false, "路线条款");
    }


    /**
     * Defaults to true until setNotFirst4ToRouteAndMe stores false for the user.
     */
    public static boolean isFirst4ToRouteAndMe() {
        return UserFileUtils.getBool("first_see_toroute_me", true);
    }

    public static void setNotFirst4ToRouteAndMe() {
        UserFileUtils.set("first_see_toroute_me", false);
    }

    /**
     * Offers only the map apps that are installed. If neither is installed, it returns without
     * showing a dialog and the callback is never called. The callback gets true only after
     * startActivity returns. An exception is swallowed without calling it.
     */
    public static void showNaviListDialog(Activity activity, final NaviParams params, final Callback<Boolean> toNaviCallback) {
        List<Pair<CharSequence, Runnable>> list = new ArrayList<>();
        List<String> lists = getInstalledPackageNames();
        if (lists.contains("com.autonavi.minimap")) {
            list.add(new Pair<>("用高德地图导航", () -> {
                try {
                    Intent intent;
                    String uri = "androidamap://navi?sourceApplication=%s&lat=%s&lon=%s&dev=1&style=2";
                    // Only the destination coordinates go into the URI, as latitude then
                    // longitude.
                    uri = String.format(uri, "com.milelio.shanpao", String.valueOf(params.endLatGcj02), String.valueOf(params.endLonGcj02));
                    intent = new Intent("android.intent.action.VIEW");
                    // Pinning the package keeps the VIEW intent from being resolved by another
                    // app.
                    intent.setPackage("com.autonavi.minimap");
                    intent.setData(Uri.parse(uri));
                    activity.startActivity(intent);
                    toNaviCallback.callback(true);
                } catch (Exception e) {
                }

            }));
        }
        if (lists.contains("com.baidu.BaiduMap")) {
            list.add(new Pair<>("用百度地图导航", new Runnable() {
                @Override
                public void run() {
                    try {
                        // The destination goes into the location parameter as "lat,lon". No
                        // package is set on this intent.
                        String uri = "baidumap://map/navi?location=" + params.endLatGcj02 + "," + params.endLonGcj02;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(uri));
                        activity.startActivity(intent);
                        toNaviCallback.callback(true);
                    } catch (Exception e) {
                    }
                }
            }));
        }
        if (list.isEmpty()) {
            return;
        }
        new BottomListDialog(activity, list).addTitle("请选择地图").show();
    }

    /**
     * Returns true if any of three map packages is installed. The picker lists only two of them,
     * so true here does not ensure that the picker has an entry.
     */
    public static boolean canShowOtherNaviView() {
        List<String> mapNames = new ArrayList<>();
        mapNames.add("com.autonavi.minimap");
        mapNames.add("com.baidu.BaiduMap");
        mapNames.add("com.tencent.map");
        List<String> list = getInstalledPackageNames();
        for (String s : list) {
            if (mapNames.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> getInstalledPackageNames() {
        PackageManager packageManager = AppUtils.getApplication().getPackageManager();
        // Flag 0 asks for basic package info only. The null check leaves an empty list instead of
        // failing.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames;
    }


    /**
     * Both a network failure and an error code produce callback(null), so the caller cannot tell
     * them apart from each other.
     */
    public static void getRouteBannerInfo(Callback<RouterPrizeActivityBean> t) {
        Request.post(ShanPaoApplication.getInstance(), Request.createParams("userRouteInfoService", "getRouteBanner"), new ResCallBack<RouterPrizeActivityBean>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                t.callback(null);
            }

            @Override
            public void onSuccess(RouterPrizeActivityBean routerPrizeActivity, String s) {
                t.callback(routerPrizeActivity);
            }

            @Override
            public void onErrCode(String s, String s1) {
                t.callback(null);
            }
        });
    }


    /**
     * Fields are filled from the JSON keys named in each SerializedName.
     */
    public static class RouterPrizeActivityBean {
        @SerializedName("link")
        public String link;
        @SerializedName("picture")
        public String picture;
        @SerializedName("begin_time")
        public long beginTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("is_validity")
        public int isValidity;
    }

    /**
     * Follows the same pattern as getRouteBannerInfo: the parsed bean goes to the callback on
     * success, and null goes to it otherwise.
     */
    public static void getRouteRedDotReminder(Callback<RouteRedDotBean> t) {
        Request.post(ShanPaoApplication.getInstance(), Request.createParams("userRouteInfoService", "getRedDotReminder"), new ResCallBack<RouteRedDotBean>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                t.callback(null);
            }

            @Override
            public void onSuccess(RouteRedDotBean routerPrizeActivity, String s) {
                t.callback(routerPrizeActivity);
            }

            @Override
            public void onErrCode(String s, String s1) {
                t.callback(null);
            }
        });
    }

    public static class RouteRedDotBean {
        @SerializedName("is_show")
        public int isShowRedDot;
    }


    /**
     * Holds GCJ-02 coordinates. The destination is required in the constructor. The start is
     * optional and set through a chainable setter that returns this.
     */
    public static class NaviParams {
        private double startLatGcj02;
        private double startLonGcj02;
        private double endLatGcj02;
        private double endLonGcj02;

        public NaviParams(double endLatGcj02, double endLonGcj02) {
            this.endLatGcj02 = endLatGcj02;
            this.endLonGcj02 = endLonGcj02;
        }

        public NaviParams setStartLatLonGcj02(double lat, double lng) {
            this.startLatGcj02 = lat;
            this.startLonGcj02 = lng;
            return this;
        }
    }

}
