package com.galvitro.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A local track: ready, pause and resume, completion or user stop, and a file that cannot be played. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayerTest {

    private static final String TRACK = "/sdcard/Music/晨跑.mp3";

    private final List<String> events = new ArrayList<>();

    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onStateChanged(boolean stop) {
            events.add(stop ? "stopped" : "completed");
        }

        @Override
        public void onError(int errorCode) {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private LocalPlayer start(String path) {
        LocalPlayer player = new LocalPlayer(path);
        player.setListener(listener);
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void trackPlaysPausesResumesAndCompletes() {
        LocalPlayer player = start(TRACK);
        assertEquals(3, player.getState());
        assertEquals("ready", events.get(0));

        player.pause();
        assertEquals(2, player.getState());
        player.resume();
        assertEquals(3, player.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4, player.getState());
        assertEquals("completed", events.get(events.size() - 1));
    }

    @Test
    public void userStopIsReportedAsStop() {
        LocalPlayer player = start(TRACK);
        player.stop();
        assertEquals(4, player.getState());
        assertEquals("stopped", events.get(events.size() - 1));
        // a second stop tells nothing more
        player.stop();
        assertEquals(2, events.size());
    }

    @Test
    public void unknownFileReportsAnError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/missing.mp3"), new java.io.IOException("no file"));
        LocalPlayer player = start("/sdcard/Music/missing.mp3");
        assertEquals(4, player.getState());
        assertEquals("error", events.get(0));
    }
}
