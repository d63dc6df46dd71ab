package cn.zendarel.component.run.tool.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The metronome's looping beat. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeManagerTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void aLoopAt150BeatsPlaysSoundA() {
        MetronomeManager manager = MetronomeManager.get();
        // builds the pool; the metronome is off in a new install, so no beat starts
        manager.start(1);

        manager.playLoop(150);

        SoundPool pool = ReflectionHelpers.getField(manager, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.beat_a));
        manager.release();
    }
}
