/*
 * Drives one indoor run from countdown to submission. A start click runs a countdown, then either
 * inserts a new run row or resumes a run saved in IndoorRunActPreferences, and a one-second Timer
 * advances totalTime on the UI thread. Distance comes from step counts delivered through EventBus
 * and is converted with the user's height and sex; steps taken while paused are subtracted. Every
 * 10 seconds, and at each new kilometre, the tick posts to a background HandlerThread, which
 * writes the run row, stores a snapshot of the counters for recovery, inserts kilometre splits and
 * plays voice prompts. Stopping writes the final row and then opens the submit screen or finishes,
 * and runActFinish clears the saved run id so the next launch starts fresh.
 */
package com.milelio.shanpao.ui.run.indoorrun;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.sport.RunActPreferences;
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
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunActPreferences;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunStateEnum;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunningControlView;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunningData;
import com.milelio.shanpao.ui.setting.SportSetActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndoorRunningActivityX extends BaseFragmentActivity implements
        View.OnClickListener {
    public final static String ACTION = "com.milelio.shanpao.sport.run.activity.intent.action.START";
    // 启动界面之后多久开始计时
    private static final long TIMER_DELAY = 0L;
    // 计时器轮询时间
    private static final long TIMER_PERIOD = 1000L;
    private static final long TIMER_PER = 200L;
    public final static float STEP_LENGTH = 0.6F;
    /**
     * Request codes checked in onActivityResult; REQ_EDIT_PIC and REQ_ACT_INDOOR_CAMERA_PIC both
     * refresh the photo strip.
     */
    public final static int REQ_ACT_INDOOR_RUN_SETTING = 0X2;//设置
    public final static int REQ_EDIT_PIC = 0X4;// 编辑拍照
    private static final double MALE_HEIGHT_DEFAULT = 170;
    private static final double MALE_COEFFICIENT = 0.415;
    private static final double FEMALE_HEIGHT_DEFAULT = 160;
    private static final double FEMALE_COEFFICIENT = 0.413;
    // 经验值,步距与身高的比例
    private static final double RUN_COEFFICIENT = 0.65;
    public final static int REQ_ACT_INDOOR_CAMERA_PIC = 0X5;// 拍照
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by initVitalData so that the next step event takes its count as the baseline startStep.
     */
    private boolean first = false;
    // 是否是从后台切回的Activity
    private boolean recovery = false;
    // 实际步数
    private long realStep = 0;
    // 当前步数
    private long currentStep = 0;
    private long startStep = 0; // 记录一开始的步数
    private long pauseStep = 0;//暂停的步数
    private long resumeStep = 0;//继续的步数
    /**
     * Sum of the steps taken during all pauses, subtracted when realStep is worked out; it grows
     * in the resume branch of onClick.
     */
    private long interStep = 0;//暂停步数

    /**
     * Speeds are in metres per second: aveSpeed is total distance over total time, and the others
     * come from kilometre splits.
     */
    private double aveSpeed = 0.;// 平均车速
    private double currentSpeed = 0.;// 瞬间车速
    private double lastMaxSpeed = 0;// 最大车速
    private double lastMinSpeed = 0;// 最小车速
    private double altitude = 0;// 高度

    /**
     * startTime holds seconds, set in insertRunsIndoorToDB, while stopTime holds milliseconds and
     * is divided by 1000 when it is written.
     */
    private long startTime = 0;
    private long stopTime = 0;
    // 最后统计距离时及时间
    private long lastTime = 0;
    // 总时间
    private long totalTime = 0;
    // 总距离
    private long totalMeter = 0;
    // 统计距离用内存
    private long lastKiloMeter = 0;

    // 分钟及距离内存(语音)
    private long minuteMeter = 0;
    // 统计距离用内存(语音)
    private long lastMinuteMeter = 0;

    // 用户的体重
    double weight = 0;

    /**
     * Snapshot of all nineteen counters, written to IndoorRunActPreferences by saveRunningData and
     * read back by recoverRunningData.
     */
    IndoorRunningData mIndoorRunningData;

    //常用用户信息
    protected UserInfo xUserInfo;

    /**
     * One id ties together the DB row, the kilometre splits, the photo folder and the submit
     * screen.
     */
    public String mRunId;

    private PowerManager.WakeLock mWakeLock;

    // 字段记录设置项
    private RunActPreferences mPreferences;

    // 字段记录运行时信息
    private IndoorRunActPreferences mIndoorPreferences;

    /**
     * Voice settings are read from RunActPreferences in initSound and read again after the
     * settings screen returns.
     */
    private boolean mIsPlayVoice = true;
    private boolean mAutoPause = false;
    private String mVoiceTypeCtl = null;
    private String[] VOICE_TYPE = null;
    /**
     * Starts as STOP until initData moves it to GPS_SEARCH_OVER or to the recovered state.
     */
    private IndoorRunStateEnum mIndoorRunActStatus = IndoorRunStateEnum.STOP;
    private String mAddress = "--";
    /**
     * Recreated on each start, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer mCountTimer = null;
    /**
     * Main-thread handler used only to post mStartRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SportMediaPlayerManger mSportMedia;
    private RunCameraPicDir mPicMger;
    /**
     * Set before another screen is launched and cleared in onResume.
     */
    private boolean showOtherActivity = false;
    private FragmentPagerAdapter mAdapter;
    ViewPager mViewPager;
    IndoorRunningMusicFragmentX mIndoorRunMusicFragement;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private long INDOOR_RUN_REFRESH = 1000L;
    private FileTraversal fileTraversal;
    private boolean mIsShowGpsPromptDialog = false;

    private WindowManager mWinMgr;

    IndoorRunningControlView mContinueView;

    /**
     * Clicks the start button in code, so an automatic start takes the same path as a user tap,
     * countdown included.
     */
    private Runnable mStartRunnable = new Runnable() {

        @Override
        public void run() {
            mStartRunning.performClick();
        }
    };
    private RelativeLayout mCountLayout;
    private TextView mCountNumTV;
    private Animation mAnimation1;
    private Animation mAnimation2;
    private Animation mAnimation3;
    private volatile boolean mRoundAniaRun = false;

    /**
     * Counts down on the main thread with one message per second. The number is shown while it is
     * above zero, and finishCountDown runs at zero. With a countdown of 3, the 3 shows at once, 2
     * after one second, 1 after two, and the run starts after three. The chain ends without action
     * once the activity is finishing.
     */
    private Handler mHandlerCountDown = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    mCountSeconds--;
                    if (!isFinishing()) {
                        if (mCountSeconds > 0) {
                            mCountNumTV.setText(mCountSeconds + "");
                            mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                            startAnimation();
                        } else {
                            finishCountDown();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Only ever sent to mHandlerCountDown, so sharing its value with MSG_TIME_HANDLE does not mix
     * with mHandler's messages.
     */
    private static final int MSG_COUNT_DOWN = 0x1;
    private int mCountSeconds = 3;
    /**
     * Sent by updateIndoorRunView at every 10 seconds of run time.
     */
    private static final int MSG_TIME_HANDLE = 0x1;
    /**
     * Sent once distance has grown by a kilometre since the last split.
     */
    private static final int MSG_KMS_HANDLE = 0x2;

    private long mDealTimeCount = 0;

    /**
     * Cancels without clearing the field; startCountTimer replaces the instance on the next start.
     */
    private void stopCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }

    /**
     * Any old Timer is cancelled and a new one made, so only one ticker runs. The task fires on
     * the Timer's own thread and hops to the UI thread, where each tick adds one second to
     * totalTime.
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
        }, TIMER_DELAY, TIMER_PERIOD);
    }

    /**
     * Created during field initialisation, so its thread exists before onCreate runs; onDestroy
     * quits its looper.
     */
    private Handler mHandler = createHandler();

    private Handler createHandler() {
        HandlerThread handlerThread = new HandlerThread("IndoorRunHandlerThread");
        handlerThread.start();
        // Runs on the background looper, so the database and preference writes below stay off the
        // UI thread.
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_TIME_HANDLE: {
                        updateRunsIndoorToDb(mRunId);
                        // Messages arrive every 10 seconds of run time, so this holds at each
                        // whole minute, such as 60000 or 120000 ms, when the distance of the last
                        // minute is worked out for the per-minute prompt.
                        if (totalTime % 60000 == 0) {
                            minuteMeter = totalMeter - lastMinuteMeter;
                            lastMinuteMeter = totalMeter;
                            // VOICE_TYPE[1] selects per-minute prompts; VOICE_TYPE[0], in the
                            // kilometre branch, selects per-kilometre ones.
                            if (mIsPlayVoice && mVoiceTypeCtl.equals(VOICE_TYPE[1])) {
                                mSportMedia.playPreMinute(totalTime, totalMeter, minuteMeter, weight, false);
                            }
                        }
                        // Stores the counters so that a killed process can resume from this point.
                        saveRunningData();
                    }
                    break;
                    case MSG_KMS_HANDLE: {
                        Kilometer bean = new Kilometer();
                        // Time taken for this split. For example, totalTime 420000 with lastTime 0
                        // gives 420 s and a speed of 1000/420, about 2.38 m/s.
                        long kmTime = totalTime - lastTime;
                        bean.setD(kmTime / 1000);
                        lastTime = totalTime;
                        bean.setRun_id(mRunId);
                        // Whole kilometres covered, truncated, so 1003 m gives 1.
                        bean.setKm((int) (totalMeter / 1000));
                        bean.setT(totalTime / 1000);
                        bean.setSum_timer((int) (totalTime / 1000));
                        if (bean.getD() != 0)
                            currentSpeed = (1000.0 / bean.getD());
                        else
                            currentSpeed = 0.0;
                        if (currentSpeed > lastMaxSpeed) {
                            lastMaxSpeed = currentSpeed;
                        }
                        // Zero means no split has been recorded yet, so the first split sets the
                        // minimum directly.
                        if (lastMinSpeed == 0.0) {
                            lastMinSpeed = currentSpeed;
                        } else {
                            if (currentSpeed < lastMinSpeed) {
                                lastMinSpeed = currentSpeed;
                            }
                        }
                        KilometerDBManage.shareManage(context).insert(bean);
                        if (mIsPlayVoice && mVoiceTypeCtl.equals(VOICE_TYPE[0])) {
                            mSportMedia.playKilometer(totalMeter, totalTime, kmTime, weight, false);
                        }

                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
        return handler;
    }

    protected void updateTimerView() {
    }

    /**
     * Called once per Timer tick on the UI thread. totalTime grows by TIMER_PERIOD per tick, so it
     * counts ticks while the timer runs rather than wall-clock time, and it stops growing while
     * the timer is stopped.
     */
    protected void updateIndoorRunView() {
        totalTime += TIMER_PERIOD;
        mContinueView.updateSpeedInfoView(totalTime, totalMeter);

        // Fires at 10 s, 20 s, 30 s and so on.
        if (totalTime >= 1000 * 10 && totalTime % (1000 * 10) == 0) {
            mHandler.sendEmptyMessage(MSG_TIME_HANDLE);
        }
        // The mark moves to the exact distance reached, not to a round kilometre: reaching 1003 m
        // puts the next split at 2003 m.
        if (totalMeter >= lastKiloMeter + 1000) {
            lastKiloMeter = totalMeter;
            mHandler.sendEmptyMessage(MSG_KMS_HANDLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // A run that is ready but not started, or already stopped, has nothing to write.
        if (mIndoorPreferences.getSportState() != IndoorRunStateEnum.STOP
                && mIndoorPreferences.getSportState() != IndoorRunStateEnum.GPS_SEARCH_OVER) {
            updateRunsIndoorToDb(mRunId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Releases the music, the control view, the timer, the wake lock and the background
        // looper; messages still queued on mHandler are dropped when its looper quits.
        mIndoorRunMusicFragement.shutMusic();
        mContinueView.onDestroy();
        stopCountTimer();
        releaseWakeLock();
        mHandler.getLooper().quit();
    }

    /**
     * The order of steps matters: the layout must be set before initView looks up views, and both
     * preference helpers must exist before initData reads the saved run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The voice type strings are compared against the stored setting, and index 0 is the
        // default.
        VOICE_TYPE = this.getResources().getStringArray(R.array.voicetype);
        mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        mPicMger = new RunCameraPicDir(getApplicationContext());

        setContentView(R.layout.activity_indoor_run);
        mIndoorPreferences = new IndoorRunActPreferences(this);
        mPreferences = new RunActPreferences(this);

        initView();
        bindListener();
        initData();
    }
    /**
     * Sizes the control view to the visible window height minus the height of the music page's
     * background and pins it to the bottom. For example, a 1800 px visible frame and a 400 px
     * background give 1400 px.
     */
    void handle_music_control_view(){
        WindowManager wm = (WindowManager) ShanPaoApplication.getInstance()
              .getSystemService(Context.WINDOW_SERVICE);
        Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, outRect.height() - mIndoorRunMusicFragement.getBGLayoutHeight());
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mContinueView.setLayoutParams(llp);
        mContinueView.invalidate();
        Log.d("AAA","height : " + llp.height);
    }
    /**
     * The pager holds a single page, the music fragment. The control view is a separate view in
     * the same content layout.
     */
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpage_run);
        //音乐界面，左右滑动，默认生成中间的界面
        mIndoorRunMusicFragement = new IndoorRunningMusicFragmentX();
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment f = null;
                switch (position) {
                    case 0:
                        f = mIndoorRunMusicFragement;        //添加音乐界面 的管理
                        break;
                }
                return f;
            }
        };
        //给主界面 增加 子界面
        mViewPager.setAdapter(mAdapter);
        mContinueView = (IndoorRunningControlView) findViewById(R.id.layout_running_control);
        mArrowLeft = findViewById(R.id.btn_arrow_left);
        mArrowRight = findViewById(R.id.btn_arrow_right);
        mStartRunning = findViewById(R.id.btn_start_running);
    }

    View mArrowLeft;
    View mArrowRight;
    View mStartRunning;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mContinueView.requestLayout();

    }

    /**
     * The control view forwards its own buttons to onClick here, which is why onClick handles ids
     * such as btn_pause_running.
     */
    protected void bindListener() {
        mContinueView.setOtherLintener(this);
        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);

        mArrowLeft.setVisibility(View.INVISIBLE);
        mArrowRight.setVisibility(View.INVISIBLE);

        mContinueView.mTitle.setText("室内跑");
    }

    /**
     * Handles start, pause, resume, stop and the shortcut buttons, whether the click comes from
     * the control view or from the activity's own views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                showDialog();
            }
            break;

            // 放大显示
            case R.id.btn_scale:
                mContinueView.scale();
                break;

            // 拍照:
            case R.id.btn_my_camera:
                // Photos for one run are capped at 15.
                if (mPicMger.getAllFils().size() >= 15) {
                    Toast.makeText(IndoorRunningActivityX.this, "您已经拍的够多啦（15张）", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("distance", totalMeter);
                bundle.putString("location", mAddress);
                // Camera extras hold distance in metres, time in milliseconds, and speed in whole
                // metres per second; 1500 m over 600000 ms gives 1500*1000/600000 = 2.
                bundle.putString("useTime", totalTime + "");
                // Skips the division before the first tick, when totalTime is 0.
                if (totalTime != 0) {
                    bundle.putString("speed", totalMeter * 1000 / totalTime + "");
                } else {
                    bundle.putString("speed", "");
                }
                bundle.putString("useCal", getUserCalorie(weight) + "");
                bundle.putString("run_id", mRunId);

                Intent preIntent = new Intent(IndoorRunningActivityX.this, CameraActivity.class);
                preIntent.putExtras(bundle);
                showOtherActivity = true;
                startActivityForResult(preIntent, REQ_ACT_INDOOR_CAMERA_PIC);
                break;
            // 设置
            case R.id.btn_setting: {
                Analy.onEvent(context, "running_main_run_indoor_setting");
                Intent intent = new Intent(IndoorRunningActivityX.this,
                        SportSetActivity.class);
                showOtherActivity = true;
                intent.putExtra("type", "default");
                startActivityForResult(intent, REQ_ACT_INDOOR_RUN_SETTING);
            }
            break;

            // Same behaviour as btn_my_camera, reached from a different button.
            case R.id.btn_indoor_camera:
                if (mPicMger.getAllFils().size() >= 15) {
                    Toast.makeText(IndoorRunningActivityX.this, "您已经拍的够多啦（15张）", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle b = new Bundle();
                b.putLong("distance", totalMeter);
                b.putString("location", mAddress);
                b.putString("useTime", totalTime + "");
                if (totalTime != 0) {
                    b.putString("speed", totalMeter * 1000 / totalTime + "");
                } else {
                    b.putString("speed", "");
                }
                b.putString("useCal", getUserCalorie(weight) + "");
                b.putString("run_id", mRunId);

                Intent preIntent2 = new Intent(IndoorRunningActivityX.this, CameraActivity.class);

                preIntent2.putExtras(b);
                showOtherActivity = true;
                startActivityForResult(preIntent2, REQ_ACT_INDOOR_CAMERA_PIC);

                break;

            // Only moves the view to RUNNING and starts the countdown; timing and the DB row begin
            // in finishCountDown.
            case R.id.btn_start_running:
                Analy.onEvent(context, "running_main_run_indoor_start");
                mIndoorRunActStatus = IndoorRunStateEnum.RUNNING;
                updateViewByStatus();
                startCountdown();

                if (!mContinueView.isShowFull()) {
                    //自动放大界面
                    mContinueView.scale();
                }
                break;
            // pauseStep records the step count at the pause, so that resume can measure the steps
            // taken while paused.
            case R.id.btn_pause_running:
                Analy.onEvent(context, "running_main_run_indoor_pause");
                if (mIsPlayVoice) {
                    mSportMedia.playRunPause();
                }
                changeSportState(IndoorRunStateEnum.MANUAL_PAUSE);
                mIndoorPreferences.setSportState(IndoorRunStateEnum.MANUAL_PAUSE);
                pauseStep = currentStep;
                break;
            case R.id.btn_recovery_running:
                Analy.onEvent(context, "running_main_run_indoor_resume");
                if (mIsPlayVoice) {
                    mSportMedia.playRunContinue();
                }
                changeSportState(IndoorRunStateEnum.RUNNING);
                mIndoorPreferences.setSportState(IndoorRunStateEnum.RUNNING);
                resumeStep = currentStep;
                // Adds the steps taken while paused: pausing at 5800 and resuming at 5900 adds
                // 100.
                interStep = interStep + resumeStep - pauseStep;
                break;
            // Writes the final row with the stop time before choosing where to go next.
            case R.id.btn_stop_running: {// 停止
                Analy.onEvent(context, "running_main_run_indoor_stop");
                releaseWakeLock();
                if (mIsPlayVoice) {
                    mSportMedia.playRunStop();
                }
                stopCountTimer();
                mIndoorRunActStatus = IndoorRunStateEnum.STOP;
                mIndoorPreferences.setSportState(IndoorRunStateEnum.STOP);
                stopTime = System.currentTimeMillis();
                updateRunsIndoorToDb(mRunId);
                gotoRunSubmitAct();
                break;
            }
            default:
                break;
        }
    }

    private void updateViewByStatus() {
        mContinueView.changeRunState(mIndoorRunActStatus);
    }

    private void updatePicView() {
        ArrayList<File> files = mPicMger.getAllFils();
        mContinueView.updateImgPhoto(files);
    }

    /**
     * Refreshes the photos and then the buttons; called from onResume and when a run is recovered.
     */
    private void updateView() {
        updatePicView();
        updateViewByStatus();
    }

    protected void updateSpeedInfoView(long sumTimer, long sumMeter) {
        mContinueView.updateSpeedInfoView(sumTimer, sumMeter);
    }

    /**
     * 保存数据
     */
    private void saveRunningData() {
        // Constructor order matches the getters that recoverRunningData reads back field by field.
        mIndoorRunningData = new IndoorRunningData(realStep, currentStep, startStep, pauseStep,
                resumeStep, interStep, aveSpeed, currentSpeed, lastMaxSpeed, lastMinSpeed, altitude, startTime, stopTime, lastTime, totalTime, totalMeter, lastKiloMeter, minuteMeter, lastMinuteMeter);
        mIndoorPreferences.setIndoorRunningData(mIndoorRunningData);
    }

    /**
     * 恢复数据
     */
    private void recoverRunningData() {
        // Leaves the fields untouched when nothing was saved.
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

    /**
     * 加载页面需要数据
     */
    protected void initData() {
        // weight stays 0 when no user is loaded, and that value goes into the calorie count.
        xUserInfo = ShanPaoApplication.sUserInfo;
        if (xUserInfo != null) {
            weight = xUserInfo.getWeight();
        }
        // 1439 minutes is one minute short of a full day of quiet hours, starting now.
        setIMQuiet(1439);

        initSound();

        mRunId = mIndoorPreferences.getRunId();
        // A non-empty saved run id with the running flag set marks an unfinished earlier run, so
        // its state and counters are restored instead of creating a new id.
        if (!TextUtil.isEmpty(mRunId) && mIndoorPreferences.getCurrIsRun()) {// 恢复数据
            changeSportState(mIndoorPreferences.getSportState());
            mRunId = mIndoorPreferences.getRunId();
            mPicMger.setRunId(mRunId);
            recovery = true;
            updateView();
            recoverRunningData();
            updateSpeedInfoView(totalTime, totalMeter);
            updateTimerView();
        } else {
            recovery = false;
            mRunId = PhoneUtil.getTid(this); // 生成id
            mPicMger.setRunId(mRunId);
            // A new id starts with an empty photo folder.
            mPicMger.clearAllFiles();
            changeGPSStatus();
        }
        // Both paths start 100 ms later through mStartRunnable, and so both pass through the
        // countdown.
        handler.postDelayed(mStartRunnable, 100);
    }

    /**
     * Reads voice on or off, auto-pause and the voice type, with the type defaulting to
     * VOICE_TYPE[0].
     */
    public void initSound() {
        mSportMedia = new SportMediaPlayerManger(this);
        mIsPlayVoice = mPreferences.getIsPlayVoice();
        mAutoPause = mPreferences.getAutoPause();
        String defType = VOICE_TYPE[0];
        mVoiceTypeCtl = SharedPreferencesUtils.getSharedPreferences(
                this, "voicetype", defType);
        mSportMedia.setPlay(mIsPlayVoice);
    }

    public String getCurrentID() {
        return mRunId;
    }

    /**
     * Persists the run id and RUNNING state first, so a restart can recover the run. A new run
     * resets the counters, inserts its row and saves the snapshot, while a recovered run keeps
     * what was restored. Then the tick timer, the layout and the wake lock start.
     */
    private void startNewIndoorRun() {
        mIndoorPreferences.setRunId(mRunId);
        mIndoorPreferences.setSportState(IndoorRunStateEnum.RUNNING);
        if (!recovery) {    //如果不是恢复的运动
            initVitalData();
            insertRunsIndoorToDB();  //将数据插入数据库
            saveRunningData();
            // After the reset this is 0, and first is set, so the next step event supplies the
            // real baseline.
            startStep = currentStep; //如果是第一次运动，把第一次的步数作为开始的步数
        }
        Log.i("--->* startStep", startStep + "");
        Log.i("--->* currentStep", currentStep + "");

        startCountTimer();
        handle_music_control_view();

        // 保持CPU运行
        acquireWakeLock();


    }

    /**
     * The timer is started or stopped only when the state differs from the one stored in
     * preferences, and the pause and resume branches store the new state only after calling this.
     * States other than the four listed, such as GPS_SEARCH_OVER, leave the screen state as it
     * was, and STOP changes it without redrawing the buttons.
     */
    private void changeSportState(IndoorRunStateEnum state) {
        if (state != mIndoorPreferences.getSportState()) {
            if (state == IndoorRunStateEnum.RUNNING) {
                startCountTimer();
            } else {
                stopCountTimer();
            }
        }
        IndoorRunStateEnum updateStatus = mIndoorRunActStatus;
        switch (state) {
            case RUNNING:
                updateStatus = IndoorRunStateEnum.RUNNING;
                break;
            case AUTO_PAUSE:
                updateStatus = IndoorRunStateEnum.AUTO_PAUSE;
                break;
            case MANUAL_PAUSE:
                updateStatus = IndoorRunStateEnum.MANUAL_PAUSE;
                break;
            case STOP:
                updateStatus = IndoorRunStateEnum.STOP;
                break;
            default:
                break;
        }
        if (updateStatus != mIndoorRunActStatus) {
            mIndoorRunActStatus = updateStatus;
            if (updateStatus != IndoorRunStateEnum.STOP) {
                mContinueView.changeRunState(mIndoorRunActStatus); 	//更新按钮的显示状态
            }
        }
    }

    /**
     * 设置免打扰
     *
     * @param time 分钟
     */
    private void setIMQuiet(final int time) {
        // Each level is checked before use; the outcome passed to the callback is not acted on.
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                String strTime = SportUtils.getMileTime("HH:mm:ss");
                if (strTime != null) {
                    RongIM.getInstance().getRongIMClient().setNotificationQuietHours(strTime, time, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 恢复免打扰
     */
    private void removeIMQuiet() {
        // Undoes setIMQuiet; called from runActFinish.
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }

    /**
     * Under 10 m the run is discarded together with its photos. Without a network the saved row is
     * kept and the screen closes. Otherwise the home screen opens and then the submit screen for
     * this run id.
     */
    private void gotoRunSubmitAct() {
        if (totalMeter < 10) { //运动距离过短，不添加记录
            Toast.makeText(
                    IndoorRunningActivityX.this,
                    "您的跑步距离太短！",
                    Toast.LENGTH_SHORT).show();
            mPicMger.clearAllFiles();
            runActFinish();
        } else if (!NetUtils.isConnected()) {//没有网络
            Toast.makeText(
                    IndoorRunningActivityX.this,
                    "没有网络，无法提交，运动数据已保存到运动记录里。",
                    Toast.LENGTH_LONG).show();
            runActFinish();
        } else {  //跳转到提交运动记录界面
            Intent intent = new Intent(IndoorRunningActivityX.this,
                    HomeActivity.class);
            startActivity(intent);
            GoTo.toIndoorSubmitActivity(this, mRunId);
            finish();
        }
    }

    /**
     * Needs xUserInfo to be set. Inserts a placeholder row with zero figures, a stop time equal to
     * the start time in seconds, run type 1 and upload status 0, which updateRunsIndoorToDb then
     * fills in.
     */
    private void insertRunsIndoorToDB() {
        startTime = System.currentTimeMillis() / 1000;
        RunsIndoor runData = new RunsIndoor();
        runData.setShapao_id(mIndoorPreferences.getShanpanItemId());
        runData.setRun_starttime(startTime);
        runData.setRun_id(mRunId);
        runData.setUser_id(xUserInfo.getUser_id());
        runData.setRun_stoptime(startTime);
        runData.setRun_distance(0d);
        runData.setRun_ava_speed(0d);
        runData.setRun_max_speed(0d);
        runData.setRun_min_speed(0d);
        runData.setRun_duration(0.0);
        runData.setClimbing(0.0);
        runData.setRun_type(1);   // 室内跑
        runData.setUpload_status(0);
        RunsIndoorDBManage.shareManage(this).insert(runData);
    }

    /**
     * Average speed in m/s: 1500 m over 600000 ms gives 2.5. Called every 10 s, on save-state and
     * on stop.
     */
    private void updateRunsIndoorToDb(String runId) {
        if (totalTime != 0) {
            aveSpeed = totalMeter / (totalTime / 1000.);
        } else {
            aveSpeed = 0.;
        }
        altitude = 0;   //不需要高度
        RunsIndoorDBManage.shareManage(this).updateFromRunId(stopTime / 1000,
                totalMeter, aveSpeed, lastMaxSpeed, lastMinSpeed, totalTime / 1000,
                altitude, getUserCalorie(weight), runId, realStep);
    }

    /**
     * Consumes every back-key press; the exit dialog appears only while the control view is
     * unlocked, so a locked screen ignores back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!mContinueView.isLocked()) {
                    showDialog();
                }
                return true;

            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The layout is set on the window after show() so that it replaces the dialog's default
     * content.
     */
    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finishrun_savedata_dialog);
        RelativeLayout cancel = (RelativeLayout) window
                .findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        TextView msgTv = (TextView) window.findViewById(R.id.textView_message);
        RelativeLayout goopen = (RelativeLayout) window
                .findViewById(R.id.layout_goopen);
        // While running, confirming saves the row and finishes without the submit screen. In any
        // other state, confirming shows the exit prompt text and discards the photos without
        // writing the row.
        if (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING) {
            goopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCountTimer();
                    mIndoorRunActStatus = IndoorRunStateEnum.STOP;
                    mIndoorPreferences.setSportState(IndoorRunStateEnum.STOP);
                    stopTime = System.currentTimeMillis();
                    updateRunsIndoorToDb(mRunId);
                    dlg.dismiss();
                    runActFinish();
                }
            });
        } else {
            msgTv.setText(R.string.exit_run_prompt);
            goopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPicMger.clearAllFiles();
                    dlg.dismiss();
                    runActFinish();
                }
            });
        }
    }

    /**
     * Clearing the saved run id stops initData from recovering this run on the next launch.
     */
    private void runActFinish() {
        Analy.onEvent(context, "running_main_run_indoor_cancel");
        mIndoorRunMusicFragement.shutMusic();
        mContinueView.onDestroy();
        mIndoorPreferences.setRunId("");
        removeIMQuiet();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // The settings screen may have changed the voice options, so they are read again.
            case REQ_ACT_INDOOR_RUN_SETTING:
                mIsPlayVoice = mPreferences.getIsPlayVoice();
                mSportMedia.setPlay(mIsPlayVoice);
                mAutoPause = mPreferences.getAutoPause();
                String defType = VOICE_TYPE[0];
                mVoiceTypeCtl = SharedPreferencesUtils.getSharedPreferences(this, "voicetype", defType);
                break;
            case REQ_EDIT_PIC:
            case REQ_ACT_INDOOR_CAMERA_PIC:
                updatePicView();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIndoorRunActStatus == IndoorRunStateEnum.RUNNING) {
            if (!showOtherActivity) {
            }
        }
    }
    /**
     * 保持CPU运行
     */
    private void acquireWakeLock() {
        // Only one partial wake lock is held, and it keeps the CPU on while the screen is off.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    , getClass().getSimpleName());
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            // Cleared so that acquireWakeLock can create a new lock.
            mWakeLock = null;
        }
    }

    /**
     * True when the screen is off.
     */
    private boolean isScroolOff() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
    }

    /**
     * Puts a new run into the GPS_SEARCH_OVER state and marks GPS as present on the control view
     * before the start button is clicked.
     */
    private void changeGPSStatus() {
        mRoundAniaRun = false;
        mIndoorRunActStatus = IndoorRunStateEnum.GPS_SEARCH_OVER;
        mContinueView.setHasGps(true);
        updateViewByStatus();
    }

    private void initCountDownAnimView() {
        mCountLayout = (RelativeLayout) findViewById(R.id.count_layout);
        mCountLayout.setClickable(true);
        mCountNumTV = (TextView) findViewById(R.id.tv_time_number);
        mAnimation1 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation);
        mAnimation2 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_two);
        mAnimation3 = AnimationUtils.loadAnimation(this, R.anim.countdown_animation_three);
    }

    /**
     * Reads the countdown length from preferences, default "3"; a value that does not parse falls
     * back to 3. The first number shows at once, and the handler takes over a second later.
     */
    private void startCountdown() {
        initCountDownAnimView();
        mCountLayout.setVisibility(View.VISIBLE);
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

    /**
     * Replays the first animation for each new number.
     */
    private void startAnimation() {
        mAnimation1.reset();
        mCountNumTV.startAnimation(mAnimation1);
    }

    /**
     * Chains into startAnimationThree when this animation ends.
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

    /**
     * fillAfter keeps the last frame on screen after the animation ends.
     */
    private void startAnimationThree() {
        mAnimation3.reset();
        mAnimation3.setFillAfter(true);
        mCountNumTV.startAnimation(mAnimation3);
    }

    /**
     * Every counter is cleared and saved before startNewIndoorRun, so the snapshot never keeps
     * values from an earlier run. A recovered run reloads its own saved snapshot instead.
     */
    private void finishCountDown() {
        mCountLayout.setVisibility(View.GONE);
        mCountLayout.clearAnimation();
        mIndoorRunActStatus = IndoorRunStateEnum.RUNNING;
        realStep = 0;
        currentStep = 0;
        startStep = 0;
        pauseStep = 0;
        resumeStep = 0;
        interStep = 0;

        aveSpeed = 0.0;
        currentSpeed = 0.0;
        lastMaxSpeed = 0.0;
        lastMinSpeed = 0.0;
        altitude = 0.0;

        startTime = 0;
        stopTime = 0;
        lastTime = 0;
        totalTime = 0;   //总时间
        totalMeter = 0;  //总距离
        lastKiloMeter = 0;

        minuteMeter = 0;
        lastMinuteMeter = 0;

        // recoverRunningData overwrites the reset values only when a snapshot exists.
        if (recovery) {
            recoverRunningData();
        }
        saveRunningData();
        updateViewByStatus();
        if (mIsPlayVoice) {
            mSportMedia.playRunStart();
        }
        startNewIndoorRun();
    }

    /**
     * Collects the paths of this run's photos and opens the picture screen with the run id and an
     * empty item id.
     */
    private void openPhotoActivity() {
        FileTraversal fileTraversal = new FileTraversal();
        ArrayList<File> allFiles = mPicMger.getAllFils();
        for (File file : allFiles) {
            fileTraversal.filecontent.add(file.getAbsolutePath());
        }
        showOtherActivity = true;
        Intent intent2 = new Intent(IndoorRunningActivityX.this, ImgsActivity2.class);
        intent2.putExtra("shanpao_item_id", "");
        intent2.putExtra("run_id", mRunId);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("data", fileTraversal);
        intent2.putExtras(bundle2);
        startActivity(intent2);
    }

    /**
     * Called by EventBus on the main thread, and type 2 events carry a cumulative step count. The
     * first event after a reset, or any event while startStep is 0, becomes the baseline. Distance
     * grows only while RUNNING: a start of 5000, a pause of 100 steps and a count of 6500 give
     * realStep 6500 - 5000 - 100 = 1400.
     */
    public void onEventMainThread(EventFragmentHome event){

        if(event.type  == 2){
            currentStep = event.step_num;
            if(first || startStep == 0) {
                startStep = currentStep; //如果是第一次运动，把第一次的步数作为开始的步数
                first = false;
            }

            if(mIndoorRunActStatus ==IndoorRunStateEnum.RUNNING ){
                realStep = currentStep - startStep -  interStep;
                Log.i("---> startStep", startStep+"");
                Log.i("---> currentStep", currentStep+"");
                Log.i("---> realStep", realStep+"");
                totalMeter = step2meter(realStep,xUserInfo);
                Log.i("---> totalMeter", totalMeter+"");
            }
        }
    }

    /**
     * Stride is 0.65 of height in cm, truncated to whole cm, times steps over 100: a height of 175
     * gives 113 cm, so 1000 steps make 1130 m. Without a height, sex 0 uses 104 cm (160 * 0.65)
     * and any other value uses 110 cm (170 * 0.65, truncated). Returns 0 when there is no user or
     * no steps.
     */
    private long step2meter(long step,UserInfo userInfo){
        long meter = 0;
        if (userInfo != null && step > 0){
            switch (userInfo.getSex()){
                case 0:     // 女
                    if(xUserInfo.getHeight()>0){
                        meter = (long)(userInfo.getHeight() * RUN_COEFFICIENT) * step/100;
                    }else {
                        meter = step * ((int)(FEMALE_HEIGHT_DEFAULT * 0.65))/100;
                    }
                    break;
                case 1:    // 男
                    if(userInfo.getHeight() > 0){
                        meter = (long)(userInfo.getHeight() * RUN_COEFFICIENT) * step /100;
                    }else {
                        meter = step * ((int)(MALE_HEIGHT_DEFAULT * 0.65))/100 ;
                    }
                    break;
                default:
                    if(xUserInfo.getHeight()>0){
                        meter = (long)(userInfo.getHeight() * RUN_COEFFICIENT) * step/100;
                    }else {
                        meter = step * ((int)(MALE_HEIGHT_DEFAULT * 0.65))/100;
                    }
                    break;
            }
        }
        return meter;


    }

    /**
     * Truncates to whole seconds and returns 0 under one second; 1500 m in 600 s gives 2.5 m/s.
     */
    public double getAvaSpeed() {
        double avaSpeed = 0;
        int seconds = (int) (totalTime / 1000);
        if (seconds > 0) {
            avaSpeed = totalMeter / (double) seconds;
        }
        return avaSpeed;
    }

    /**
     * 计算消耗卡路里
     *
     * @param weight 千克
     */
    public int getUserCalorie(double weight) {
        // 单位是分钟
        double minute = totalTime / 60000.;
        // Minutes keep their fraction, so 90000 ms counts as 1.5.
        return calculateUtil.CalcuCalorie(weight, minute, getAvaSpeed());
    }

    /**
     * Resets every counter and sets first, so the next step event becomes the new baseline.
     */
    private void initVitalData() {
        first = true;
        // 实际步数
        realStep = 0;
        // 当前步数
        currentStep = 0;
        startStep = 0; // 记录一开始的步数
        pauseStep = 0;//暂停的步数
        resumeStep = 0;//继续的步数
        interStep = 0;

        aveSpeed = 0.;// 平均车速
        currentSpeed = 0.;// 瞬间车速
        lastMaxSpeed = 0;// 最大车速
        lastMinSpeed = 0;// 最小车速
        altitude = 0;// 高度

        // 开始记录的执行
        startTime = 0;
        stopTime = 0;
        // 最后统计距离时及时间
        lastTime = 0;
        // 统计距离用内存
        lastKiloMeter = 0;
        // 总距离
        totalMeter = 0;
        // 总时间
        totalTime = 0;
        // 分钟及距离内存
        minuteMeter = 0;
        // 统计距离用内存
        lastMinuteMeter = 0;
    }
}
