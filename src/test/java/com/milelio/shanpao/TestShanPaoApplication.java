package com.milelio.shanpao;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The program's application for the tests (robolectric.properties): ShanPaoApplication itself. Robolectric
 * starts a new application for every test in one JVM, while Glide keeps the view tag id that the start sets
 * once per process, so that id is cleared before each start.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
