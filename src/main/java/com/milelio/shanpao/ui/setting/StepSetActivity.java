/*
 * Settings screen for choosing how steps are counted and for checking which step sensors work. The
 * chosen mode is kept under the "step_set" preference and applied by switchType, which also
 * broadcasts it and moves the check arrow; selectSensorModel, and onResume through dealInstalled,
 * decide the mode when the screen is entered. The diagnose button shows a dialog and registers
 * mReceiver for screen on and off. Screen off calls startDiagnose, whose callbacks store the
 * result for each sensor and, on finish, unregister the receiver and post to handler so the
 * verdict is shown. isRegistered and isFinished are the shared state that keep registrations and
 * runs from overlapping.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.shanpao.pedometer.DiagnoseStepDetector;
import cn.zendarel.shanpao.pedometer.bean.StepRecordData;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.motion.shealth.SHealthDataCallback;
import com.milelio.shanpao.ui.motion.shealth.SHealthStepCountManager;
import com.milelio.shanpao.widget.StepDiagnoseDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StepSetActivity extends SPBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Rows for the stored modes that onClick sets: auto is the accelerometer value 1, then normal
     * 2, power 3, super power 4 and the health-app mode 5.
     */
    private MenuItem type_auto, type_normal, type_power, type_s_health, type_super_power;
    private Button btn_diagnose;
    /**
     * True while no diagnosis is running; it starts true so the first screen-off after registering
     * can begin one.
     */
    boolean isFinished = true;
    private DiagnoseStepDetector diagnoseStepDetector;
    private static final String S_HEALTH_APP_ID = "com.sec.android.app.shealth";
    private SHealthStepCountManager mManager;

    private StepDiagnoseDialog stepDiagnoseDialog;
    /**
     * Keeps mReceiver registered at most once and unregistered only while registered;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean isRegistered;
    private BroadcastReceiver mReceiver = new StepSetActivity$2(this);

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static description of onCreate once, from the static initializer.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("StepSetActivity.java", StepSetActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.StepSetActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 72);
    }

    @Override
    protected TitleParams getTitleParams() {
        // Title bar with the default left action and the step-mode title.
        return new TitleParams(
                createDefaultLeftAction(),
                SportUtils.toString(R.string.step_mode)
        );
    }

    /**
     * Real onCreate body, reached through StepSetActivity$AjcClosure1. initView must come first
     * because the later steps touch the views, and initData creates diagnoseStepDetector, which
     * selectSensorModel reads.
     */
    static final void onCreate_aroundBody0(StepSetActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_step_set);
        activity.initView();
        activity.initData();
        activity.selectSensorModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order must match the casts in StepSetActivity$AjcClosure1.run.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new StepSetActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The health-app row is offered only when the lower-cased brand contains the checked
        // string, the API level is 19 or above and the app is installed; otherwise it is hidden.
        // This runs after the selectSensorModel call in onCreate, so dealInstalled can still
        // change the mode.
        if (PhoneUtils.getPhoneBrand().toLowerCase().indexOf("samsung") >= 0
                && Build.VERSION.SDK_INT >= 19) {
            if (isAppInstalled(this, S_HEALTH_APP_ID)) {
                type_s_health.setVisibility(View.VISIBLE);
                dealInstalled(true);
            } else {
                type_s_health.setVisibility(View.GONE);
                dealInstalled(false);
            }
        } else {
            type_s_health.setVisibility(View.GONE);
        }
    }

    /**
     * 三星模式
     *
     * @param sHealthInstalled
     */
    private void dealInstalled(boolean sHealthInstalled) {
        // Only a stored mode of 5 is handled. With the app present the permission flow restarts;
        // without it the mode falls back to auto and selectSensorModel picks again, so 5 becomes 1
        // and then 4 on a device with a step counter.
        Integer type = (Integer) SPUtils.get(this, "step_set", Sensor.TYPE_ACCELEROMETER);
        if (type == 5) {
            if (sHealthInstalled)
                showSHealthPermissionDialog();
            else {
                SPUtils.put(this, "step_set", Sensor.TYPE_ACCELEROMETER);
                selectSensorModel();
            }
        }
    }

    protected void initView() {
        type_auto = (MenuItem) findViewById(R.id.type_auto);
        type_normal = (MenuItem) findViewById(R.id.type_normal);
        type_power = (MenuItem) findViewById(R.id.type_power);
        type_super_power = (MenuItem) findViewById(R.id.type_super_power);
        type_s_health = (MenuItem) findViewById(R.id.type_s_health);
        btn_diagnose = (Button) findViewById(R.id.diagnose_btn);
        // No arrows are shown at first; switchType later shows the one for the active mode.
        type_auto.getmRightArrow().setVisibility(View.GONE);
        type_normal.getmRightArrow().setVisibility(View.GONE);
        type_power.getmRightArrow().setVisibility(View.GONE);
        type_s_health.getmRightArrow().setVisibility(View.GONE);
        type_auto.setOnClickListener(this);
        type_normal.setOnClickListener(this);
        type_power.setOnClickListener(this);
        type_super_power.setOnClickListener(this);
        type_s_health.setOnClickListener(this);
        btn_diagnose.setOnClickListener(this);
    }

    protected void initData() {
        diagnoseStepDetector = new DiagnoseStepDetector(this.getApplicationContext());

        SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The power and super-power rows are disabled when the device has no step detector or no
        // step counter sensor, respectively.
        if(mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)==null){
            type_power.setEnabled(false);
        }else{
            type_power.setEnabled(true);
        }
        if(mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)==null){
            type_super_power.setEnabled(false);
        }else{
            type_super_power.setEnabled(true);
        }

    }

    private void selectSensorModel() {
        // When nothing is stored, the accelerometer value 1 (auto) is the default.
        int type = (int) SPUtils.get(this, "step_set", Sensor.TYPE_ACCELEROMETER);
        // A stored mode other than auto is reapplied as it is. Auto is resolved to the best
        // supported mode, and because switchType saves that mode, the stored value changes: a
        // device with only a step detector ends with 3 stored, and one with neither sensor ends
        // with 2.
        if (type!=Sensor.TYPE_ACCELEROMETER) {
            switchType(type);
        } else {
            if (diagnoseStepDetector.isSupportStepCounterSensor()) {
                switchType(4);
            } else if (diagnoseStepDetector.isSupportStepDetectorSensor()) {
                switchType(3);
            } else {
                switchType(2);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_auto:
                switchType(Sensor.TYPE_ACCELEROMETER);

                break;
            case R.id.type_normal:
                switchType(2);
                break;
            case R.id.type_power:
                switchType(3);
                break;
            case R.id.type_super_power:
                switchType(4);
                break;
            case R.id.type_s_health:
                // The health row does not switch the mode here; switchType(5) runs only in
                // onPermissionSetted.
                showSHealthPermissionDialog();
                break;
            case R.id.diagnose_btn:
                // Closing the dialog unregisters the screen receiver if it is still registered, so
                // later screen events no longer start a diagnosis.
                stepDiagnoseDialog = new StepDiagnoseDialog(this, new StepDiagnoseDialog.DiaglogOnClickListener() {
                    @Override
                    public void onclick() {
                        if(isRegistered){
                            isRegistered = false;
                            unregisterReceiver(mReceiver);
                        }
                    }
                });
                stepDiagnoseDialog.showStepDiagnoseDialog();
                // The diagnosis itself begins later, on the next screen-off broadcast.
                if (!isRegistered) {
                    isRegistered = true;
                    registerScreenActiion();
                }
            break;
        }
    }

    /**
     * 注册
     */
    private void registerScreenActiion() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mReceiver, filter);
    }

    private int scResult;
    private int sdResult;
    private int acResult;

    /**
     * Runs the detector check and records each sensor's result; the receiver calls it only while
     * isFinished is true.
     */
    final void startDiagnose() {
        diagnoseStepDetector.checkDetectorRunning(new DiagnoseStepDetector.CallBack() {
            @Override
            public void onStart(int type) {
                if (type == Sensor.TYPE_STEP_COUNTER) {
                    SLog.d("计步传感器检测---start ");
                } else if (type == Sensor.TYPE_STEP_DETECTOR) {
                    SLog.d("步伐传感器检测---start ");
                } else if (type == Sensor.TYPE_ACCELEROMETER) {
                    SLog.d("加速度感器检测---start ");
                }
            }

            @Override
            public void onComplete(int type, int result) {
                if (type == Sensor.TYPE_STEP_COUNTER) {
                    // Results are matched by sensor type into the three fields that
                    // showDiagnoseResult reads.
                    scResult = result;
                    SLog.d("计步传感器检测结果： " + result);
                } else if (type == Sensor.TYPE_STEP_DETECTOR) {
                    sdResult = result;
                    SLog.d("步伐传感器检测结果： " + result);
                } else if (type == Sensor.TYPE_ACCELEROMETER) {
                    acResult = result;
                    SLog.d("加速度传感器检测结果： " + result);
                }
            }

            @Override
            public void onFinish() {
                // Steps in order: hide the dialog, queue the result display, drop the receiver,
                // vibrate for 1000 ms, then set isFinished so a later screen-off may start a new
                // run.
                stepDiagnoseDialog.dissmissDialog();
                handler.sendEmptyMessage(0);
                if(isRegistered){
                    isRegistered = false;
                    unregisterReceiver(mReceiver);
                }
                Vibrate(StepSetActivity.this, 1000);
                isFinished = true;
            }
        });
    }

    /**
     * Bound to the main looper, so showDiagnoseResult runs on the UI thread. Any message triggers
     * it, and it is skipped once the activity is finishing.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                showDiagnoseResult();
            }
        }
    };

    private void showDiagnoseResult() {
        // All three results are logged before a message is chosen.
        EventAgent.onEvent("004007")
                .put("step_counter", String.valueOf(scResult))
                .put("step_detector", String.valueOf(sdResult))
                .put("accelerometer", String.valueOf(acResult))
                .save();
        // Only results 1 and 3 count as a pass, checked in the order step counter, step detector,
        // accelerometer, and the first pass wins; for example scResult 0, sdResult 3, acResult 1
        // shows the step-detector message.
        if (scResult == 1 || scResult == 3) {
            showResultDialog(getString(R.string.step_counter_pass));//计步器可用
        } else if (sdResult == 1 || sdResult == 3) {
            showResultDialog(getString(R.string.step_detector_pass));//步伐计可用
        } else if (acResult == 1 || acResult == 3) {
            showResultDialog(getString(R.string.accele_pass));//加速度传感器可用
        } else {
            showResultDialog(getString(R.string.no_sensor_pass));//测试未通过
        }
    }

    //手机振动
    private void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    private void showResultDialog(String msg) {
        new CenterDialog(this, false)
                .setMessage(msg)
                .hideLeftButton()
                .setOnButtonClickListener((dialog, buttonAction) -> true)
                .show();
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver if a diagnosis left it registered.
        if (isRegistered) {
            isRegistered = false;
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * S health
     */
    private void showSHealthPermissionDialog() {
        // The manager and its callback are created once and then reused; setActivity and start run
        // on every call.
        if (mManager == null) {
            mManager = new SHealthStepCountManager(this, new SHealthDataCallback() {
                @Override
                public void onSuccess(int newestCount) {
                }

                @Override
                public void onSuccessHistoryStep(List<StepRecordData> latestStepList) {
                }

                @Override
                public boolean isRereadWhenChange() {
                    return false;
                }

                @Override
                public void onError(int errorCode, Object errorDesc) {
                    SLog.d("S Health onError>> " + errorCode + errorDesc);
                    // On any error the stored mode is reapplied so the arrows match it again.
                    selectSensorModel();
                    // Codes 2 and 8 show a connection-failure dialog and stop the manager, 4 shows
                    // the permission dialog again without stopping, and any other code just stops.
                    if (errorCode == 2 || errorCode == 8) {
                        mManager.showConnectionFailureDialog(errorDesc);
                        mManager.stop();
                    } else if (errorCode == 4) {
                        mManager.showPermissionDialog(false);
                    } else {
                        mManager.stop();
                    }
                }

                @Override
                public void onFailure(String reason) {
                    SLog.d("S Health onFailure>> " + reason);
                }

                @Override
                public void onPermissionSetted() {
                    SLog.d("S Health >> onPermissionSetted");
                    // Permission granted: switch to mode 5, which hides the diagnose button, then
                    // stop the manager.
                    switchType(5);
                    mManager.stop();
                }
            });
        }
        mManager.setActivity(this);
        mManager.start();
    }

    public void switchType(int type) {
        // The mode is saved before it is broadcast with the extra "senser_type", so listeners and
        // the next selectSensorModel see the same value.
        SPUtils.put(this, "step_set", type);
        Intent intent = new Intent("com.milelio.shanpao.step.sensertype.change");
        intent.putExtra("senser_type",type);
        sendBroadcast(intent);
        // Shown for every mode except 5, whose case below hides it again.
        btn_diagnose.setVisibility(View.VISIBLE);
        // Each known mode shows exactly one arrow and logs an analytics event, except 5, which
        // logs none. An unknown value is still saved and broadcast but leaves the arrows
        // unchanged.
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                Analy.onEvent("set_walkset_smart");
                type_auto.getmRightArrow().setVisibility(View.VISIBLE);
                type_normal.getmRightArrow().setVisibility(View.GONE);
                type_power.getmRightArrow().setVisibility(View.GONE);
                type_super_power.getmRightArrow().setVisibility(View.GONE);
                type_s_health.getmRightArrow().setVisibility(View.GONE);
                break;
            case 2:
                Analy.onEvent("set_walkset_normal");
                type_auto.getmRightArrow().setVisibility(View.GONE);
                type_normal.getmRightArrow().setVisibility(View.VISIBLE);
                type_power.getmRightArrow().setVisibility(View.GONE);
                type_super_power.getmRightArrow().setVisibility(View.GONE);
                type_s_health.getmRightArrow().setVisibility(View.GONE);
                break;
            case 3:
                Analy.onEvent("set_walkset_saving");
                type_auto.getmRightArrow().setVisibility(View.GONE);
                type_normal.getmRightArrow().setVisibility(View.GONE);
                type_power.getmRightArrow().setVisibility(View.VISIBLE);
                type_super_power.getmRightArrow().setVisibility(View.GONE);
                type_s_health.getmRightArrow().setVisibility(View.GONE);
                break;
            case 4:
                Analy.onEvent("set_walkset_ssaving");
                type_auto.getmRightArrow().setVisibility(View.GONE);
                type_normal.getmRightArrow().setVisibility(View.GONE);
                type_power.getmRightArrow().setVisibility(View.GONE);
                type_super_power.getmRightArrow().setVisibility(View.VISIBLE);
                type_s_health.getmRightArrow().setVisibility(View.GONE);
                break;
            case 5:
                type_auto.getmRightArrow().setVisibility(View.GONE);
                type_normal.getmRightArrow().setVisibility(View.GONE);
                type_power.getmRightArrow().setVisibility(View.GONE);
                type_super_power.getmRightArrow().setVisibility(View.GONE);
                type_s_health.getmRightArrow().setVisibility(View.VISIBLE);
                btn_diagnose.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // Flag 0 asks only for basic package info. A missing package throws
            // NameNotFoundException, which is logged and reported as false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            SLog.e(e);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Throws any Throwable unchecked through the generic cast, so callers need no throws clause;
     * the return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 call the superclass onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
