/*
 * Reacts to three system broadcasts (unlock, boot completed and connectivity change) by asking
 * StepService to start. Each case ends in deal(), which only sends the start intent, so the action
 * decides nothing except which thread does the work. A separate helper can open the run screen,
 * but only when no call is active and the stored run state says a run is in progress.
 */
package com.milelio.shanpao.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.core.sport.RunCollectPreferences;

public class BootCompletedReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompletedReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent is ignored, so nothing is started.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("android.intent.action.USER_PRESENT")) {    //解锁
            deal(context);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {   //启动完成
            Context fContext = context;
            // Boot handling runs deal on a new thread, so onReceive returns without waiting for
            // the service start request.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    deal(fContext);
                }
            }.start();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {   //网络变化
            deal(context);
        }
    }

    private void deal(Context context) {
        startStepService(context);
    }

    /**
     * Needs both conditions: the phone call state must be idle and RunCollectPreferences must
     * report a current run.
     */
    private void openRuningAct(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {        // 当前没有通话
            RunCollectPreferences rcp = RunCollectPreferences
                    .getRunCollectPreferences(context);
            if (rcp.getCurrIsRun()) {                   // 判断是否有跑步

                GoTo.toRunActivity(context, false);
            }
        }
    }

    private void startStepService(Context context) {
        Intent intent = new Intent(context, StepService.class);
        // This custom action is what StepService receives as its start request; the same intent is
        // sent for all three broadcasts.
        intent.setAction("com.milelio.shanpao.step.service.intent.action.START");
        context.startService(intent);
    }
}
