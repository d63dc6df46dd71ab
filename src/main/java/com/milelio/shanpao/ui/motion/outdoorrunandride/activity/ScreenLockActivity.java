/*
 * Shows live run figures over the lock screen and lets the user swipe a panel right to leave it.
 * The screen then either just finishes or opens RunActivity. start decides whether to launch it at
 * all. onCreate passes through PermissionAspect advice, which runs onCreate_aroundBody0 to set
 * window flags, register the user observer and call initView, initData and bindListener in that
 * order. While resumed, the presenter pushes run data into mScreenLockView and a GPS receiver
 * pauses a running session when location is switched off. A handler message repeats every ten
 * seconds until onDestroy.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SystemUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.ScreenTimeStatusManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.ScreenLockContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.model.RunUIRepository;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.ScreenLockPresenter;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.widget.RunPlanTaskProgressBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 屏幕锁定界面
 */
public class ScreenLockActivity extends BaseActivity {

    /**
     * Message code for the repeating run check; the handler acts on no other code.
     */
    public static final int MESSAGE_CHECK_RUN = 1;

    /**
     * Delay between run checks in milliseconds, so ten seconds.
     */
    private static final long TIME_INTERVAL_CHECK_RUN = 10 * 1000;

    // onCreate 的 AspectJ 连接点
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Builds the join-point description before any onCreate call needs it.
        ajc$preClinit();
    }

    /**
     * Describes onCreate as a method-execution join point with a Bundle parameter and void return,
     * so the advice sees that signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ScreenLockActivity.java", ScreenLockActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.motion.outdoorrunandride.activity.ScreenLockActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 109);
    }

    /**
     * 用于滑动解屏幕的x坐标
     */
    private float mTouchX = -1;
    /**
     * Horizontal offset of the run panel, summed from drag moves and clamped at zero so the panel
     * only slides right; restoring and unlock both read it.
     */
    private float mViewX;
    private TextView txt_distance;
    private TextView txt_speed;
    private TextView txt_time;
    private TextView txt_calorie;
    private View layout_run;
    /**
     * Created in registerGpsReceiver when null and set back to null in onPause, so each resume
     * registers a fresh receiver.
     */
    private GpsStatusReceiver mGpsStatusReceiver;
    private ScreenLockPresenter mScreenLockPresenter;
    private ScreenTimeStatusManager mTimeManager;
    private RunPlanTaskProgressBar mRunPlanProgressBar;
    /**
     * Set only when the current run is a plan task; onDestroy unregisters it only when it is
     * non-null.
     */
    private RunPlanManager.RunDataCallback mRunPlanDataCallBack;

    /**
     * Each MESSAGE_CHECK_RUN message schedules the next one through checkRun, so the check repeats
     * every ten seconds from initData until onDestroy removes the pending message.
     */
    private WeakHandler mWeakHandler = new WeakHandler(msg -> {
        if (msg.what == MESSAGE_CHECK_RUN) {
            // RunManager is asked to check the run only while the screen is off; the next check is
            // scheduled either way.
            if (!SystemUtils.isScreenOn()) {
                // 屏幕熄灭时检查跑步状态
                RunManager.get().checkRun();
            }
            checkRun();
        }
        return false;
    });

    /**
     * Closes the lock screen when the user logs out; the other user events are ignored.
     */
    private UserObserver mUserObserver = new UserObserver() {
        @Override
        public void onLoginFromVisitor() {

        }

        @Override
        public void onLoginFromNobody() {

        }

        @Override
        public void onLogout(boolean auto) {
            finish();
        }

        @Override
        public void onInfoChanged() {

        }
    };

    // onCreate 的实际内容，由 PermissionAspect 的通知调用
    static final void onCreate_aroundBody0(ScreenLockActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The static body cannot call super directly, so it reaches the superclass onCreate
        // through the super$onCreate bridge.
        activity.super$onCreate(savedInstanceState);
        // Lets the window appear over the keyguard and dismiss it, so the run figures are visible
        // on a locked device.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        SystemUtils.moveTaskToFront(activity);

        // Removed again in onDestroy; until then a logout finishes this activity.
        SPService.getUserService().addUserObserver(activity.mUserObserver);
        // initData uses views looked up by initView, such as the plan progress bar, so this order
        // must hold.
        activity.initView();
        activity.initData();
        activity.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this activity, the bundle and the join point into a closure; none of the
            // set-up runs unless the advice proceeds into onCreate_aroundBody0.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ScreenLockActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ throws any Throwable unchanged, checked ones included, by means of an
            // unchecked generic cast.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts presenter callbacks each time the activity resumes; onStop releases them.
        mScreenLockPresenter.registerCallback();
        SPRepository.get(RunUIRepository.class).getScreenLockViewModel().getObservableScreenLock().setValue(true);
        // The unregistering in onPause tests the same run type, which keeps the receiver
        // registration paired across resume and pause.
        if (RunManager.get().getRunType() != 3) {//运动类型为3时不监听gps
            registerGpsReceiver();//注册gps变化广播
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (RunManager.get().getRunType() != 3) {//运动类型为3时不监听gps
            context.unregisterReceiver(mGpsStatusReceiver);
            // With the field cleared, the next resume builds a new receiver.
            mGpsStatusReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        mScreenLockPresenter.unregisterCallback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SPService.getUserService().removeUserObserver(mUserObserver);
        // Stops the repeating run check so that no message reaches the handler after the activity
        // is destroyed.
        if (mWeakHandler.hasMessages(MESSAGE_CHECK_RUN)) {
            mWeakHandler.removeMessages(MESSAGE_CHECK_RUN);
        }
        // mTimeManager is only created in initData, so it can still be null here.
        if (null != mTimeManager) {
            mTimeManager.unregisterComponent();
        }

        if (null != mRunPlanDataCallBack) {
            RunPlanManager.getInstance().unRegisterRunDataCallback(mRunPlanDataCallBack);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.run_screen_lock_activity);
        txt_distance = (TextView) findViewById(R.id.txt_distance);
        txt_speed = (TextView) findViewById(R.id.txt_speed);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_calorie = (TextView) findViewById(R.id.txt_calorie);
        layout_run = findViewById(R.id.layout_run);
        mRunPlanProgressBar= (RunPlanTaskProgressBar) findViewById(R.id.runplan_progress);
    }

    @Override
    protected void initData() {
        // The presenter reports through mScreenLockView, which writes into the text views found by
        // initView.
        mScreenLockPresenter = new ScreenLockPresenter(mScreenLockView);
        mScreenLockPresenter.getData();
        // Queues the first run check; each handled message queues the next one.
        checkRun();
        mTimeManager = new ScreenTimeStatusManager(this);
        mTimeManager.initViews(R.id.tv_time, R.id.tv_date, R.id.tv_ampm);

        //跑步计划任务时显示进度条
        RunModel mRunModel = RunManager.get().getRunModel();
        // Only this branch gives the bar the running plan task and registers the callback that
        // feeds it live time and distance; onDestroy unregisters that callback later.
        if (null != mRunModel && mRunModel.extendType == 3) {
            mRunPlanProgressBar.setVisibility(View.VISIBLE);
            mRunPlanProgressBar.setRunPlanTaskBean(RunPlanManager.getInstance().getRunningRunPlanTask());
            mRunPlanDataCallBack = (time, distance) -> mRunPlanProgressBar.setCurrentData(time, distance);
            RunPlanManager.getInstance().registerRunDataCallback(mRunPlanDataCallBack);
        } else {
            mRunPlanProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
    }

    private void checkRun() {
        // Each call queues one delayed message, and a second call before it fires queues a
        // separate one.
        mWeakHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_RUN, TIME_INTERVAL_CHECK_RUN);
    }

    public void finishAndShowRunActivity() {
        // Stops a second call from acting after the activity has already begun finishing.
        if (isFinishing()) {
            return;
        }

        int nStatus =BleConnectUtils.getConnectedDev(getResources().getString(R.string.sport_equip_migu_tip));
        // A status of 0 together with a live BLE connection only finishes this screen; in any
        // other case the method opens RunActivity and then finishes through super.finish.
        if (nStatus ==0&& BleManager.getInstance().getBleConnectedStatus()) {//已经连接中
            finish();
        } else {
            overridePendingTransition(-1, -1);
            Generict.JumpTo(ScreenLockActivity.this, RunActivity.class);
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the lock screen on key down and consumes the event; other keys and
                // actions go to the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        // DOWN records the start x and MOVE adds the change to mViewX. UP or CANCEL sets mTouchX
        // to -1 so restoring knows the finger is lifted. Example: DOWN at 100 and MOVE to 160 give
        // mViewX 60, and the panel sits at x 60.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                mViewX += x - mTouchX;
                if (mViewX < 0) {
                    mViewX = 0;
                }
                mTouchX = x;
                restoring();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchX = -1;
                restoring();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void restoring() {
        // Nothing to do while the panel is at its rest position.
        if (mViewX <= 0) {
            return;
        }
        float x = mViewX;
        // A negative mTouchX means the finger is up. Past half the panel width the screen unlocks;
        // otherwise the panel slides back. Example: with width 600, mViewX 350 exceeds 300 and
        // unlocks, while 200 slides back.
        if (mTouchX < 0) {
            float w = layout_run.getWidth();
            float half = w / 2;
            if (mViewX > half) {
                unlock();
            } else {
                if (x > 0) {
                    layout_run.clearAnimation();
                    // The view is placed at 0 and the animation starts from the old offset, so it
                    // glides from mViewX back to 0. mViewX is cleared at once so the next drag
                    // starts from rest.
                    layout_run.setX(0);
                    TranslateAnimation animation = new TranslateAnimation(mViewX, 0, 0, 0);
                    animation.setDuration(400);
                    animation.setFillAfter(true);
                    mViewX = 0;
                    animation.setAnimationListener(new TranslateAnimation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Pins the real x to 0 when the filled-after slide ends.
                            layout_run.setX(0);
                        }
                    });
                    layout_run.startAnimation(animation);
                }
            }
        } else {
            // While the finger is down, the panel follows the drag directly.
            layout_run.setX(x);
        }
    }

    public void unlock() {
        layout_run.clearAnimation();

        float w = layout_run.getWidth();
        // The distance left to the right edge sets the slide, the starting alpha and the duration,
        // taken over half the width. Example: width 600 and mViewX 400 give x 200, ratio about
        // 0.67 and 266 ms.
        float x = w - mViewX;
        float w_half = w / 2;
        float ratio = x / w_half;
        long duration = (long) (ratio * 400);
        // Duration is negative only when mViewX exceeds the panel width; the screen then leaves at
        // once without animating.
        if (duration < 0) {
            finishAndShowRunActivity();
            return;
        }
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(ratio, 0);
        // The translation is relative to the panel's current x, which restoring set to mViewX
        // during the drag.
        Animation translate = new TranslateAnimation(0, x, 0, 0);
        alpha.setDuration(duration);
        translate.setDuration(duration);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setAnimationListener(new AnimationSet.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The screen is left only after the fade and slide have finished.
                finishAndShowRunActivity();
            }
        });
        layout_run.startAnimation(set);
    }

    /**
     * Receives run data from the presenter; the integer passed to RunUIUtils.getValue selects
     * which figure fills each text view.
     */
    private ScreenLockContract.View mScreenLockView = new ScreenLockContract.View() {
        @Override
        public void showRunInfo(RunModel runModel) {
            txt_distance.setText(RunUIUtils.getValue(0, runModel));
            txt_time.setText(RunUIUtils.getValue(1, runModel));
            txt_speed.setText(RunUIUtils.getValue(2, runModel));
            txt_calorie.setText(RunUIUtils.getValue(4, runModel));
        }
    };


    /**
     * Launches when the screen is off. With the screen on, it launches only if force is true and
     * the app is not in the foreground. Example: screen on with force false returns without
     * launching.
     */
    public static void start(boolean force) {
        boolean flag = SystemUtils.isScreenOn();
        if (flag) {
            if (!force) {
                return;
            }
            if (SystemUtils.isAppOnForegroundWhenScreenOn()) {
                return;
            }
        }
        Context context = AppUtils.getContext();
        SLog.d("start " + ScreenLockActivity.class.getSimpleName());
        Intent localIntent = new Intent(context, ScreenLockActivity.class);
        // The start comes from the application context, not an activity, which is why NEW_TASK is
        // added.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * Reuses the existing receiver object or creates one, then registers it for location-provider
     * changes through the inherited context field.
     */
    private void registerGpsReceiver() {
        if (mGpsStatusReceiver == null) {
            mGpsStatusReceiver = new GpsStatusReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(mGpsStatusReceiver, filter);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Watches location-provider changes while the lock screen is resumed; its onReceive passes
     * through BroadcastReceiverAspect advice before the body runs.
     */
    static class GpsStatusReceiver extends BroadcastReceiver {

        // onReceive 的 AspectJ 连接点
        private static JoinPoint.StaticPart ajc$tjp_0;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("ScreenLockActivity.java", GpsStatusReceiver.class);
            // Describes onReceive(Context, Intent) as a method-execution join point for the
            // advice.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceive",
                            "com.milelio.shanpao.ui.motion.outdoorrunandride.activity.ScreenLockActivity$GpsStatusReceiver",
                            "android.content.Context:android.content.Intent", "context:intent", "", "void"), 366);
        }

        private GpsStatusReceiver() {
        }

        // onReceive 的实际内容，由 BroadcastReceiverAspect 的通知调用
        static final void onReceive_aroundBody0(GpsStatusReceiver receiver, Context context, Intent intent,
                JoinPoint point) {

            String action = intent.getAction();

            // A null action or any other action is ignored.
            if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                // Pauses only when location is now off and a run is in progress; switching
                // location back on does not resume the run.
                if (!PhoneUtils.isGpsOpen(context)) {
                    if (RunManager.get().isRunning()) {
                        //如果是运行状态需要暂停
                        RunManager.get().pause();
                    }
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Uses the same closure pattern as onCreate: the advice proceeds into
                // onReceive_aroundBody0 with this receiver, the context and the intent.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
                BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
                Object[] state = {this, context, intent, point};
                aspect.onReceiveMethodAround(new ScreenLockActivity$GpsStatusReceiver$AjcClosure1(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            }
        }

        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
