package com.rich.player.dispatch;

import static org.junit.Assert.assertEquals;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.control.PlaybackController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Commands for the player run on the dispatch thread. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDispatcherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theNextSongRightAfterANewListStillSetsTheList() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        PlaybackController<MusicInfo> player = (PlaybackController<MusicInfo>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {PlaybackController.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        PlayerDispatcher dispatcher = new PlayerDispatcher(player);
        // The dispatch thread is held until both commands are queued.
        CountDownLatch held = new CountDownLatch(1);
        PlayMsgCenter.getInstance().postTask(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        dispatcher.setPlayList(new LinkedList<>(), new MusicInfo(), 0);
        dispatcher.setMuted(false);
        held.countDown();
        CountDownLatch done = new CountDownLatch(1);
        PlayMsgCenter.getInstance().postTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);

        assertEquals("[setPlayList, setMuted]", calls.toString());
    }
}
