/*
 * Starts or stops the presenter's recorder as Bluetooth ACL links come up or drop. onReceive
 * passes a DeviceStatusReceiverClosure to BroadcastReceiverAspect's around advice, which proceeds
 * into onReceiveBody. The presenter registers one instance of this receiver for both actions.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceStatusReceiver extends BroadcastReceiver {
	//供切面使用的连接点
	private static JoinPoint.StaticPart onReceiveStaticPart;
	final VoiceParserPresenterImpl presenter;

	static {
		Factory factory = new Factory("VoiceParserPresenterImpl.java", DeviceStatusReceiver.class);
		onReceiveStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onReceive",
						"com.milelio.shanpao.core.voice.presenter.impl.DeviceStatusReceiver",
						"android.content.Context:android.content.Intent", "context:intent", "", "void"), 333);
	}

	/*package*/ DeviceStatusReceiver(VoiceParserPresenterImpl presenter) {
		this.presenter = presenter;
	}

	static final void onReceiveBody(DeviceStatusReceiver receiver, Context context, Intent intent, JoinPoint joinPoint) {
		String action = intent.getAction();
		// A null or empty action is ignored, as is any action other than the two ACL ones.
		if (!TextUtils.isEmpty(action)) {
			if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
				// mIsForground is kept by ForegroundReceiver, so a device connecting while the app
				// is in the background does not start recording.
				if (receiver.presenter.mIsForground) {
					receiver.presenter.startRecorder();
				}
			} else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
				// Stops regardless of the foreground flag; the presenter's stopRecorder logs a
				// failure rather than throwing.
				receiver.presenter.stopRecorder();
			}
		}
	}

	//交由切面包裹执行
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] state = {this, context, intent, joinPoint};
			aspect.onReceiveMethodAround(new DeviceStatusReceiverClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows whatever the advice throws, checked or not, without wrapping it.
			throw sneakyThrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
