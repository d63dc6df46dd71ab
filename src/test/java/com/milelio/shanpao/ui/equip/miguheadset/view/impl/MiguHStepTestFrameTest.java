package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The headset's step test adds up the steps the headset reports. */
@RunWith(RobolectricTestRunner.class)
public class MiguHStepTestFrameTest {

    @Test
    public void stepsReportedBeforeThePageRefreshesAreAllCounted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiguHStepTestFrame frame = new MiguHStepTestFrame(activity, null);
        activity.setContentView(frame);
        frame.findViewById(R.id.btn_start_test).performClick();

        // two step updates of 2 and 3 arrive before the page's thread handles the first
        for (EquipDataCallback cb : EquipManager.getInstance().getEquipCallbacks()) {
            cb.onStepChanged(1, 2);
            cb.onStepChanged(1, 3);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", ((TextView) frame.findViewById(R.id.tv_step_data)).getText().toString());
    }
}
