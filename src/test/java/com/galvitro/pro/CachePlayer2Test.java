package com.galvitro.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** CachePlayer2 over a local track: ready, paused, completed or stopped by the user, as its listener hears it. */
@RunWith(RobolectricTestRunner.class)
public class CachePlayer2Test {

    private static final String TRACK = "/sdcard/Music/morning_run.mp3";

    private final List<String> events = new CopyOnWriteArrayList<>();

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

    /** The listener hears on the player's own thread: waits until it has heard n events. */
    private void awaitEvents(int n) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private CachePlayer2 start() throws InterruptedException {
        CachePlayer2 player = new CachePlayer2(RuntimeEnvironment.getApplication(), TRACK);
        player.setListener(listener);
        player.play();
        awaitEvents(1);
        return player;
    }

    @Test
    public void localTrackPlaysPausesAndCompletes() throws Exception {
        CachePlayer2 player = start();
        assertEquals("ready", events.get(0));
        assertEquals(3, player.getState());

        player.pause();
        assertEquals(2, player.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, player.getState());
        player.release();
        assertEquals(4, player.getState());
    }

    @Test
    public void trackEndIsCompletionAndUserStopIsStop() throws Exception {
        CachePlayer2 first = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitEvents(2);
        assertEquals("completed", events.get(1));
        assertEquals(4, first.getState());

        CachePlayer2 second = start();
        awaitEvents(3);
        second.stop();
        awaitEvents(4);
        assertEquals("stopped", events.get(3));
        assertEquals(4, second.getState());
    }

    @Test
    public void aDownloadPlayedAgainAfterAStopEndsAsACompletion() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("MediaDataSource"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestApiServer server = new TestApiServer().serveRaw(200, "ID3");
        try {
            CachePlayer2 player = new CachePlayer2(RuntimeEnvironment.getApplication(), server.url() + "/music/morning_run.mp3");
            player.setListener(listener);
            player.play();
            awaitEvents(1);
            assertEquals("ready", events.get(0));

            player.stop();
            player.play();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            awaitEvents(2);
            assertEquals("[ready, completed]", events.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void cacheKeyMissingFromTheCacheGivesNoPlayer() {
        CachePlayer2 player = new CachePlayer2(RuntimeEnvironment.getApplication(), CacheUtils.hashKey("http://music.example/a.mp3"));
        player.setListener(listener);
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, player.getState());
        assertTrue(events.isEmpty());
    }
}
