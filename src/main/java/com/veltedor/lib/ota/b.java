/*
 * Broadcast receiver that pauses, resumes or aborts a DfuBaseService by intent. onReceive builds a
 * join point and passes a b$AjcClosure1 to BroadcastReceiverAspect, whose around advice proceeds
 * into onReceive_aroundBody0, where the service's paused and aborted flags are updated.
 */
package com.veltedor.lib.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// The class name is referenced by the AspectJ method signature below, so it must stay "b".
final class b extends BroadcastReceiver
{
	/**
	 * Join-point descriptor for onReceive execution, built once in the static initializer before
	 * any instance exists.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private DfuBaseService service;

	static
	{
		ajc$preClinit();
	}

	b(DfuBaseService service) 
	{
		this.service = service;
	}

	private static void ajc$preClinit()
	{
		Factory factory;
		ajc$tjp_0 = (factory = new Factory("<Unknown>", b.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("11", "onReceive", "com.veltedor.lib.ota.b",
				"android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
	}

	static final void onReceive_aroundBody0(b receiver, Context context, Intent intent, JoinPoint point)
	{
		// A missing extra defaults to 0 and so pauses; values other than 0, 1 and 2 are ignored.
		switch (intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 0))
		{
			case 0:
				receiver.service.paused = true;
				break;
			case 1:
				receiver.service.paused = false;
				// notifyAll must run while holding pauseLock, or Java throws
				// IllegalMonitorStateException.
				synchronized (receiver.service.pauseLock)
				{
					receiver.service.pauseLock.notifyAll();
				}
				break;
			case 2:
				receiver.service.paused = false;
				receiver.service.aborted = true;
				synchronized (receiver.service.pauseLock)
				{
					receiver.service.pauseLock.notifyAll(); // in case of PAUSE state
				}
				break;
		}
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		try
		{
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] args = {this, context, intent, point};
			aspect.onReceiveMethodAround(new b$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable thrown)
		{
			// rethrow$ throws the original Throwable unchecked, so checked exceptions from the
			// advice propagate without being wrapped.
			throw rethrow$(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
