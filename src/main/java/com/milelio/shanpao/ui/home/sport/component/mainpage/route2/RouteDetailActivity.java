/*
 * Shows one route's detail screen: a map, an expandable content panel and a start-run button, all
 * driven by a RouteDetailViewModel built from the route id and optional distance passed in the
 * launch intent. onCreate creates the view model and registers it, builds the views and map, and
 * sizes the panel once the content layout has a height. The view model's observers then fill the
 * screen as post, path, location and navigation data arrive. Tapping start runs a chain of checks
 * (box status, distance and navigation prompts, route clause, weather), each able to stop or ask
 * first, before runFinally saves the path and opens the run screen.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.NearestPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteBox;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteUploadEvent;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.FollowLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.ActiveLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteClauseInformLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content.CheckNotPassLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content.ExpandLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.CalcNaviScene;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviManager;
import com.milelio.shanpao.widget.GPSCloseDialog;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路径详情
 */
public class RouteDetailActivity extends SPBaseActivity implements View.OnClickListener, EventExtraListener {
    public static final String EXTRA_ROUTE_ID = "route_id";
    /*** 该路径离当前位置的距离，单位：米 */
    public static final String EXTRA_AWAY_FROM_IN_METER = "away_from";
    /**
     * Result extra key; finish() sets it to the route id when a route that was collected on load
     * is no longer collected.
     */
    public static final String OUT_CANCEL_COLLECT_ROUTE_ID = "cancel_collect_route_id";

    /**
     * Start needs more than this many route points, so at least three.
     */
    private static final int NUM_2 = 2;
    private static final int NUM_20 = 20;
    private static final int MS_100 = 100;
    /**
     * Width-to-height ratio of the start-run image; its height is the screen width divided by
     * this.
     */
    private static final float START_RUN_IV_WIDTH_HEIGHT_RATIO = 7.75f;
    View mTopLayout;
    private View mBackIv, mFunctionsIv, mInviteView, mShareIv;
    private int mIsCollected;
    private long mRouteId;
    private ComuRealStuffPostBean mPostBean;
    private RouteMapHolder mRouteMapHolder;
    /**
     * isStartRunByNavi is set in runFinally when navigation info was used and chooses the release
     * call in onDestroy; mLastIsMinning holds the last move state so the top bar is restyled only
     * on a change.
     */
    private boolean isStartRunByNavi, mLastIsMinning;
    private ActiveLayout mActiveLayout;
    private View mActiveLayoutWrapper;
    private RouteDetailViewModel viewModel;
    /**
     * For example, a 1080 px wide screen gives 1080 / 7.75 = 139.35, truncated to 139 px.
     */
    private int startRunIvHeight = (int) (DimensionUtils.getScreenWidth() / START_RUN_IV_WIDTH_HEIGHT_RATIO);
    private RouteNaviInfoHolder mNaviInfoHolder;
    private RouteClauseInformLayout routeClauseInformLayout;
    private CheckNotPassLayout checkNotPassLayout;
    /**
     * Keeps the upload-event listener in checkNotPass from being registered more than once per
     * activity.
     */
    private boolean isUploadListened;
    ImageView mStartRunIv;
    FollowLayout mFollowLayout;
    /**
     * Set through setOpenRewardWebActivity and consumed once in onResume.
     */
    private boolean isOpenRewardWebActivity;

    private ExpandLayout mExpandLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing route id reads as 0.
        mRouteId = getIntent().getLongExtra(EXTRA_ROUTE_ID, 0);
        // -1 marks an absent distance extra (launch omits it when null) and is turned into null so
        // the view model can tell "not given" from a real distance.
        Integer distanceFromList = getIntent().getIntExtra(EXTRA_AWAY_FROM_IN_METER, -1);
        if (distanceFromList == -1) {
            distanceFromList = null;
        }
        viewModel = new RouteDetailViewModel(this, mRouteId, distanceFromList);
        // Paired with RouteDetailViewModel.release in onDestroy.
        RouteDetailViewModel.store(viewModel);
        setContentView(R.layout.activity_route_detail);
        initView();

        mRouteMapHolder = new RouteMapHolder(viewModel, (ViewGroup) findViewById(R.id.routeMapLayout));
        // 创建地图
        mRouteMapHolder.onMapCreated(savedInstanceState);

        // Views are measured by hand here because no layout pass has run yet, so their measured
        // heights can be used just below and in the delayed runnable.
        final int overH = mExpandLayout.getOverHeight();
        ViewUtils.measureView(mTopLayout);
        ViewUtils.measureView(mStartRunIv);
        ViewUtils.measureView(mActiveLayoutWrapper);
        mExpandLayout.setBottomSpaceHeight(mActiveLayoutWrapper.getMeasuredHeight());

        // Keeps the map's content above the start button and panel overlap. Example: with a 139 px
        // button, an over height of 200 px and 20 dp = 60 px, padding is 139 + 200 - 60 = 279 px.
        int mapPaddingBottom = startRunIvHeight + overH - DimensionUtils.getPixelFromDp(NUM_20);
        mRouteMapHolder.setBottomPadding(mapPaddingBottom);
        mFollowLayout.setPadding(0, 0, 0, startRunIvHeight);

        // 延时两帧以上设置才能生效
        final Runnable[] run = new Runnable[1];
        // The one-element array lets the anonymous runnable repost itself; it retries every 100 ms
        // until the content layout has a non-zero height and stops once the activity is finishing.
        run[0] = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                int contentH = getContentLayout().getHeight();
                if (contentH == 0) {
                    SPExecutor.get().runOnUiThreadDelayed(run[0], MS_100);
                    return;
                }
                // The range comes from the content height minus the top bar, over height and
                // button. Example: content 2000, top bar 150, over height 200, button 139 gives
                // (0, 1511, 1850).
                mFollowLayout.setTopRange(0, contentH - mTopLayout.getMeasuredHeight() - overH - mStartRunIv.getMeasuredHeight(), contentH - mTopLayout.getMeasuredHeight());
                mFollowLayout.moveToMax();
            }
        };
        SPExecutor.get().runOnUiThreadDelayed(run[0], MS_100);
        initEventListener();
    }

    private void initView() {
        mTopLayout = findViewById(R.id.ll_top);
        mBackIv = findViewById(R.id.iv_back);
        mFunctionsIv = findViewById(R.id.iv_functions);
        mInviteView = findView(R.id.rl_invite_view);
        mShareIv = findViewById(R.id.iv_share);
        mFollowLayout = (FollowLayout) findViewById(R.id.followLayout);
        mActiveLayoutWrapper = findViewById(R.id.ll_active_layout);
        mActiveLayout = (ActiveLayout) findViewById(R.id.activeLayout);

        mStartRunIv = (ImageView) findViewById(R.id.iv_start_run);
        mStartRunIv.setEnabled(false);
        mStartRunIv.getLayoutParams().height = startRunIvHeight;

        mExpandLayout = new ExpandLayout(viewModel);
        // The expand icon toggles the follow layout; the observer below reacts to the resulting
        // action codes.
        mExpandLayout.setOnExpandIconClickListener(v -> mFollowLayout.switchFollow());
        mFollowLayout.addChild(mExpandLayout).setFollowObserver(action -> {
            // Action 1 tells the panel it follows and shows the active bar; action 2 does the
            // reverse; any other code is ignored.
            if (action == 1) {
                mExpandLayout.onFollow(true);
                mActiveLayoutWrapper.setVisibility(View.VISIBLE);
            } else if (action == 2) {
                mExpandLayout.onFollow(false);
                mActiveLayoutWrapper.setVisibility(View.GONE);
            }
        }).setMoveCallback(isMinning -> {
            if (mLastIsMinning == isMinning) {
                return;
            }
            mLastIsMinning = isMinning;
            if (isMinning) {
                mTopLayout.setBackgroundColor(0xffffffff);
                mTopLayout.setClickable(true);
            } else {
                mTopLayout.setBackgroundColor(0);
                mTopLayout.setClickable(false);
            }
        });

        mBackIv.setOnClickListener(this);
        mInviteView.setOnClickListener(this);
        mFunctionsIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mStartRunIv.setOnClickListener(this);

        // The active layout shares the view model; its comment icon scrolls the panel to the
        // comment section.
        mActiveLayout.setManager(viewModel);
        mActiveLayout.setOnCommentIconClickListener(v -> mExpandLayout.scrollToComment());
    }

    private void initEventListener() {
        // Post data drives both the start button and the header icons; the start button is also
        // refreshed when path data arrives, since its state needs both.
        viewModel.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean o) {
                fillDataForStartRun();
                fillData(o);
                checkNotPass(o);
            }
        });
        viewModel.routePathDetailData.observe(viewModel.activity, new ValidDataObserver<RoutePathDetail>() {
            @Override
            protected void onReceive(@NonNull RoutePathDetail routePathDetail) {
                fillDataForStartRun();
            }
        });
        viewModel.currLocationData.observe(this, new ValidDataObserver<RichLocation>() {
            @Override
            protected void onReceive(@NonNull RichLocation richLocation) {
                // The location is handed to the map tagged as GCJ-02 coordinates.
                mRouteMapHolder.getMapLayout().setLocation(new LatLon(richLocation.latitude, richLocation.longitude, Coord.GCJ02));
            }
        });
        // A non-null navigation holder switches the start image to the navigation variant and
        // hides the top bar with INVISIBLE, which keeps its space; null restores both.
        viewModel.routeNaviInfoData.observe(this, (RouteNaviInfoHolder routeNaviInfoHolder) -> {
            mNaviInfoHolder = routeNaviInfoHolder;
            if (mNaviInfoHolder != null) {
                mStartRunIv.setImageResource(R.drawable.ic_route_start_run_with_navi);
                mTopLayout.setVisibility(View.INVISIBLE);
            } else {
                mStartRunIv.setImageResource(R.drawable.ic_route_start_enable);
                mTopLayout.setVisibility(View.VISIBLE);
            }
        });
        // 告知导航 掩盖的View
        viewModel.viewsCoverMeasurers.add((l, t, r, b) -> {
            List<View> views = new ArrayList<>();
            views.add(mFunctionsIv);
            views.add(mShareIv);
            for (View v : views) {
                if (v.getVisibility() == View.VISIBLE && t < v.getBottom() && r > v.getLeft()) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Runs on every post update, so any earlier overlay is removed first and repeated updates
     * never stack overlays.
     */
    private void checkNotPass(ComuRealStuffPostBean o) {
        if (checkNotPassLayout != null) {
            getContentLayout().removeView(checkNotPassLayout);
            checkNotPassLayout = null;
        }
        // The overlay is added only when online_status is 3 and the current user owns the post.
        if (o.roadbook.online_status != 3 || o.user_id != UserInfo.get().getUser_id()) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        checkNotPassLayout = new CheckNotPassLayout(viewModel);
        getContentLayout().addView(checkNotPassLayout, layoutParams);
        // Registered once; an upload event fetches the post again, which comes back through the
        // post observer and rebuilds this overlay.
        if (!isUploadListened) {
            isUploadListened = true;
            SpBus.listenOn(this, RouteUploadEvent.class, (event) -> {
                RouteCodeUtils.getRoutePost(viewModel);
            });
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // A visible clause overlay is hidden first; otherwise the map holder may consume the back
        // press, and only when it does not is the activity closed.
        if (routeClauseInformLayout != null && routeClauseInformLayout.getVisibility() == View.VISIBLE) {
            routeClauseInformLayout.setVisibility(View.GONE);
            return;
        }
        if (!mRouteMapHolder.onBackpressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRouteMapHolder.onMapResume();
        // Flag set by setOpenRewardWebActivity; on the first resume after it, the reward part is
        // fetched again and the flag is cleared so it happens once.
        if (isOpenRewardWebActivity) {
            isOpenRewardWebActivity = false;
            RouteCodeUtils.getRouteRewardPart(viewModel);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteMapHolder.onMapPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate stored, then tears down the map and its scenes.
        RouteDetailViewModel.release(viewModel);
        mRouteMapHolder.onMapDestroy();
        mRouteMapHolder.closeAllScene();

        // After a run started with navigation only the reference is released; otherwise the
        // navigation itself is released.
        if (isStartRunByNavi) {
            CalcNaviScene.releaseRef();
        } else {
            CalcNaviScene.releaseNavi();
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("road_id", String.valueOf(mRouteId));
        // Logs the route id with this event each time the screen is destroyed.
        MiguMonitor.onEvent("1020035", extras);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        } else if (v == mInviteView) {
            // 邀请入口点击不做处理
        } else if (v == mFunctionsIv) {
            // Functions and share both clear any chosen navigation point before acting.
            mRouteMapHolder.clearNaviChoosePoint();
            RouteCodeUtils.onClickFunctionsView(viewModel, mFunctionsIv);
        } else if (v == mShareIv) {
            // Visitors get the login dialog instead of sharing.
            if (UnLoginUtils.showDialogIfIsVisitor(this)) {
                return;
            }
            mRouteMapHolder.clearNaviChoosePoint();
            // Both post and path data must be loaded; mPostBean is set by fillData when post data
            // arrives, so it is non-null here.
            if (viewModel.routePostData.getValue() == null || viewModel.routePathDetailData.getValue() == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("road_id", String.valueOf(mRouteId));
            MiguMonitor.onEvent("5010046", map);
            Intent intent = new Intent(this, RouteShareActivity.class);
            // The share screen receives the view model's hash code, not the object itself.
            intent.putExtra("manager_hashcode", viewModel.hashCode());
            intent.putExtra("post_share_data", mPostBean.migu_share);
            startActivity(intent);
        } else if (v == mStartRunIv) {
            // Start requires a logged-in user and GPS turned on; otherwise a dialog is shown and
            // nothing starts.
            if (UnLoginUtils.showDialogIfIsVisitor(this)) {
                return;
            }
            if (!PhoneUtils.isGpsOpen(this)) {
                new GPSCloseDialog(this).showGPSCloseDialog();
                return;
            }
            runStartCheck();
        }
    }

    @Override
    public void finish() {
        // A result is set only when the post loaded, the route was collected on load, and the
        // active layout now reports it uncollected, so the caller can update that route's collect
        // button.
        if (mPostBean != null && mIsCollected == 1 && !mActiveLayout.isCollected()) {// 需要返回更改目的列表路径的收藏按钮状态
            Intent intent = new Intent();
            intent.putExtra(OUT_CANCEL_COLLECT_ROUTE_ID, mRouteId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    public void setOpenRewardWebActivity() {
        isOpenRewardWebActivity = true;
    }

    private void fillData(ComuRealStuffPostBean o) {
        mPostBean = o;
        // Post and collected state are recorded for any status; the functions and share icons are
        // made visible only for status 1 and left as they are otherwise.
        mIsCollected = o.is_collected;

        if (o.roadbook.online_status != 1) {
            return;
        }
        mFunctionsIv.setVisibility(View.VISIBLE);
        mShareIv.setVisibility(View.VISIBLE);
    }

    private void fillDataForStartRun() {
        ComuRealStuffPostBean postBean = viewModel.routePostData.getValue();
        if (postBean == null) {
            // Height 0 hides the button until post data exists.
            mStartRunIv.getLayoutParams().height = 0;
            return;
        }
        // Status 2 shows the button with the checking image, disabled.
        if (postBean.roadbook.online_status == 2) {
            mStartRunIv.getLayoutParams().height = startRunIvHeight;
            mStartRunIv.setImageResource(R.drawable.ic_route_start_checking);
            mStartRunIv.setEnabled(false);
            return;
        }
        Boolean enable = null;
        if (postBean.roadbook.online_status == 1) {
            // Example: a path with 2 points gives false and the disabled image; 3 or more points
            // give the enabled button. Statuses other than 1 and 2 leave enable null and hide the
            // button.
            enable = viewModel.routePathDetailData.getValue() != null && viewModel.routePathDetailData.getValue().routeLatLons.size() > NUM_2;
        }
        if (enable == null) {
            mStartRunIv.getLayoutParams().height = 0;
            return;
        }
        mStartRunIv.getLayoutParams().height = startRunIvHeight;
        if (enable) {
            mStartRunIv.setImageResource(R.drawable.ic_route_start_enable);
            mStartRunIv.setEnabled(true);
        } else {
            mStartRunIv.setImageResource(R.drawable.ic_route_start_disable);
            mStartRunIv.setEnabled(false);
        }
    }

    /**
     * The annotation states coarse location is required, with settings redirect and the listed
     * denial button and message resources.
     */
    @NeedPermission(
            permissions = Manifest.permission.ACCESS_COARSE_LOCATION,
            needGotoSetting = true,
            deniedBtnResId = R.string.sp_no_cancel,
            deniedMsgResId = R.string.sp_actionsheet_system_title)
    private void runStartCheck() {
        // 开始跑步前的校验逻辑
        if (!runCheckBoxStatus()) {
            return;
        }
        RoutePathDetail routePathDetail = viewModel.routePathDetailData.getValue();
        if (routePathDetail == null) {
            return;
        }
        RouteBox routeBox = viewModel.routeBoxData.getValue();
        if (routeBox != null) {
            // The box's activity id is copied onto the path before it is saved in runFinally; a
            // missing box is logged as an event and the start goes on.
            routePathDetail.artId = routeBox.actId;
        } else {
            EventAgent.onEvent("004002").put("RouteDetailActivity", "runStartCheck").put("routeBox", "null").save();
        }
        // The distance prompts are only considered when no navigation route is chosen and the
        // navigation flag is not 0.
        if (mNaviInfoHolder == null && RouteCodeUtils.getNaviFlag(viewModel) != 0) {
            // 看看 需不需要智能导航
            Integer distanceInMeter = viewModel.distanceFromList;
            // Prefers the distance passed from the list and falls back to the nearest-point
            // distance, truncated to whole meters.
            if (distanceInMeter == null) {
                NearestPoint value = viewModel.nearestPointData.getValue();
                distanceInMeter = value == null ? null : (int) value.distance;
            }
            // Example: 8000 m with remind_distance 3000 offers navigation; button index 1 goes on
            // to the clause check, any other index scrolls the panel to the top, moves the follow
            // layout and clears the nearest navigation point.
            if (distanceInMeter != null && distanceInMeter > mPostBean.roadbook.remind_distance) {
                new CenterDialog(this, false).setMessage("当前路线距离您" + SportUtils.toKM(distanceInMeter) + "KM，是否导航前往？")
                        .setLeftText("不需要").setRightText("我要导航")
                        .setOnButtonClickListener((dialog, which) -> {
                            if (which == 1) {
                                runCheckRouteClause(routePathDetail);
                            } else {
                                mExpandLayout.scrollToPosition(0);
                                mFollowLayout.smoothMove(false);
                                viewModel.showNearestNaviPointData.setValue(null);
                            }
                            return true;
                        })
                        .show();
                return;
            } else if (distanceInMeter != null && distanceInMeter > 5000) {
                new CenterDialog(this, false).setMessage("当前位置距离路线" + SportUtils.toKM(distanceInMeter) + "KM，是否立刻开始运动？")
                        .setLeftText("放弃").setRightText("开始运动")
                        .setOnButtonClickListener((dialog, which) -> {
                            if (which == 2) {
                                runCheckRouteClause(routePathDetail);
                            }
                            return true;
                        }).show();
                return;
            }
        }

        runCheckRouteClause(routePathDetail);
    }

    /**
     * 开路之前检查宝箱状态
     */
    private boolean runCheckBoxStatus() {
        // Status 0 blocks the start with a toast; status 2 blocks it and requests the box again;
        // null or any other value lets the start go on.
        Integer boxStatus = viewModel.routeBoxStatusData.getValue();
        if (boxStatus != null) {
            if (boxStatus == 0) {
                ToastUtils.show("正在检测宝箱...");
                return false;
            }
            else if (boxStatus == 2) {
                ToastUtils.show("正在检测宝箱...");
                RouteCodeUtils.getRouteBox(viewModel);
                return false;
            }
        }
        return true;
    }

    private void runCheckRouteClause(RoutePathDetail routePathDetail) {
        // When the clause must be shown, the overlay is built once, added full size, and only
        // shown again later; its callback hides it and continues to the weather check only on
        // true. onBackPressed can hide it without continuing.
        if (RouteClauseInformLayout.isNeedShow()) {
            if (routeClauseInformLayout == null) {
                routeClauseInformLayout = new RouteClauseInformLayout(getApplicationContext(), (aBoolean) -> {
                    routeClauseInformLayout.setVisibility(View.GONE);
                    if (aBoolean) {
                        runCheckWeather(routePathDetail);
                    }
                });
                getContentLayout().addView(routeClauseInformLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                routeClauseInformLayout.setVisibility(View.VISIBLE);
            }
        } else {
            runCheckWeather(routePathDetail);
        }
    }

    private void runCheckCity(RoutePathDetail routePathDetail) {
        String cityNameFromBaidu = null, cityNameFromPost = null;
        try {
            cityNameFromBaidu = RichLocationManager.get().getRichLocation().city;
            cityNameFromPost = mPostBean.roadbook.city_name;
        } catch (Exception e) {
            SLog.e("", e);
        }
        if (cityNameFromBaidu == null // 定位城市获取失败的时候，不进行判断
                || cityNameFromBaidu.equals(cityNameFromPost)) {
            runCheckWeather(routePathDetail);
            return;
        }
        if (cityNameFromBaidu.equals(cityNameFromPost + "市") || (cityNameFromBaidu + "市").equals(cityNameFromPost)) {
            runCheckWeather(routePathDetail);
            return;
        }
        new CenterDialog(this, false)
                .setMessage("当前位置与跑步路线不在同一城市，是否继续开跑")
                .setLeftText("放弃").setRightText("确认")
                .setOnButtonClickListener((dialog, which) -> {
                    if (which == 2) {
                        runCheckWeather(routePathDetail);
                    }
                    return true;
                }).show();
    }

    private void runCheckWeather(RoutePathDetail routePathDetail) {
        // Weather fit for running goes straight on; otherwise only button index 2 continues.
        if (mRouteMapHolder.isWeatherFitRun()) {
            runFinally(routePathDetail);
            return;
        }
        new CenterDialog(this, false)
                .setMessage("现阶段天气状况不佳，不推荐您在此线路上运动哦")
                .setLeftText("暂时放弃").setRightText("继续运动")
                .setOnButtonClickListener((dialog, which) -> {
                    if (which == 2) {
                        runFinally(routePathDetail);
                    }
                    return true;
                })
                .show();
    }

    private void runFinally(RoutePathDetail routePathDetail) {
        // Order matters: the path is filled, then saved, then navigation is set up and the run
        // screen opened.
        routePathDetail.awayFromMeInMeter = viewModel.getDistanceToRoute();
        // With a navigation holder, start point, current point, navigation data, optional return
        // path and the whole-route flag are copied as [lat, lon] pairs, and onDestroy will release
        // only the reference.
        if (mNaviInfoHolder != null) {
            routePathDetail.startPoint = new double[]{mNaviInfoHolder.getStart().getLat(), mNaviInfoHolder.getStart().getLon()};
            routePathDetail.pointForNavi = new double[]{mNaviInfoHolder.getHere().getLat(), mNaviInfoHolder.getHere().getLon()};
            routePathDetail.routeNaviData = mNaviInfoHolder.getRouteNaviData();
            List<LatLon> back = mNaviInfoHolder.getBack();
            if (back != null) {
                List<double[]> backs = new ArrayList<>(back.size());
                for (LatLon latLon : back) {
                    backs.add(new double[]{latLon.getLat(), latLon.getLon()});
                }
                routePathDetail.backingNaviPath = backs;
            }
            routePathDetail.isWholeNavi = mNaviInfoHolder.isWhole();
            isStartRunByNavi = true;
        }
        RouteUseUtils.saveRoutePath(mRouteId, routePathDetail);
        WholeNaviManager.init(mRouteId, true);
        GoTo.toRunActivityFromRoute(mRouteId);
    }

    @Override
    public Map<String, String> getOnEventExtra() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("road_id", String.valueOf(mRouteId));
        return map;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    public static void launch(Object o, long routeId, int reqCode) {
        launch(o, routeId, null, reqCode);
    }

    /**
     * Accepts a support Fragment or an Activity and returns silently for anything else. A null
     * distance leaves the extra out, so onCreate reads -1 and stores null. A request code above 0
     * starts for a result; 0 or less starts plainly.
     */
    public static void launch(Object o, long route_id, Integer awayFromInMeter, int REQ_CODE) {
        Activity activity = null;
        Fragment fragment = null;
        if (o instanceof Fragment) {
            fragment = (Fragment) o;
        } else if (o instanceof Activity) {
            activity = (Activity) o;
        } else {
            return;
        }
        Intent intent = new Intent(activity == null ? fragment.getContext() : activity, RouteDetailActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, route_id);
        if (awayFromInMeter != null) {
            intent.putExtra(EXTRA_AWAY_FROM_IN_METER, awayFromInMeter);
        }
        if (REQ_CODE > 0) {
            if (activity != null) {
                activity.startActivityForResult(intent, REQ_CODE);
            } else {
                fragment.startActivityForResult(intent, REQ_CODE);
            }
        } else {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                fragment.startActivity(intent);
            }
        }
    }
}
