/*
 * Stand-in for the wristband SDK's OtaAlertReceiver (absent; only its AspectJ closure stands): the band's
 * firmware update needs the SDK's link, which this build lacks, so a broadcast changes nothing.
 */
package com.veltedor.lib.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;

public class OtaAlertReceiver extends BroadcastReceiver {

	static void onReceive_aroundBody0(OtaAlertReceiver receiver, Context context, Intent intent, JoinPoint point) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		onReceive_aroundBody0(this, context, intent, null);
	}
}
