/*
 * Shows a run or ride's elapsed time, distance, speed and calories over the lock screen, and lets
 * the user swipe a panel right to leave it. Totals come first from the launching intent and then
 * from update broadcasts. They are kept in mSumTimer and mSumMeter so onResume can redraw them.
 * The background is the cached wallpaper file when it exists; otherwise the activity binds
 * WallpaperLoadService and sends it a request carrying a reply messenger, and the handler sets the
 * background from the answer and drops the binding. Leaving through finish opens the run screen,
 * while a logout broadcast closes the activity without it.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.outdoorrunandride.service.WallpaperLoadService;

public class RunningAndRidingScreenLockActivity extends BaseActivity {
    private FrameLayout layout_background;
    private TextView txt_calorie, txt_distance, txt_speed, txt_time;
    private View layout_run;
    private float mTouchX = -1; // 下一个事件的初始点
    private float mViewX; // 控件的滑动距离
    /**
     * Kept so onDestroy can recycle its bitmap; set to null when loading the wallpaper fails.
     */
    private BitmapDrawable mBitmapDrawable;
    private WallpaperHelper mWallpapaerHelper = null;
    /**
     * True while a binding is held; the handler and onDestroy both clear it before calling
     * unbindService, so only one of them unbinds.
     */
    private boolean isBindService = false;
    private Messenger mServerMessenger;
    /**
     * Created on the main thread, so it handles both the service's reply and the 4097 that
     * onCreate posts itself when the file is already cached.
     */
    private Handler mClientHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 壁纸可用，设置为背景
                case 4097:
                    try {
                        mBitmapDrawable = mWallpapaerHelper.getWallpaperDrawable();
                        layout_background.setBackgroundDrawable(mBitmapDrawable);
                    } catch (Throwable e) {
                        Logger.getLog(RunningAndRidingScreenLockActivity.class).warn("may be oom");
                        mBitmapDrawable = null;
                        layout_background.setBackgroundColor(0);
                        System.gc();
                    }
                    break;
                // 壁纸不可用，使用透明背景
                case 4098:
                    layout_background.setBackgroundColor(0);
                    break;
                default:
                    break;
            }
            // Only one answer is needed, so the binding is released as soon as any message is
            // handled; clearing the flag first stops onDestroy from unbinding again.
            if (isBindService) {
                isBindService = false;
                unbindService(mConn);
            }
        }
    };
    private Messenger mClientMessenger = new Messenger(mClientHandler);

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Also set by bindService in onCreate, so the handler and onDestroy unbind only a
            // binding that really exists.
            isBindService = true;
            mServerMessenger = new Messenger(service);
            // 向服务发送消息，并附上客户端信使用于接收回复
            Message msg;
            msg = Message.obtain(null, 4096);
            // replyTo gives the service a messenger whose messages arrive in mClientHandler.
            msg.replyTo = mClientMessenger;
            try {
                mServerMessenger.send(msg);
            } catch (RemoteException e) {
                if (e != null) {
                    Logger.getLog(RunningAndRidingScreenLockActivity.class).warn(e.getMessage());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBindService = false;
            mServerMessenger = null;
        }
    };

    /**
     * Running totals: time in milliseconds (divided by 1000 for seconds below) and distance,
     * replaced by each intent or broadcast.
     */
    long mSumTimer;
    long mSumMeter;

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each update replaces the stored totals rather than adding to them, then redraws; a
            // missing extra reads as 0.
            if ("com.milelio.shanpao.run.update.time.ACTION".equals(intent.getAction())) {
                mSumTimer = intent.getLongExtra("shan_pan_sum_timer", 0);
                mSumMeter = intent.getLongExtra("shan_pao_sum_meter", 0);
                updateSpeedInfoView(mSumTimer, mSumMeter);
            } else if ("android.intent.action.NOTIFY_LOGOUT".equals(intent.getAction())) {
                // false closes the activity without opening the run screen, unlike finish().
                onlyFinish(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NOTIFY_LOGOUT");
        filter.addAction("com.milelio.shanpao.run.update.time.ACTION");
        registerReceiver(mBroadcastReceiver, filter);
        initView();
        initData();
        bindListener();
        mWallpapaerHelper = new WallpaperHelper();
        // With the file already cached no service is needed, and posting 4097 makes the handler
        // load it after onCreate returns. Otherwise bindService's return value is stored, so a
        // failed bind is never unbound.
        if (!mWallpapaerHelper.isWallpaperExists()) {
            Logger.getLog(RunningAndRidingScreenLockActivity.class).info("bindService");
            isBindService = bindService(new Intent(this, WallpaperLoadService.class), mConn, Context.BIND_AUTO_CREATE);
        } else {
            mClientHandler.sendMessage(mClientHandler.obtainMessage(4097));
        }
    }

    public void onResume() {
        super.onResume();

        // Redraws from the stored totals, which the receiver keeps current for as long as the
        // activity exists.
        updateSpeedInfoView(mSumTimer, mSumMeter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.run_screen_lock_activity);
        layout_background = (FrameLayout) findViewById(R.id.layout_background);
        txt_distance = (TextView) findViewById(R.id.txt_distance);
        txt_speed = (TextView) findViewById(R.id.txt_speed);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_calorie = (TextView) findViewById(R.id.txt_calorie);
        layout_run = findViewById(R.id.layout_run);
    }

    /**
     * Speed is distance per whole second. Example: sumTimer 90500 and sumMeter 300 give timer 90
     * and speed 300/90 ≈ 3.33. Then t = 90500/60000 ≈ 1.51 minutes goes, with weight and speed,
     * into the calorie formula.
     */
    public void updateSpeedInfoView(long sumTimer, long sumMeter) {
        double speed = 0;
        int timer = (int) (sumTimer / 1000);
        // Speed stays 0 until at least one whole second has passed and more than 10 meters are
        // recorded, which also keeps the division away from zero.
        if (timer > 0 && sumMeter > 10) {
            speed = (double) sumMeter / (double) timer;
        }
        txt_speed.setText(SportUtils.toSpeed(speed));
        double weight = 0;
        // Without user info the weight stays 0 for the calorie calculation.
        if(ShanPaoApplication.sUserInfo!=null) {
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        double t = sumTimer/(1000.0*60);
        txt_calorie.setText(String.valueOf(calculateUtil.CalcuCalorie(weight, t, speed)));
        txt_distance.setText(SportUtils.toKM(sumMeter));
        String time = SportUtils.toTimer(timer);
        txt_time.setText(time);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSumTimer = intent.getLongExtra("shan_pan_sum_timer", 0);
            mSumMeter = intent.getLongExtra("shan_pao_sum_meter", 0);
            updateSpeedInfoView(mSumTimer, mSumMeter);
        }
    }

    @Override
    protected void bindListener() {
    }

    /**
     * The isFinishing check makes repeated calls do nothing, so a second unlock or back press
     * cannot launch the run screen twice.
     */
    public void onlyFinish(boolean isStart) {
        if (!isFinishing()) {
            if (isStart) {
                overridePendingTransition(-1, -1);
                GoTo.toRunActivity(context, false);
            }
            super.finish();
        }
    }

    @Override
    public void finish() {
        onlyFinish(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed on its down event, so the screen is left through finish rather
                // than the default back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的位置
                mTouchX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float nextX = event.getX();
                // Adds the horizontal movement since the last event; clamping at 0 stops the panel
                // from being dragged left of its start.
                mViewX += (nextX - mTouchX);
                if (mViewX < 0) {
                    mViewX = 0;
                }
                mTouchX = nextX;
                restoring();
                break;
            case MotionEvent.ACTION_UP:
                // 手指放开后的处理
                mTouchX = -1;
                restoring();
                break;
            case MotionEvent.ACTION_CANCEL:
                // 被其他View抢走事件处理
                mTouchX = -1;
                restoring();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * While a finger is down the panel follows mViewX; after release it either unlocks or springs
     * back. With a 600-pixel panel, release at 350 unlocks because 350 > 300, while release at 200
     * animates back from 200 to 0 over 400 ms.
     */
    public void restoring() {
        if (mViewX >= 0) {
            if (mTouchX < 0) {//放开后的回退处理，就是处理事件的最后的状态
                //获取控件的宽度
                float width = layout_run.getWidth();
                if (mViewX > width / 2.0F) {
                    //移动超过控件一半宽度被认为使用者想释放屏幕，执行离开操作，开始执行离开动画
                    unlock();
                } else if (mViewX > 0) {
                    //移动距离不超过一半宽度，将控件用动画恢复到原来位置
                    layout_run.clearAnimation();
                    // setX(0) moves the view home at once, and the translation starts at mViewX,
                    // so it appears to slide back from where it was released.
                    layout_run.setX(0);
                    TranslateAnimation animation = new TranslateAnimation(mViewX, 0, 0, 0);
                    animation.setDuration(400);
                    animation.setFillAfter(true);
                    // Reset before the animation runs so the next drag starts from 0.
                    mViewX = 0;
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layout_run.setX(0);
                        }
                    });
                    layout_run.startAnimation(animation);
                }
            } else {
                //未放开的处理，控件跟随手指移动
                layout_run.setX(mViewX);
            }
        }
    }

    /**
     * Fades from opacity on to 0 and slides the panel the remaining width - mViewX, with time
     * scaled so that half the width left would take 400 ms. With width 600 and mViewX 400: on =
     * 200/300 ≈ 0.67, duration ≈ 266 ms, and the panel travels 200 pixels more.
     */
    public void unlock() {
        layout_run.clearAnimation();
        float width = layout_run.getWidth();
        float on = (width - mViewX) / (width / 2.0F);
        long duration = (long) (400.0F * on);
        // on, and so the duration, is negative only when mViewX exceeds the panel width; then
        // nothing is left to animate and the activity closes at once.
        if (duration < 0) {
            finish();
        } else {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation;
            TranslateAnimation translateAnimation;
            alphaAnimation = new AlphaAnimation(on, 0);
            translateAnimation = new TranslateAnimation(0, width - mViewX, 0, 0);
            alphaAnimation.setDuration(duration);
            translateAnimation.setDuration(duration);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);

            // Fill-after keeps the panel faded and shifted right until finish takes effect.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }
            });
            layout_run.startAnimation(animationSet);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is logged instead of propagated.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            if (e != null) {
                Logger.getLog(RunningAndRidingScreenLockActivity.class).warn(e.getMessage());
            }
        }
        if (isBindService) {
            isBindService = false;
            unbindService(mConn);
        }
        super.onDestroy();
        // Frees the decoded wallpaper's pixel memory; the isRecycled check avoids recycling twice.
        if (mBitmapDrawable != null) {
            Bitmap bm = mBitmapDrawable.getBitmap();
            if (!bm.isRecycled()) {
                mBitmapDrawable.getBitmap().recycle();
            }
        }
    }
}
