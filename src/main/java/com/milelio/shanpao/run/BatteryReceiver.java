/*
 * Logs the battery charge as a percentage to the debug file whenever the system broadcasts a
 * battery change, between calls to start and end.
 */
package com.milelio.shanpao.run;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milelio.shanpao.util.LogUtil;

public class BatteryReceiver extends BroadcastReceiver {

    Context mContext;

    public BatteryReceiver(Context context) {
        mContext = context;
    }

    public void start() {

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        mContext.registerReceiver(this, filter);
    }

    public void end() {

        mContext.unregisterReceiver(this);

        // Because the context is cleared here, start must not be called again on this instance
        // after end.
        mContext = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 100);

        // Integer arithmetic truncates: level 7 with scale 9 gives 700 / 9 = 77.
        int precent = level * 100 / scale;
        LogUtil.debugToFile("电池电量为" + precent + "%");
    }
}
