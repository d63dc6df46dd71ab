package com.veltedor.lib.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.bluetooth.BluetoothLeService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BluetoothStateReceiver extends BroadcastReceiver {
	private static JoinPoint.StaticPart onReceiveJoinPoint = null;

	static {
		initJoinPoints();
	}

	/**
	 * The HostMonitor argument is not kept.
	 */
	BluetoothStateReceiver(HostMonitor hostMonitor) {
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("<Unknown>", BluetoothStateReceiver.class);
		onReceiveJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("11", "onReceive", "com.veltedor.lib.service.b",
						"android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
	}

	static final void onReceiveBody(BluetoothStateReceiver receiver, Context ctx, Intent intent, JoinPoint point) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
			// 9999 is neither STATE_ON nor STATE_OFF, so a missing extra changes nothing.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 9999);
			if (state == BluetoothAdapter.STATE_ON) {
				BluetoothLeService.blueSwitch = true;
				// Reads the static HostMonitor.btLinkerUtils. HostMonitor registers this receiver
				// only after assigning that field.
				HostMonitor.btLinkerUtils.SetReconnectFlag();
				// The listener is notified with state 0 only when one is set.
				if(BTLinkerUtils.mbleStateListener !=null)
					BTLinkerUtils.mbleStateListener.getbleConnectState(0);
			} else if (state == BluetoothAdapter.STATE_OFF) {
				BluetoothLeService.blueSwitch = false;
			}
		}
	}

	// The body runs through the BroadcastReceiverAspect around advice
	@SuppressLint("NewApi")
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(onReceiveJoinPoint, this, this, ctx, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] args = { this, ctx, intent, point };
			// The args order must match what BluetoothReceiveClosure.run unpacks.
			aspect.onReceiveMethodAround(new BluetoothReceiveClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Passes any Throwable on unchanged without declaring checked types.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
