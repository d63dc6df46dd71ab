package com.veltedor.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wristband's system receiver keeps the host service running and listens to calls. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStatReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPConfig.init(app, "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
    }

    @After
    public void tearDown() {
        FileUtils.mContext = null;
    }

    @Test
    public void unlockStartsTheHostServiceOnceTheBandScreenHandedItsContext() {
        new PhoneStatReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(app).getNextStartedService());

        FileUtils.mContext = app;
        new PhoneStatReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HostMonitor.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCyrillicCallerNameIsSentAsFourHexDigitsPerLetter() {
        // Д is U+0414, whose hex has only three digits
        assertEquals("04140438043c0430", MyPhoneListener.toUnicode1("Дима"));
    }

    @Test
    public void phoneStateRegistersTheCallListener() {
        new PhoneStatReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(shadowOf(tm).getListener() instanceof MyPhoneListener);
    }
}
