package com.milelio.shanpao.ui.equip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.weltezo.ble.service.BLEService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bound wearable's screen. */
@RunWith(RobolectricTestRunner.class)
public class SportEquipActivityTest {

    @Test
    public void leavingTheWeltezoScreenUnregistersItsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class),
                Robolectric.setupService(BLEService.class).onBind(null));
        int receivers = shadowOf(app).getRegisteredReceivers().size();

        Robolectric.buildActivity(SportEquipActivity.class, new Intent().putExtra("type", "weltezo")).setup().destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }
}
