/*
 * Base for broadcast receivers that publish each received action through a MutableLiveData and
 * keep one instance per concrete class in MemoryCache. Constructing a receiver registers it under
 * its class name. get looks that entry up or builds one reflectively, and release drops it so the
 * next get creates a new instance. onReceive passes through BroadcastReceiverAspect's around
 * advice, and onReceiveBody publishes only when the advice proceeds through SPReceiverClosure.
 */
package cn.zendarel.library.base.receiver.base;

import android.arch.lifecycle.MutableLiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.cache.MemoryCache;
import cn.zendarel.library.base.general.Releasable;
import cn.zendarel.library.base.util.SLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广播接收器基类<br>
 * <b>收到的广播通过 {@link #getObservableAction()} 分发</b>
 * <p>
 */
public abstract class SPReceiver extends BroadcastReceiver implements Releasable {

    /**
     * Describes onReceive for the aspect; it is built once when the class loads and reused for
     * every broadcast.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SPReceiver.java", SPReceiver.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "cn.zendarel.library.base.receiver.base.SPReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 29);
    }

    private MutableLiveData<ActionEvent> mObservableAction;

    public SPReceiver() {
        // getClass() yields the concrete subclass, so the cache key is the same name that
        // get(clazz) looks up, and the registration happens even when a subclass is constructed
        // directly.
        mObservableAction = new MutableLiveData<>();
        MemoryCache.get()
                .put(getClass().getName(), this);
    }

    static final void onReceiveBody(SPReceiver receiver, Context context, Intent intent, JoinPoint point) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        SLog.d(receiver.getClass().getSimpleName(), action);
        // LiveData keeps only the latest event, which an observer added later still receives on
        // attaching.
        receiver.mObservableAction.setValue(new ActionEvent(action, intent));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The array order must match what SPReceiverClosure.run reads back: receiver, context,
            // intent, join point.
            Object[] args = new Object[]{this, context, intent, point};
            aspect.onReceiveMethodAround((new SPReceiverClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Low-coupling data distribution
     * @return Used to distribute data, you can use the link listener
     */
    public MutableLiveData<ActionEvent> getObservableAction() {
        return mObservableAction;
    }

    /**
     * Only removes this receiver from {@link MemoryCache}
     */
    @Override
    public void release() {
        MemoryCache.get().remove(getClass().getName());
    }

    /**
     * Loading specified Broadcasting<br>
     * Broadcasting can be get at any time through this method after first loading, but it should be released in after
     * using.
     * @return Specified broadcasting
     */
    public static <T extends SPReceiver> T get(@NonNull Class<T> clazz) {
        // The first lookup takes no lock; the second lookup under the lock stops two threads that
        // both missed from building two instances.
        T receiver = MemoryCache.get().get(clazz.getName(), clazz);
        if (receiver == null) {
            synchronized (SPReceiver.class) {
                receiver = MemoryCache.get().get(clazz.getName(), clazz);
                if (receiver == null) {
                    try {
                        Constructor<? extends SPReceiver> constructor = clazz.getConstructor();
                        // No put is needed here because the constructor registers the new instance
                        // in the cache itself.
                        receiver = clazz.cast(constructor.newInstance());
                    } catch (NoSuchMethodException e) {
                        // Any reflection failure, such as a subclass lacking a public no-argument
                        // constructor, is logged, and get then returns null.
                        SLog.e(e);
                    } catch (IllegalAccessException e) {
                        SLog.e(e);
                    } catch (InstantiationException e) {
                        SLog.e(e);
                    } catch (InvocationTargetException e) {
                        SLog.e(e);
                    }
                }
            }
        }
        return receiver;
    }

    /**
     * 该广播监听器关注的IntentFilter
     *
     * @return 返回需要监听的IntentFilter
     */
    public abstract IntentFilter getIntentFilter();

    // Rethrows the advice's throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
