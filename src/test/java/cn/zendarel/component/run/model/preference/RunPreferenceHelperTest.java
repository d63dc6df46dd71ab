package cn.zendarel.component.run.model.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zendarel.library.base.config.SPConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run settings: defaults, one set of settings per run type, walking sharing outdoor running's. */
@RunWith(RobolectricTestRunner.class)
public class RunPreferenceHelperTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
    }

    @Test
    public void settingsAreKeptPerRunTypeAndWalkingSharesRunning() {
        RunPreferenceHelper running = new RunPreferenceHelper(1);
        assertTrue(running.isPlayVoiceTip());
        assertFalse(running.isPlaySupplement());
        assertEquals(257, running.getFrequency());
        assertEquals(3, running.getCountDownTime());

        running.setPlayVoiceTip(false);
        running.setFrequency(512, 5);

        RunPreferenceHelper walking = new RunPreferenceHelper(6);
        assertFalse(walking.isPlayVoiceTip());
        assertEquals(517, walking.getFrequency());
        RunPreferenceHelper riding = new RunPreferenceHelper(2);
        assertTrue(riding.isPlayVoiceTip());

        // a shared helper switched to another type reads that type's settings
        running.setRunType(2);
        assertTrue(running.isPlayVoiceTip());
    }
}
