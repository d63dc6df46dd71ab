package com.milelio.shanpao;

import cn.zendarel.library.base.cache.MemoryCache;

import com.bumptech.glide.request.target.ViewTarget;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The program's application for the tests (robolectric.properties): ShanPaoApplication itself. Robolectric
 * starts a new application for every test in one JVM, while Glide keeps the view tag id that the start sets
 * once per process, so that id is cleared before each start, and EventBus's default bus, which would keep the
 * screens of earlier tests subscribed, starts empty, as does the in-process object cache (the repositories and
 * their data, MemoryCache). The start's CrashHandler ends the process on an
 * uncaught exception; in the tests' shared JVM the handler that was there before it is put back, so a background
 * thread's crash is reported instead of ending every test.
 */
public class TestShanPaoApplication extends ShanPaoApplication {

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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MemoryCache.get().clear();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
