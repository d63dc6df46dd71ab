/*
 * Uploads historical step records from a health-data step manager to the step server, and handles
 * the permission prompt for that source. The single shared instance holds the current manager and
 * the showDialog flag, and the manager's callbacks read both. Each checkSHealthPermission call
 * replaces any earlier manager and starts a new one. With showDialog false, a successful connect
 * reads history; the history callback wraps the list and posts it, and only a successful post asks
 * the manager to save history data. onPermissionSetted stores 5 under "step_set" and broadcasts
 * the change, which makes later syncHistorySteps calls take this path.
 */
package cn.zendarel.shanpao.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.shanpao.pedometer.bean.BatchSyncStepData;
import cn.zendarel.shanpao.pedometer.bean.StepRecordData;

import com.milelio.shanpao.ui.motion.shealth.SHealthDataCallback;
import com.milelio.shanpao.ui.motion.shealth.SHealthStepCountManager;

import java.util.List;

/**
 * 批量同步步数步数管理类
 */

public class BatchSyncSteps {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BatchSyncSteps instance;

    /**
     * The manager currently in use; it is replaced on every supported checkSHealthPermission call
     * and set to null by clear.
     */
    private SHealthStepCountManager mSHealthManager;

    /**
     * The callbacks read this field when each event fires rather than capturing the parameter.
     * False means a sync run: history is read on connect and no dialog is shown. True means a
     * permission run: history is not read, and error 4 shows the dialog.
     */
    private boolean showDialog;

    public static BatchSyncSteps getInstance() {
        if (instance == null) {
            instance = new BatchSyncSteps();
        }
        return instance;
    }

    /**
     * The stored "step_set" value defaults to 1 when absent. Only 5 starts the check, and it runs
     * with showDialog false, so it reads history but never prompts.
     */
    public void syncHistorySteps(Activity activity) {
        int sensorType = (int) SPUtils.get(activity.getApplication(), "step_set", Integer.valueOf(1));
        if (sensorType == 5) {
            checkSHealthPermission(activity, false);
        }
    }

    /**
     * On any other brand, or below API 19, nothing starts and no callback fires, although
     * showDialog is still updated.
     */
    public void checkSHealthPermission(final Activity activity, boolean showDialog) {
        this.showDialog = showDialog;
        String phoneBrand = PhoneUtils.getPhoneBrand().toLowerCase();
        if (phoneBrand.indexOf("samsung") >= 0 && Build.VERSION.SDK_INT >= 19) {
            // The old manager's activity is cleared before replacement so the discarded manager no
            // longer refers to it.
            if (mSHealthManager != null) {
                mSHealthManager.clearActivity();
                mSHealthManager = null;
            }
            mSHealthManager =
                    new SHealthStepCountManager(activity.getApplicationContext(), new SHealthDataCallback() {
                        @Override
                        public void onSuccess(int count) {
                            SLog.d("S Health >> " + count);
                            if (!BatchSyncSteps.this.showDialog) {
                                mSHealthManager.readHistoryStep();
                            }
                            mSHealthManager.stop();
                        }

                        @Override
                        public void onSuccessHistoryStep(List<StepRecordData> historyStepList) {
                            // The list is passed on as received; an empty or null list is not
                            // checked here.
                            BatchSyncStepData batchStepData = new BatchSyncStepData();
                            batchStepData.stepList = historyStepList;
                            submitBatchStepData(batchStepData, activity.getApplicationContext());
                        }

                        @Override
                        public boolean isRereadWhenChange() {
                            return false;
                        }

                        @Override
                        public void onError(int error, Object data) {
                            SLog.d("S Health onError>> " + error + data);
                            // Error 2 and any code other than 4 stop the manager. Code 4 leaves it
                            // running and shows the permission dialog only when showDialog is
                            // true; in a sync run it only logs.
                            if (error == 2) {
                                mSHealthManager.stop();
                            } else if (error == 4) {
                                SLog.d("S Health showDialog>> " + BatchSyncSteps.this.showDialog);
                                if (BatchSyncSteps.this.showDialog) {
                                    mSHealthManager.showPermissionDialog(true);
                                }
                            } else {
                                mSHealthManager.stop();
                            }
                        }

                        @Override
                        public void onFailure(String reason) {
                            SLog.d("S Health onFailure>> " + reason);
                        }

                        @Override
                        public void onPermissionSetted() {
                            SLog.d("S Health >> onPermissionSetted");
                            // Writing 5 to the same key that syncHistorySteps reads routes later
                            // syncs through this manager. The broadcast carries 5 under
                            // "senser_type".
                            SPUtils.put(activity.getApplicationContext(), "step_set", 5);
                            Intent intent = new Intent("com.milelio.shanpao.step.sensertype.change");
                            intent.putExtra("senser_type", 5);
                            activity.getApplicationContext().sendBroadcast(intent);
                        }
                    });
            mSHealthManager.setActivity(activity);
            mSHealthManager.start();
        }
    }

    private void submitBatchStepData(BatchSyncStepData batchStepData, Context context) {
        boolean isNetLive = NetUtils.isConnected();
        // When offline or logged out the batch is dropped without a request, and nothing is
        // retried here.
        if (isNetLive && SPService.getUserService().isLogined()) {
            Request.post(context.getApplicationContext(), NetworkConfig.getStepServerUrl(), batchStepData,
                    new ResCallBack() {

                        @Override
                        public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                            SLog.d("S Health Sync onFailure " + errorMsg);
                        }

                        @Override
                        public void onSuccess(Object data, String response) {
                            SLog.d("S Health Sync Success");
                            // History is saved only after the server accepts the batch. Failures
                            // and error codes only log, so saved history is left as it was.
                            savePreHistoryData();
                        }

                        @Override
                        public void onErrCode(String errCode, String errorMsg) {
                            SLog.d("S Health Sync onErrCode " + errorMsg);
                        }
                    });
        }
    }

    /**
     * This acts on whichever manager is current when the response arrives, which may be a newer
     * one, or none if clear ran first.
     */
    private void savePreHistoryData() {
        if (mSHealthManager != null) {
            mSHealthManager.saveHistoryData();
        }
    }

    public void clear() {
        if (mSHealthManager != null) {
            mSHealthManager.clearActivity();
            mSHealthManager = null;
        }
    }

}
