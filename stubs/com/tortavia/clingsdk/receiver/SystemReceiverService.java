// Stand-in for the Cling band SDK's SystemReceiverService (not in this tree): the service that turns the phone's call and SMS events into
// NotificationActions broadcasts for the communicator service.
package com.tortavia.clingsdk.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.tortavia.clingsdk.notification.NotificationActions;

public class SystemReceiverService extends Service {
    private String lastCallState = TelephonyManager.EXTRA_STATE_IDLE;
    private boolean answered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                sendBroadcast(new Intent(NotificationActions.ACTION_SMS));
                return;
            }
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                answered = false;
                sendBroadcast(new Intent(NotificationActions.ACTION_INCOMING_CALL));
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastCallState)) {
                    answered = true;
                    sendBroadcast(new Intent(NotificationActions.ACTION_CALL_OFFHOOK));
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastCallState) && !answered) {
                    sendBroadcast(new Intent(NotificationActions.ACTION_MISSED_CALL));
                }
            }
            if (state != null) {
                lastCallState = state;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
