/*
 * Runs the screen for one outdoor run or ride session, with RunRidePresenter holding the session
 * state and calling back into this activity through the RunRideContract.MotionView methods to draw
 * time, distance, GPS level, track points and pace lists. The screen has a two-page pager (data
 * page, then pace page), a control view whose buttons come back through onClick, a full-screen map
 * overlay, a start countdown and a photo strip managed by CameraUploadManager. onCreate builds the
 * presenter first, because view setup reads the run type from it, then starts or resumes the
 * motion and registers the presenter's events. Exits go through showDialog, which either discards
 * a short session, saves it and opens the submit screen, or returns home; every exit path ends in
 * runActFinish, which stops the service and finishes.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import cn.zendarel.component.widget.NoScrollViewPager;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ShanPaoGlobalDatas;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.core.sport.SportStateEnum;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.camera2.CameraActivity2;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionViewStatus;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.RunRideContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.RunRidePresenter;
import com.milelio.shanpao.ui.setting.SportSetActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/*户外跑步*/
public class RuningAndRidingActivity extends BaseFragmentActivity implements RunRideContract.MotionView, View.OnClickListener {
    public static final String ACTION = "com.milelio.shanpao.sport.run.activity.intent.action.START";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The "what" code of the countdown's one-second ticks; runActFinish removes any pending tick
     * so none fires after the session is stopped.
     */
    private static final int MSG_COUNT_DOWN = 1;
    /**
     * Request codes checked in onActivityResult: 2 reloads motion settings, while 3 and 4 share
     * the branch that replaces the photo list.
     */
    public static final int REQ_ACT_CAMERA_PIC = 3;
    public static final int REQ_ACT_RUN_SETTING = 2;
    public static final int REQ_EDIT_PIC = 4;
    private FileTraversal fileTraversal;
    protected UserInfo xUserInfo;
    /**
     * Main-looper handler that runs the periodic GPS check and the stop broadcasts posted two
     * seconds after an exit.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private RunRidePresenter mPrensenter;
    private boolean showOtherActivity = false;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private CameraUploadManager mPicMger;
    /**
     * Latest level passed to updateGpsState; a value of 0 or less makes the start button show the
     * no-signal toast.
     */
    private int mGpsSignal = 0;
    /**
     * Set by the data fragment's init callback and cleared in onDestroy; showMotionTimeInfo only
     * pushes numbers into the data fragment while this is true.
     */
    private boolean isDataFragmentInit = false;
    /**
     * True from onPause to onResume; together with lastPauseTime it decides whether incoming track
     * points are drawn or only counted.
     */
    private boolean isActivityPaused = false;
    /**
     * Points that arrived after the screen had been paused for at least 5 s and were left off the
     * map; onFragmentInit compares it with 2 and resets it after resuming the records.
     */
    private int increasePointInPause = 0;
    /**
     * Given to the data fragment in initView, so the fragment reports when its views exist and can
     * receive data.
     */
    IFragmentInitCallback mDataFragmentInitCallback = new IFragmentInitCallback() {
        @Override
        public void onFragmentInit() {
            Logger.getLog(RuningAndRidingActivity.class).debug("onFragmentInit");
            isDataFragmentInit = true;
            // Passes only when lastPauseTime is still set, so the callback ran before onResume
            // cleared it, and the pause was longer than 5 s; e.g. paused at 10 000 ms and init at
            // 18 000 ms gives 8 000 > 5 000.
            if (lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) > workPauseOffset){
                //说明是睡眠状态之后，界面触发，需要更新数据
                if(increasePointInPause <= 2){
                    //睡眠再启动，所有点全都插入了，应该不需要再更新
                }else{
                    //睡眠之后，只插入了部分
                    Logger.getLog(RuningAndRidingActivity.class).debug("set data fragment data");
                    // More than two points were skipped while paused, so the presenter is asked to
                    // resume its motion records and the counter starts again from 0.
                    getPresenter().resumeMotionRecords();
                    increasePointInPause = 0;
                }
            }
        }
    };
    ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    RunningAndRidingDataFragment mRunDataFragement;
    RunningAndRidingPaceFragment mRunPaceFragement;
    RunningAndRidingControlView mContinueView;
    //地图
    ImageView img_run_setting, img_map, img_gps_signal;
    View mdot1, mdot2, mdot3;
    TextView mTxtPhotoNumber;
    View mLayoutPhoto;
    ImageView mImgPhotoIcon;
    /**
     * GPS on/off check interval, 10 000 ms.
     */
    private long GPS_CHECK_PRE = 10 * 1000;
    /**
     * 0 means not paused, because onResume clears it; otherwise the wall-clock millis of the last
     * onPause.
     */
    private long lastPauseTime = 0;
    /**
     * Pause length, 5 000 ms, after which points count as skipped: showMotionSportPoint uses at
     * least this value, onFragmentInit strictly more.
     */
    private long workPauseOffset = 5 * 1000;

    /**
     * Reposts itself every 10 s only while GPS is off; once GPS is on it clears the dialog flag
     * and is not posted again, so checking stops for this screen.
     */
    private Runnable mCheckGpsStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!PhoneUtil.isGpsOpen(getApplicationContext())) {
                showGPSisClosedDialog();
                handler.postDelayed(this, GPS_CHECK_PRE);
            } else {
                mIsShowGpsPromptDialog = false;
            }
        }
    };
    //正在检测GPS是否处于打开状态（每隔10s检查一次）；
    private boolean mIsShowGpsPromptDialog = false;
    //START地图
    private ImageView img_map_run_setting, img_map_locate, img_map_back, img_map_gps_signal;
    private TextView tv_map_kilo;
    private TextView tv_map_time;
    MotionMapView mMotionMapView;
    private RelativeLayout mMapLayout;
    /**
     * Read by the worker thread in startRoundAniamtion and cleared on the main thread by
     * showGPSSearchFinishedView, which ends the loop early; volatile so the worker sees the
     * change.
     */
    private volatile boolean mRoundAniaRun = false;
    //END地图
    //START开启倒数计时
    private RelativeLayout mCountLayout;
    private TextView mCountNumTV;
    private Animation mAnimation1, mAnimation2, mAnimation3;
    /**
     * Seconds left in the countdown; startCountdown replaces it with the stored preference before
     * the first tick.
     */
    private int mCountSeconds = 3;
    /**
     * Each tick lowers the count and re-arms itself one second later while it stays above 0; with
     * a start of 3 the screen shows 3, 2 and 1, and the third tick reaches 0 and ends the
     * countdown.
     */
    private Handler mHandlerCountDown = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    mCountSeconds--;
                    if (mCountSeconds > 0) {
                        mCountNumTV.setText(mCountSeconds + "");
                        mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        startAnimation();
                    } else {
                        finishCountDown();
                        // Run type 0 is sent back to the first page; other types keep the current
                        // page.
                        switch (getPresenter().getControlInfo().getRunType()) {
                            case 0:
                                mViewPager.setCurrentItem(0);
                                break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Last non-null point passed to showMotionSportPoint, whether it was drawn or only counted.
     */
    private SportRecordPoint currSportPoint;//最后一个搜索点
    //END开启倒数计时

    private RunRidePresenter getPresenter() {
        return mPrensenter;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the photo strip and the control state on every return, for example from the
        // camera or the settings screen.
        updateView();
        showOtherActivity = false;
        // Clearing the pause time ends the "asleep" window, so new points are drawn again and
        // onFragmentInit no longer resumes records.
        lastPauseTime = 0;
        isActivityPaused = false;
        if (mMotionMapView != null) {
            mMotionMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Start of the pause window measured by showMotionSportPoint and onFragmentInit.
        lastPauseTime = System.currentTimeMillis();
        isActivityPaused = true;
        if (mMotionMapView != null) mMotionMapView.onPause();
        mContinueView.onPasue();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMotionMapView != null)
            mMotionMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops showMotionTimeInfo from pushing data into a fragment that is going away.
        isDataFragmentInit = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContinueView.onDestroy();
        // Unregisters the presenter's listeners set up at the end of onCreate.
        getPresenter().unregisterRunRideEvents();
        if (mMotionMapView != null) mMotionMapView.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weight stays 0.0 when no user is logged in; it is passed to the presenter with the run
        // type.
        double weight = 0.0D;
        if (null != ShanPaoApplication.sUserInfo) {
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        // Missing extra gives 0; type 0 selects the running texts and dot layout, other values the
        // cycling ones.
        int runType = getIntent().getIntExtra("run_type", 0);
        // Must exist before initView, which reads the run type through getPresenter().
        mPrensenter = new RunRidePresenter(this, this, weight, runType);
        String taskID = getIntent().getStringExtra("task");
        if (taskID != null) {
            // An optional "task" extra is copied into the control info; without it nothing is set.
            getPresenter().getControlInfo().setTaskID(taskID);
        }
        // Registration is needed for onEventMainThread to receive EventOutdoor; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /*图片处理类*/
        mPicMger = new CameraUploadManager();
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_run_new_x);
        initView();
        //地图START
        if (mMotionMapView != null) {
            // The map view gets its lifecycle onCreate with the saved state and is centred on the
            // global last location when one is known.
            mMotionMapView.onCreate(savedInstanceState);
            if (ShanPaoGlobalDatas.currLocation != null) {
                mMotionMapView.moveMapToLocation(ShanPaoGlobalDatas.currLocation);
            }
        }
        //地图END
        bindListener();
        initData();
        // Starts or resumes the motion first, then subscribes to the presenter's events.
        getPresenter().startOrResumeMotion();
        getPresenter().registerRunRideEvents();
    }

    /**
     * Data fragment is page 0 and pace fragment page 1; the data fragment gets the init callback
     * before it is handed to the adapter.
     */
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpage_run);
        final Vector<BaseFragment> vec = new Vector<BaseFragment>();
        mRunDataFragement = new RunningAndRidingDataFragment();
        mRunDataFragement.setCallback(mDataFragmentInitCallback);
        mRunPaceFragement = new RunningAndRidingPaceFragment();
        final int motiontype = getPresenter().getControlInfo().getRunType();
        vec.add(mRunDataFragement);
        vec.add(mRunPaceFragement);
        // Adapter over the fixed two-item vector; getItem returns the same instances every time.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return vec.size();
            }

            @Override
            public Fragment getItem(int position) {
                return vec.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mContinueView = (RunningAndRidingControlView) findViewById(R.id.layout_running_control);
        // The control view takes the run type here; onClick reads it back as mRunType, where 2
        // selects the ride analytics names.
        mContinueView.setRunType(motiontype);
        //地图
        img_gps_signal = (ImageView) findViewById(R.id.img_gps_signal);
        img_map = (ImageView) findViewById(R.id.img_map);
        img_run_setting = (ImageView) findViewById(R.id.img_run_setting);
        mdot1 = findViewById(R.id.vp_dot_1);
        mdot2 = findViewById(R.id.vp_dot_2);
        mdot3 = findViewById(R.id.vp_dot_3);
        mTxtPhotoNumber = (TextView) findViewById(R.id.txt_photo_number_x);
        mImgPhotoIcon = (ImageView) findViewById(R.id.img_photo_icon_x);
        mLayoutPhoto = findViewById(R.id.layout_photo_icon_x);
        //地图START
        initMapView();
        //地图END

    }

    /**
     * 地图初始化
     */
    private void initMapView() {
        mMapLayout = (RelativeLayout) findViewById(R.id.fragment_map);
        img_map_gps_signal = (ImageView) findViewById(R.id.img_map_gps_signal);
        img_map_run_setting = (ImageView) findViewById(R.id.img_map_run_setting);
        img_map_run_setting.setOnClickListener(this);
        img_map_locate = (ImageView) findViewById(R.id.img_map_locate);
        img_map_locate.setOnClickListener(this);
        img_map_back = (ImageView) findViewById(R.id.img_map_back);
        img_map_back.setOnClickListener(this);
        tv_map_kilo = (TextView) findViewById(R.id.tv_map_kilo);
        tv_map_time = (TextView) findViewById(R.id.tv_map_time);
        // The map overlay starts hidden; img_map shows it, img_map_back sets GONE and the Back key
        // sets INVISIBLE.
        mMapLayout.setVisibility(View.INVISIBLE);
        mMotionMapView = (MotionMapView) findViewById(R.id.motionMapView);
    }


    /**
     * Highlights one of three dots; index 0 lights the first, 1 the second, 2 the third, and other
     * values change no backgrounds.
     */
    private void setDotView(int index) {
        switch (index) {
            case 0:
                mdot1.setBackgroundResource(R.drawable.vp_dot_1);
                mdot2.setBackgroundResource(R.drawable.vp_dot_2);
                mdot3.setBackgroundResource(R.drawable.vp_dot_2);
                break;
            case 1:
                mdot1.setBackgroundResource(R.drawable.vp_dot_2);
                mdot2.setBackgroundResource(R.drawable.vp_dot_1);
                mdot3.setBackgroundResource(R.drawable.vp_dot_2);
                break;
            case 2:
                mdot1.setBackgroundResource(R.drawable.vp_dot_2);
                mdot2.setBackgroundResource(R.drawable.vp_dot_2);
                mdot3.setBackgroundResource(R.drawable.vp_dot_1);
                break;
        }

        // Only two dots are ever in use: run type 0 hides the first (its pages map to indexes 1
        // and 2), other types hide the third (indexes 0 and 1).
        int type = getPresenter().getControlInfo().getRunType();
        if (type != 0) {
            mdot3.setVisibility(View.GONE);
        } else {
            mdot1.setVisibility(View.GONE);
        }
    }

    protected void bindListener() {
        mContinueView.setOtherLinstener(this);
        img_map.setOnClickListener(this);
        img_run_setting.setOnClickListener(this);
        mImgPhotoIcon.setOnClickListener(this);
        // All paging work is in onPageScrolled, which fires repeatedly while a page is dragged, so
        // the event is logged and the dots and layout are reset on each call.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Analy.onEvent(context, "draw", "sport_type", getPresenter().getControlInfo().getRunType());
                if (getPresenter().getControlInfo().getRunType() == 0) {
                    // For run type 0, page 0 lights dot 2 and page 1 lights dot 3.
                    setDotView(position + 1);
                } else {
                    setDotView(position);
                }
                // The control view's index is shifted by one unless the adapter holds three pages;
                // with two pages, page 0 is sent as 1.
                if (mAdapter.getCount() == 3) {
                    mContinueView.changeFragmentIndex(position);
                } else {
                    mContinueView.changeFragmentIndex(position + 1);
                }
                // Re-applies the control view's vertical offset to the map centre and the pace
                // page after each scroll step.
                resetLayout(mContinueView.getOffsetY());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the data page and keeps the pager from taking focus.
        mViewPager.setCurrentItem(0);
        mViewPager.setFocusable(false);
    }

    protected void initData() {
        setIMQuiet();
        // The run id survives restarts in the presenter's preferences; only when it is empty is a
        // new one built from PhoneUtil.getTid and stored.
        String runID = getPresenter().getPreferences().getShanpanRunId();
        if (TextUtil.isEmpty(runID)) {
            runID = PhoneUtil.getTid(this);
            getPresenter().getPreferences().setShanpanRunId(runID, true);
        } else {
            mViewPager.setCurrentItem(0);
        }
        if (ShanPaoApplication.sUserInfo != null) {
            // Photos are keyed by user id and run id; with no logged-in user the id 0 is used.
            mPicMger.init(ShanPaoApplication.sUserInfo.getUser_id(), runID);
        } else {
            mPicMger.init(0, runID);
        }
        // One immediate GPS check; the runnable posted below repeats it every 10 s.
        if (!PhoneUtil.isGpsOpen(getApplicationContext())) {
            showGPSisClosedDialog();
        }
        Bundle bundle = new Bundle();
        // The pace fragment receives the run id as its "run_id" argument.
        bundle.putString("run_id", runID);
        mRunPaceFragement.setArguments(bundle);
        handler.postDelayed(mCheckGpsStateRunnable, GPS_CHECK_PRE);
        mViewPager.setFocusable(false);
    }


    @Override
    public void onClick(View v) {
        // Handles the map and photo icons and the control view's buttons, which are routed here by
        // setOtherLinstener.
        int id = v.getId();
        switch (id) {

            case R.id.btn_cancel:
                try {
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_map_run_setting:
            case R.id.img_run_setting:
                /*配速设置*/
                Analy.onEvent(context, "setting");
                if (mContinueView.mRunType == 2) {
                    UmengAnaly.onEvent(context, "running_main_ride_setting");
                } else {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_setting");
                }
                // While the control view is locked, settings, the map and the photo preview do
                // nothing; the btn_setting case below has no such check.
                if (!mContinueView.isLocked()) {
                    Intent intent = new Intent(this, SportSetActivity.class);
                    showOtherActivity = true;
                    startActivityForResult(intent, REQ_ACT_RUN_SETTING);
                }
                break;
            case R.id.img_map:
                if (!mContinueView.isLocked()) {
                    mMapLayout.setVisibility(View.VISIBLE);
                    // Centres the newly shown map on the map's own current location when it has
                    // one.
                    Location location = mMotionMapView.getMapCurrLocation();
                    if (location != null) {
                        mMotionMapView.moveMapToLocation(location);
                    }
                }
                break;
            case R.id.img_map_locate:
                if (mContinueView.mRunType != 2) {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_location");
                }
                Analy.onEvent(context, "mylocation", "sport_type", getPresenter().getControlInfo().getRunType());
                if (mMotionMapView != null) {
                    Location location = mMotionMapView.getMapCurrLocation();
                    if (location != null) {
                        mMotionMapView.moveMapToLocation(location);
                    }
                }
                break;
            case R.id.img_map_back:
                if (mContinueView.mRunType != 2) {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_mapfull");
                }
                mMapLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_scale:
                int tOffsetY = mContinueView.scale();
                resetLayout(tOffsetY);
                break;
            case R.id.btn_my_camera:
                if (mContinueView.mRunType != 2) {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_takephoto_camera");
                }
                Analy.onEvent(context, "takePhoto", "sport_type", getPresenter().getControlInfo().getRunType());
                // The camera receives the current position if known, the current time, the
                // distance formatted by toKMUnits, the existing photo list as JSON, a limit of 9
                // photos, the cache directory and the run id.
                CameraDateReq cameraDateReq = new CameraDateReq();
                Location location = mMotionMapView.getMapCurrLocation();
                if (location != null) {
                    cameraDateReq.setLon(location.getLongitude());
                    cameraDateReq.setLat(location.getLatitude());
                }
                cameraDateReq.setNowTime(SportUtils.toDate1(System.currentTimeMillis()));
                cameraDateReq.setDistance(SportUtils.toKMUnits(getPresenter().getControlInfo().getSumMeter()));
                Intent cameraIntent = new Intent(this, CameraActivity2.class);
                cameraIntent.putExtra(CameraActivity2.CAMERA_LIST, GsonTool.toString(mPicMger.getFiles()));
                cameraIntent.putExtra(CameraActivity2.CAMERA_MAX, 9);
                cameraIntent.putExtra(CameraActivity2.CAMERA_DATE, cameraDateReq);
                cameraIntent.putExtra(CameraActivity2.CAMERA_DIRECTORY, StaticVariable.CacheFilePath);
                cameraIntent.putExtra(CameraActivity2.CAMERA_RUNID, getPresenter().getPreferences().getShanpanRunId());
                // Set before every launched screen and cleared again in onResume.
                showOtherActivity = true;
                startActivityForResult(cameraIntent, REQ_ACT_CAMERA_PIC);
                break;
            case R.id.btn_setting:
                Intent intent = new Intent(this, SportSetActivity.class);
                showOtherActivity = true;
                startActivityForResult(intent, REQ_ACT_RUN_SETTING);
                break;
            case R.id.img_photo_icon:
            case R.id.img_photo_icon_x:
                if (mContinueView.mRunType != 2) {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_takephoto_album");
                }
                if (!mContinueView.isLocked()) {
                    // Opens the preview of all saved photos, starting at index 0.
                    GoTo.toPreviewImgsActivity(context, mPicMger.getFilesString(), 0);
                }
                break;
            case R.id.btn_start_running:
                if (mContinueView.mRunType == 2) {
                    UmengAnaly.onEvent(context, "running_main_ride_start");
                } else {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_start");
                }
                Analy.onEvent(context, "start", "sport_type", getPresenter().getControlInfo().getRunType());
                // With isShowToast set to true, a missing signal only shows a toast, and the
                // countdown below still starts.
                boolean isShowToast = true;
                if (mGpsSignal <= 0 && isShowToast) {
                    Toast.makeText(this, R.string.run_with_no_gps_signal_toast, Toast.LENGTH_SHORT).show();
                }
                if (mGpsSignal <= 0 && !isShowToast) {
                    try {
                        showGpsDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startCountdown();
                }
                break;
            case R.id.btn_pause_running:
                if (mContinueView.mRunType == 2) {
                    UmengAnaly.onEvent(context, "running_main_ride_pause");
                } else {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_pause");
                }
                Analy.onEvent(context, "pause", "sport_type", getPresenter().getControlInfo().getRunType());
                // Switches the controls to paused and asks the service for MANUAL_PAUSE.
                showMotionPausedView();
                break;
            case R.id.btn_recovery_running:
                if (mContinueView.mRunType == 2) {
                    UmengAnaly.onEvent(context, "running_main_ride_resume");
                } else {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_resume");
                }
                // Resuming updates the controls first, then switches the service back to RUNNING.
                showMotionStartedView();
                getPresenter().changeMotionService(SportStateEnum.RUNNING);
                break;
            case R.id.btn_stop_running:
                if (mContinueView.mRunType == 2) {
                    UmengAnaly.onEvent(context, "running_main_ride_stop");
                } else {
                    UmengAnaly.onEvent(context, "running_main_run_outdoor_stop");
                }
                Analy.onEvent(context, "finish", "sport_type", getPresenter().getControlInfo().getRunType());
                // Stopping uses the same exit dialog as Back and cancel.
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can come after layout changes, so the control view's offset is applied
        // again.
        resetLayout(mContinueView.getOffsetY());
    }

    /**
     * The offset only reaches the map centre and the pace fragment when the map view exists.
     */
    private void resetLayout(int offsetY) {
        if (mMotionMapView != null) {
            mMotionMapView.setMapCenterYOffset(offsetY);
            if (mRunPaceFragement != null) {
                mRunPaceFragement.setOffsetY(offsetY);
            }
        }
    }

    private void updatePicView() {
        // Shows the photo count and the first photo as thumbnail; with no photos the strip goes
        // INVISIBLE and keeps its space.
        if (mPicMger.size() > 0) {
            mTxtPhotoNumber.setText(String.valueOf(mPicMger.size()));
            mLayoutPhoto.setVisibility(View.VISIBLE);
            BitmapCache.display(mPicMger.getFiles().get(0).getPic_path(), mImgPhotoIcon);
        } else {
            mLayoutPhoto.setVisibility(View.INVISIBLE);
        }
    }

    private void updateView() {
        updatePicView();
        updateViewByStatus();
    }

    // the controls follow the presenter's state
    private void updateViewByStatus() {
        mContinueView.changeRunState(getPresenter().getActStatus());
    }

    private void showGPSisClosedDialog() {
        // The flag stops the 10 s check from stacking dialogs; only the GPS runnable clears it,
        // once GPS is on, so after a dismiss no new dialog appears while GPS stays off.
        if (!mIsShowGpsPromptDialog) {
            mIsShowGpsPromptDialog = true;
            // The custom layout is set on the window after show(), and the two buttons are looked
            // up in that window.
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            try {
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.gps_closed_dialog);
                RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
                goopen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system location settings and closes the dialog.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dlg.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets RongIM quiet hours from the time string until 23:59; runActFinish removes them.
     */
    private void setIMQuiet() {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            //设置勿扰时间
            String time = SportUtils.getMileTime("HH:mm:ss");
            int dayTime = 0;
            if (time != null) {
                String[] timeArray = time.split(":");
                if (timeArray != null && timeArray.length == 3) {
                    int hours = Integer.valueOf(timeArray[0]);
                    int mins = Integer.valueOf(timeArray[1]);
                    // Minutes left until 23:59; for "21:30:15" this gives (23 - 21) * 60 + 59 - 30
                    // = 149.
                    dayTime = (23 - hours) * 60 + 59 - mins;
                }
            }
            // A null time string sets no quiet hours at all.
            if (time != null) {
                RongIM.getInstance().getRongIMClient().setNotificationQuietHours(time, dayTime, null);
            }
        }
    }

    private void removeIMQuiet() {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().removeNotificationQuietHours(null);
        }
    }

    public void onEventMainThread(EventOutdoor event) {
        // Type 1 locks paging and any other type unlocks it. The cast requires the layout's
        // R.id.viewpage_run to be a NoScrollViewPager.
        if (event.type == 1) {
            ((NoScrollViewPager) mViewPager).setCanScroll(false);
        } else {
            ((NoScrollViewPager) mViewPager).setCanScroll(true);
        }
    }

    /**
     * Confirming drops the session: photos are cleared, the run id's record is removed from the
     * database, the screen finishes and a stop broadcast is sent 2 s later. Cancel does nothing.
     */
    private void showDistanceDialog(String contentText) {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                mPicMger.clearFiles();
                String runID = getPresenter().getPreferences().getShanpanRunId();
                getPresenter().removeRuninfoToDB(runID);
                runActFinish();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("android.intent.action.NOTIFY_OUTDOOR_RUN_STOP"));
                    }
                }, 2000L);
            }

            @Override
            public void onCancel() {

            }
        }).setContentText(contentText).show();
    }

    private void gotoRunSubmitAct() {
        // The motion is saved and the presenter's events are unregistered before either branch
        // below.
        getPresenter().saveMotionToDb(0);
        getPresenter().unregisterRunRideEvents();
        // Run type and run id are read before runActFinish clears the current motion.
        int runType = getPresenter().getControlInfo()
                .getRunType();
        String runID = getPresenter().getPreferences()
                .getShanpanRunId();
        // Without a network the saved motion stays local: a toast is shown and the user goes home.
        if (!NetUtils.isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.outdoor_no_network), Toast.LENGTH_LONG).show();
            runActFinish();
        } else {
            // runActFinish starts HomeActivity, then the presenter is cleared and stopped again
            // and the submit screen opens with the run id and run type.
            runActFinish();
            getPresenter().clearCurrMotion();
            getPresenter().changeMotionService(SportStateEnum.STOP);
            Intent subIntent = new Intent(this, OutRunRideSubmitActivity.class);
            subIntent.putExtra("shanpao_item_id", "");
            subIntent.putExtra("run_id", runID);
            subIntent.putExtra("run_type", runType);
            startActivity(subIntent);
            finish();
        }
    }

    /**
     * Background timer for the GPS search; each loop step sleeps 10 ms, so 1 501 steps take at
     * least about 15 s unless the flag is cleared.
     */
    private void startRoundAniamtion() {
        mRoundAniaRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int duration = 1500;
                int count = 0;
                while (mRoundAniaRun && count <= duration) {
                    int jd = count % 100;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    // After about 3 s (300 steps) the start button is enabled on the UI thread,
                    // whether or not a fix was found.
                    if (count == 300) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mContinueView.enableStartButton();
                            }
                        });
                    }
                }
                // The flag is still set only when no GPS result cleared it, so the search is ended
                // as timed out.
                if (mRoundAniaRun) {
                    //查找GPS时间过长
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Status changes only if the presenter is still searching;
                            // showGPSSearchFinishedView with null then marks the control view as
                            // having no GPS.
                            if (getPresenter().getActStatus() == MotionViewStatus.VSTATUS_GPS_SEARCH ||
                                    getPresenter().getActStatus() == MotionViewStatus.VSTATUS_GPS_SEARCH_ING) {
                                getPresenter().setActStatus(MotionViewStatus.VSTATUS_GPS_SEARCH_OVER);
                                showGPSSearchFinishedView(null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mContinueView.isLocked()) {
                // Back closes the map overlay first; a second Back opens the exit dialog.
                if (mMapLayout.getVisibility() == View.VISIBLE) {
                    mMapLayout.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * Confirming shows the started state and runs the countdown; cancel does nothing.
     */
    private void showGpsDialog() {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                showMotionStartedView();
                startCountdown();
            }

            @Override
            public void onCancel() {
            }
        }).setContentText(R.string.run_with_no_gps_signal).show();
    }

    private void showDialog() {
        if (mContinueView.mRunType == 2) {
            UmengAnaly.onEvent(context, "running_main_ride_cancel");
        } else {
            UmengAnaly.onEvent(context, "running_main_run_outdoor_cancel");
        }
        // A session under 100 (getSumMeter) that is running or paused goes to the discard dialog;
        // longer or not yet started sessions get the regular exit dialog.
        if (getPresenter().getControlInfo().getSumMeter() < 100
                && (getPresenter().getActStatus() == MotionViewStatus.VSTATUS_RUNNING
                || getPresenter().getActStatus() == MotionViewStatus.VSTATUS_PAUSE)) {
            mContinueView.stopMusic();
            showDistanceDialog(getResources().getString(R.string.outdoor_run_short));
        } else {
            AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    mContinueView.stopMusic();
                    // Running or paused sessions are saved and submitted; any other status just
                    // goes home. Both paths send the stop broadcast 2 s later.
                    if (getPresenter().getActStatus() == MotionViewStatus.VSTATUS_RUNNING
                            || getPresenter().getActStatus() == MotionViewStatus.VSTATUS_PAUSE) {
                        gotoRunSubmitAct();
                    } else {
                        runActFinish();
                    }
                    handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcast(new Intent("android.intent.action.NOTIFY_OUTDOOR_RUN_STOP"));
                                }
                            }
                            , 2 * 1000);
                }
            });
            // Before the session starts, the text asks about leaving; during a session it asks
            // about submitting. Run type 0 picks the running wording, other types the cycling
            // wording.
            if (getPresenter().getActStatus() != MotionViewStatus.VSTATUS_RUNNING
                    && getPresenter().getActStatus() != MotionViewStatus.VSTATUS_PAUSE) {
                if (getPresenter().getControlInfo().getRunType() == 0) {
                    autoAlert.setContentText(R.string.exit_run_prompt);
                } else {
                    autoAlert.setContentText(R.string.exit_run_prompt_cycling);
                }
            } else {
                if (getPresenter().getControlInfo().getRunType() != 0)
                    autoAlert.setContentText(getResources().getString(R.string.outdoor_cycling_sumbit));
                else
                    autoAlert.setContentText(getResources().getString(R.string.outdoor_running_sumbit));
            }
            autoAlert.show();
        }
    }

    private void runActFinish() {
        // Clears and stops the motion, tears down the control view, lifts the quiet hours, drops
        // any countdown tick, then opens HomeActivity and finishes.
        getPresenter().clearCurrMotion();
        getPresenter().changeMotionService(SportStateEnum.STOP);
        mContinueView.onDestroy();
        removeIMQuiet();
        mHandlerCountDown.removeMessages(MSG_COUNT_DOWN);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings result is applied whatever the resultCode is.
        switch (requestCode) {
            case REQ_ACT_RUN_SETTING:
                getPresenter().changeMotionSettings();
                break;

            case REQ_ACT_CAMERA_PIC:
            case REQ_EDIT_PIC:
                // The camera and edit screens return the full photo list as JSON under "filelist";
                // it replaces the manager's list, and nothing changes when the key is absent.
                if (null != data && data.getExtras().containsKey("filelist")) {
                    final String filelist = data.getExtras().getString("filelist");
                    mPicMger.setFiles(GsonTool.toList(filelist, CameraUploadBean.class));
                    updatePicView();
                }
                break;
            default:
                break;
        }
    }

    /**********************************************************开启倒数View START******************************************************************************/
    private void initCountDownAnimView() {
        mCountLayout = (RelativeLayout) findViewById(R.id.count_layout);
        // A clickable overlay takes the touches, so views under the countdown do not react.
        mCountLayout.setClickable(true);
        mCountNumTV = (TextView) findViewById(R.id.tv_time_number);
        mAnimation1 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation);
        mAnimation2 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_two);
        mAnimation3 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_three);
    }

    private void startCountdown() {
        Analy.onEvent(context, "countDown");
        initCountDownAnimView();
        mCountLayout.setVisibility(View.VISIBLE);
        // The "countdown" preference, default "3", sets the start value; a value that does not
        // parse falls back to 3.
        String countSeconds = SharedPreferencesUtils.getSharedPreferences(this, "countdown", "3");
        try {
            mCountSeconds = Integer.valueOf(countSeconds);
        } catch (Exception e) {
            mCountSeconds = 3;
        }
        mCountNumTV.setText(mCountSeconds + "");
        mCountNumTV.startAnimation(mAnimation1);
        // The first tick comes one second after the start number appears.
        mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    private void startAnimation() {
        // Reset so the same Animation object plays again from the start on each tick.
        mAnimation1.reset();
        mCountNumTV.startAnimation(mAnimation1);
    }

    private void startAnimationTwo() {
        mAnimation2.reset();
        mCountNumTV.startAnimation(mAnimation2);
        // When the second animation ends, the third one is chained.
        mAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimationThree();
            }
        });
    }

    private void startAnimationThree() {
        mAnimation3.reset();
        // fillAfter keeps the last frame of the third animation on screen.
        mAnimation3.setFillAfter(true);
        mCountNumTV.startAnimation(mAnimation3);
    }

    private void finishCountDown() {
        // The overlay is hidden, then the status becomes RUNNING and the motion infos are reset
        // before the controls are updated.
        mCountLayout.setVisibility(View.GONE);
        mCountLayout.clearAnimation();
        getPresenter().setActStatus(MotionViewStatus.VSTATUS_RUNNING);
        getPresenter().resetMotionInfos();
        updateViewByStatus();
    }

    /**********************************************************开启倒数View END********************************************************************************/

    /*********************************************************跑时时报******************************************************************************************/
    private long mDealTimeCount = 0L;

    /***********************************************************Presenter START********************************************************************************/

    @Override
    public void showPrepareGPSView() {
        if (mContinueView != null) {
            // The control view shows the searching state, and the timeout thread starts.
            mContinueView.changeRunState(MotionViewStatus.VSTATUS_GPS_SEARCH_ING);
        }
        startRoundAniamtion();
    }

    @Override
    public void showGPSSearchFinishedView(Location location) {
        // Stops the timeout thread's loop, so it never marks the search as timed out.
        mRoundAniaRun = false;
        if (location != null) {
            // A non-null location means a fix (1); null, as sent by the timeout, means none (0).
            mContinueView.setHasGps(1);
        } else {
            mContinueView.setHasGps(0);
        }
        mContinueView.changeRunState(MotionViewStatus.VSTATUS_GPS_SEARCH_OVER);
    }

    @Override
    public void showMapViewToCenter(Location location) {
        if (null != mMotionMapView) {
            mMotionMapView.moveMapToLocation(location);
        }
    }

    @Override
    public void showMotionStartedView() {
        // Beyond the control state, the map marks the start at its current location when known.
        mContinueView.changeRunState(MotionViewStatus.VSTATUS_RUNNING);
        if (null != mMotionMapView) {
            Location location = mMotionMapView.getMapCurrLocation();
            if (location != null) {
                mMotionMapView.showRunRideStartLocation(location);
            }
        }
    }

    @Override
    public void showMotionPausedView() {
        // Manual pause, which the service keeps apart from other pause kinds.
        mContinueView.changeRunState(MotionViewStatus.VSTATUS_PAUSE);
        getPresenter().changeMotionService(SportStateEnum.MANUAL_PAUSE);
    }

    @Override
    public void showMotionDetailInfos(Intent intent) {
        // Redraws time and distance from the control info, not from the intent.
        showMotionTimeInfo(getPresenter().getControlInfo().getSumTimer(), getPresenter().getControlInfo().getSumMeter());
        // The "shan_pao_step_mode" extra forces the GPS level to 0 and both icons to the no-signal
        // image.
        if (intent.getBooleanExtra("shan_pao_step_mode", false)) {
            mGpsSignal = 0;
            img_gps_signal.setImageResource(R.drawable.gps_01);
            img_map_gps_signal.setImageResource(R.drawable.gps_01);
        }
    }

    @Override
    public void showMotionTimeInfo(long time, long meter) {
        // The counter reaches 11 before saving, so the control info is stored in preferences every
        // 11th call and the counter returns to 0.
        mDealTimeCount++;
        if (mDealTimeCount > 10) {
            getPresenter().getPreferences().setRunActInfo(getPresenter().getControlInfo());
            mDealTimeCount = 0;
        }
        //配速
        int sumtimer = (int) (time / 1000);
        double pace = 0;
        if (sumtimer > 0) {
            pace = ((double) meter) / ((double) sumtimer);
        }
        double paceLabel = ((double) time) / 1000 / 60;
        //显示:时间(已跑了多久) 距离(已经多远)
        tv_map_kilo.setText(SportUtils.toKM(meter));
        // Time is cut to whole seconds before formatting; 65 999 ms becomes 65.
        String timeStr = SportUtils.toTimer(sumtimer);
        tv_map_time.setText(timeStr);
        mContinueView.updateSpeedInfoView(time, meter);
        // Fragment data is pushed only after the fragment has reported its init.
        if (mRunDataFragement != null && isDataFragmentInit) {
            Logger.getLog(RuningAndRidingActivity.class).debug("refresh data fragment data");
            mRunDataFragement.setRunningData(time, meter);
        }

    }

    @Override
    public void showMotionStatInfo(double max, double min) {
        // max and min are not used; the pace page is refreshed by run id only when one is stored,
        // and the layout offset is applied again.
        if (mRunPaceFragement != null &&
                !TextUtil.isEmpty(getPresenter().getPreferences().getShanpanRunId())) {
            mRunPaceFragement.refreshView(getPresenter().getPreferences().getShanpanRunId());
            resetLayout(mContinueView.getOffsetY());
        }
    }

    @Override
    public void showMotionSportPoint(SportRecordPoint sportPoint) {
        if (null != sportPoint) {
            currSportPoint = sportPoint;
            //正常休眠时的状态时长，5s
            if(isActivityPaused && lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) >= workPauseOffset){
                // The point is counted, not drawn, while paused for at least 5 s; onFragmentInit
                // later decides whether to resume the records.
                increasePointInPause++;
            }else {
                if (null != mMotionMapView) {
                    // Otherwise the point becomes a TrackPointModel with its location and isFirst
                    // flag and is added to the map.
                    TrackPointModel trackPoint = new TrackPointModel();
                    trackPoint.setLocation(sportPoint.toLocation());
                    trackPoint.isFirst = sportPoint.isFirst;
                    mMotionMapView.addMotionPoint(trackPoint);
                }
            }

        }
    }

    @Override
    public void reShowMotionPath(List<RunPaths> fRunpaths) {
        if (null != mMotionMapView) {
            // Each stored path row is turned into a track point and the whole path is drawn again
            // in one call.
            List<TrackPointModel> trackPoints = new ArrayList<>();
            for (RunPaths runPaths : fRunpaths) {
                trackPoints.add(RunPaths.toTrackPointModel(runPaths));
            }
            mMotionMapView.drawMotionPath(trackPoints, true, false);
        }
    }

    @Override
    public void reMinutesList(final String runid) {
        // Called by the presenter with the run id whose per-minute list the pace page should show.
        mRunPaceFragement.refreshView(runid);
    }

    @Override
    public void updateGpsState(int num) {
        // Any value is stored, but only -1 to 4 change the icons: -1, 0 and 1 show gps_01, and 2
        // to 4 show gps_02 to gps_04.
        mGpsSignal = num;
        switch (num) {
            case -1:
            case 0:
            case 1://无信号
                img_gps_signal.setImageResource(R.drawable.gps_01);
                img_map_gps_signal.setImageResource(R.drawable.gps_01);
                break;
            case 2://弱信号
                img_gps_signal.setImageResource(R.drawable.gps_02);
                img_map_gps_signal.setImageResource(R.drawable.gps_02);
                break;
            case 3://中频信号
                img_gps_signal.setImageResource(R.drawable.gps_03);
                img_map_gps_signal.setImageResource(R.drawable.gps_03);
                break;
            case 4://强信号
                img_gps_signal.setImageResource(R.drawable.gps_04);
                img_map_gps_signal.setImageResource(R.drawable.gps_04);
                break;
        }
    }

    /***********************************************************Presenter END**********************************************************************************/

}
