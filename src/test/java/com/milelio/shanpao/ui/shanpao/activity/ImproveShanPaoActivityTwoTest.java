package com.milelio.shanpao.ui.shanpao.activity;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import com.milelio.shanpao.common.net.logic.TalenLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The second page of a new event: its cover and photos, taken with the camera or picked. */
@RunWith(RobolectricTestRunner.class)
public class ImproveShanPaoActivityTwoTest {

    @Test
    public void aPhotoStillBeingPreparedWhenTheScreenIsLeftEndsWithoutACrash() throws Exception {
        ActivityController<ImproveShanPaoActivityTwo> screen = Robolectric.buildActivity(ImproveShanPaoActivityTwo.class).setup();
        ImproveShanPaoActivityTwo activity = screen.get();
        TalenLogic.getInstance().builderImagePath();
        File shot = new File(TalenLogic.getInstance().getImagePath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the screen is gone by the time the shot's thread has scaled and saved it
        screen.pause().stop().destroy();
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getEnclosingClass() == ImproveShanPaoActivityTwo.class) {
                    thread.join(10000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertNull(crash[0]);
    }
}
