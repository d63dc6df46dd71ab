/*
 * Navigation panel overlay with two guidance layouts, a GPS indicator, a weak-GPS tip and a replan
 * panel. The SDK layout shows a turn icon, distance and target address; the route layout shows
 * distance and turn text. While attached, an inner listener is registered with WholeNaviManager
 * and navigation is started. Its callbacks pick which layout is visible through onNaviStateChanged
 * and fill it in. The host screen supplies the current track point and extra views (GPS bar, voice
 * switch, back icon) through setters. quitNavi shows the GPS bar again and hides the other views.
 * Static helpers keep the voice switch and the tip's last manual close time in shared preferences.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviListener;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviManager;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class NaviLayout extends FrameLayout implements View.OnClickListener {
    public static final String KEY_NAVI_VOICE_SWITCH = "key_navi_voice_switch";//小跑语音播报开关
    /**
     * Stores a millisecond timestamp written when the weak-GPS tip is closed by hand.
     */
    private static final String KEY_LAST_MANUAL_CLOSE_TIME = "last_manual_close_time";//导航中手动关闭GSP弱提示上次关闭时间
    /**
     * 60,000 ms: after a manual close, updateGpsState leaves the weak-GPS tip hidden for this
     * long.
     */
    private static final long INTERVAL_TIME = 1000 * 60;//一分钟
    private Context context;
    private RelativeLayout rlNaviContainer;
    /**
     * Latest track point from the host; null until setCurrentMotionSportPoint is called, and
     * replanning refuses to run without it.
     */
    private TrackPointModel point;
    private LinearLayout llGpsWeakTip;
    /**
     * Host-owned view, may stay null; quitNavi makes it visible again.
     */
    private LinearLayout llGpsBar;
    private LinearLayout llNaviPlanOther;
    private LinearLayout llNaviNormal;
    private ImageView ivNaviClose;
    private TextView naviTip;
    private NaviGPSStateView ivNaviGpsStatus;
    private ImageView ivOperationTip;
    private TextView tvNaviParam;
    private TextView tvNaviOperation;
    private TextView tvNaviTarget;
    /**
     * At most two fraction digits, e.g. 1234.5 m / 1000 formats as "1.23".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private NaviListenerImpl naviListener;
    private ImageView ivNaviVoiceSwitch;
    private ImageView backIv;//主页面左上角返回的图标
    private TextView routeNaviDistanceTv;
    private TextView routeNaviTurnTv;
    private View sdkNaviLayout;
    private View routeNaviLayout;
    /**
     * Starts at -1 so the first onNaviStateChanged call always applies its visibility.
     */
    private int currState = -1;

    public NaviLayout(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public NaviLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public NaviLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NaviLayout(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
        initView(context, attrs, defStyle, defStyle2);
    }

    /**
     * Every constructor funnels here.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        this.context = context;
        inflate(context, R.layout.layout_route_navi_operation, this);
        rlNaviContainer = (RelativeLayout) findViewById(R.id.rl_navi_container);
        ivNaviClose = (ImageView) findViewById(R.id.iv_navi_close);
        ivOperationTip = (ImageView) findViewById(R.id.iv_navi_operation_tip);
        ivNaviGpsStatus = (NaviGPSStateView) findViewById(R.id.iv_navi_gps_status);
        llNaviNormal = (LinearLayout) findViewById(R.id.ll_navi_normal);
        tvNaviParam = (TextView) findViewById(R.id.tv_navi_param);
        tvNaviOperation = (TextView) findViewById(R.id.tv_navi_operation);
        tvNaviTarget = (TextView) findViewById(R.id.tv_navi_target);
        llGpsWeakTip = (LinearLayout) findViewById(R.id.ll_gps_weak_tip);
        ImageView ivGpsWeakTipClose = (ImageView) findViewById(R.id.iv_gps_weak_tip_close);
        ivNaviClose.setOnClickListener(this);
        ivGpsWeakTipClose.setOnClickListener(this);

        llNaviPlanOther = (LinearLayout) findViewById(R.id.ll_navi_plan_other);
        naviTip = (TextView) findViewById(R.id.navi_tip);
        TextView naviRePlan = (TextView) findViewById(R.id.navi_re_plan);
        naviRePlan.setOnClickListener(this);

        sdkNaviLayout = findViewById(R.id.layout_sdk_navi);
        routeNaviLayout = findViewById(R.id.layout_route_navi);
        routeNaviDistanceTv = (TextView) findViewById(R.id.tv_route_navi_distance);
        routeNaviTurnTv = (TextView) findViewById(R.id.tv_route_navi_turn);

        // Syncs the visible layout with the manager's current state if a manager exists.
        WholeNaviManager wholeNaviManager = WholeNaviManager.get();
        if(wholeNaviManager != null) {
            onNaviStateChanged(wholeNaviManager.getState());
        }
    }

    /**
     * Repeated states are ignored. State 2 shows the route layout; any other value shows the SDK
     * layout.
     */
    private void onNaviStateChanged(int state) {
        if(state == currState) {
            return;
        }

        currState = state;
        if(state == 2) {
            sdkNaviLayout.setVisibility(View.GONE);
            routeNaviLayout.setVisibility(View.VISIBLE);
        } else {
            sdkNaviLayout.setVisibility(View.VISIBLE);
            routeNaviLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is created once and reused, so onDetachedFromWindow removes the same
        // instance that was added.
        if (naviListener == null) {
            naviListener = new NaviListenerImpl();
        }
        WholeNaviManager naviManager = WholeNaviManager.get();
        if (null != naviManager) {
            naviManager.addListener(naviListener);
            // When startNavi returns false, the replan panel is shown with the off-course text and
            // voice prompt instead of guidance.
            boolean canStartNavi = naviManager.startNavi();
            if (!canStartNavi) {//未在手动引导中,进行重新导航引导弹框
                showNaviView(false);
                naviOffCourseRePlan();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WholeNaviManager naviManager = WholeNaviManager.get();
        if (null != naviListener && naviManager != null) {
            naviManager.removeListener(naviListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navi_close) {
            quitNaviConfirm();
        } else if (id == R.id.navi_re_plan) {
            // Replanning needs a known position; without one only a toast appears.
            if (point == null) {
                ToastUtils.show(R.string.navi_re_calc_route_locate);
                return;
            }
            reCalcWalkRoute(point);
        } else if (id == R.id.iv_gps_weak_tip_close) {
            // The recorded time keeps updateGpsState from reopening the tip for INTERVAL_TIME.
            llGpsWeakTip.setVisibility(GONE);
            setLastManualCloseTime(context, System.currentTimeMillis());
        }
    }

    /**
     * 退出导航确认弹框
     */
    private void quitNaviConfirm() {
        // The dialog needs an Activity; if the context does not resolve to one, nothing is shown
        // and navigation continues.
        Activity act = CommonUtils.getActivity(context);
        if (act != null) {
            CenterDialog centerDialog = new CenterDialog(act, false);
            centerDialog.setMessage(SportUtils.toString(R.string.navi_quit_navi_confirm));
            centerDialog.setLeftText("不了");
            centerDialog.setRightText(SportUtils.toString(R.string.sure));
            centerDialog.setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(CenterDialog dialog, int which) {
                    // 2 为右侧确认按钮
                    if (which == 2) {
                        quitNavi();
                    }
                    return true;
                }
            });
            centerDialog.show();
        }
    }

    /**
     * Voice guidance plays only when the global running voice tip setting is on and this switch is
     * on; the switch defaults to true.
     */
    public static boolean getNaviVoiceSwitchState(Context context) {
        return (RunDataRepository.getRunningPreferenceHelper().isPlayVoiceTip()
                && SharedPreferencesUtils.getSharedPreferences(context, KEY_NAVI_VOICE_SWITCH, true));
    }

    public static void setNaviVoiceSwitchState(Context context, boolean state) {
        SharedPreferencesUtils.saveSharedPreferences(context, KEY_NAVI_VOICE_SWITCH, state);
    }

    /**
     * Defaults to 0 when never closed, which makes the tip eligible to show at once.
     */
    public static long getLastManualCloseTime(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesLong(context, KEY_LAST_MANUAL_CLOSE_TIME, 0L);
    }

    public static void setLastManualCloseTime(Context context, long lastTime) {
        SharedPreferencesUtils.saveSharedPreferences(context, KEY_LAST_MANUAL_CLOSE_TIME, lastTime);
    }

    public void setCurrentMotionSportPoint(TrackPointModel point) {
        this.point = point;
    }

    public void setGpsBarLayout(LinearLayout llGpsBar) {
        this.llGpsBar = llGpsBar;
    }

    /**
     * Stops the manager's navigation, then restores or hides the host views; each is null-checked
     * because the host may not have supplied it. Runs both on user confirmation and from
     * onStopNavi.
     */
    private void quitNavi() {
        WholeNaviManager manager = WholeNaviManager.get();
        if (manager != null) {
            manager.stopNavi();
        }
        if (llGpsBar != null) {
            llGpsBar.setVisibility(VISIBLE);
        }
        if (ivNaviVoiceSwitch != null) {
            ivNaviVoiceSwitch.setVisibility(GONE);
        }
        if (backIv != null) {//导航取消只是隐藏左上角返回图标
            backIv.setVisibility(GONE);
        }
        if (rlNaviContainer != null) {//取消后隐藏导航界面
            rlNaviContainer.setVisibility(GONE);
        }
    }

    private void reCalcWalkRoute(TrackPointModel trackPointModel) {
        WholeNaviManager naviManager = WholeNaviManager.get();
        if (naviManager == null || trackPointModel == null) {
            return;
        }
        // The track point is WGS-84; it is converted to GCJ-02 and tagged as such before routing.
        // The outcome arrives through onSdkCalcRouteSuccess or onSdkCalcRouteFail.
        SimpleCoordinate gcj02 = CoordinateUtils.wgs84ToGcj02(trackPointModel.latitude, trackPointModel.longitude);
        LatLon latLon = new LatLon(gcj02.latitude, gcj02.longitude, Coord.GCJ02);
        naviManager.sdkCalcGoHere(latLon);
    }

    private void naviOffCourseRePlan() {
        if (naviTip != null) {
            naviTip.setText(R.string.navi_off_course_re_plan);
        }
        // The spoken prompt obeys the same combined voice switch as other guidance.
        if (getNaviVoiceSwitchState(context)) {
            SmartVoiceManager.getInstance().playRouteNaviVoice(14);
        }
    }

    /**
     * Without a manager neither the indicator nor the tip changes.
     */
    public void updateGpsState(@Nullable GpsState gpsState) {
        WholeNaviManager naviManager = WholeNaviManager.get();
        if (naviManager == null) {
            return;
        }

        if (ivNaviGpsStatus != null) {
            ivNaviGpsStatus.setGPSState(gpsState);//左上角的GPS状态
        }
        // Only EXCELLENT hides the tip; any other state, null included, shows it once more than a
        // minute has passed since the last manual close. E.g. closed at t: an update at t+30 s
        // leaves it hidden, one at t+61 s shows it. No path here hides it for a non-EXCELLENT
        // state.
        if (llGpsWeakTip != null) {//下拉弹框
            if (GpsState.EXCELLENT.equals(gpsState)) {
                llGpsWeakTip.setVisibility(GONE);
            } else {
                long currentTime = System.currentTimeMillis();
                long lastManualCloseTime = getLastManualCloseTime(context);
                boolean show = currentTime - lastManualCloseTime > INTERVAL_TIME;

                if (show) {
                    llGpsWeakTip.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setNaviVoiceSwitchView(ImageView ivNaviVoiceSwitch) {
        this.ivNaviVoiceSwitch = ivNaviVoiceSwitch;
    }

    public void setBackIv(ImageView backIv) {
        this.backIv = backIv;
    }

    /**
     * true shows active guidance and hides the replan panel; false does the reverse.
     */
    private void showNaviView(boolean isNormal) {
        if (llNaviPlanOther != null) {//手动引导
            llNaviPlanOther.setVisibility(isNormal ? GONE : VISIBLE);
        }
        if(llNaviNormal != null){//引导中
            llNaviNormal.setVisibility(isNormal ? VISIBLE : GONE);
        }
    }

    private class NaviListenerImpl extends WholeNaviListener {
        /**
         * Starts at 0, so a first request for type 0 changes nothing.
         */
        private long mLastIconType; //上次的引擎icon Type
        // 按图标类型索引的转向图标
        private int[] defaultIconTypes = new int[]{
                0,
                0,
                R.drawable.sou2,
                R.drawable.sou3,
                R.drawable.sou4,
                R.drawable.sou5,
                R.drawable.sou6,
                R.drawable.sou7,
                R.drawable.sou8,
                R.drawable.sou9,
                R.drawable.sou10,
                R.drawable.sou11,
                R.drawable.sou12,
                R.drawable.sou13,
                R.drawable.sou14,
                R.drawable.sou15,
                R.drawable.sou16,
                R.drawable.sou17,
                R.drawable.sou18,
                R.drawable.sou19,
        };

        /**
         * Holds the decoded icon so it can be recycled when replaced.
         */
        private Bitmap nextTurnBitmap;

        @Override
        public void onSdkCalcRouteFail() {
            // A failed route calculation falls back to the replan panel with the network-error
            // text.
            showNaviView(false);
            naviNetworkErrRePlan();
        }

        /**
         * 网络错误下,显示重新引导指示
         */
        private void naviNetworkErrRePlan() {
            if (naviTip != null) {
                naviTip.setText(R.string.navi_network_err_re_plan);
            }
        }

        @Override
        public void onSdkCalcRouteSuccess(List<LatLon> routePoints) {
            // State 3 shows the SDK layout; navigation is started again once the new route exists.
            onNaviStateChanged(3);

            showNaviView(true);
            WholeNaviManager naviManager = WholeNaviManager.get();
            if (null != naviManager) {
                naviManager.startNavi();
            }
        }

        private void setNextOperationParams(int awayFromNextInMeter) {
            tvNaviParam.setText(formatNextOperationParams(awayFromNextInMeter));
        }

        /**
         * Distances over 1000 m are shown in km with the default locale's number format, e.g. 2500
         * becomes "2.5"; exactly 1000 stays in metres.
         */
        private String formatNextOperationParams(int awayFromNextInMeter) {
            String params;
            if (awayFromNextInMeter > 1000) {
                double inKiloMeter = awayFromNextInMeter / 1000.0;
                String inKiloMeterString = NumberFormat.getNumberInstance().format(inKiloMeter);
                params = context.getString(R.string.navi_operation_params_unit_kilo_meter, inKiloMeterString);
            } else {
                params = context.getString(R.string.navi_operation_params_unit_meter, String.valueOf(awayFromNextInMeter));
            }

            return params;
        }

        private void setNextAddress(String address) {
            tvNaviTarget.setText(address);
        }

        @Override
        public void onSdkNaviInfoChanged(int turnID, int distAfterTrunInMeter, String nextAddress) {
            onNaviStateChanged(1);
            showNaviView(true);
            setIconType(turnID);
            setNextOperationParams(distAfterTrunInMeter);
            // Addresses longer than 8 characters become their first 7 plus "...", e.g. 10
            // characters become 7 + "..."; null is passed through unchanged.
            if (nextAddress != null && nextAddress.length() > 8) {
                nextAddress = nextAddress.substring(0, 7) + "...";
                setNextAddress(nextAddress);
            } else {
                setNextAddress(nextAddress);
            }
        }

        @Override
        public void onShanpaoNaviInfoChanged(int nextPointFlag, float distanceNextPointInMeter) {
            onNaviStateChanged(2);

            showNaviView(true);
            // Up to 1000 m the value is truncated to whole metres, e.g. 850.7 shows "850米"; above
            // that it is shown in km through decimalFormat, e.g. 1500 shows "1.5公里".
            if (distanceNextPointInMeter <= 1000) {
                routeNaviDistanceTv.setText((int) distanceNextPointInMeter + "米");
            } else {
                routeNaviDistanceTv.setText(decimalFormat.format(distanceNextPointInMeter / 1000f) + "公里");
            }
            // Flags 1, 2 and 5 map to icon indices 2, 3 and 8; any other flag leaves the previous
            // icon and text in place.
            switch (nextPointFlag) {
                case 1:
                    setIconType(2);//左转
                    routeNaviTurnTv.setText("左转");
                    break;
                case 2:
                    setIconType(3);//右转
                    routeNaviTurnTv.setText("右转");
                    break;
                case 5:
                    setIconType(8);//返回
                    routeNaviTurnTv.setText("返回");
                    break;
                default:
                    break;
            }
        }

        /**
         * 回收上一个转向图标
         */
        private void recycleResource() {
            try {
                if (nextTurnBitmap != null) {
                    nextTurnBitmap.recycle();
                    nextTurnBitmap = null;
                }
            } catch (Exception e) {
                SLog.e(e.getMessage());
            }
        }

        /**
         * 左上角切换箭头icon
         *
         * @param typeID 图标类型索引
         */
        private void setIconType(int typeID) {
            try {
                // Indices past the table's end are ignored; a negative index throws inside the try
                // and is only logged.
                if (typeID > defaultIconTypes.length - 1) {
                    return;
                }
                // The icon is decoded only when the type changes, and the previous bitmap is
                // recycled first.
                if (mLastIconType != typeID) {
                    recycleResource();
                    nextTurnBitmap = BitmapFactory.decodeResource(getResources(), defaultIconTypes[typeID]);
                    ivOperationTip.setImageBitmap(nextTurnBitmap);
                    mLastIconType = typeID;
                }
            } catch (Exception e) {
                SLog.e(e.getMessage());
            }
        }

        @Override
        public void onStopNavi() {
            quitNavi();
        }

        @Override
        public void onNaviCompleted(int count) {
            // In whole navigation, count 1 switches to the route layout, count 2 to the SDK
            // layout, and any other count ends navigation with a toast.
            if (WholeNaviManager.get().isWholeNavi()) {//接下来要进行以shanpao地图为导航...
                if (count == 1) {
                    sdkNaviLayout.setVisibility(View.GONE);
                    routeNaviLayout.setVisibility(View.VISIBLE);
                } else if (count == 2) {
                    sdkNaviLayout.setVisibility(View.VISIBLE);
                    routeNaviLayout.setVisibility(View.GONE);
                } else {
                    quitNavi();
                    showNaviToast(context, R.string.navi_finish_quit_toast);
                }
            } else {//单独SDK导航进行结束导航...
                quitNavi();
                showNaviToast(context, R.string.navi_finish_quit_toast);
            }
        }

        /*
         * 导航结束,显示toast
         * */
        private void showNaviToast(Context context, @StringRes int title_str) {
            // The toast is created with the application context, then its view is replaced by a
            // custom layout whose text is set to the same string.
            Toast toast = Toast.makeText(context.getApplicationContext(), title_str, Toast.LENGTH_SHORT);
            //1，获取布局
            View toastView = LayoutInflater.from(context).inflate(R.layout.layout_navi_finish_quit_toast, null);
            //2，设置布局
            toast.setView(toastView);
            TextView naviToastMessage = (TextView) toastView.findViewById(R.id.navi_toast_message);
            naviToastMessage.setText(title_str);
            toast.show();
        }
    }
}
