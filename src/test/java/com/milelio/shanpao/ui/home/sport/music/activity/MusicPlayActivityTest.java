package com.milelio.shanpao.ui.home.sport.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The music player (电台 → a playing song's card): its song sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MusicPlayActivityTest {

    @Test
    public void theSongSheetShowsBothSongs() throws Exception {
        TestApiServer.initApp();
        InitializeUtils.initMusicSdk((Application) RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(LocalMusicHomeActivityTest.SongsProvider.class, MediaStore.AUTHORITY);
        // 本地音乐: the first of the phone's two songs plays
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocalMusicHomeActivity.launch(caller, caller.getIntent());
        LocalMusicHomeActivity local = Robolectric.buildActivity(LocalMusicHomeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View localRoot = local.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(localRoot);
            return LocalMusicHomeActivityTest.findText(localRoot, "夜跑") != null;
        });
        TestApiServer.tap(LocalMusicHomeActivityTest.findText(localRoot, "晨跑"));
        TestApiServer.waitFor(() -> MusicPlayManager.getInstance().getCurrentMusic() != null);

        // back on the radio station, the playing song's card opens the player
        RunRadioStationActivity radio = Robolectric.buildActivity(RunRadioStationActivity.class).setup().get();
        View radioRoot = radio.getWindow().getDecorView();
        TestApiServer.layOut(radioRoot);
        TestApiServer.tap(radioRoot.findViewById(R.id.vp_sheet).findViewById(R.id.tv_song_name));
        Intent opened = shadowOf(radio).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class, opened).setup().get();
        TestApiServer.layOut(player.getWindow().getDecorView());
        TestApiServer.tap(player.findViewById(R.id.iv_sheet));

        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetRoot = sheet.getWindow().getDecorView();
        TestApiServer.layOut(sheetRoot);
        ViewGroup songs = sheetRoot.findViewById(R.id.rv);
        assertTrue(LocalMusicHomeActivityTest.inList(songs, "晨跑") && LocalMusicHomeActivityTest.inList(songs, "夜跑"));
    }
}
