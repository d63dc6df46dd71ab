/*
 * Keeps one instance per repository subclass in MemoryCache, keyed by its class name. register()
 * stores the instance and get() looks it up by the requested class. On a miss, get() builds a
 * fresh instance through the public no-arg constructor. unregister() clears the flag before
 * release() drops the entry.
 */
package cn.zendarel.library.base.arch;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.cache.MemoryCache;
import cn.zendarel.library.base.general.Releasable;
import cn.zendarel.library.base.util.SLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SPRepository implements Releasable {

    private boolean isRegistered;

    @MainThread
    public void register() {
        if (isRegistered) {
            return;
        }
        isRegistered = true;
        MemoryCache.get().put(getClass().getName(), this);
    }

    @MainThread
    public void unregister() {
        if (!isRegistered) {
            return;
        }
        // Must be cleared first, because release() returns early while the flag is still set.
        isRegistered = false;
        release();
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    @Override
    public void release() {
        if (isRegistered) {
            return;
        }
        MemoryCache.get().remove(getClass().getName());
    }

    public static <T extends SPRepository> T get(@NonNull Class<T> clazz) {
        T instance = MemoryCache.get().get(clazz.getName(), clazz);
        // Double-checked under the class lock. The built instance is not stored here, so each
        // get() before register() builds a new one.
        if (instance == null) {
            synchronized (SPRepository.class) {
                instance = MemoryCache.get().get(clazz.getName(), clazz);
                if (instance == null) {
                    try {
                        Constructor<? extends SPRepository> constructor = clazz.getConstructor();
                        instance = clazz.cast(constructor.newInstance());
                    } catch (NoSuchMethodException e) {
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
        return instance;
    }
}
