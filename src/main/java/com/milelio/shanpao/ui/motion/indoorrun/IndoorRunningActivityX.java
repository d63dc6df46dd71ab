/*
 * Drives an indoor run screen that turns pedometer step counts into distance, advances a
 * once-a-second clock on the UI thread, and hands database writes, per-kilometer records and voice
 * prompts to a background handler thread. A run starts from a click on the start button (posted
 * automatically for a new run), which shows a countdown and then goes through finishCountDown and
 * startNewIndoorRun to reset counters, insert the run row and start the clock. Step updates arrive
 * through a StepService callback or an EventBus event, and they only change distance while the
 * state is RUNNING; steps taken during a manual pause are subtracted. Counters are copied to
 * IndoorRunActPreferences every ten seconds, so a relaunch with a stored run id and running flag
 * restores them instead of starting over. Ending the run either discards it (under 100 m) or
 * writes the final record and opens the submit screen.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.activity.ImgsActivity2;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.core.sport.RunCollectPreferences;
import com.milelio.shanpao.core.sport.SportMediaPlayerManger;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunsIndoorDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.EventFragmentHome;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;
import com.milelio.shanpao.ui.setting.SportSetActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 
 * 室内跑界面
 *
 */
public class IndoorRunningActivityX extends BaseFragmentActivity implements View.OnClickListener{
    public static final String ACTION = "com.milelio.shanpao.sport.run.activity.intent.action.START";//开始跑步Action
    private final String TAG = getClass().getSimpleName();
    
    public static final float STEP_LENGTH = 0.6f;
    
    private static final double MALE_HEIGHT_DEFAULT = 170;// 默认男身高
    private static final double FEMALE_HEIGHT_DEFAULT = 160; // 默认女身高
    private static final double MALE_COEFFICIENT = 0.415;// 默认步伐系数
    private static final double FEMALE_COEFFICIENT = 0.413; // 默认步伐系数
    private static final double RUN_COEFFICIENT = 0.65; //跑步系数

    /**
     * Set by initVitalData so that the next step report becomes the new startStep baseline; both
     * step handlers clear it once the baseline is taken.
     */
    private boolean first = false;
    public static final int REQ_EDIT_PIC = 4;// 编辑图片
    public static final int REQ_ACT_INDOOR_RUN_SETTING = 2;// 跑步设置
    public static final int REQ_ACT_INDOOR_CAMERA_PIC = 5;// 拍照
    /**
     * When true, startNewIndoorRun keeps the restored counters and the existing database row
     * instead of resetting them and inserting a new row.
     */
    private boolean recovery = false; // 是否恢复运动，true ? 自动恢复 : 重新计算
    
    
    // 最终一次运动需要保存的对象
    private long realStep = 0; // 真实步伐 = (currentStep - startStep - interStep)
    private long currentStep = 0; // 当前记步
    private long startStep = 0; // 起始记步
    private long pauseStep = 0; // 只记录一次暂停时的步伐
    private long resumeStep = 0; // 只记录一次恢复时的步伐
    /**
     * Only the resume click adds to this, as resumeStep - pauseStep, so several pauses accumulate.
     */
    private long interStep = 0; // 所有来回的无效步伐(暂停到恢复时间内的记步D值累加)
    
    private double aveSpeed = 0; // 平均跑步速度
    private double currentSpeed = 0; // 当前跑步速度
    private double lastMaxSpeed = 0;  // 最大速度
    private double lastMinSpeed = 0; // 最小速度
    private double altitude = 0; // 海拔高度
    
    private long startTime = 0; // 开始启动时间
    private long stopTime = 0; // 结束时间（点击完成时间）
    /**
     * Clock time in ms at the last kilometer record; the kilometer handler subtracts it from
     * totalTime to get that kilometer's duration, then moves it forward.
     */
    private long lastTime = 0; // 最后一次公里的时间,( 1 km )
    /**
     * Advanced by exactly 1000 on each timer tick, so it counts ticks rather than wall time and
     * stops growing while the timer is cancelled during a pause.
     */
    private long totalTime = 0;  // 云runID 下的总时间
    
    private long totalMeter = 0; // 总公里(m)
    /**
     * Set to the raw totalMeter when a kilometer fires, not rounded, so the next threshold is 1000
     * m past that value.
     */
    private long lastKiloMeter = 0; // 最后一次公里时的运动公里(单位:米,如最后一次语音播报1000米即1km时,此值为1000米,用于计算下一个1km)
    private long minuteMeter = 0; // 最近一分钟内跑的距离(米)
    private long lastMinuteMeter = 0; // 上一分钟结束时的总距离(米)
    
    double weight = 0; // 体重

    private boolean mIsPlayVoice = true;// 是否播放语音提示
    private boolean mAutoPause = false;// 是否自动暂停
    private String mVoiceTypeCtl = null;// 播报语音控制
    /**
     * Loaded from a string-array resource in onCreate; index 0 selects per-kilometer voice prompts
     * and index 1 per-minute prompts, compared against mVoiceTypeCtl.
     */
    private String[] VOICE_TYPE = null;

    /**
     * Screen-side state, kept apart from the state persisted in mIndoorPreferences;
     * changeSportState compares the two to decide whether to start or stop the timer.
     */
    private IndoorRunStateEnum mIndoorRunActStatus = IndoorRunStateEnum.STOP;// 室内跑开启状态标志位

    private String mAddress = "--";// 地址
    private Timer mCountTimer = null;
    /**
     * Bound to the main looper and used for delayed posts: the automatic start click and the
     * delayed stop broadcast.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    /**
     * Set to true just before launching the camera, settings or photo screens, and reset to false
     * in onResume.
     */
    private boolean showOtherActivity = false; 
    private List<Fragment> fragmentList = new ArrayList<>();
    private long INDOOR_RUN_REFRESH = 1000l;
    private boolean mIsShowGpsPromptDialog = false;
    private FileTraversal fileTraversal;
    
    /**
     * Cancels the timer but keeps the reference; startCountTimer replaces it with a fresh Timer
     * before scheduling again.
     */
    private void stopCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }
    
    /**
     * A java.util.Timer cannot be reused after cancel, so each start builds a new one; the task
     * fires at once and then every 1000 ms, and hops to the UI thread so that updateIndoorRunView
     * can touch the views.
     */
    private void startCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        if (mCountTimer == null) {
            mCountTimer = new Timer();
        }
        mCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateIndoorRunView();
                    }
                });
            }
        }, 0, 1 * 1000);

    }

    private static final long TIMER_DELAY = 0;// 定时器延迟启动时间
    private static final long TIMER_PERIOD = 1000;// 定时器间隔时间
    private static final long TIMER_PER = 200;

    /**
     * What codes for mHandler; MSG_COUNT_DOWN below also has value 1 but goes to a separate
     * handler, so the codes do not meet.
     */
    private static final int MSG_TIME_HANDLE = 1;// 存数据库
    private static final int MSG_KMS_HANDLE = 2;// 存里程数据

    /**
     * Created during field initialization, so the background thread exists before onCreate runs;
     * onDestroy quits its looper.
     */
    private Handler mHandler = createHandler();

    /**
     * 后台线程处理数据保存和语音播报
     * 
     * @return
     */
    private Handler createHandler() {
        // Keeps database writes and voice playback off the UI thread; the UI-thread tick only
        // posts messages here.
        HandlerThread handlerThread = new HandlerThread("IndoorRunHandlerThread");
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIME_HANDLE:
                        // Sent every ten seconds of totalTime, so the run row in the database lags
                        // the screen by at most ten seconds.
                        updateRunsIndoorToDb(mRunId);
                        // The message is only sent when totalTime is a multiple of 10000, so this
                        // matches at 60000, 120000 and so on; example: 900 m at 60 s and 1150 m at
                        // 120 s gives minuteMeter 250.
                        if (totalTime % 60000 == 0) {
                            minuteMeter = totalMeter - lastMinuteMeter;
                            lastMinuteMeter = totalMeter;
                            // 每分钟提示
                            if (mIsPlayVoice) {
                                if (mVoiceTypeCtl.equals(VOICE_TYPE[1])) {
                                    mSportMedia.playPreMinute(totalTime, totalMeter,
                                            minuteMeter, weight, false);
                                }
                            }
                        }
                        // Copies the counters to preferences so that a relaunch can restore the
                        // run through recoverRunningData.
                        saveRunningData();
                        break;
                    case MSG_KMS_HANDLE:
                        Kilometer bean = new Kilometer();
                        // Example: lastTime 300000 and totalTime 620000 give kmTime 320000 ms,
                        // stored as D = 320 seconds.
                        long kmTime = totalTime - lastTime;
                        bean.setD(kmTime / TIMER_PERIOD);
                        lastTime = totalTime;
                        bean.setRun_id(mRunId);
                        // Integer division gives whole kilometers, e.g. 2040 m gives km 2.
                        bean.setKm((int) (totalMeter / 1000));
                        bean.setT(totalTime / 1000);
                        bean.setSum_timer((int) (totalTime / 1000));
                        if (bean.getD() != 0) {
                            // Meters per second over the last kilometer: 1000 / 320 gives about
                            // 3.1 m/s.
                            currentSpeed = (double) (1000) / bean.getD();
                        } else {
                            currentSpeed = 0;
                        }
                        if (currentSpeed > lastMaxSpeed) {
                            lastMaxSpeed = currentSpeed;
                        }
                        // Zero means no minimum yet, so the first kilometer's speed seeds it.
                        if (lastMinSpeed == 0) {
                            lastMinSpeed = currentSpeed;
                        } else if (currentSpeed < lastMinSpeed) {
                            lastMinSpeed = currentSpeed;
                        }
                        KilometerDBManage.shareManage(context).insert(bean);
                        
                        // 每公里提示
                        if (mIsPlayVoice) {
                            if (mVoiceTypeCtl.equals(VOICE_TYPE[0])) {
                                mSportMedia.playKilometer(totalMeter, totalTime, kmTime,weight, false);// 每公里提示启动线程
                            }
                        }

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        return handler;

    }

    protected void updateTimerView() {

    }// 舍弃

    /**
     * Called once per second by the timer while running; it advances the clock, refreshes the
     * speed panel and posts background work when the ten-second or kilometer thresholds are
     * reached.
     */
    protected void updateIndoorRunView() {
        totalTime += 1000;
        
        mContinueView.updateSpeedInfoView(totalTime, totalMeter);
        
        // The first database save happens at 10 s, not at 0.
        if (totalTime >= 10000) {
            if (totalTime % 10000 == 0) {
                // 每10秒
                mHandler.sendEmptyMessage(MSG_TIME_HANDLE);
            }
        }
        
        // Example: lastKiloMeter 1005 means the next kilometer fires once totalMeter reaches 2005.
        if (totalMeter >= (lastKiloMeter + 1000)) {
            lastKiloMeter = totalMeter;
            mHandler.sendEmptyMessage(MSG_KMS_HANDLE);
        }
                      
        // 广播室内跑距离和时间
        Intent intent = new Intent("android.intent.action.NOTIFY_INDOOR_RUN_UPDATE");
        intent.putExtra("indoor_distance", totalMeter);
        intent.putExtra("indoor_time", totalTime);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads pictures and state on every return, e.g. after the camera screen adds a photo.
        updateView();
        showOtherActivity = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the run row unless no run is under way, i.e. the persisted state is STOP or
        // GPS_SEARCH_OVER.
        if (!(mIndoorPreferences.getSportState() == IndoorRunStateEnum.STOP || mIndoorPreferences
                .getSportState() == IndoorRunStateEnum.GPS_SEARCH_OVER)) {
            updateRunsIndoorToDb(mRunId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Unregisters the step callback and stops the timer before releasing the wake lock, so no
        // tick or step update arrives after teardown.
        unregisterStepCallback();
        mIndoorRunMusicFragement.shutMusic();
        mContinueView.onDestroy();
        stopCountTimer();
        releaseWakeLock();
        // Quitting the looper ends the background HandlerThread created by createHandler; messages
        // still queued are dropped.
        mHandler.getLooper().quit();
    }
    
    private SportMediaPlayerManger mSportMedia = null;// 媒体播放类
    private RunCollectPreferences mPreferences;
    private IndoorRunActPreferences mIndoorPreferences;

    ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    IndoorRunningControlView mContinueView;
    IndoorRunningMusicFragmentX mIndoorRunMusicFragement;
    View mArrowLeft;
    View mArrowRight;
    View mStartRunning;
    private RunCameraPicDir mPicMger;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        
        // Has to be loaded before initData, because initSound reads VOICE_TYPE[0] as the default
        // voice type.
        VOICE_TYPE = getResources().getStringArray(R.array.voicetype);
        mPicMger = new RunCameraPicDir(getApplicationContext());

        setContentView(R.layout.activity_indoor_run);
        mIndoorPreferences = new IndoorRunActPreferences(this);
        mPreferences = RunCollectPreferences.getRunCollectPreferences(this);
        
        // Order matters: the views must exist before listeners are bound, and initData may update
        // views or post the automatic start click.
        initView();
        bindListener();
        initData();
        registerStepCallback();
    }
    
    public String mRunId ;
    /**
     * Sizes the control view to the visible window height minus the music fragment's background
     * height and pins it to the bottom, so the two panels share the screen without overlap.
     */
    void handle_music_control_view(){
        final WindowManager wm = (WindowManager) ShanPaoApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        View v = getWindow().getDecorView();
        Rect visibleFrame= new Rect();
        v.getWindowVisibleDisplayFrame(visibleFrame);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, visibleFrame.height()-mIndoorRunMusicFragement.getBGLayoutHeight());
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        mContinueView.setLayoutParams(lp);
        mContinueView.invalidate();
    }
    
    
    
    
    
    /**
     * The pager holds a single page, the music fragment, so getItem only answers position 0.
     */
    protected void initView() {
        // 初始化界面
        mViewPager = (ViewPager) findViewById(R.id.viewpage_run);
        
        mIndoorRunMusicFragement = new IndoorRunningMusicFragmentX();
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                return 1;
            }
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                case 0:
                    fragment = mIndoorRunMusicFragement;
                    break;
                default:
                    break;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mContinueView = (IndoorRunningControlView) findViewById(R.id.layout_running_control);
        mArrowLeft = findViewById(R.id.btn_arrow_left);
        mArrowRight = findViewById(R.id.btn_arrow_right);
        mStartRunning = findViewById(R.id.btn_start_running);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Asks the control view to lay out again once the window has focus and its size is known.
        mContinueView.requestLayout();
    }

    /***
     * 绑定监听
     */
    protected void bindListener() {
        mContinueView.setOtherLintener(this);
        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);
        // Hidden because the pager has only one page to move between.
        mArrowLeft.setVisibility(View.INVISIBLE);
        mArrowRight.setVisibility(View.INVISIBLE);
        mContinueView.mTitle.setText(R.string.indoor_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            showDialog();
            break;
        case R.id.btn_scale:// 收缩往上按钮
            mContinueView.scale();
            break;
        case R.id.btn_my_camera:// 分享图片照相按钮
            // At most nine pictures per run; at nine or more the camera is not opened and a toast
            // reports the limit.
            if(mPicMger.getAllFils().size()>=9){
                Toast.makeText(this, getResources().getString(R.string.indoor_take_photo_1)+9+getResources().getString(R.string.indoor_take_photo_2),Toast.LENGTH_SHORT).show();
            }else{
                Bundle bundle = new Bundle();
                bundle.putLong("distance", totalMeter);
                bundle.putString("location", mAddress);
                bundle.putString("useTime", totalTime + "");
                if (totalTime != 0) {
                    // Long division gives whole meters per second: 1500 m over 600000 ms gives
                    // 1500000 / 600000 = 2.
                    bundle.putString("speed", (totalMeter * 1000 / totalTime) + "");
                } else {
                    bundle.putString("speed", "");
                }
                // 卡路里
                bundle.putString("useCal", getUserCalorie(weight) + "");
                bundle.putString("run_id", mRunId);
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtras(bundle);
                showOtherActivity = true;
                startActivityForResult(intent, REQ_ACT_INDOOR_CAMERA_PIC);
            }
            break;
        case R.id.btn_setting:// 设置也按钮
            Intent intent = new Intent(this, SportSetActivity.class);
            showOtherActivity = true;
            intent.putExtra("type", "default");
            startActivityForResult(intent, REQ_ACT_INDOOR_RUN_SETTING);
            //友盟统计
            UmengAnaly.onEvent(context,  "running_main_run_indoor_setting");
            break;
        case R.id.btn_indoor_camera:// 底部文字跟图片按钮
            if (mPicMger.getAllFils().size() >= 9) {
                Toast.makeText(this, getResources().getString(R.string.indoor_take_photo_1) + 9
                        + getResources().getString(R.string.indoor_take_photo_2), Toast.LENGTH_SHORT).show();
            } else {
                Bundle b = new Bundle();
                b.putLong("distance", totalMeter);
                b.putString("location", mAddress);
                b.putString("useTime", totalTime + "");
                if (totalTime != 0) {
                    b.putString("speed", (totalMeter * 1000 / totalTime) + "");
                } else {
                    b.putString("speed", "");
                }
                // 卡路里
                b.putString("useCal", (getUserCalorie(weight)) + "");
                b.putString("run_id", mRunId);
                Intent mintent = new Intent(this, CameraActivity.class);
                mintent.putExtras(b);
                showOtherActivity = true;
                startActivityForResult(mintent, REQ_ACT_INDOOR_CAMERA_PIC);
            }
            break;
        case R.id.btn_start_running: //开始
            //友盟统计
            UmengAnaly.onEvent(context, "running_main_run_indoor_start");
            // The state becomes RUNNING before the countdown so the view switches at once;
            // counting only begins in finishCountDown.
            mIndoorRunActStatus = IndoorRunStateEnum.RUNNING;
            updateViewByStatus();
            startCountdown(); 
            // Expands the control view to its full form if it is collapsed.
            if (!mContinueView.isShowFull()) {
                mContinueView.scale();
            }
            break;
        case R.id.btn_pause_running: // 暂停
            //友盟统计
            UmengAnaly.onEvent(context, "running_main_run_indoor_pause");
            if (mIsPlayVoice) {
                // 播放暂停
                mSportMedia.playRunPause();
            }
            // The persisted state is still RUNNING here, so changeSportState sees a change and
            // stops the timer; the new state is saved afterwards.
            changeSportState(IndoorRunStateEnum.MANUAL_PAUSE);
            mIndoorPreferences.setSportState(IndoorRunStateEnum.MANUAL_PAUSE);
            // The step count at the pause, used when resuming to work out how many steps to
            // ignore.
            pauseStep = currentStep;
            break;
        case R.id.btn_stop_running: // 停止 （结束）
            //友盟统计
            UmengAnaly.onEvent(context, "running_main_run_indoor_stop");
            // The wake lock is released here, before the dialog decides whether the run really
            // ends.
            releaseWakeLock();
            showDialog();
            break;
        case R.id.btn_recovery_running: // 恢复
            //友盟统计
            UmengAnaly.onEvent(context, "running_main_run_indoor_resume");
            if (mIsPlayVoice) {
                // 播放继续
                mSportMedia.playRunContinue();
            }
            // The persisted state is MANUAL_PAUSE, so changeSportState restarts the timer before
            // the new state is saved.
            changeSportState(IndoorRunStateEnum.RUNNING);
            mIndoorPreferences.setSportState(IndoorRunStateEnum.RUNNING);
            resumeStep = currentStep;
            // Example: pauseStep 800 and resumeStep 850 add 50 to interStep, which the step
            // handlers subtract from realStep.
            interStep += (resumeStep - pauseStep); // 本次的无效步伐累加
            break;
        }
    }

    /**
     * 根据状态来显示View
     * 
     */
    private void updateViewByStatus() {
        mContinueView.changeRunState(mIndoorRunActStatus);
    }

    /***
     * 更新图片区域
     */
    private void updatePicView() {
        ArrayList<File> imgs = mPicMger.getAllFils();
        mContinueView.updateImgPhoto(imgs);
    }

    private void updateView() {
        updatePicView();
        updateViewByStatus();
    }

    protected void updateSpeedInfoView(long sumTimer, long sumMeter) {
        mContinueView.updateSpeedInfoView(sumTimer, sumMeter);
    }

    

    /**
     * Copies every counter into one IndoorRunningData and stores it in preferences;
     * recoverRunningData reads the same object back.
     */
    private void saveRunningData() {
        mIndoorRunningData = new IndoorRunningData(realStep, currentStep, startStep, pauseStep,
                resumeStep, interStep, aveSpeed, currentSpeed,
                lastMaxSpeed, lastMinSpeed, altitude,
                startTime, stopTime, lastTime,
                totalTime, totalMeter, lastKiloMeter,
                minuteMeter, lastMinuteMeter);
        mIndoorPreferences.setIndoorRunningData(mIndoorRunningData);
    }

    private void recoverRunningData() {

        // If nothing was stored, the fields keep their current values, which are zero in a new
        // activity.
        mIndoorRunningData = mIndoorPreferences.getIndoorRunningData();
        if (mIndoorRunningData != null) {
            realStep = mIndoorRunningData.getRealStep();
            currentStep = mIndoorRunningData.getCurrentStep();
            startStep = mIndoorRunningData.getStartStep();
            pauseStep = mIndoorRunningData.getPauseStep();
            resumeStep = mIndoorRunningData.getResumeStep();
            interStep = mIndoorRunningData.getInterStep();
            aveSpeed = mIndoorRunningData.getAveSpeed();
            currentSpeed = mIndoorRunningData.getCurrentSpeed();
            lastMaxSpeed = mIndoorRunningData.getLastMaxSpeed();
            lastMinSpeed = mIndoorRunningData.getLastMinSpeed();
            altitude = mIndoorRunningData.getAltitude();
            startTime = mIndoorRunningData.getStartTime();
            stopTime = mIndoorRunningData.getStopTime();
            lastTime = mIndoorRunningData.getLastTime();
            totalTime = mIndoorRunningData.getTotalTime();
            totalMeter = mIndoorRunningData.getTotalMeter();
            lastKiloMeter = mIndoorRunningData.getLastKiloMeter();
            minuteMeter = mIndoorRunningData.getMinuteMeter();
            lastMinuteMeter = mIndoorRunningData.getLastMinuteMeter();
        }
    }

    protected UserInfo xUserInfo;// 用户信息对象
    IndoorRunningData mIndoorRunningData;
    
    protected void initData() {

        // 1.获取用户信息
        xUserInfo = ShanPaoApplication.sUserInfo;
        
        if (xUserInfo != null) {
            // 保存用户体重,用于卡路里计算。
            weight = xUserInfo.getWeight();
        }
        
        // 免打扰设置
        setIMQuiet(1439);
        initSound();
        mRunId = mIndoorPreferences.getRunId();
        // 3.检测run id是否为空，或是否有正在运行的程序
        if (TextUtil.isEmpty(mRunId) || !mIndoorPreferences.getCurrIsRun()) {
            // 参数为空的话，重新生成数据
            recovery = false;
            // The new run id also names the picture folder, which is cleared so that photos from a
            // previous run are dropped.
            mRunId = PhoneUtil.getTid(this);
            mPicMger.setRunId(mRunId);
            mPicMger.clearAllFiles();
            changeGPSStatus();
            // The start click is posted 100 ms later, not performed at once, and goes through
            // onClick so that the countdown is shown.
            handler.postDelayed(mStartRunnable, 100);
        } else {
            mRunId = mIndoorPreferences.getRunId();
            mPicMger.setRunId(mRunId);
            recovery = true;
            updateView();
            // 数据恢复
            recoverRunningData();
            updateSpeedInfoView(totalTime, totalMeter);
            // 时间
            updateTimerView();
            // Passing true forces changeSportState to start or stop the timer even though the
            // persisted state has not changed.
            changeSportState(mIndoorPreferences.getSportState(), true);
        }
        
    }

    private Runnable mStartRunnable = new Runnable() { 
        @Override
        public void run() {
            // Goes through onClick exactly as a user tap on the start button would.
            mStartRunning.performClick();
        }
    };

    /****
     * 初始化声音类
     */
    public void initSound() {
        // 4.初始化声音插件,获取配置文件
        mSportMedia = new SportMediaPlayerManger(this);
        // Reads the voice and auto-pause settings; onActivityResult reloads the same values after
        // the settings screen closes.
        mIsPlayVoice = mPreferences.isPlayVoice();
        mAutoPause = mPreferences.getAutoPause();
        String defType = VOICE_TYPE[0];
        mVoiceTypeCtl = SharedPreferencesUtils.getSharedPreferences(this, "voicetype", defType);
        mSportMedia.setPlay(mIsPlayVoice);
    }

    public String getCurrentID() {
        return mRunId;
    }

    /**
     * 开始新的室内跑
     */
    private void startNewIndoorRun() {
        mIndoorPreferences.setRunId(mRunId); 
        mIndoorPreferences.setSportState(IndoorRunStateEnum.RUNNING);
        
        if (!recovery) {
          //开始运动
            initVitalData();
            insertRunsIndoorToDB();
            saveRunningData();
            // After initVitalData currentStep is 0, so startStep is 0 here too; the first flag
            // makes the next step report set the real baseline.
            startStep = currentStep;
        }
        startCountTimer(); //总时间显示
        // Adjusts the control panel height once the run view is up.
        handle_music_control_view(); //调整控制面板高度
        acquireWakeLock();
    }

    /**
     * 改变运动状态
     * 
     * @param state
     */
    private void changeSportState(IndoorRunStateEnum state) {
        changeSportState(state, false);
    }

    /**
     * The timer only starts or stops when the requested state differs from the persisted one, or
     * when isRun forces it during recovery.
     */
    private void changeSportState(IndoorRunStateEnum state, boolean isRun) {
        if (state != mIndoorPreferences.getSportState() || isRun) {
            // 开始/恢复
            if (state == IndoorRunStateEnum.RUNNING) {
                // 开始定时器
                startCountTimer();
                
            } else {
                // 暂停定时器
                stopCountTimer();
            }
        }
        // Only the four run states are taken; any other value, such as GPS_SEARCH_OVER, leaves the
        // screen state unchanged.
        IndoorRunStateEnum status = mIndoorRunActStatus;
        switch (state) {
        case RUNNING:
            status = IndoorRunStateEnum.RUNNING;
            break;
        case AUTO_PAUSE:
            status = IndoorRunStateEnum.AUTO_PAUSE;
            break;
        case MANUAL_PAUSE:
            status = IndoorRunStateEnum.MANUAL_PAUSE;
            break;
        case STOP:
            status = IndoorRunStateEnum.STOP;
            break;
        }
        // The view is refreshed only on a real change, and STOP never reaches changeRunState from
        // here.
        if (status != mIndoorRunActStatus) {
            mIndoorRunActStatus = status;
            if (status != IndoorRunStateEnum.STOP) {
                mContinueView.changeRunState(status);
            }
        }
    }

    // 从当前时间开始设置融云消息免打扰时段
    private void setIMQuiet(int time) {
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                // If the time string cannot be built, no quiet hours are set.
                String strTime = SportUtils.getMileTime("HH:mm:ss");
                if (strTime != null) {
                    RongIM.getInstance().getRongIMClient()
                            .setNotificationQuietHours(strTime, time, null);
                }
            }
        }
    }

    private void removeIMQuiet() {
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().removeNotificationQuietHours(null);
            }
        }
    }

    /**
     * 显示距离过短对话框，确认后放弃本次运动
     * 
     * @param string
     */
    private void showDistanceDialog(String string) {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                //跑步时间
                stopCountTimer();
                mIndoorRunActStatus = IndoorRunStateEnum.STOP;
                mIndoorPreferences.setSportState(IndoorRunStateEnum.STOP);
                //删除图片
                mPicMger.clearAllFiles();
                // 删除数据库
                RunsIndoorDBManage.shareManage(IndoorRunningActivityX.this).deleteByRunId(mRunId);
                runActFinish();
                // The stop broadcast is sent one second after the run is closed, through the
                // main-looper handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("android.intent.action.NOTIFY_INDOOR_RUN_STOP"));
                    }
                }, 1 * 1000);

            }

            @Override
            public void onCancel() {

            }
        }).setContentText(string).show();
    }

    /**
     * 运动结束:提交运动
     */
    private void gotoRunSubmitAct() {
        // 先判断是否有网络
        if (!NetUtils.isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.indoor_no_network), Toast.LENGTH_LONG).show();
            runActFinish();
        } else {
            Intent homeActivityIntent = new Intent(this, HomeActivity.class);
            startActivity(homeActivityIntent);

            GoTo.toIndoorSubmitActivity(this, mRunId);
            finish();
        }
    }

    /**
     * 数据插入数据库
     */
    private void insertRunsIndoorToDB() {
        // Start time is stored in seconds, while stopTime is kept in ms and divided by 1000 when
        // the row is updated.
        startTime = System.currentTimeMillis() / 1000;
        RunsIndoor runData = new RunsIndoor();
        runData.setShapao_id(mIndoorPreferences.getShanpanItemId());
        runData.setRun_starttime(startTime);
        runData.setRun_id(mRunId);
        runData.setUser_id(xUserInfo.getUser_id());
        // Stop time starts out equal to the start time and all metrics start at zero;
        // updateRunsIndoorToDb overwrites them later for this run id.
        runData.setRun_stoptime(startTime);
        runData.setRun_distance(0);
        runData.setRun_ava_speed(0);
        runData.setRun_max_speed(0);
        runData.setRun_min_speed(0);
        runData.setRun_duration(0);
        runData.setClimbing(0);
        runData.setRun_type(1); // 室内跑
        runData.setUpload_status(0);
        RunsIndoorDBManage.shareManage(this).insert(runData);
    }

    /***
     * 更新数据库中该次室内跑的数据
     * 
     * @param runId
     */
    private void updateRunsIndoorToDb(String runId) {
        
        if (totalTime != 0) {
            // Example: 1500 m over 600000 ms gives 1500 / 600.0 = 2.5 m/s.
            aveSpeed = totalMeter / (totalTime/1000.0); // 平均速度 m/s
        } else {
            aveSpeed = 0;
        }
        
        altitude = 0;
        // Stores the stop time in seconds (0 until the run is finished), duration in seconds,
        // calories from getUserCalorie and the net step count.
        RunsIndoorDBManage.shareManage(this).updateFromRunId(
                stopTime / 1000, 
                totalMeter, // 总公里（单位:米）
                aveSpeed, 
                lastMaxSpeed,
                lastMinSpeed, 
                totalTime / 1000,
                altitude,
                getUserCalorie(weight),
                runId, 
                realStep);
    }

    /***
     * 捕捉返回事件按钮
     * 
     * 未锁定时弹出退出对话框
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed; the exit dialog only appears when the control view is
        // not locked.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!mContinueView.isLocked()) {
                    showDialog();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void showDialog() {
        Logger.getLog(IndoorRunningActivityX.class).debug("totalMeter ---> "+totalMeter);
        // Under 100 m while running or manually paused, the run counts as too short and the
        // discard dialog is shown instead of the normal exit prompt.
        if (totalMeter < 100
                && (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING || mIndoorRunActStatus == IndoorRunStateEnum.MANUAL_PAUSE)) {
            Logger.getLog(IndoorRunningActivityX.class).debug("totalMeter < 100 ---> "+totalMeter);
            showDistanceDialog(getResources().getString(R.string.indoor_run_short));
        } else {
            AutoAlert autoAlert = AutoAlert.getAlert(context, mOnClick);
            autoAlert.setContentText(R.string.exit_run_prompt);
            autoAlert.show();
        }
    }

    private AutoAlert.OnClick mOnClick = new AutoAlert.OnClick() {

        @Override
        public void onConfirm() {
            // Only an active or paused run is finished and submitted; in any other state nothing
            // was recorded, so the photos are cleared and the screen closes.
            if (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING || mIndoorRunActStatus == IndoorRunStateEnum.MANUAL_PAUSE) {
                if (mIsPlayVoice) {
                    mSportMedia.playRunStop();// 播放语音
                }
                stopCountTimer();
                mIndoorRunActStatus = IndoorRunStateEnum.STOP;
                mIndoorPreferences.setSportState(IndoorRunStateEnum.STOP);
                // Stored in ms; updateRunsIndoorToDb divides it by 1000, and this final write
                // carries the stop time.
                stopTime = System.currentTimeMillis();

                updateRunsIndoorToDb(mRunId);
                gotoRunSubmitAct();
 
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("android.intent.action.NOTIFY_INDOOR_RUN_STOP"));
                    }
                }, 1 * 1000);
            } else {
                mPicMger.clearAllFiles();
                runActFinish();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * 运行结束删除数据
     */
    private void runActFinish() {
        //友盟统计
        UmengAnaly.onEvent(context, "running_main_run_indoor_cancel");
        mIndoorRunMusicFragement.shutMusic();
        mContinueView.onDestroy();
        // Clears the stored run id along with stopping music and the control view.
        mIndoorPreferences.setRunId("");
        removeIMQuiet();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // After the settings screen, the voice settings are read again so that the background
        // handler uses the new prompt type at once.
        case REQ_ACT_INDOOR_RUN_SETTING:
            // 更新配置信息
            mIsPlayVoice = mPreferences.isPlayVoice();
            mSportMedia.setPlay(mIsPlayVoice);
            mAutoPause = mPreferences.getAutoPause();
            String defType = VOICE_TYPE[0];
            mVoiceTypeCtl = SharedPreferencesUtils.getSharedPreferences(this, "voicetype",
                    defType);
            break;
        case REQ_EDIT_PIC:
        case REQ_ACT_INDOOR_CAMERA_PIC:
            // 更新图片区域
            updatePicView();
            break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING && !showOtherActivity) {
        }
    }

    private PowerManager.WakeLock mWakeLock;
    
    /**
     * A partial wake lock keeps the CPU, and so the one-second timer, running while the screen is
     * off; it is taken once per run and released on stop or destroy.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass()
                    .getSimpleName());
            mWakeLock.acquire();
        }
    }

    /**
     * Releases only if still held and always drops the reference, so a later acquireWakeLock
     * creates a new lock.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }

    /**
     * Returns true when the screen is off.
     */
    private boolean isScroolOff() {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            return true;
        }
        return false;
    }
    
    private volatile boolean mRoundAniaRun = false;
    /**
     * Puts the screen into GPS_SEARCH_OVER, which the control view shows as ready to start, before
     * the automatic start click.
     */
    private void changeGPSStatus() {
        mRoundAniaRun = false;
        mIndoorRunActStatus = IndoorRunStateEnum.GPS_SEARCH_OVER;
        mContinueView.setHasGps(true);
        updateViewByStatus();
    }
    
    /********************************************************************************************
     * 室内跑倒记时逻辑开始
     *******************************************************************************************/

    private static final int MSG_COUNT_DOWN = 1; // 倒数
    
    private RelativeLayout mCountLayout;
    private TextView mCountNumTV;
    /***
     * 倒计时秒数
     */
    private int mCountSeconds = 3;

    /***
     * 上一次处理的时间
     */
    private long mDealTimeCount = 0;

    private Animation mAnimation1;
    private Animation mAnimation2;
    private Animation mAnimation3;

    /**
     * Runs on the main thread and counts down once per second; example with 3: shows 3, then 2
     * after one second, 1 after two, and finishes after three.
     */
    private Handler mHandlerCountDown = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    mCountSeconds--;
                    // Skips view updates and finishCountDown once the activity is finishing, so
                    // the countdown does not touch views that are being torn down.
                    if (!isFinishing()) { // 增加该检测，主要是当ui 已经不存在之后，就执行直接
                                          // finishCountDown
                                          // 中设置状态置空，就会出现空指针问题
                        if (mCountSeconds > 0) {
                            mCountNumTV.setText(mCountSeconds + "");
                            mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                            startAnimation();
                        } else {
                            finishCountDown();
                        }
                    }
                    break;
            }
        };
    };

    private void initCountDownAnimView() {
        mCountLayout = (RelativeLayout) findViewById(R.id.count_layout);
        mCountLayout.setClickable(true);
        mCountNumTV = (TextView) findViewById(R.id.tv_time_number);
        mAnimation1 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation);
        mAnimation2 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_two);
        mAnimation3 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_three);
    }

    private void startCountdown() {
        initCountDownAnimView();
        mCountLayout.setVisibility(View.VISIBLE);
        // A stored value that is not a number falls back to 3 seconds.
        String str = SharedPreferencesUtils.getSharedPreferences(this, "countdown", "3");
        try {
            mCountSeconds = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            mCountSeconds = 3;
            e.printStackTrace();
        }
        mCountNumTV.setText(mCountSeconds + "");
        mCountNumTV.startAnimation(mAnimation1);
        mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    private void startAnimation() {
        mAnimation1.reset();
        mCountNumTV.startAnimation(mAnimation1);
    }

    /**
     * Chains the second animation into the third through its end listener.
     */
    private void startAnimationTwo() {
        mAnimation2.reset();
        mCountNumTV.startAnimation(mAnimation2);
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
        // Keeps the last frame of the third animation shown after it ends.
        mAnimation3.setFillAfter(true);
        mCountNumTV.startAnimation(mAnimation3);
    }

    /**
     * 倒数动画结束后
     */
    private void finishCountDown() {
        mCountLayout.setVisibility(View.GONE);
        mCountLayout.clearAnimation();
        
        mIndoorRunActStatus = IndoorRunStateEnum.RUNNING;
        realStep = 0; // 真实步伐 
        currentStep = 0; // 当前记步
        startStep = 0; // 起始记步
        pauseStep = 0; // 只记录一次暂停时的步伐
        resumeStep = 0; // 只记录一次恢复时的步伐
        interStep = 0; // 所有来回的无效步伐
        
        aveSpeed = 0; // 平均跑步速度
        currentSpeed = 0; // 当前跑步速度
        lastMaxSpeed = 0;  // 最大速度
        lastMinSpeed = 0; // 最小速度
        altitude = 0; // 海拔高度
        
        startTime = 0; // 开始启动时间
        stopTime = 0; // 结束时间（点击完成时间）
        lastTime = 0; // 最后一次公里的时间,( 1 km )
        totalTime = 0;  // 云runID 下的总时间
        
        totalMeter = 0; // 总公里(m)
        lastKiloMeter = 0; // 最后一次公里时的运动公里(单位:米,如最后一次语音播报1000米即1km时,此值为1000米,用于计算下一个1km)
        minuteMeter = 0; // 最近一分钟内跑的距离(米)
        lastMinuteMeter = 0; // 上一分钟结束时的总距离(米)
        
        // Saving the zeros first means a restore cannot bring back figures from an earlier run.
        saveRunningData();
        updateViewByStatus();
        if (mIsPlayVoice) {
            mSportMedia.playRunStart();// 播放语音
        }
        
        startNewIndoorRun();
    }

    /**
     * Collects the absolute paths of the run's pictures into a FileTraversal and passes it with
     * the run id to the image list screen.
     */
    private void openPhotoActivity() {
        FileTraversal fileTraversal = new FileTraversal();
        ArrayList<File> imgs = mPicMger.getAllFils();
        for (File file : imgs) {
            fileTraversal.filecontent.add(file.getAbsolutePath());
        }
        showOtherActivity = true;
        Intent intent = new Intent(this, ImgsActivity2.class);
        intent.putExtra("shanpao_item_id", "");
        intent.putExtra("run_id", mRunId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fileTraversal);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*****
     * 注册记步回调
     */
    private void registerStepCallback() {
        // Only registers when the StepService instance already exists; otherwise steps come only
        // from the EventBus path.
        if (StepService.getInstance() != null) {
            StepService.getInstance().registerCallback(mStepCallback);
        }
    }

    /**
     * 反注册记步相关回调
     */
    private void unregisterStepCallback() {
        if (StepService.getInstance() != null) {
            StepService.getInstance().unregisterCallback(mStepCallback);
        }
    }


    /**
     * EventBus calls this on the main thread; only type 2 events carry a step count, and the logic
     * matches the StepService callback.
     */
    public void onEventMainThread(EventFragmentHome event) {
        if (event.type == 2) {
            currentStep = event.step_num;
            // A first report, or a zero baseline, sets startStep to the current count, so distance
            // is measured from the first reported step.
            if (first || startStep == 0) {
                startStep = currentStep;
                first = false;
            }
            if (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING) {
                // Distance only grows while RUNNING; steps in a pause are counted later through
                // interStep.
                realStep = currentStep - startStep - interStep;
                totalMeter = step2meter(realStep, xUserInfo);
            }
        }
    }
    /**
     * 记步回调
     */
    private StepCallBack mStepCallback = new StepCallBack() {
        @Override
        public void onStepChange(long step) {
            currentStep = step;
            if(first || startStep == 0) {
                startStep = currentStep;
                first = false;
            }
            if(mIndoorRunActStatus == IndoorRunStateEnum.RUNNING) {
                realStep = currentStep - startStep - interStep;
                totalMeter = step2meter(realStep,xUserInfo);
            }
        }
    };
    /**
     * 记步转换为米
     * 
     * @param step
     * @param userInfo
     * @return
     */
    private long step2meter(long step, UserInfo userInfo) {

        long m = 0;

        // 如果参数信息有问题，直接返回米为0
        if (userInfo == null || step <= 0) {
            return 0;
        }
        switch (userInfo.getSex()) {
        case 0: // 女
            if (xUserInfo.getHeight() > 0) {
                m = ((long) (userInfo.getHeight() * RUN_COEFFICIENT) * step) / 100;
            } else {
                // Without a height, women use 160 cm, giving 104 cm per step, and men or unknown
                // sex use 170 cm.
                m = (long) (FEMALE_HEIGHT_DEFAULT * RUN_COEFFICIENT) * step / 100;
            }
            break;
        case 1: // 男
            if (userInfo.getHeight() > 0) {
                m = ((long) (userInfo.getHeight() * RUN_COEFFICIENT) * step) / 100;
            } else {
                m = (long) (MALE_HEIGHT_DEFAULT * RUN_COEFFICIENT) * step / 100;
            }
            break;
        default: // 未知
            if (xUserInfo.getHeight() > 0) {
                m = ((long) (userInfo.getHeight() * RUN_COEFFICIENT) * step) / 100;
            } else {
                m = (long) (MALE_HEIGHT_DEFAULT * RUN_COEFFICIENT) * step / 100;
            }
            break;
        }
        return m;
    }

    public double getAvaSpeed() {
        double avaspeed = 0;

        // Seconds are cut to whole numbers first: 1500 m over 599500 ms gives 599 s and about 2.50
        // m/s.
        int seconds = (int) (totalTime / 1000);
        if (seconds > 0) {
            avaspeed = (double) totalMeter / seconds; // 获取平均速度（单位：米/秒）
        }
        return avaspeed;
    }

    /**
     * 卡路里计算
     * 
     * 
     * @return
     */
    public int getUserCalorie(double weight) {
        double tm = (totalTime / (double) (1000 * 60)); // 时间
        return calculateUtil.CalcuCalorie(weight, tm, getAvaSpeed());

    }
    
    /**
     * Zeroes the same counters as finishCountDown, and also sets first so the next step report
     * sets a new baseline.
     */
    private void initVitalData() {
        first = true;
        realStep = 0; // 真实步伐 
        currentStep = 0; // 当前记步
        startStep = 0; // 起始记步
        pauseStep = 0; // 只记录一次暂停时的步伐
        resumeStep = 0; // 只记录一次恢复时的步伐
        interStep = 0; // 所有来回的无效步伐
        
        aveSpeed = 0; // 平均跑步速度
        currentSpeed = 0; // 当前跑步速度
        lastMaxSpeed = 0;  // 最大速度
        lastMinSpeed = 0; // 最小速度
        altitude = 0; // 海拔高度
        
        startTime = 0; // 开始启动时间
        stopTime = 0; // 结束时间（点击完成时间）
        lastTime = 0; // 最后一次公里的时间,( 1 km )
        lastKiloMeter = 0; // 最后一次公里时的运动公里(单位:米,如最后一次语音播报1000米即1km时,此值为1000米,用于计算下一个1km)
        totalMeter = 0; // 总公里(m)
        totalTime = 0;  // 云runID 下的总时间
        
        minuteMeter = 0; // 最近一分钟内跑的距离(米)
        lastMinuteMeter = 0; // 上一分钟结束时的总距离(米)
    }
    

}
