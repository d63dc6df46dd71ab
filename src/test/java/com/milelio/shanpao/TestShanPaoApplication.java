package com.milelio.shanpao;

import android.content.Context;
import android.os.HandlerThread;

import c.m.j.common.CommonKeepLive;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.cache.MemoryCache;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.bumptech.glide.request.target.ViewTarget;
import com.milelio.shanpao.ui.motion.notification.NotificationBroadcastReceiver;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The program's application for the tests (robolectric.properties): ShanPaoApplication itself. Robolectric
 * starts a new application for every test in one JVM, while Glide keeps the view tag id that the start sets
 * once per process, so that id is cleared before each start, and EventBus's default bus, which would keep the
 * screens of earlier tests subscribed, starts empty, as does the in-process object cache (the repositories and
 * their data, MemoryCache). So do the app's other objects of the process: the service registry (SPService, whose
 * user service keeps an earlier test's signed-in user), the preferences wrappers (SharedPreferencesCache, which
 * keep an earlier application's preferences, e.g. the consent flags) and the keep-alive (CommonKeepLive, which
 * once started schedules nothing more). The run notification's receiver, which the manifest builds before onCreate,
 * gets a new handler thread: an earlier test's notification work that ends after its application is gone would
 * otherwise end the one thread of the process, and no later application could build the receiver. The start's
 * CrashHandler ends the process on an uncaught exception; in the tests' shared JVM the handler that was there
 * before it is put back, so a background thread's crash is reported instead of ending every test.
 */
public class TestShanPaoApplication extends ShanPaoApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field thread = NotificationBroadcastReceiver.class.getDeclaredField("handlerThread");
            thread.setAccessible(true);
            ((HandlerThread) thread.get(null)).quit();
            HandlerThread fresh = new HandlerThread("NotificationBroadcastReceiver");
            fresh.start();
            thread.set(null, fresh);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            renew(SPService.class, "SPServiceHolder");
            renew(CommonKeepLive.class, "BlackTechnologyHolder");
            Field caches = SharedPreferencesCache.class.getDeclaredField("sCaches");
            caches.setAccessible(true);
            ((Map<?, ?>) caches.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MemoryCache.get().clear();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /** Puts a new instance of this singleton in its holder class, as a new process has. */
    private static void renew(Class<?> singleton, String holder) throws ReflectiveOperationException {
        Constructor<?> create = singleton.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = Class.forName(singleton.getName() + "$" + holder, true, singleton.getClassLoader()).getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }
}
