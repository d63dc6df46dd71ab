package com.milelio.shanpao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The crash log saved by the last run is handed over once, on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void lastCrashIsReportedOnceThenForgotten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        File log = new File(app.getFilesDir(), "20261214101010.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        }
        SharedPreferencesCache.getDefault().putString("crash_log_file", log.getPath());

        assertEquals("java.lang.IllegalStateException: boom", CrashHandler.get().getLastCrashInfo().trim());
        assertNull(CrashHandler.get().getLastCrashInfo());
    }
}
