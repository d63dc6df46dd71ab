package com.milelio.shanpao.ui.equip.simplethirdequip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Coros and Weloop sign-in: its title names no other brand. */
@RunWith(RobolectricTestRunner.class)
public class SimpleThirdEquipActivityTest {

    @Test
    public void theCorosPageIsTitledWithTheAccountNotAnotherBrand() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleThirdEquipActivity.class)
                .putExtra(SimpleThirdEquipActivity.DEVICE_TYPE, 17);
        SimpleThirdEquipActivity activity = Robolectric.buildActivity(SimpleThirdEquipActivity.class, intent).setup().get();
        assertEquals("连接账号", activity.getBaseTitle().getTitleTextView().getText().toString());
    }

    @Test
    public void aPageForAnUnknownDeviceClosesWithoutCrashing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleThirdEquipActivity.class)
                .putExtra(SimpleThirdEquipActivity.DEVICE_TYPE, 5);
        SimpleThirdEquipActivity activity = Robolectric.buildActivity(SimpleThirdEquipActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
