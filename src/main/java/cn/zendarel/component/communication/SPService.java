/*
 * Registers service implementation classes under the interface that getServiceInterfaceClass finds
 * for each one, and hands out one lazily built instance per implementation class. init or
 * addService must run first, because the typed getters resolve their interface to the registered
 * class and throw InitException when there is none. Instances are built by reflection through a
 * public no-argument constructor and cached in a second map keyed by implementation class name. A
 * failed construction is logged, returns null and caches nothing, so the next call tries again.
 */
package cn.zendarel.component.communication;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import cn.zendarel.component.communication.base.IService;
import cn.zendarel.component.communication.cpa.CpaService;
import cn.zendarel.component.communication.sport.RunService;
import cn.zendarel.component.communication.statistics.MonitorService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.library.base.exception.InitException;
import cn.zendarel.library.base.util.SLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SPService {

    /**
     * Maps an interface name to its registered implementation class; for each name, the first
     * class registered is the one kept.
     */
    private ArrayMap<String, Class> mClassArrayMap = new ArrayMap<>();
    private ArrayMap<String, Object> mObjectArrayMap = new ArrayMap<>();

    private SPService(){}

    public static SPService get() {
        return SPServiceHolder.instance;
    }

    /**
     * The holder class delays creating the singleton until the first get call, and JVM class
     * initialisation makes sure it is created only once.
     */
    private static class SPServiceHolder {
        static SPService instance = new SPService();
    }

    /**
     * A null or empty array does nothing. A class without an IService interface throws
     * InitException and stops the loop, so the classes after it are not registered.
     */
    public static synchronized void init(Class<?>... classes) {
        if (classes == null  || classes.length == 0) {
            return;
        }

        for (Class aClass : classes) {
            get().addService(aClass);
        }
    }

    public synchronized SPService addService(@NonNull Class<?> implementationClass) {
        Class<?> serviceInterfaceClass = getServiceInterfaceClass(implementationClass);
        if (serviceInterfaceClass == null) {
            throw new InitException("add service error");
        }

        String key = serviceInterfaceClass.getName();

        if (!mClassArrayMap.containsKey(key)) {
            mClassArrayMap.put(key, implementationClass);
        }

        return get();
    }

    /**
     * Caches by the name of the class passed in, which the typed getters have already resolved to
     * the implementation class.
     */
    public static synchronized <T extends IService> T getService(@NonNull Class<T> implementationClass) {
        String key = implementationClass.getName();
        T t = implementationClass.cast(get().mObjectArrayMap.get(key));

        if (t == null) {
            synchronized (SPService.class) {
                t = implementationClass.cast(get().mObjectArrayMap.get(key));

                if (t == null) {
                    try {
                        // getConstructor finds only a public no-argument constructor.
                        Constructor<? extends IService> constructor = implementationClass.getConstructor();
                        t = implementationClass.cast(constructor.newInstance());
                        get().mObjectArrayMap.put(key, t);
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
        return t;
    }



    /**
     * Walks the directly declared interfaces, recursing into their super-interfaces, and returns
     * the first type whose own interface list contains IService. Example: Impl implements
     * UserService, which extends IService, so the result is UserService. A class that only
     * inherits such an interface from a superclass gets null.
     */
    private Class<?> getServiceInterfaceClass(@NonNull Class implementationClass) {
        Class<?>[] interfaces = implementationClass.getInterfaces();
        Class<?> serviceInterfaceClass = null;
        for (Class i : interfaces) {
            if (i == IService.class) {
                serviceInterfaceClass = implementationClass;
            } else {
                serviceInterfaceClass = getServiceInterfaceClass(i);
            }
            if (serviceInterfaceClass != null) {
                break;
            }
        }

        return serviceInterfaceClass;
    }

    private <T extends IService> Class<T> getImplementationClass(@NonNull Class<T> serviceInterfaceClass) {
        Class<T> clazz = null;
        try {
            clazz = mClassArrayMap.get(serviceInterfaceClass.getName());
        } catch (Exception e) {
            SLog.e(e);
        }

        if (clazz == null) {
            throw new InitException("please init service at first");
        }

        return clazz;
    }


    public static RunService getRunService() {
        return getService(get().getImplementationClass(RunService.class));
    }

    public static CpaService getCpaService() {
        return getService(get().getImplementationClass(CpaService.class));
    }

    public static UserService getUserService() {
        return getService(get().getImplementationClass(UserService.class));
    }

    public static MonitorService getMonitorService(){
        return getService(get().getImplementationClass(MonitorService.class));
    }
}
