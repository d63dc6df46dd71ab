package c.m.j.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keeplive.KeepLive;
import c.m.j.util.LogUtils;

/**
 * <p>描述：接收保活广播并启动保活服务</p>
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_KEEP_LIVE = "cn.zendarel.shanpao.action.KEEP_LIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Delivered intents can be null here; such a call does nothing.
        if (intent == null) {
            return;
        }
        LogUtils.d("KeepLive", "onReceive action : " + intent.getAction());
        // Only the keep-live action starts the service; any other action is only logged.
        if (ACTION_KEEP_LIVE.equals(intent.getAction())) {
            KeepLive.startService(context);
        }
    }
}
