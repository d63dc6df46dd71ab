/*
 * Hosts the outdoor run/ride map screen: it inflates the map layout, wires a map presenter to an
 * inner MapContract.View that draws track points, GPS state and distance/time text, and adds
 * route, navigation and partner-location layers on top. Data flows from the presenter into the
 * inner view callbacks, from WholeNaviManager listeners into the navigation redraw, and from
 * RunMateWrapper into partner markers. The host must forward onResume, onPause and onStop, while
 * window attach and detach create and tear down the map view, the presenter callbacks, the
 * navigation listener and the partner listener. Route-specific views depend on mIsRoute, which is
 * only set after init has run.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.home.sport.component.mainpage.Tooltip;
import com.milelio.shanpao.ui.home.sport.component.mainpage.TooltipAnimation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviListener;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviManager;
import com.milelio.shanpao.ui.im.logic.RunMateWrapper;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.MapContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.RunRideContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.MapPresenter;
import com.milelio.shanpao.widget.GPSStateView;
import com.milelio.shanpao.widget.NaviLayout;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

import java.util.List;

public class MotionMapLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept only when a non-empty list is passed to setRoutePath; drawing itself uses the argument
     * directly.
     */
    private List<RunPaths> mRoutePath = null;
    private boolean mIsRoute = false;
    /**
     * Set by onResume and cleared by onStop so that onStop unregisters the presenter callback only
     * after a resume has registered it.
     */
    private boolean isResume = false;
    /**
     * Map type last applied to the map view, read from the running preferences; update() compares
     * against it to skip redundant switches.
     */
    private int mMapType = 0;
    /**
     * Never reassigned here, so with the initial value 1 a DEFAULT GPS state always takes the
     * cleared branch in updateGpsState.
     */
    private int mRunType = 1;

    private Context mContext;
    protected MotionMapView mMotionMapView;
    private ImageView backIv;
    private TextView tv_map_kilo, tv_map_time;
    private GPSStateView img_map_gps_signal;
    private ImageView ivNaviVoiceSwitch;
    private NaviLayout naviLayout;
    /**
     * Last point received from the presenter, in WGS84; the navigation back-to-start action
     * converts it, and without it the action only shows a toast.
     */
    private TrackPointModel mLastRecordPoint;//最新轨迹点

    private MapContract.Presenter mMapPresenter;
    /**
     * Callback sink handed to MapPresenter in initData; every presenter update reaches the screen
     * through these methods.
     */
    private MapContract.View mMapView = new MapContract.View() {
        @Override
        public void showMapViewToCenter(Location location) {
            if (mMotionMapView != null && location != null) {
                mMotionMapView.moveMapToLocation(location);
                // Reapplies the stored map type after each recentre.
                mMotionMapView.setMaptype(mMapType);
            }
        }

        @Override
        public void showRunPath(List<TrackPointModel> trackPointModels) {
            if (mMotionMapView == null) {
                return;
            }
            // Redraws the full recorded path in one call, then asks the presenter to recentre the
            // camera on the result.
            mMotionMapView.drawMotionPath(trackPointModels, true, false);
            mMapPresenter.showMapViewToCenter();
        }

        @Override
        public void addTrackPoint(TrackPointModel trackPointModel) {
            if (trackPointModel == null) {
                return;
            }
            // Stored before the null-checked views so the back-navigation action can use the
            // latest point even if the map view is gone.
            mLastRecordPoint = trackPointModel;
            if (mMotionMapView != null) {
                mMotionMapView.addMotionPoint(trackPointModel);
            }
            if (naviLayout != null) {
                naviLayout.setCurrentMotionSportPoint(trackPointModel);
            }
        }

        @Override
        public void updateGpsState(GpsState gpsState) {
            // A DEFAULT state is shown as no state (null) on both the GPS bar and the navigation
            // layout; for example DEFAULT with mRunType 1 yields null, while any other state, or
            // run type 3, is passed through unchanged.
            if (gpsState == GpsState.DEFAULT && mRunType != 3) {
                img_map_gps_signal.setGPSState(null);
                if (naviLayout != null) {
                    naviLayout.updateGpsState(null);
                }
            } else {
                img_map_gps_signal.setGPSState(gpsState);
                if (naviLayout != null) {
                    naviLayout.updateGpsState(gpsState);
                }
            }
        }

        @Override
        public void showRunInfo(RunModel runModel) {
            // Selectors 0 and 1 pick the distance and time values of the same RunModel for the two
            // labels.
            tv_map_kilo.setText(RunUIUtils.getValue(0, runModel));
            tv_map_time.setText(RunUIUtils.getValue(1,runModel));
        }
    };

    private WholeNaviListener mNaviListener = null;

    public MotionMapLayout(Context context) {
        super(context);
        init(context);
    }

    public MotionMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotionMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * this(context) runs init first, while mIsRoute is still false, so initView has already hidden
     * the switch and route views; this constructor turns them back on. The tip is shown only the
     * first time, guarded by a stored preference flag that is set right after showing it.
     */
    public MotionMapLayout(Context context, boolean isRoute) {
        this(context);
        mIsRoute = isRoute;
        if (mIsRoute) {
            findViewById(R.id.img_map_switch).setVisibility(VISIBLE);
            findViewById(R.id.view_route).setVisibility(VISIBLE);
            if (!SharedPreferencesUtils.getSharedPreferences(mContext, "is_ready_route_run", false)) {
                showTip();
                SharedPreferencesUtils.saveSharedPreferences(mContext, "is_ready_route_run", true);
            }
            initNaviListener();
        }
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_map, this);
        initView();
        initData();
        bindListener();
    }

    private void showTip() {
        // Posted so the anchor has been laid out before the tooltip measures its position against
        // it.
        findViewById(R.id.img_map_back).post(() -> initTipToolView(findViewById(R.id.img_map_back), 1, true,
                3, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Draws the active navigation line. In whole-route mode the previous progress polyline is
     * removed before drawing the manager's whole path, so lines do not stack; otherwise the SDK
     * path is drawn, ending at pointForNavi when it holds at least two values (index 0 latitude,
     * index 1 longitude).
     */
    private void reDrawNaviPath() {
        WholeNaviManager wholeNaviManager = WholeNaviManager.get();
        if (wholeNaviManager != null) {
            double[] naviEndPoints = wholeNaviManager.getRoutePathDetail().pointForNavi;
            if (wholeNaviManager.isWholeNavi()) {
                Polyline naviProLine = mMotionMapView.getNaviProLine();
                if (naviProLine != null) {
                    naviProLine.remove();
                }
                List<LatLon> wholeNaviPath = wholeNaviManager.getWholeNaviPath();
                mMotionMapView.drawNaviPathPro(wholeNaviPath);
            } else {
                List<LatLon> naviPath = wholeNaviManager.getSdkNaviPath();
                if (naviEndPoints != null && naviEndPoints.length > 1) {
                    LatLng latLng = new LatLng(naviEndPoints[0], naviEndPoints[1]);
                    mMotionMapView.drawNaviPath(naviPath, latLng);
                } else {
                    mMotionMapView.drawNaviPath(naviPath);
                }
            }
        }
    }

    /**
     * Draws a planned route on the UI thread, and only when the context is an Activity. A distance
     * under 10000 metres (for example 1, as the two-argument overload passes) calls drawRoutePath
     * with true; null or 10000 and above first fits the map region, recentres via the presenter
     * and draws with false. Navigation lines are redrawn afterwards so they sit on top of the
     * route.
     */
    public void setRoutePath(final List<RunPaths> routePath, final Integer distanceAwayFromMeInMeter, final double[] naviEndPoints) {
        if (routePath != null && !routePath.isEmpty()) {
            mRoutePath = routePath;
            mIsRoute = true;
        }
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(() -> {
                if (distanceAwayFromMeInMeter != null && distanceAwayFromMeInMeter < 10000) {
                    mMotionMapView.drawRoutePath(routePath, true);
                } else {
                    mMotionMapView.adjustMapViewRegion();
                    mMapPresenter.showMapViewToCenter();
                    mMotionMapView.drawRoutePath(routePath, false);
                }
                reDrawNaviPath();
            });
        }
    }

    public void setRoutePath(List<RunPaths> routePath, double[] naviEndPoints) {
        setRoutePath(routePath, 1, naviEndPoints);
    }

    /**
     * 切换地图
     */
    public void update() {
        // Applies the preferred map type only when it differs from the one already set, then
        // records it even if the map view is null.
        int mapType = RunDataRepository.getRunningPreferenceHelper().getMapType();
        if (mMotionMapView != null && mMapType != mapType) {
            mMotionMapView.setMaptype(mapType);
        }
        mMapType = mapType;
    }

    /**
     * Binds child views. Navigation controls are looked up only when WholeNaviManager.get()
     * returns a manager; the back button becomes visible and clickable only in whole-route
     * navigation. With a manager the navigation layout replaces the GPS bar, and without one the
     * GPS bar is shown and the navigation layout hidden.
     */
    protected void initView() {
        mMotionMapView = (MotionMapView) findViewById(R.id.motionMapView);
        tv_map_kilo = (TextView) findViewById(R.id.tv_map_kilo);
        tv_map_time = (TextView) findViewById(R.id.tv_map_time);
        img_map_gps_signal = (GPSStateView) findViewById(R.id.img_map_gps_signal);
        ImageView img_map_locate = (ImageView) findViewById(R.id.img_map_locate);
        img_map_locate.setOnClickListener(this);
        if (!mIsRoute) {
            findViewById(R.id.img_map_switch).setVisibility(GONE);
            findViewById(R.id.view_route).setVisibility(GONE);
        }
        //初始化导航控件
        WholeNaviManager naviManager = WholeNaviManager.get();
        if (naviManager != null) {
            ivNaviVoiceSwitch = (ImageView) this.findViewById(R.id.iv_navi_voice_switch);
            ivNaviVoiceSwitch.setOnClickListener(this);
            backIv = (ImageView) this.findViewById(R.id.iv_navi_back);
            if (naviManager.isWholeNavi()) {
                backIv.setVisibility(VISIBLE);
                backIv.setOnClickListener(this);
            }
            // The voice switch is visible only when voice tips are enabled, and its icon reflects
            // the stored navigation voice state.
            ivNaviVoiceSwitch.setVisibility(RunDataRepository.getRunningPreferenceHelper().isPlayVoiceTip() ? VISIBLE : GONE);
            boolean voiceState = NaviLayout.getNaviVoiceSwitchState(mContext);
            ivNaviVoiceSwitch.setImageResource(voiceState ? R.drawable.navi_voice_switch_on : R.drawable.navi_voice_switch_off);
        }
        LinearLayout llGpsBar = (LinearLayout) this.findViewById(R.id.ll_gps_bar);
        naviLayout = (NaviLayout) this.findViewById(R.id.navi_layout);
        if (naviLayout != null) {
            naviLayout.setGpsBarLayout(llGpsBar);
            // ivNaviVoiceSwitch and backIv stay null when no navigation manager exists, and are
            // handed over as they are.
            naviLayout.setNaviVoiceSwitchView(ivNaviVoiceSwitch);
            naviLayout.setBackIv(backIv);
        }
        if (naviManager != null) {
            if (llGpsBar != null)
                llGpsBar.setVisibility(View.GONE);
            if (naviLayout != null)
                naviLayout.setVisibility(VISIBLE);
        } else {
            if (llGpsBar != null)
                llGpsBar.setVisibility(VISIBLE);
            if (naviLayout != null)
                naviLayout.setVisibility(View.GONE);
        }
    }

    //初始化数据
    protected void initData() {
        // The stored map type is read before the presenter starts, so callbacks reapply the right
        // type. getContext() is cast to AppCompatActivity, so this view must be hosted in one.
        mMapType = RunDataRepository.getRunningPreferenceHelper().getMapType();
        mMapPresenter = new MapPresenter(mMapView);
        mMapPresenter.observe((AppCompatActivity) getContext());
        mMapPresenter.getData();
    }

    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        // Map locate recentres; the navigation back button opens a two-choice dialog; the voice
        // switch toggles the stored voice state.
        switch (v.getId()) {
            case R.id.img_map_locate:
                mMapPresenter.showMapViewToCenter();
                break;
            case R.id.iv_navi_back:
                if (mContext instanceof Activity) {
                    AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(mContext, true, true, true);
                    dialog.addButtonView("起点");
                    dialog.addButtonView(mContext.getString(R.string.cancel));
                    dialog.setOnclickListener(v1 -> {
                        dialog.dismiss();
                        // Button id 0 is the first button added (the start-point choice); any
                        // other choice only closes the dialog.
                        if (v1.getId() == 0) {
                            if (mLastRecordPoint == null) {
                                ToastUtils.show("定位中。。。");
                            } else {
                                // The last recorded point is WGS84 and is converted to GCJ-02
                                // before asking the navigation manager to compute a route back.
                                WholeNaviManager.get().sdkCalcBacking(CoordConvertor.wgs84ToGcj02(mLastRecordPoint.latitude, mLastRecordPoint.longitude));
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_navi_voice_switch:
                toggleNaviVoiceSwitchState();
                break;
        }
    }

    /**
     * 切换导航语音开关状态
     */
    private void toggleNaviVoiceSwitchState() {
        // Reads the persisted state, inverts it and saves it before updating the icon, so the
        // stored value and the icon stay in step.
        boolean voiceState = !NaviLayout.getNaviVoiceSwitchState(mContext);
        NaviLayout.setNaviVoiceSwitchState(mContext, voiceState);
        if (ivNaviVoiceSwitch != null) {
            ivNaviVoiceSwitch.setImageResource(voiceState ? R.drawable.navi_voice_switch_on : R.drawable.navi_voice_switch_off);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The map view's own lifecycle starts here with no saved state, before the presenter
        // recentres and registers its callback.
        mMotionMapView.onCreate(null);
        mMapPresenter.showMapViewToCenter();
        mMapPresenter.registerCallback();
        mMotionMapView.setMaptype(mMapType);
    }

    //------------------------------生命周期方法----------------------------------------------------------------
    public void onResume() {
        isResume = true;
        mMotionMapView.onResume();
        // Registered again here as well as on attach; onStop removes it only when this resume ran
        // first.
        mMapPresenter.registerCallback();
    }

    public void onPause() {
        mMotionMapView.onPause();
    }

    public void onStop() {
        if (isResume) {
            // Guarded so a stop without a preceding resume does not unregister.
            mMapPresenter.unregisterCallback();
        }
        isResume = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Teardown order: navigation listener, presenter callback and presenter, partner markers
        // of the inviteMember group (null id), then the map view itself, and last the partner
        // location listener, which is dropped so a later initInviteSettings creates a fresh one.
        releaseNaviListener();
        mMapPresenter.unregisterCallback();
        mMapPresenter.release();
        mMotionMapView.removeMarker(inviteMember, null);
        mMotionMapView.onDestroy();
        if (runMateWrapper != null) {
            runMateWrapper.removeReceiveLocationInfoListener();
            runMateWrapper = null;
        }
    }
    //------------------------------生命周期方法----------------------------------------------------------------

    private void initTipToolView(@NonNull View anchor, int position, boolean autoAdjust,
                                 int type, int width, int height) {
        // Inflated without a parent, so the explicit width/height params are set by hand before
        // the tooltip uses it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_item_tooltip_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        showTooltip(anchor, view, position, autoAdjust, type, getResources().getColor(R.color.white75));
    }

    private void showTooltip(@NonNull View anchor, @NonNull View content, int position,
                             boolean autoAdjust, int type, int tipColor) {
        // The tooltip is attached inside the map view, and tapping its content dismisses it.
        ViewGroup root = (ViewGroup) findViewById(R.id.motionMapView);
        int tipSizeRegular = getResources().getDimensionPixelSize(R.dimen.run_sport_route_map_tip_arow);
        final Tooltip tooltip = new Tooltip.Builder(mContext)
                .anchor(anchor, position)
                .animate(new TooltipAnimation(type, 0))
                .autoAdjust(autoAdjust)
                .content(content)
                .cancelable(true)
                .withTip(new Tooltip.Tip(tipSizeRegular, tipSizeRegular, tipColor)).into(root).debug(true).show();
        content.setOnClickListener(v -> tooltip.dismiss());
    }


    /**
     * Listens while in route mode: a finished SDK route calculation redraws the navigation line,
     * and stopping navigation clears it. The listener is kept in mNaviListener so
     * releaseNaviListener can remove the same instance.
     */
    private void initNaviListener() {
        WholeNaviManager wholeNaviManager = WholeNaviManager.get();
        if (wholeNaviManager != null) {
            mNaviListener = new WholeNaviListener() {
                @Override
                public void onSdkCalcRouteSuccess(List<LatLon> list) {
                    super.onSdkCalcRouteSuccess(list);
                    if (mMotionMapView != null) {
                        reDrawNaviPath();
                    }
                }

                @Override
                public void onStopNavi() {
                    super.onStopNavi();
                    if (mMotionMapView != null) {
                        mMotionMapView.clearNaviLine();
                    }
                }
            };
            wholeNaviManager.addListener(mNaviListener);
        }
    }

    private void releaseNaviListener() {
        WholeNaviManager wholeNaviManager = WholeNaviManager.get();
        if (wholeNaviManager != null && mNaviListener != null) {
            wholeNaviManager.removeListener(mNaviListener);
        }
    }


    //---------------------------------------以下是骑行或跑步结伴-------------------------------------------------------
    private String inviteMember = "inviteMember";
    private RunMateWrapper runMateWrapper = null;

    /**
     * Sets up companion tracking once per view: the map switches to the invite location style, and
     * a single RunMateWrapper listens under the key "run_invite_" plus the invite id. Each partner
     * update is converted from WGS84 to GCJ-02; an existing marker for that user id is moved,
     * while a missing one is created only when an avatar is present, so updates without an avatar
     * are ignored until one arrives.
     */
    public void initInviteSettings(Long inviteId) {
        if (mMotionMapView != null) {
            mMotionMapView.changeInviteLocationStyle();
        }
        if (runMateWrapper == null) {
            runMateWrapper = new RunMateWrapper(mContext);
            runMateWrapper.addReceiveLocationInfoListener("run_invite_" + inviteId, (userId, avatar_src, time, lat, lon) -> {
                if (mMotionMapView != null) {
                    SimpleCoordinate coordinate = CoordinateUtils.wgs84ToGcj02(lat, lon);
                    Marker marker = mMotionMapView.getMarker(inviteMember, userId + "");
                    if (marker == null) {
                        if (avatar_src != null) {
                            // Anchor 0.5/0.77 places the avatar's horizontal centre and a point
                            // near its bottom on the coordinate.
                            mMotionMapView.addMarker(new RunRideContract.MarkerBuilder<>(inviteMember, userId + "", coordinate.latitude, coordinate.longitude, SportUtils.buildNearbyAvatarIcon(avatar_src)).anchorX(0.5f).anchorY(0.77f));
                        }
                    } else {
                        LatLng latLng = AMapUtil.convertToLatLng(new LatLonPoint(coordinate.latitude, coordinate.longitude));
                        marker.setPosition(latLng);
                    }
                }
            });
        }
    }

    //绘制地图结伴点
    public void drawPartnerMaker(String type, String id, double lat, double lon, Bitmap icon) {
        Marker marker = mMotionMapView.getMarker(type, id);
        if (marker == null) {
            SimpleCoordinate coordinate = CoordinateUtils.wgs84ToGcj02(lat, lon);
            mMotionMapView.addMarker(new RunRideContract.MarkerBuilder<>(type, id, coordinate.latitude, coordinate.longitude, RouteCodeUtils.buildStoreIcon(icon)).anchorX(0.5f).anchorY(0.77f));
        }
    }
}
