package com.rich.player.control;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rich.czlylibary.bean.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.LinkedList;

/** The music player keeps its playlist for the next player. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerImplTest {

    @Test
    public void aPlaylistSetBeforeReleaseIsRestoredByTheNextPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        MusicInfo song = new MusicInfo();
        song.setLocal(true);
        song.setLocalPath("/music/a.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getLocalPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        LinkedList<MusicInfo> list = new LinkedList<>();
        list.add(song);
        MusicPlayerImpl player = new MusicPlayerImpl(context, false);
        player.setPlayList(list, song, 0);
        player.release();

        MusicPlayerImpl next = new MusicPlayerImpl(context, false);
        next.next();

        assertEquals(1, next.getPlayList().size());
    }
}
