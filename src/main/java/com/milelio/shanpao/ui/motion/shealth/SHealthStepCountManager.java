/*
 * Connects to Samsung Health and makes step reading wait for the step-count read permission. The
 * constructor builds the permission key set, initializes HealthDataService and creates the
 * HealthDataStore. start connects the store, and on connection a new StepCountReporter is made and
 * checkPermission runs, so the reporter wrappers do nothing before that. When permission is held
 * the reporter starts; otherwise the caller gets PERMISSION_LACKED and can call
 * showPermissionDialog, whose result listener starts the reporter or reports PERMISSION_NOT_AGREE.
 * Dialogs need an Activity given through setActivity, or DIALOG_SHOW_FAILED is reported.
 */
package com.milelio.shanpao.ui.motion.shealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SHealthStepCountManager {

    /**
     * SPUtils key under which StepCountReporter keeps the last history list as JSON.
     */
    public static final String HISTORY_JSON_DATA = "history_json_data";
    /**
     * Value written to StepRecordData.sysType for records read here.
     */
    public static final String SAMSUNG = "samsung";
    /**
     * Number of days, today included, that readHistoryStepCount queries.
     */
    public static final int READ_HISTORY_DAYS = 7;

    /**
     * 使用 Samsung Health 来获取数据
     */
    public static final boolean isUseSHealth = true;
    /**
     * Milliseconds per day, 24 × 60 × 60 × 1000 = 86,400,000, used for day windows and day
     * offsets.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private Set<HealthPermissionManager.PermissionKey> mKeySet;
    private HealthDataStore                            mStore;
    private StepCountReporter                          mReporter;
    private Context                                    mContext;
    /**
     * Last connection error shown by showConnectionFailureDialog, read again by its positive
     * button.
     */
    private HealthConnectionErrorResult                mConnError;

    private SHealthDataCallback mResultCallback;
    private Activity            mDialogActivity;
    /**
     * Flag stored by showPermissionDialog and read by mPermissionListener to decide whether a
     * refusal shows the alarm dialog.
     */
    private boolean             shouldShow;

    public SHealthStepCountManager(Context context, SHealthDataCallback resultCallback) {

        this.mContext = context;
        this.mResultCallback = resultCallback;

        initData();
    }

    public void setActivity(Activity activity) {
        this.mDialogActivity = activity;
    }

    public void clearActivity() {
        if (mDialogActivity != null) {
            mDialogActivity = null;
        }
    }

    /**
     * Only READ access to step count data is requested. A failing initialize is reported as
     * INITIALIZE_FAILED, but the store is still created, so start can still be called.
     */
    private void initData() {
        mKeySet = new HashSet<>();
        mKeySet.add(new HealthPermissionManager.PermissionKey(HealthConstants.StepCount.HEALTH_DATA_TYPE,
                HealthPermissionManager.PermissionType.READ));

        HealthDataService healthDataService = new HealthDataService();

        try {
            healthDataService.initialize(mContext);
        } catch (Exception e) {
            if (mResultCallback != null) {
                mResultCallback.onError(SHealthDataCallback.ErrorCode.INITIALIZE_FAILED, "初始化失败");
            }
        }
        mStore = new HealthDataStore(mContext, mConnectionListener);
    }

    /**
     * Health Data Store와 서비스에 연결한다.
     */
    public void start() {
        if (mStore != null) {
            mStore.connectService();
        }
    }

    /**
     * Health Data API의 연결을 닫는다.
     */
    public void stop() {
        SLog.d("", "-断开与S健康服务的连接-----stop----------");
        // Removes the reporter's observer first, while the store is still connected, then
        // disconnects.
        if (mReporter != null) {
            mReporter.stop();
        }

        if (mStore != null) {
            mStore.disconnectService();
        }
    }

    private void reReadCount() {
        if (mReporter != null) {
            mReporter.reReadTodayCount();
        }
    }

    public void readHistoryStep() {
        if (mReporter != null) {
            mReporter.readHistoryStepCount();
        }
    }

    /**
     * Stores the list from the last readHistoryStep, so the next history read can skip days that
     * have not changed.
     */
    public void saveHistoryData() {
        if (mReporter != null) {
            mReporter.saveHistoryData();
        }
    }


    /**
     * Runs from onConnected and is public, so a caller can check again later. isPermissionAcquired
     * returns one Boolean per key, and any FALSE counts as missing. Exceptions from the check
     * become PERMISSION_READ_FAILED.
     */
    public void checkPermission() {

        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeySet);

            // Check whether the permissions that this application needs are acquired
            if (resultMap.containsValue(Boolean.FALSE)) {

                if (mResultCallback != null) {
                    mResultCallback.onError(SHealthDataCallback.ErrorCode.PERMISSION_LACKED, "缺少读取步数权限");
                }
            } else {
                if (mResultCallback != null) {
                    mResultCallback.onPermissionSetted();
                }

                // Start observing and reading today's step count
                mReporter.start();

            }
        } catch (Exception e) {
            if (mResultCallback != null) {
                mResultCallback.onError(SHealthDataCallback.ErrorCode.PERMISSION_READ_FAILED, "权限读取失败");
            }
        }
    }

    /**
     * Last permission alarm dialog, kept so that a repeat call does not open a second one while it
     * is showing.
     */
    Dialog dialog;

    /**
     * The button listener stores true under one_more_show when which is 2 and false for any other
     * button, and it returns true in both cases.
     */
    private void showPermissionAlarmDialog() {

        if (mDialogActivity == null) {
            notSetActivityForDialog();
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new CenterDialog(mDialogActivity, false)
                .setTitle(mDialogActivity.getString(R.string.s_health_alert))
                .setMessage(mDialogActivity.getString(R.string.s_health_tip))
                .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                    @Override
                    public boolean onButtonClick(CenterDialog dialog, int which) {

                        if (which == 2) {
                            SPUtils.put(mDialogActivity.getApplicationContext(), "one_more_show", true);
                        } else {
                            SPUtils.put(mDialogActivity.getApplicationContext(), "one_more_show", false);
                        }
                        return true;
                    }
                });

        dialog.show();
    }

    /**
     * The Activity is passed to requestPermissions. The result comes back later to
     * mPermissionListener, so shouldShow is stored first for that listener to read.
     */
    public void showPermissionDialog(boolean shouldShow) {

        if (mDialogActivity == null) {
            notSetActivityForDialog();
            return;
        }

        this.shouldShow = shouldShow;

        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            pmsManager
                    .requestPermissions(mKeySet, mDialogActivity)
                    .setResultListener(mPermissionListener);
        } catch (Exception e) {
            if (mResultCallback != null) {
                mResultCallback.onError(SHealthDataCallback.ErrorCode.PERMISSION_REQUEST_FAILED, "申请权限错误");
            }
        }
    }

    /**
     * Takes an Object so that the error value sent to onError with CONNECTION_FAILED can be passed
     * back unchanged. A HealthConnectionErrorResult gets an alert dialog. Any other value only
     * shows a toast.
     */
    public void showConnectionFailureDialog(Object oError) {

        if (mDialogActivity == null) {
            notSetActivityForDialog();
            return;
        }

        if (oError instanceof HealthConnectionErrorResult) {

            HealthConnectionErrorResult error = (HealthConnectionErrorResult) oError;

            AlertDialog.Builder alert = new AlertDialog.Builder(mDialogActivity);
            String message;
            mConnError = error;
            // Only resolvable errors get a message chosen by SDK error code. An unlisted code such
            // as 5 gets the default text, and unresolvable errors get one fixed text.
            if (mConnError.hasResolution()) {
                // error codes of HealthConnectionErrorResult
                switch (error.getErrorCode()) {
                    case 2:
                        message = "请安装S健康";
                        break;
                    case 4:
                        message = "请升级S健康";
                        break;
                    case 6:
                        message = "无法连接到S健康";
                        break;
                    case 9:
                        message = "请同意S健康的策略";
                        break;
                    default:
                        message = "请保证S健康可用";
                        break;
                }
            } else {
                message = "无法连接S健康";
            }

            alert.setMessage(message);

            // Tapping OK calls resolve on the Activity only when a resolution exists; the cancel
            // button below is added only in that case too.
            alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (mConnError.hasResolution()) {
                        mConnError.resolve(mDialogActivity);
                    }
                }
            });

            if (error.hasResolution()) {
                alert.setNegativeButton("取消", null);
            }

            alert.show();

        } else {
            Toast.makeText(mDialogActivity, "无法连接S健康", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared report for dialog methods called with no Activity set.
     */
    private void notSetActivityForDialog() {
        if (mResultCallback != null) {
            mResultCallback.onError(SHealthDataCallback.ErrorCode.DIALOG_SHOW_FAILED, "没有设置dialog承载的Activity");
        }
    }


    /**
     * Health Data API 연결을 지원하는 함수를 정의
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {

        // Each connection creates a new reporter that replaces any earlier one; the permission
        // check then decides whether reading starts.
        @Override
        public void onConnected() {
            mReporter = new StepCountReporter(mStore, mResultCallback);

            // Check whether the permissions that this application needs are acquired
            checkPermission();
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            // The error object itself is sent as the message, so showConnectionFailureDialog can
            // use it later.
            if (mResultCallback != null) {
                mResultCallback.onError(SHealthDataCallback.ErrorCode.CONNECTION_FAILED, error);
            }
        }

        @Override
        public void onDisconnected() {
            if (mResultCallback != null) {
                mResultCallback.onError(SHealthDataCallback.ErrorCode.CONNECTION_STOPPED, "连接已断开");
            }
        }
    };

    /**
     * 권한 요청 결과에 대한 콜백 함수
     */
    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener = new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {

        // A refusal of any key counts as not granted. The alarm dialog appears only if
        // showPermissionDialog was called with true, and PERMISSION_NOT_AGREE is reported either
        // way. On a full grant the reporter starts if a connection has created one.
        @Override
        public void onResult(HealthPermissionManager.PermissionResult result) {

            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

            // Show a message if the user has not granted a permission
            if (resultMap.containsValue(Boolean.FALSE)) {

                if (shouldShow) {
                    showPermissionAlarmDialog();
                }

                if (mResultCallback != null) {
                    mResultCallback.onError(SHealthDataCallback.ErrorCode.PERMISSION_NOT_AGREE, "未允许获取计步数据权限");
                }
            } else {
                if (mResultCallback != null) {
                    mResultCallback.onPermissionSetted();
                }

                // Start observing and reading today's step count
                if (mReporter != null) {
                    mReporter.start();
                }
            }
        }
    };
}
