package com.veltedor.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Starts the monitor service and registers the call state listener
 */
public class PhoneStatReceiver extends BroadcastReceiver {
	/**
	 * Built once in the static block; it describes onReceive to the aspect.
	 */
	private static JoinPoint.StaticPart onReceiveJoinPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("<Unknown>", PhoneStatReceiver.class);
		onReceiveJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onReceive", "com.veltedor.lib.service.PhoneStatReceiver",
						"android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
	}

	/**
	 * Boot and user-present start HostMonitor through NativeRuntime as "package/class". Any other
	 * action registers a new MyPhoneListener for call state.
	 */
	static final void onReceiveBody(PhoneStatReceiver receiver, Context context, Intent intent, JoinPoint point) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// 当设备或者服务器起来时
			NativeRuntime.getInstance().startService(context.getPackageName() + "/" + HostMonitor.class.getName(), FileUtils.createRootPath());
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			if (NativeRuntime.getInstance() == null)
				return;
			NativeRuntime.getInstance().startService(context.getPackageName() + "/" + HostMonitor.class.getName(), FileUtils.createRootPath());
		} else {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(new MyPhoneListener(context), PhoneStateListener.LISTEN_CALL_STATE);// 注冊来电监听接口监听系统通话状态改变
		}
	}

	// The body runs through the BroadcastReceiverAspect around advice
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] args = { this, context, intent, point };
			aspect.onReceiveMethodAround(new PhoneReceiveClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// The unchecked generic cast lets any Throwable, checked ones included, leave
			// unchanged without a throws clause.
			throw rethrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
