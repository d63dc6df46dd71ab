package com.milelio.shanpao.core.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.library.base.cache.SharedPreferencesCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch kind that decides whether the splash ad is shown: first install, upgrade or a common launch. */
@RunWith(RobolectricTestRunner.class)
public class InitializeUtilsTest {

    @Test
    public void firstInstallThenCommonLaunchThenUpgrade() {
        SharedPreferencesCache.getDefault().putInt("version_code", 0);
        assertEquals(Boolean.FALSE, InitializeUtils.checkVersion());
        assertNull(InitializeUtils.checkVersion());
        SharedPreferencesCache.getDefault().putInt("version_code", 0x7fff);
        assertEquals(Boolean.TRUE, InitializeUtils.checkVersion());
    }

    @Test
    public void theAsyncStartIsCompleteEvenWithNoListenerSet() {
        InitializeUtils.initWhenColdOpenAsync(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InitializeUtils.isAsyncInitComplete());
    }
}
