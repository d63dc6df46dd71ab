/*
 * Shows a user's personal bests in one of two modes, running or riding. A header shows longest
 * distance, longest duration and fastest pace, and below it a list of best times over set
 * distances. onCreate hands its body to PermissionAspect as a closure, and that body calls
 * initView, bindListener and initData in order, so the views and the popup exist before listeners
 * and data use them. initData sends the run and ride requests together; each response fills its
 * own beans, list and adapter, then setTopAndContent redraws whichever mode isTitleRide selects.
 * The title popup flips that flag and redraws from stored data without a new request, while header
 * taps, list taps and the share button all read the same flag.
 */
package com.milelio.shanpao.ui.motion.best;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.best.bean.BestListBean;
import com.milelio.shanpao.ui.motion.best.bean.FastestSpeedDataBean;
import com.milelio.shanpao.ui.motion.best.bean.LongestTimeDataBean;
import com.milelio.shanpao.ui.motion.best.bean.MaxMileageDataBean;
import com.milelio.shanpao.ui.motion.best.bean.MotionBestBean;
import com.milelio.shanpao.ui.motion.best.model.net.MotionBestService;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener for the title, the popup options and the three header rows, and
 * as an EventExtraListener whose extras carry the current mode.
 */
public class MotionBestActivity extends BaseActivity implements View.OnClickListener, EventExtraListener {
    /**
     * Type codes compared with getType() on beans; in both header and list taps a run of type 3
     * goes to IndoorRunResultActivity and every other type to the run result screen.
     */
    private static final int TYPE_RUN_OUTDOOR = 1;
    private static final int TYPE_RUN_INDOOR = 3;
    private static final int TYPE_RIDE = 2;

    /**
     * Static description of onCreate's execution, built once when the class loads and passed to
     * Factory.makeJP on every onCreate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Analytics event names indexed by list position, six per mode, one for each best-distance
     * row, so row positions 0 to 5 map straight onto them.
     */
    private final String[] runAnaly = {"rb_3km", "rb_5km", "rb_10km", "rb_15km", "rb_21km", "rb_42km"};
    private final String[] rideAnaly = {"cb_10km", "cb_20km", "cb_30km", "cb_40km", "cb_50km", "cb_100km"};

    private Context context;
    private CommonTitle profile;
    private LinearLayout ll_popup_run, ll_popup_ride;

    private View popupView;
    private PopupWindow popupWindow;
    private TextView tv_popup_run, tv_popup_ride;

    private LinearLayout ll_top_km, ll_top_time, ll_top_pace;
    private CustomFontTextView tv_top_km, tv_top_time, tv_top_pace;
    private ListView lv_content;

    private NetworkAnomalyLayout nal_motion_best;

    private RunBestAdapter runAdapter;
    private RideBestAdapter rideAdapter;

    private MaxMileageDataBean runKmBean;
    private MaxMileageDataBean rideKmBean;
    private LongestTimeDataBean runTimeBean;
    private LongestTimeDataBean rideTimeBean;
    private FastestSpeedDataBean runSpeedBean;
    private FastestSpeedDataBean rideSpeedBean;

    private List<BestListBean> runBestList, rideBestList;

    /**
     * false for running, true for riding; it is boxed, so it must be set before onRestart or
     * onClick unbox it, which initData does during onCreate.
     */
    private Boolean isTitleRide;

    /**
     * Holds the bestType extra; getOnEventExtra returns this same map, so each later event sees
     * the latest value.
     */
    private Map<String, String> mMap = new HashMap<String, String>();

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MotionBestActivity.java", MotionBestActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.best.MotionBestActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 93);
    }

    /**
     * Real body of onCreate, reached only through the closure's run. The order matters: initView
     * creates the popup views that bindListener registers and that updateTitleAndPopup, called
     * from initData, recolors.
     */
    static final void onCreate_aroundBody0(MotionBestActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_motion_best);
        ajc$this.context = ajc$this;
        ajc$this.initView();
        ajc$this.bindListener();
        ajc$this.initData();
    }

    // onCreate runs through PermissionAspect's around advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs the activity, bundle and join point in the order the closure's run casts them
            // back.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // Hands the closure to PermissionAspect's advice; the steps in onCreate_aroundBody0
            // run through the closure's run.
            aspect.adviceOnActivityCreate(new MotionBestActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable unchanged, so checked exceptions from the
            // advice leave onCreate without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onRestart() {
        // Reloads only the mode on screen, so coming back from a result screen shows fresh bests
        // there while the other mode keeps its cached data.
        super.onRestart();
        if (isTitleRide) {
            getRideData();
        } else {
            getRunData();
        }
    }

    @Override
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        // Adds a right-hand arrow to the title, which opens the mode popup; the share button
        // starts hidden until a record loads.
        profile.getCenterText().setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        profile.getCenterText().setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.record_xiala), null);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        profile.getRightRes().setVisibility(View.GONE);
        // Must run here, because ll_popup_run and ll_popup_ride are created by the popup and
        // bindListener registers clicks on them.
        initPopup();

        ll_top_km = (LinearLayout) findViewById(R.id.ll_top_km);
        ll_top_time = (LinearLayout) findViewById(R.id.ll_top_time);
        ll_top_pace = (LinearLayout) findViewById(R.id.ll_top_pace);

        tv_top_km = (CustomFontTextView) findViewById(R.id.tv_top_km);
        tv_top_time = (CustomFontTextView) findViewById(R.id.tv_top_time);
        tv_top_pace = (CustomFontTextView) findViewById(R.id.tv_top_pace);

        lv_content = (ListView) findViewById(R.id.lv_content);

        nal_motion_best = (NetworkAnomalyLayout) findViewById(R.id.nal_motion_best);
        // Retry reloads both modes, since a failure in either request shows this same layout.
        nal_motion_best.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getRunData();
                getRideData();
            }
        });
    }

    @Override
    protected void bindListener() {
        profile.getCenterText().setOnClickListener(this);
        profile.getRightRes().setOnClickListener(this);
        profile.getLeftRes().setOnClickListener(this);
        ll_popup_run.setOnClickListener(this);
        ll_popup_ride.setOnClickListener(this);
        ll_top_km.setOnClickListener(this);
        ll_top_time.setOnClickListener(this);
        ll_top_pace.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts in running mode; both requests go out at once and each redraws the screen when
        // its answer arrives.
        isTitleRide = false;
        updateTitleAndPopup(isTitleRide);
        getRunData();
        getRideData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_txt:
                // popupView is set by initView, so this only rebuilds the popup if it is missing.
                if (null == popupView) {
                    initPopup();
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(profile.getCenterText());
                    // Dims the whole window while the popup is open; the dismiss listener set in
                    // initPopup restores full opacity.
                    backgroundAlpha(0.7f);
                }
                break;
            case R.id.right_res:
                motionBestShare();
                break;
            case R.id.left_res:
                finish();
                break;
            case R.id.ll_popup_run:
                Analy.onEvent("title_rb");
                isTitleRide = false;
                updateTitleAndPopup(isTitleRide);
                // Redraws from the stored beans and adapters of the chosen mode without a new
                // request.
                setTopAndContent();
                popupWindow.dismiss();
                break;
            case R.id.ll_popup_ride:
                Analy.onEvent("title_cb");
                isTitleRide = true;
                updateTitleAndPopup(isTitleRide);
                setTopAndContent();
                popupWindow.dismiss();
                break;
            case R.id.ll_top_km:
                if (!isTitleRide) {
                    Analy.onEvent("rb_maxdistance");
                } else {
                    Analy.onEvent("cb_maxdistance");
                }
                // Reads both the run and the ride beans whatever the mode; a bean not yet loaded
                // gives id 0. topGoto picks one id by isTitleRide. The type comes from the
                // run bean only.
                topGoto(null == runKmBean ? 0 : runKmBean.getMotion_id(), null == rideKmBean ? 0 : rideKmBean.getMotion_id(), null == runKmBean ? 0 : runKmBean.getType());
                break;
            case R.id.ll_top_time:
                if (!isTitleRide) {
                    Analy.onEvent("rb_maxduration");
                } else {
                    Analy.onEvent("cb_maxduration");
                }
                topGoto(null == runTimeBean ? 0 : runTimeBean.getMotion_id(), null == rideTimeBean ? 0 : rideTimeBean.getMotion_id(), null == runTimeBean ? 0 : runTimeBean.getType());
                break;
            case R.id.ll_top_pace:
                if (!isTitleRide) {
                    Analy.onEvent("rb_maxpace");
                } else {
                    Analy.onEvent("cb_maxpace");
                }
                topGoto(null == runSpeedBean ? 0 : runSpeedBean.getMotion_id(), null == rideSpeedBean ? 0 : rideSpeedBean.getMotion_id(), null == runSpeedBean ? 0 : runSpeedBean.getType());
                break;
            default:
                break;
        }
    }

    /**
     * A zero id means no record, so the tap does nothing. In run mode a run of type 3 opens
     * IndoorRunResultActivity with the id passed as a string extra; any other type goes through
     * GoTo with the id cast to int. Ride mode ignores run_type and uses ride_id only.
     */
    private void topGoto(long run_id, long ride_id, int run_type) {
        if (!isTitleRide) {
            if (0 != run_id) {
                if(run_type == TYPE_RUN_INDOOR){
                    Intent intent = new Intent(context, IndoorRunResultActivity.class);
                    intent.putExtra("motion_id", run_id + "");
                    startActivity(intent);
                }else{
                    GoTo.toRunResultActivity(this, (int) run_id);
                }

            }
        } else {
            if (0 != ride_id) {
                GoTo.toRunResultNewActivity(this, (int) ride_id, 2);
            }
        }
    }

    /**
     * Shares the layout_content view with the title text as caption. With fewer than six records
     * the adapter adds one placeholder row, so its count exceeds the list size and that last row's
     * height is passed as cutHeight. Example: three records give four rows, so row 3 is measured;
     * six records give cutHeight 0.
     */
    private void motionBestShare() {
        Adapter bestAdapter;
        List<BestListBean> list;
        SportShareUtils.SHPORT_SHARE_TYPE shportShareType;
        if (isTitleRide) {
            bestAdapter = rideAdapter;
            list = rideBestList;
            shportShareType = SportShareUtils.SHPORT_SHARE_TYPE.BEST_RIDE;
            MiguMonitor.onEvent("5010071");//骑行最佳成绩
        } else {
            bestAdapter = runAdapter;
            list = runBestList;
            shportShareType = SportShareUtils.SHPORT_SHARE_TYPE.BEST_RUN;
            MiguMonitor.onEvent("5010070");//跑步最佳成绩
        }
        int cutHeight = 0;
        if (bestAdapter.getCount() != list.size()) {
            View view1 = bestAdapter.getView(bestAdapter.getCount() - 1, null, null);
            // Zero specs mean UNSPECIFIED, so the row reports its natural height even though it
            // was never laid out.
            view1.measure(0, 0);
            cutHeight = view1.getMeasuredHeight();
        }
        SportShareUtils.shareSportView(this, findViewById(R.id.layout_content), profile.getCenterText().getText().toString(), cutHeight, shportShareType);
    }

    private void initPopup() {
        popupView = View.inflate(this, R.layout.popup_motion_best, null);
        ll_popup_run = (LinearLayout) popupView.findViewById(R.id.ll_popup_run);
        ll_popup_ride = (LinearLayout) popupView.findViewById(R.id.ll_popup_ride);
        tv_popup_run = (TextView) popupView.findViewById(R.id.tv_popup_run);
        tv_popup_ride = (TextView) popupView.findViewById(R.id.tv_popup_ride);

        // Focusable so the popup takes touches; it spans the screen width and wraps the height of
        // the two options.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // Any dismissal, by an option tap or an outside touch, undoes the dimming set in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to this activity's whole window, not to the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Uses its argument, which callers pass from the field: sets the title, marks the chosen
     * option red and the other secondary, and records the mode in the analytics extras.
     */
    private void updateTitleAndPopup(boolean isTitleRide) {
        if (!isTitleRide) {
            profile.getCenterText().setText(R.string.motion_best_run);
            tv_popup_run.setTextColor(getResources().getColor(R.color.red));
            tv_popup_ride.setTextColor(getResources().getColor(R.color.skin_text_secondary));
            setBestType(0);
        } else {
            profile.getCenterText().setText(R.string.motion_best_ride);
            tv_popup_ride.setTextColor(getResources().getColor(R.color.red));
            tv_popup_run.setTextColor(getResources().getColor(R.color.skin_text_secondary));
            setBestType(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup in case it is still open, so it does not outlive the activity's window.
        popupWindow.dismiss();
    }

    /**
     * Loads run bests into the run fields and the run adapter; getRideData mirrors it for the ride
     * fields.
     */
    private void getRunData() {
        showProgressDialog(context, true);
        MotionBestService.getSportBest(1, true, new APICallback<MotionBestBean>() {
            @Override
            public void onSuccess(MotionBestBean runBestBean) {
                closeProgressDialog();
                // A null body keeps the earlier beans and list; the adapter is still rebuilt from
                // whatever runBestList holds.
                if (null != runBestBean) {
                    runKmBean = runBestBean.getMax_mileage_data();
                    runTimeBean = runBestBean.getLongest_time_data();
                    runSpeedBean = runBestBean.getFastest_speed_data();
                    runBestList = runBestBean.getBest_list();
                }
                runAdapter = new RunBestAdapter(runBestList, context);
                // Redraws the current mode, which may be ride; run data is then only stored until
                // the user switches to running.
                setTopAndContent();
            }

            @Override
            public void onErrorCode(String response) {
                // An error code only closes the dialog; no anomaly view is shown and no cached
                // data changes.
                closeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                closeProgressDialog();
                // A failed request shows the anomaly layout, whose refresh reloads both modes.
                nal_motion_best.showNetworkAnomaly2(statusCode, 1, msg);
            }
        });
    }

    private void getRideData() {
        showProgressDialog(context, true);
        MotionBestService.getSportBest(2, false, new APICallback<MotionBestBean>() {
            @Override
            public void onSuccess(MotionBestBean rideBestBean) {
                closeProgressDialog();
                if (null != rideBestBean) {
                    rideKmBean = rideBestBean.getMax_mileage_data();
                    rideTimeBean = rideBestBean.getLongest_time_data();
                    rideSpeedBean = rideBestBean.getFastest_speed_data();
                    rideBestList = rideBestBean.getBest_list();
                }
                rideAdapter = new RideBestAdapter(rideBestList, context);
                setTopAndContent();
            }

            @Override
            public void onErrorCode(String response) {
                closeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                closeProgressDialog();
                nal_motion_best.showNetworkAnomaly2(statusCode, 1, msg);
            }
        });
    }

    /**
     * Binds the header, adapter and item-click listener for the current mode. The listeners read
     * the list field when clicked, so they see the list stored by the latest response.
     */
    private void setTopAndContent() {
        if (isTitleRide) {//骑行
            setRideTop();
            lv_content.setAdapter(rideAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Six records fill every row. With one to five, the position equal to the list
                    // size is the placeholder row and is ignored; for example four records give
                    // rows 0 to 4 and only rows 0 to 3 open a result. An empty list opens nothing.
                    if (rideBestList.size() == 6) {
                        Analy.onEvent(rideAnaly[position]);
                        BestListBean rideListBean = rideBestList.get(position);
                        long firstrid = rideListBean.getMotion_id();
                        GoTo.toRunResultNewActivity(context, (int) firstrid, 2);
                    } else if (rideBestList.size() > 0 && rideBestList.size() < 6) {
                        if (position != rideBestList.size()) {
                            Analy.onEvent(rideAnaly[position]);
                            BestListBean rideListBean = rideBestList.get(position);
                            long firstrid = rideListBean.getMotion_id();
                            GoTo.toRunResultNewActivity(context, (int) firstrid, 2);
                        }
                    }
                }
            });
        } else {//跑步
            setRunTop();
            lv_content.setAdapter(runAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (runBestList.size() == 6) {
                        Analy.onEvent(runAnaly[position]);
                        BestListBean rideListBean = runBestList.get(position);
                        // Same indoor-versus-other split as topGoto.
                        if (rideListBean.getType() == TYPE_RUN_INDOOR) {
                            Intent intent = new Intent(context, IndoorRunResultActivity.class);
                            intent.putExtra("motion_id", rideListBean.getMotion_id() + "");
                            startActivity(intent);
                        } else {
                            GoTo.toRunResultActivity(context, (int) rideListBean.getMotion_id());
                        }
                    } else if (runBestList.size() > 0 && runBestList.size() < 6) {
                        if (position != runBestList.size()) {
                            Analy.onEvent(runAnaly[position]);
                            BestListBean rideListBean = runBestList.get(position);
                            if (rideListBean.getType() == TYPE_RUN_INDOOR) {
                                Intent intent = new Intent(context, IndoorRunResultActivity.class);
                                intent.putExtra("motion_id", rideListBean.getMotion_id() + "");
                                startActivity(intent);
                            } else {
                                GoTo.toRunResultActivity(context, (int) rideListBean.getMotion_id());
                            }
                        }
                    }
                }
            });
        }
        lv_content.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Logs one event each time scrolling comes to rest.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Analy.onEvent("more_del_slide");
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Null means no run response has filled the beans yet, so the header keeps its current text.
     */
    private void setRunTop() {
        if (null == runKmBean) {
            return;
        }
        if (0 != runKmBean.getMotion_id()) {//取的服务器的最佳记录
            double km = runKmBean.getMileage();
            tv_top_km.setText(SportUtils.toKM(km).concat("KM"));
            // runTimeBean and runSpeedBean come from the same response as runKmBean, so a non-zero
            // id is taken to mean all three are present.
            int time = (int) runTimeBean.getTime_use();
            tv_top_time.setText(SportUtils.toTimer(time));
            tv_top_pace.setText(SportUtils.toSpeed(runSpeedBean.getAverage_speed()));
            // Share is offered only while a real record is shown.
            profile.getRightRes().setVisibility(View.VISIBLE);
        } else {//没取到服务器的最佳记录
            tv_top_km.setText(R.string.best_default_km);
            tv_top_time.setText(R.string.best_default_time);
            tv_top_pace.setText(R.string.best_default_pace);
            profile.getRightRes().setVisibility(View.GONE);
        }
    }

    /**
     * Ride counterpart of setRunTop, reading the ride beans with the same rules.
     */
    private void setRideTop() {
        if (null == rideKmBean) {
            return;
        }
        if (0 != rideKmBean.getMotion_id()) {//取的服务器的最佳记录
            double km = rideKmBean.getMileage();
            tv_top_km.setText(SportUtils.toKM(km).concat("KM"));
            int time = (int) rideTimeBean.getTime_use();
            tv_top_time.setText(SportUtils.toTimer(time));
            tv_top_pace.setText(SportUtils.toSpeed(rideSpeedBean.getAverage_speed()));
            profile.getRightRes().setVisibility(View.VISIBLE);
        } else {//没取到服务器的最佳记录
            tv_top_km.setText(R.string.best_default_km);
            tv_top_time.setText(R.string.best_default_time);
            tv_top_pace.setText(R.string.best_default_pace);
            profile.getRightRes().setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, String> getOnEventExtra() {
        return getBestType();
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * 0: 跑步 1: 骑行
     */
    private void setBestType(int bestType) {
        // Overwrites the single key, so the map never holds more than one bestType entry.
        mMap.put("bestType", String.valueOf(bestType));
    }

    private Map<String, String> getBestType() {
        return mMap;
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown as it is;
     * the RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate body reach the superclass onCreate, which a static method cannot
     * call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
