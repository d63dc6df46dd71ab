/*
 * Shows a screen over the keyguard with the clock, date, weekday, today's steps against the target
 * in an arc progress bar, and a wallpaper background. The wallpaper is loaded directly when
 * WallpaperHelper reports one exists. Otherwise the activity binds WallpaperLoadService, whose
 * AIDL callback posts message 4097 (load) or 4098 (fallback) to mWeakHandler. Step counts arrive
 * through a StepManager callback, and a time-tick receiver refreshes the clock. Dragging
 * layout_run right past half its width plays an exit animation and finishes. A self-rescheduling
 * handler message starts StepService every 10 seconds while the screen is off.
 */
package cn.zendarel.shanpao.pedometer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.StatisticsUtils;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SystemUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.common.tools.TimeoutRunner;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.service.WallpaperLoadService;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.ColorArcProgressBar;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.WallpaperHelper;
import com.milelio.shanpao.wallpaper.IWallpaperLoadBinder;
import com.milelio.shanpao.wallpaper.IWallpaperLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepScreenLockActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLog.i("onCreate");
        // These flags let the window appear above the lock screen and dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // initView must run first because initData and initStepView use the view fields it
        // assigns; initData also starts the 10-second keep-alive loop.
        initView();
        initData();
        initStepView();
        bindListener();
        registerReceiver();
        // The matching unregisterCallback happens in onDestroy.
        StepManager.registerCallback(stepCallBack);

        mWallpapaerHelper = new WallpaperHelper();
        // mServiceBound keeps the result of bindService, so onDestroy and the service callback
        // only unbind after a successful bind.
        if (!mWallpapaerHelper.isWallpaperExists()) { //没有壁纸
            SLog.i("bindService");
            // 绑定服务获取背景
            Intent mIntent = new Intent(this, WallpaperLoadService.class);
            mServiceBound = bindService(mIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // This queues the same 4097 message the service callback sends, so both paths load the
            // wallpaper through the handler; removing first leaves at most one pending load.
            mWeakHandler.removeMessages(4097);
            mWeakHandler.sendEmptyMessage(4097);
        }
    }

    /**
     * Runs onTimeout after duration seconds, which moves the task to the back and finishes;
     * actualRun does nothing, so the timeout is the runner's only effect.
     */
    private void startTimeout(int duration) {
        SLog.d("show DURATION=" + duration);
        mTimeoutRunner = new TimeoutRunner() {
            @Override
            protected void onTimeout() {
                StepScreenLockActivity.this.moveTaskToBack(true);
                StepScreenLockActivity.this.finish();
            }
            @Override
            public boolean isTimeout() {
                return super.isTimeout();
            }

            @Override
            protected void actualRun() {

            }
        };
        // Converts seconds to milliseconds, e.g. the default duration of 10 becomes 10000.
        mTimeoutRunner.run(duration * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SLog.i("onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        SLog.i("onResume ");
        // The handler only logs this message.
        mWeakHandler.sendEmptyMessage(MESSAGE_NOTIFICATION_SCREEN_LOCK_SHOW);
    }

    @Override
    protected void onStop() {
        SLog.i("onStop ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SLog.i("onDestroy");
        if (stepCallBack != null) {
            StepManager.unregisterCallback(stepCallBack);
        }
        // 断开服务连接
        synchronized (this) {
            if (mServiceBound && null != mServiceConnection) {
                if (null != mService) {
                    try {
                        mService.unregisterCallback(mCallback);
                    } catch (RemoteException e) {
                        SLog.e(e);
                    }
                }
                unbindService(mServiceConnection);
                mServiceConnection = null;
            }
        }
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // that case is logged and ignored.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            SLog.w(e.getMessage());
        }

        // The keep-alive message re-posts itself each time it runs, so it must be removed here or
        // it would keep starting StepService after the activity is gone.
        if (mWeakHandler.hasMessages(MESSAGE_KEEP_LIVE_RUN_SERVICE)) {
            mWeakHandler.removeMessages(MESSAGE_KEEP_LIVE_RUN_SERVICE);
        }
        // mBitmapDrawable is null when no wallpaper loaded or loading failed, so only a bitmap
        // that was really shown gets recycled.
        if (mBitmapDrawable != null) {
            Bitmap bm = mBitmapDrawable.getBitmap();
            if (!bm.isRecycled()) {
                mBitmapDrawable.getBitmap().recycle();
            }
        }
        if (mTimeoutRunner != null) {
            mTimeoutRunner.setRunCompleted();
            mTimeoutRunner = null;
        }
        super.onDestroy();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered
        // in code like this.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_step_screen_lock);
        layout_background = (FrameLayout) findViewById(R.id.layout_background);
        currentTime = (TextView) findViewById(R.id.current_time);
        current_date = (TextView) findViewById(R.id.current_date);
        current_week = (TextView) findViewById(R.id.current_week);
        targetStepNum = (TextView) findViewById(R.id.target_step_num);
        hint_txt = (TextView) findViewById(R.id.hint_txt);
        layout_run = findViewById(R.id.layout_run);
        mColorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.step_num_view);
        stepScreen_switch = (ToggleButton) findViewById(R.id.stepScreen_switch);
    }

    @Override
    protected void initData() {
        // Fills the clock right away, because the first time tick only arrives at the next minute
        // change.
        updateTime();

        //唤醒服务
        startRunService();

        // Toggling saves the new state under "show_sync_lock_screen" and closes this screen.
        stepScreen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SLog.d("ischecked " + isChecked);
                SharedPreferencesUtils.saveSharedPreferences(StepScreenLockActivity.this, "show_sync_lock_screen", isChecked);
                StepScreenLockActivity.this.moveTaskToBack(true);
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing extra gives -1, so only an explicit OPEN_RANDOM (0) shows the hint and switch
        // and starts the auto-close timer.
        int type = intent.getIntExtra("type", -1);
        if (type == OPEN_RANDOM) {
            hint_txt.setVisibility(View.VISIBLE);
            stepScreen_switch.setVisibility(View.VISIBLE);
            // Seconds before auto-close; 10 when the preference was never saved.
            int duration = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "duration", 10);
            startTimeout(duration);

            StatisticsUtils.openEvent();
            // The time field is sent in whole seconds.
            Analy.onEvent("lock_srceen_wake_up",
                    "time",System.currentTimeMillis()/1000,
                    "usercenter_uid",UserInfo.get().getUser_id(),
                    "imei",PhoneUtils.getDeviceIMEI(),
                    "version_name",PhoneUtils.getAppVersion(),
                    "phone_model",PhoneUtils.getPhoneModel());

        } else {
            hint_txt.setVisibility(View.GONE);
            stepScreen_switch.setVisibility(View.GONE);
        }

    }

    private void initStepView() {
        // The arc runs from 0 to the target; here setCurrentValue gets ONE_SECOND, while
        // onStepChange passes 0.
        mColorArcProgressBar.setMaxValue(StepManager.getTargetSteps());
        mColorArcProgressBar.setCurrentValue(StepManager.getTodaySteps(), ONE_SECOND);
        mColorArcProgressBar.setTotalAndUnit(0f, getResources().getString(R.string.unit_step));

        // Formats with the ENGLISH locale so the target number's digits do not depend on the
        // device locale.
        targetStepNum.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.home_sport_target),
                String.valueOf(StepManager.getTargetSteps()),
                getResources().getString(R.string.unit_step)));
    }

    /**
     * Called from initData and on each time tick; e.g. 9:05 on March 7 shows "09:05", "3月7日" and
     * the weekday from DateUtils.
     */
    final void updateTime() {
        Date date = new Date(System.currentTimeMillis());
        currentTime.setText(HM.format(date));
        current_date.setText(MD.format(date));
        current_week.setText(DateUtils.getWeek(date));
    }

    @Override
    protected void bindListener() {
    }

    /**
     * Also catches OutOfMemoryError, since decoding a full-screen bitmap can exhaust memory.
     */
    private void loadWallpaper() {
        try {
            mBitmapDrawable = mWallpapaerHelper.getWallpaperDrawable();
            layout_background.setBackgroundDrawable(mBitmapDrawable);
        } catch (Exception | OutOfMemoryError e) {
            // Any exception or out-of-memory error while getting or setting the drawable falls
            // back to a transparent background.
            SLog.w("may be oom");
            loadWallpaperError();
        }
    }

    private void loadWallpaperError() {
        // Clearing the drawable keeps onDestroy from recycling a bitmap that is not in use.
        mBitmapDrawable = null;
        layout_background.setBackgroundColor(Color.TRANSPARENT);
    }

    private void startRunService() {
        // Each MESSAGE_KEEP_LIVE_RUN_SERVICE run calls this again, forming a 10-second loop that
        // only onDestroy stops.
        mWeakHandler.sendEmptyMessageDelayed(MESSAGE_KEEP_LIVE_RUN_SERVICE,TIME_DELAY_START_SERVICE);
    }

    private IWallpaperLoadBinder mService;
    /**
     * Set only in onCreate; unbinding is tracked by setting mServiceConnection to null, not by
     * clearing this flag.
     */
    private boolean mServiceBound;
    /**
     * Created on the first keep-alive run and reused afterwards.
     */
    private Intent mServiceIntent;
    private BitmapDrawable mBitmapDrawable;

    /**
     * Handles 4097 (load wallpaper), 4098 (transparent fallback),
     * MESSAGE_NOTIFICATION_SCREEN_LOCK_SHOW (log only) and MESSAGE_KEEP_LIVE_RUN_SERVICE
     * (keep-alive loop).
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:// 图片合成完成
                    SLog.i("wallpaper had been created，load directly");
                    loadWallpaper();
                    break;
                case 4098:// 获取壁纸异常
                    loadWallpaperError();
                    break;
                case MESSAGE_NOTIFICATION_SCREEN_LOCK_SHOW:
                    SLog.i("notificationLockShow");
                    break;
                case MESSAGE_KEEP_LIVE_RUN_SERVICE:
                    SLog.i("startStepService");
                    if(mServiceIntent == null){
                        mServiceIntent = new Intent(StepScreenLockActivity.this, StepService.class);
                    }
                    // StepService is started only while the screen is off, but the loop is
                    // rescheduled in both cases.
                    if(!SystemUtils.isScreenOn()) {
                        startService(mServiceIntent);
                    }
                    startRunService();
                    break;
            }
            return false;
        }
    });

    /**
     * The service may call this on a binder thread, so it only posts handler messages instead of
     * touching views.
     */
    private IWallpaperLoadCallback mCallback = new IWallpaperLoadCallback.Stub() {
        @Override
        public void notifyMainUiThread(int type) throws RemoteException {
            switch (type) {
                case 4097:// 图片合成完成
                    SLog.i("wallpaper has been created，load now");
                    mWeakHandler.sendEmptyMessage(4097);
                    break;
                case 4098:// 获取壁纸异常
                    SLog.i("wallpaper create error，show default color");
                    mWeakHandler.sendEmptyMessage(4098);
                    break;
            }
            // Once a result arrives the service is no longer needed, so the connection is dropped
            // here under the same lock onDestroy uses.
            synchronized (StepScreenLockActivity.this) {
                if (mServiceBound && null != mService && null != mServiceConnection) {
                    SLog.i("completed,unbindService");
                    unbindService(mServiceConnection);
                    mServiceConnection = null;
                }
            }

        }
    };
    ;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SLog.i("onServiceConnected");
            // The callback is registered before loadWallpaper is requested so the result has
            // somewhere to go.
            mService = IWallpaperLoadBinder.Stub.asInterface(service);
            try {
                mService.registerCallback(mCallback);
                SLog.i("registerCallback");
                mService.loadWallpaper();
                SLog.i("loadWallpaper");
            } catch (RemoteException e) {
                SLog.e(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect mService is set to null, so onDestroy and the callback skip their
            // service calls.
            SLog.i("onServiceDisconnected");
            try {
                if (null != mService) {
                    SLog.i("unregisterCallback");
                    mService.unregisterCallback(mCallback);
                }
            } catch (RemoteException e) {
                SLog.e(e);
            }

            mService = null;

        }
    };

    /**
     * Both formats use the default locale; "M月d日" writes month and day without leading zeros.
     */
    private SimpleDateFormat HM = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat MD = new SimpleDateFormat("M月d日");

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                updateTime();
            }
        }
    };
    /**
     * -1 means no finger is down; mViewX is layout_run's drag offset and never goes below 0, so
     * only rightward drags move it.
     */
    private float mTouchX = -1f;
    private float mViewX;

    public static final int MESSAGE_NOTIFICATION_SCREEN_LOCK_SHOW = 1;
    public static final int MESSAGE_KEEP_LIVE_RUN_SERVICE = 2;
    /**
     * Value of the "type" intent extra that turns on the hint, switch and auto-close timer.
     */
    public static final int OPEN_RANDOM = 0;
    private FrameLayout layout_background;
    private WallpaperHelper mWallpapaerHelper;
    private static final int ONE_SECOND = 1000;

    private TextView currentTime;
    private TextView current_date;
    private TextView current_week;
    private TextView targetStepNum;
    private TextView hint_txt;
    private ColorArcProgressBar mColorArcProgressBar;
    private ToggleButton stepScreen_switch;

    private static final long TIME_DELAY_START_SERVICE = 10000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the movement since the last event, e.g. down at 100 and move
                // to 160 gives 60; moving back to 40 gives -60, clamped to 0.
                float moveX = event.getX();
                mViewX += (moveX - mTouchX);
                if (mViewX < 0f) {
                    mViewX = 0;
                }
                mTouchX = moveX;
                restoring();
                break;
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            // Setting mTouchX to -1 makes restoring treat this as a release.
            case MotionEvent.ACTION_UP:
                mTouchX = -1;
                restoring();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * While a finger is down it follows the drag with setX; on release, past half the width
     * unlocks, otherwise it slides back over 400 ms, e.g. w = 600 unlocks at 350 and returns at
     * 200.
     */
    public void restoring() {
        if (mViewX > 0) {
            if (mTouchX < 0) {
                final float w = layout_run.getWidth();
                //释放时比较滑动距离是否超过一半宽度
                if (mViewX > w / 2) {
                    unlock();
                } else if (mViewX > 0) {
                    //使动画生效
                    layout_run.clearAnimation();
                    // The view is placed at 0 before the animation starts from mViewX, so it
                    // appears to start where it was dragged.
                    layout_run.setX(0f);
                    final TranslateAnimation m = new TranslateAnimation(mViewX, 0, 0, 0);
                    m.setDuration(400);
                    m.setFillAfter(true);
                    // Resetting the offset stops a later event from repeating the snap-back or
                    // unlocking.
                    mViewX = 0;
                    m.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layout_run.setX(0f);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    layout_run.startAnimation(m);
                }
            } else {
                layout_run.setX(mViewX);
            }
        }
    }

    //手动解锁的动画
    public void unlock() {
        layout_run.clearAnimation();
        final float w = layout_run.getWidth();
        // Fraction of half the width still to travel, e.g. w = 600, mViewX = 450 gives 150 / 300 =
        // 0.5: 200 ms, alpha 0.5 to 0, moving 150 to the right edge.
        final float tempXalpha = (w - mViewX) / (w / 2);
        final long time = (long) (400 * tempXalpha);
        // The time is negative only when the drag went past the full width; then the screen closes
        // without animating.
        if (time < 0) {
            finishAndShowRunActivity(true);
        } else {
            final AnimationSet set = new AnimationSet(true);
            final AlphaAnimation alpha = new AlphaAnimation(tempXalpha, 0f);
            final TranslateAnimation m = new TranslateAnimation(0, w - mViewX, 0, 0);
            alpha.setDuration(time);
            m.setDuration(time);
            set.addAnimation(alpha);
            set.addAnimation(m);
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishAndShowRunActivity(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout_run.startAnimation(set);
        }
    }
    /**
     * 关闭当前页
     *
     */
    public void finishAndShowRunActivity(boolean isAnim) {
        // Prevents finishing twice, e.g. when the unlock animation ends after the timeout already
        // finished the activity.
        if(isFinishing()){
            return;
        }
        if (isAnim) {
            overridePendingTransition(-1, -1); // 去除退出动画
        }
        super.finish();
    }

    StepCallBack stepCallBack = new StepCallBack() {
        @Override
        public void onStepChange(long curStep) {
            // Passes 0 here, where initStepView passes ONE_SECOND.
            mColorArcProgressBar.setCurrentValue(curStep, 0);
            int step = (int) curStep;
            // Steps beyond the target are shown as an overlay, e.g. target 8000 and 9500 steps
            // gives 1500.
            int overSteps = step - StepManager.getTargetSteps();
            if (overSteps > 0) {
                mColorArcProgressBar
                        .setOverlayAndUnit(overSteps, getResources().getString(R.string.unit_step));
            }

        }

        @Override
        public void onStepRate(int rate) {

        }
    };


    /**
     * The view the user drags to unlock.
     */
    private View layout_run;
    /**
     * Only set for OPEN_RANDOM launches; null otherwise, which onDestroy checks.
     */
    private TimeoutRunner mTimeoutRunner;
}
