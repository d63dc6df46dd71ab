/*
 * Static helpers for a route detail screen. Most of them send a request keyed by the view model's
 * routeId and, when the reply arrives, write the result into one of that model's LiveData fields,
 * so the screen reacts by observing those fields rather than through return values.
 * getCurrLocation fills currLocationData and then queries partner stores; getNearestPoint waits on
 * that same field; getNaviFlag reads the post and path values loaded by getRoutePost and
 * getRoutePath, returning 0 while either is missing. Failures on the post, road book and path
 * loads close the activity. The rest shows one-time hints and dialogs, gated by flags kept through
 * UserFileUtils, and crops store icons into small square bitmaps.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.EmojiconSpan;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.JsonBaseUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.NearestPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteBox;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteRewardPart;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.BasePopup;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ListPopup;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteCodeUtils {
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private RouteCodeUtils() {}
	
	public static void getCurrLocation(final RouteDetailViewModel manager) {
		// The location arrives asynchronously; an invalid fix is dropped without any message, so
		// neither currLocationData nor the partner store request is touched.
		RichLocationManager.get().getRichLocation(richLocation -> {
            if (richLocation.isValid()) {
                // This is the field getNearestPoint observes, so a valid fix set here is what
                // starts its distance request.
                manager.currLocationData.setValue(richLocation);
                // Longitude goes before latitude, matching the parameter order of
                // getPartnerStores.
                getPartnerStores(manager, richLocation.longitude, richLocation.latitude);
            }
        });
	}
	
	
	/** 获取路线帖子 */
    public static void getRoutePost(final RouteDetailViewModel manager) {
        // createParams builds the base map for the named service and operation, and the route id
        // is added as lx_id.
        Map<String, Object> params = Request.createParams("SnsApi", "getPostInfo");
        params.put("hits_num", 6);
        params.put("lx_id", manager.routeId);
        // The pending dialog is dismissed in each of the three callbacks, so any new callback path
        // must dismiss it too or it stays on screen.
        final Dialog dialog = manager.activity.showPendingDialog();
        Request.post(manager.activity, params, new ResCallBack<ComuRealStuffPostBean>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                dialog.dismiss();
                ToastUtils.show(content);
                // A failed post load finishes the activity instead of leaving a partly filled
                // page.
                manager.activity.finish();
            }

            @Override
            public void onSuccess(ComuRealStuffPostBean bean, String content) {
                dialog.dismiss();
                manager.routePostData.setValue(bean);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                dialog.dismiss();
                // Codes.Show reports the server error code to the user before the activity is
                // finished.
                Codes.Show(manager.activity, errCode);
                manager.activity.finish();
            }
        });
    }
    
    /** 获取路书 */
	public static void getRoadBook(final RouteDetailViewModel manager) { 
        // Unlike getRoutePost, no pending dialog is shown here, but failures and error codes still
        // close the activity.
        Map<String, Object> params = Request.createParams("routeDetailService", "getRouteDetailInfo");
        params.put("route_id", manager.routeId);
        Request.post(manager.activity, params, new ResCallBack<ComuRoadBookBean>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.show(content);
                manager.activity.finish();
            }

            @Override
            public void onSuccess(ComuRoadBookBean data, String content) {
	            // The bean is posted as received, with no null or content check.
	            manager.roadBookData.setValue(data);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                Codes.Show(manager.activity, errCode);
                manager.activity.finish();
            }
        });
    }
	
	/** 获取路线轨迹/路线详情 */
    public static void getRoutePath(final RouteDetailViewModel manager) {
        Map<String, Object> params = Request.createParams("routeDetailService", "queryRoutePath");
        params.put("route_id", manager.routeId);
        // Typed as Object because the body is parsed by hand from the raw content string below,
        // not from the callback's bean.
        Request.post(manager.activity, params, new ResCallBack<Object>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.show(content);
                manager.activity.finish();
            }

            @Override
            public void onSuccess(Object data, final String content) {
                // Parsing runs on the queued IO executor so a long path is not built on the UI
                // thread; only the finished result is posted back.
                SPExecutor.get().getQueueIOThreadExecutor().execute(() -> {
	                RoutePathDetail pathDetail = new RoutePathDetail();
	                try {
		                // Any JSON exception stops parsing at that point, but points already added
		                // stay in pathDetail. For example, an error on the third point still
		                // publishes the first two.
		                JSONObject json = new JSONObject(content);
		
		                pathDetail.mileage = JsonBaseUtils.getLong(json, "mileage");
		                pathDetail.total_climb = JsonBaseUtils.getDouble(json, "total_climb");
		                pathDetail.elevation_drop = JsonBaseUtils.getDouble(json, "elevation_drop");
		                pathDetail.usetime = JsonBaseUtils.getDouble(json, "usetime");
		                pathDetail.runtime = JsonBaseUtils.getString(json, "runtime");
		                pathDetail.runner = JsonBaseUtils.getInt(json, "runner");
		                pathDetail.recommend_type = JsonBaseUtils.getInt(json, "recommend_type");
		                pathDetail.road_attr = JsonBaseUtils.getInt(json, "road_attr");
		                pathDetail.route_env = JsonBaseUtils.getInt(json, "route_env");
		                pathDetail.online_status = JsonBaseUtils.getInt(json, "online_status");
		                
		                pathDetail.path = new ArrayList<>();
		                // getJSONArray throws when path is absent. The exception is caught, path
		                // stays the empty list created above, and the empty check then stops
		                // publication.
		                JSONArray arr = json.getJSONArray("path");
		                for (int i = 0; i < arr.length(); i++) {
			                JSONObject item = arr.getJSONObject(i);
			                // Each point is stored three ways: as the raw PathPoint, as a RunPaths
			                // record, and as a converted map coordinate.
			                RoutePathDetail.PathPoint point = new RoutePathDetail.PathPoint();
			                point.a = JsonBaseUtils.getDouble(item, "a");
			                point.s = JsonBaseUtils.getInt(item, "s");
			                point.lon = JsonBaseUtils.getDouble(item, "lon");
			                point.lat = JsonBaseUtils.getDouble(item, "lat");
			                point.time = JsonBaseUtils.getLong(item, "time");
			                pathDetail.path.add(point);
			
			                RunPaths path = new RunPaths();
			                path.longitude = point.lon;
			                path.latitude = point.lat;
			                path.altitude = point.a;
			                // The s value is copied into isFirst unchanged.
			                path.isFirst = point.s;
			                path.time = point.time;
			                
			                // runPathBeans and routeLatLons are not created in this method, so
			                // RoutePathDetail has to initialise them.
			                pathDetail.runPathBeans.add(path);
			
			                // Converts WGS-84 to GCJ-02. Note that latitude is passed before
			                // longitude here.
			                pathDetail.routeLatLons.add(CoordConvertor.wgs84ToGcj02(point.lat, point.lon));
		                }
	                } catch (Exception e) {
		                SLog.e(e);
	                }
	
	                // An empty or unparsed path is never published, so observers of
	                // routePathDetailData receive nothing and getNaviFlag keeps returning 0.
	                if (pathDetail.path == null || pathDetail.path.isEmpty()) {
		                return;
	                }
	
	                // LiveData.setValue must run on the main thread, so the finished detail is
	                // handed back to it.
	                SPExecutor.get().runOnUiThread(() -> manager.routePathDetailData.setValue(pathDetail));
                });
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                Codes.Show(manager.activity, errCode);
                manager.activity.finish();
            }
        });
	}

    
    /** 获取最近点 */
	public static void getNearestPoint(final RouteDetailViewModel manager) {
        // The observer is tied to the activity's lifecycle, and each valid location it receives
        // sends one request.
        manager.currLocationData.observe(manager.activity, new ValidDataObserver<RichLocation>() {
            @Override
            protected void onReceive(@NonNull RichLocation richLocation) {
                Map<String, Object> params = Request.createParams("routeDetailService", "getUserRouteDistance");
                params.put("route_id", manager.routeId);
                // Sends the raw GPS coordinates, not the longitude and latitude that
                // getCurrLocation passes to getPartnerStores.
                params.put("lat", richLocation.gpsLatitude);
                params.put("lon", richLocation.gpsLongitude);

                Request.post(manager.activity, params, new ResCallBack<NearestPoint>() {
                    // Failures and error codes are ignored, so any nearest point already shown
                    // stays in place.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                    }

                    @Override
                    public void onSuccess(NearestPoint nearestPoint, String content) {
                        // A zero latitude or longitude counts as no result and leaves
                        // nearestPointData unchanged. For example, lat 30.5 with lon 0.0 is
                        // dropped.
                        if (!FloatUtils.isZero(nearestPoint.lat) && !FloatUtils.isZero(nearestPoint.lon)) {
                            manager.nearestPointData.setValue(nearestPoint);
                        }
                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg) {
                    }
                });
            }
        });
    }
	
	public static void getRouteBox(final RouteDetailViewModel manager) {
        // routeBoxStatusData acts as a three-state flag: 0 while loading, 1 after any successful
        // reply, and 2 after a failure or an error code.
        manager.routeBoxStatusData.setValue(0);

        Map<String, Object> params = Request.createParams("route", "getRouteCmpnPack");
        params.put("route_id", manager.routeId);
        Request.post(manager.activity, params, new ResCallBack<RouteBox>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                manager.routeBoxStatusData.setValue(2);
            }

            @Override
            public void onSuccess(RouteBox routeBox, String content) {
                // The status becomes 1 even when the box is not shown afterwards, so 1 only means
                // the request succeeded.
                manager.routeBoxStatusData.setValue(1);

                // routeBoxData is set only when isShow is 1 and boxInfo is non-empty; otherwise it
                // keeps its earlier value.
                if (routeBox != null && routeBox.isShow == 1 && routeBox.boxInfo != null && !routeBox.boxInfo.isEmpty()) {
	                manager.routeBoxData.setValue(routeBox);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                manager.routeBoxStatusData.setValue(2);
            }
        });
    }

    /** 获取附近合作门店 */

    public static void getPartnerStores(final RouteDetailViewModel manager, double gcj02Longitude, double gcj02Latitude) {

        // Built by hand instead of with Request.createParams: cmd and opt name the service and the
        // operation, and the current user id is added explicitly.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "route");
        params.put("opt", "getPartnerStores");
        params.put("user_id", UserInfo.get().getUser_id());
        params.put("lon", gcj02Longitude);
        params.put("lat", gcj02Latitude);

        Request.post(manager.activity, params, new ResCallBack<PartnerStoreResponse>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(PartnerStoreResponse parterStore, String content) {
                //保存门店合作数据
                if (parterStore != null && parterStore.parnterList != null && !parterStore.parnterList.isEmpty()) {
                    // An empty or missing store list leaves both parterStoreData and the saved
                    // copy untouched.
                    manager.parterStoreData.setValue(parterStore);
                    RouteUseUtils.savePartnerStoreResponse(parterStore);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
            }
        });
    }
	
	/**
	 * Returns 0 to hide navigation, 1 when navigation is offered but not for the whole route, and
	 * 2 when the whole route is navigable. It depends on both the post load and the path load. For
	 * example, route_navigation 1, navigable 0 and a 50-point path give 1.
	 */
	public static int getNaviFlag(final RouteDetailViewModel manager) {
		ComuRealStuffPostBean postBean = manager.routePostData.getValue();
		
		// Returns 0 until getRoutePost has delivered a post.
		if (postBean == null) {
			return 0;
		}
		
		//0 不显示，1 整段不可导，2 整段可导
		boolean canGoHere = (postBean.roadbook.route_navigation == 1);
		if (!canGoHere) {
			return 0;
		}
		
		RoutePathDetail detail = manager.routePathDetailData.getValue();
		
		// Navigation needs at least two converted points, so a path that is unloaded or has one
		// point gives 0.
		if (detail == null || detail.routeLatLons.size() < 2) {
			return 0;
		}
		
		boolean canWholeNavi = (postBean.roadbook.navigable == 1);
		
		return canWholeNavi ? 2 : 1;
	}
	
	
    /** 处理功能图标点击 */
    static void onClickFunctionsView(final RouteDetailViewModel manager, View view) {

        // Each entry pairs a menu label with the action ListPopup runs when that label is tapped.
        List<Pair<String, Runnable>> items = new ArrayList<>();

        items.add(new Pair<>("玩法介绍", () -> {
            String url = "https://help.example/Index/detail/id/2231.html";
            GoTo.toWebActivity(manager.activity, url, false, "玩法介绍");
        }));

        items.add(new Pair<>("路线条款", () -> RouteUtils.toRouteClause(manager.activity)));

        ComuRealStuffPostBean postBean = manager.routePostData.getValue();
        // The feedback entry is left out while the post is not loaded and when the post's user id
        // equals the current user id.
        if (postBean != null && postBean.user_id != UserInfo.get().getUser_id()) {//自己创建的路线，不能反馈
	         items.add(new Pair<>("问题反馈", () -> {
	            // A visitor sees the login prompt from UnLoginUtils instead of the feedback
	            // screen.
	            if (!UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
	             	RouteFeedbackActivity.launch(manager.activity, manager.routeId);
	            }
	        }));
        }

        ListPopup listPopup = new ListPopup(manager.activity, items);
        // Adds 30 dp of right padding, then anchors the list to the tapped view.
        listPopup.setPaddingRight(DimensionUtils.getPixelFromDp(30))
                .show(view);
    }

    /** 展示路线与我位置按钮的提示 */
    static void showToRouteAndMePopup(final View toRouteView) {

        // The hint appears only while RouteUtils reports it as not yet dismissed. The flag is
        // cleared only by the button below, so the hint returns on the next call until that button
        // is tapped.
        if (RouteUtils.isFirst4ToRouteAndMe()) {

            // The check runs at once, but the popup is built and shown on the UI thread after 200
            // ms.
            SPExecutor.get().runOnUiThreadDelayed(() -> {
                Context context = toRouteView.getContext();
                BasePopup popup = new BasePopup(context);
                // Outside taps do not close the popup, which leaves the button as the way to
                // dismiss it and clear the flag.
                popup.setOutsideCancelable(false);

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);

                int padding = DimensionUtils.getPixelFromDp(10);

                TextView tv1 = new TextView(context);
                tv1.setPadding(padding, padding * 2, padding, padding / 2);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv1.setTextColor(toRouteView.getResources().getColor(R.color.skin_text_primary));

                // The icon span takes its size from tv1's text size in pixels, so the drawable
                // matches the 15 sp text.
                __SpannableStringBuilder builder1 = new __SpannableStringBuilder()
                        .append("点击“")
                        .append(" ", new EmojiconSpan(context, R.drawable.ic_route_map_to_route_and_me, (int) tv1.getTextSize(), DynamicDrawableSpan.ALIGN_BASELINE, (int) tv1.getTextSize()))
                        .append("”查看当前位置与路线位置");
                tv1.setText(builder1.build());
                layout.addView(tv1);

                TextView tv2 = new TextView(context);
                tv2.setPadding(padding, 0, padding, padding * 2);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv2.setTextColor(toRouteView.getResources().getColor(R.color.skin_text_primary));

                // tv2's icon also uses tv1's text size; both are 15 sp, so the two icons come out
                // the same size.
                __SpannableStringBuilder builder2 = new __SpannableStringBuilder()
                        .append("点击“")
                        .append(" ", new EmojiconSpan(context, R.drawable.ic_route_map_to_route, (int) tv1.getTextSize(), DynamicDrawableSpan.ALIGN_BASELINE, (int) tv1.getTextSize()))
                        .append("”查看完整路线");
                tv2.setText(builder2.build());
                layout.addView(tv2);

                View divider = new View(context);
                divider.setBackgroundResource(R.color.skin_content_divider);
                // A width of -1 is MATCH_PARENT; the divider is half a dp tall.
                layout.addView(divider, -1, DimensionUtils.getPixelFromDp(0.5f));

                TextView tvButton = new TextView(context);
                tvButton.setGravity(Gravity.CENTER);
                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvButton.setTextColor(context.getResources().getColor(R.color.skin_high_light));
                tvButton.setText("我知道了");
                tvButton.setOnClickListener(v -> {
                    popup.dismiss();
                    RouteUtils.setNotFirst4ToRouteAndMe();
                });

                layout.addView(tvButton, -1, DimensionUtils.getPixelFromDp(40));

                // tv1 is measured first because its width sets the whole bubble's width: the
                // measured width plus 8 dp.
                ViewUtils.measureView(tv1);

                View view = BasePopup.addWhiteArrowLeft(layout, DimensionUtils.getPixelFromDp(20));
                view.setLayoutParams(new ViewGroup.LayoutParams(tv1.getMeasuredWidth() + DimensionUtils.getPixelFromDp(8), ViewGroup.LayoutParams.WRAP_CONTENT));
                popup.setContentView(view);

                popup.showAtRight(toRouteView, DimensionUtils.getPixelFromDp(3), -DimensionUtils.getPixelFromDp(10));
            }, 200);
        }
    }

    /** 展示推荐导航点提示 */
    public static void showRecommendNaviPoint(final RouteDetailViewModel manager, final Point point) {

        // The flag defaults to true, so the hint shows on the first call and never again once it
        // is set to false at the end.
        if (!UserFileUtils.getBool("route_detail_first_reommend_point", true)) {
            return;
        }

        // The width is forced to half the screen minus 20 dp, whatever the parent's spec. For
        // example, a 1080 px screen with 20 dp at 60 px gives 480 px.
        AppCompatTextView tv = new AppCompatTextView(manager.activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(DimensionUtils.getScreenWidth() / 2 - DimensionUtils.getPixelFromDp(20), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };

        int vPadding = DimensionUtils.getPixelFromDp(12);
        int hPadding = DimensionUtils.getPixelFromDp(8);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(manager.activity.getResources().getColor(R.color.skin_text_primary));
        tv.setText("已为您推荐一条路径");

        BasePopup popup = new BasePopup(manager.activity);
        // The arrow side follows the point's half of the screen. A point at x 300 on a 1080 px
        // screen is left of 540, so the bubble opens to its right.
        boolean leftOrRight = (point.x < DimensionUtils.getScreenWidth() / 2);
        View view = BasePopup.addWhiteArrow(tv, leftOrRight, DimensionUtils.getPixelFromDp(10));
        popup.setContentView(view);
        // Measured before showing, so the right-hand case can subtract the view's width.
        ViewUtils.measureView(view);

        // In the left case the bubble starts 10 dp right of the point; in the right case it ends
        // 10 dp left of it. For example, x 800, width 500 px and 10 dp at 30 px give 800 - 500 -
        // 30 = 270.
        int offsetX = leftOrRight ? point.x + DimensionUtils.getPixelFromDp(10)
                : point.x - view.getMeasuredWidth() - DimensionUtils.getPixelFromDp(10);

        // Placed relative to the activity's title view, with y raised 20 dp above the point.
        popup.showAtLocation(manager.activity.getBaseTitle(), offsetX, point.y - DimensionUtils.getPixelFromDp(20));

        // Cleared right after showing, so the hint stays one-time even if it is dismissed at once.
        UserFileUtils.set("route_detail_first_reommend_point", false);
    }

    /** 展示路线审核未通过 */
    @SuppressLint("RtlHardcoded")
    public static void showCheckNotPassDialog(Activity activity, long routeId, String record, boolean isOptimized) {
        // A null or empty record is replaced by the default explanation text.
        if (TextUtils.isEmpty(record)) {
            record = "很遗憾，您创建的跑步路线未能通过审核，这可能是由于路线内容不够适用、描述不够清晰或路线库中已包含相似路线。期待您继续创建更多优质跑步路线，同百万跑友一起分享。本应用感谢您的支持！";
        }
        CenterDialog dialog = new CenterDialog(activity, false);
        dialog.setTitle("审核未通过说明")
                .setMessageGravity(Gravity.LEFT)
                .setMessage(record)
                .setLeftText("我知道了")
                .setRightText("重新编辑").setOnButtonClickListener((dialog1, which) -> {
            // which 2 is the right-hand re-edit button; the listener returns true for every
            // button.
            if (which == 2) {//重新编辑
                // routeId and isOptimized are passed to the re-edit screen unchanged.
                RouteUploadActivity.launch4ReEdit(activity, routeId, isOptimized);
            }
            return true;
        }).show();
    }
    
    
    /** 获取绑定信息 */
    static void getBindInfo(final Callback<BindPersonalInfoActivity.BindInfo> callback) {
        RequestParams params = new RequestParams("User", "getBindInfo");
        // Uses the application context, so the request does not depend on any activity.
        Request.post(AppUtils.getContext(), params, new ResCallBack<BindPersonalInfoActivity.BindInfo>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(BindPersonalInfoActivity.BindInfo bindInfo, String content) {
                // The bean is passed on as parsed, without a null check; routeCreateShowBindDialog
                // reads its phone field directly.
                callback.callback(bindInfo);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
            }
        });
    }
    
    
    public static void getRouteRewardPart(final RouteDetailViewModel manager) {
        Map<String, Object> params = Request.createParams("routeRewardService", "getRewardSum");
        params.put("route_id", manager.routeId);
        Request.post(manager.activity, params, new ResCallBack<RouteRewardPart>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(RouteRewardPart object, String content) {

                // The reward section is published only when isShow is 1; otherwise
                // routeRewardPartData keeps its earlier value.
                if (object != null && object.isShow == 1) {
	                manager.routeRewardPartData.setValue(object);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
            }
        });
    }

    public static void triggerRouteRewardWhenShare(long routeId) {
        Map<String, Object> params = Request.createParams("routeRewardService", "getBaseLottery");
        params.put("route_id", routeId);
        // No callback is passed, so nothing here reacts to the reply.
        Request.post(AppUtils.getContext(), params, null);
    }
    

    /** 创建路线提示绑定手机号 */
    public static void routeCreateShowBindDialog(Activity activity) {

        String prorMsgName = "route_create_not_bind_phone_not_remind";
        // A stored true means the user chose "不再提醒" earlier, so the bind info request is skipped.
        if (UserFileUtils.getBool(prorMsgName, false)) {
            return;
        }

        getBindInfo(bindInfo -> {
            // The reply can arrive after the activity is closing; a finishing activity or an
            // existing phone number skips the dialog.
            if (activity.isFinishing() || !TextUtils.isEmpty(bindInfo.phone)) {
                return;
            }

            CenterDialog dialog = new CenterDialog(activity, false);
            dialog.setMessage("您尚未绑定个人信息手机号\n无法获得创建路线奖励哦");
            dialog.setLeftText("暂不绑定").setRightText("去绑定").setOnButtonClickListener((dialog1, which)->{
                // which 2 is the right-hand bind button; the left button only closes the dialog.
                if (which == 2) {//去绑定
                    BindPersonalInfoActivity.launch(activity);
                }
                return true;
            });
            dialog.show();

            // The extra button is added after show(), and only when the dialog has a window.
            Window window = dialog.getWindow();

            if (window != null) {

                // A nearly opaque white, used for both the text and the border.
                int appearTextColor = 0xEEFFFFFF;
                int height = DimensionUtils.getPixelFromDp(30);
                TextView textView = new TextView(activity);
                textView.setText("不再提醒");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(appearTextColor);
                textView.setGravity(Gravity.CENTER);
                // A corner radius of half the 30 dp height gives the outline rounded ends.
                textView.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setStrokeColor(appearTextColor).setStrokeWidth(DimensionUtils.getPixelFromDp(1)).setCorner(height / 2f)));
                textView.setPadding(height, 0, height, 0);
                // Stores the not-remind flag checked at the start of this method, then closes the
                // dialog.
                textView.setOnClickListener(v -> {
                    UserFileUtils.set(prorMsgName, true);
                    dialog.dismiss();
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                // The 30 dp top margin separates the extra button from the dialog's existing
                // content in its root layout.
                params.topMargin = DimensionUtils.getPixelFromDp(30);

                dialog.getRootLayout().addView(textView, params);
            }
        });
    }
    
    /**
     * Returns null for a null input. Otherwise it cuts a square from the centre of the icon, as
     * long as the shorter side, and scales that square to 25 dp.
     */
    public static Bitmap buildStoreIcon(Bitmap icon) {
        if (icon == null) {
            return null;
        }

        int iconSize = DimensionUtils.getPixelFromDp(25);
        int width = icon.getWidth();
        int height = icon.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidht;
        float scaleHeight;
        int x;
        int y;

        // Both axes use iconSize over the shorter side, so the square crop ends up iconSize on
        // each side. For example, a 100x300 icon with iconSize 75 gives a scale of 0.75 and y =
        // (300 - 100) / 2 = 100.
        if (width > height) {
            scaleWidht = (1f * iconSize) / height;
            scaleHeight = (1f * iconSize) / height;
            int originWidth = height * iconSize / iconSize;
            x = (width - originWidth) / 2;
            y = 0;
        } else if (width < height) {
            scaleWidht = (1f * iconSize) / width;
            scaleHeight = (1f * iconSize) / width;
            x = 0;
            int originHeight = width * iconSize / iconSize;
            y = (height - originHeight) / 2;
        } else {//width == height
            scaleWidht = (1f * iconSize) / width;
            scaleHeight = (1f * iconSize) / width;
            x = 0;
            y = 0;
        }
        // The same factor on both axes keeps the square's proportions.
        matrix.postScale(scaleWidht, scaleHeight);

        //裁剪并缩放原始图片，失败时返回原图
        try {
            // The crop starts at (x, y) and takes a square the length of the shorter side, so
            // the region is centred before scaling. With a 200x100 icon and iconSize 75 px, the
            // region is 100x100 and the result 75x75.
            icon = Bitmap.createBitmap(icon, x, y, Math.min(width, height), Math.min(width, height), matrix, true);
        } catch (Exception e) {
            SLog.d("createBitmap exception");
        }
        return icon;
    }

}
