// Stand-in for the Migu music player SDK (com.rich.player.sdk): the player facade, handed on to the SDK's own
// player (com.rich.player.dispatch.PlayerDispatcher over com.rich.player.control.MusicPlayerImpl) and event
// dispatcher (com.rich.player.events.PlayEventDispatcher).
package com.rich.player.sdk;

import android.content.Context;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.control.MusicPlayerImpl;
import com.rich.player.dispatch.PlayerDispatcher;
import com.rich.player.events.PlayEventDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Until init(...) has run there is no player: controls do nothing and queries answer "not playing". */
public class PlayMusicClient {
    private static final PlayMusicClient INSTANCE = new PlayMusicClient();
    private final List<IPlayEventListener> listeners = new ArrayList<>();
    private PlayerDispatcher player;
    private MediaButtonEventListener mediaButtonEventListener;

    public static PlayMusicClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAudioFocus) {
        if (player == null) {
            player = new PlayerDispatcher(new MusicPlayerImpl(context.getApplicationContext(), isAudioFocus));
        }
    }

    public void registerPlayEventListener(IPlayEventListener listener) {
        listeners.add(listener);
        PlayEventDispatcher.getInstance().addListener(listener);
    }

    public void unRegisterPlayEventListener(IPlayEventListener listener) {
        listeners.remove(listener);
        PlayEventDispatcher.getInstance().removeListener(listener);
    }

    /** Removes every listener registered through this client. */
    public void releasePlayListener() {
        for (IPlayEventListener listener : listeners) {
            PlayEventDispatcher.getInstance().removeListener(listener);
        }
        listeners.clear();
    }

    /** Media button events (1 play/pause, 2 previous, 3 next, 4 pause) go to this listener. */
    public void setMediaButtonEventListener(MediaButtonEventListener listener) {
        mediaButtonEventListener = listener;
    }

    /** Would route the headset's media buttons to the listener; no media session is held here. */
    public void setMediaButtonListener() {
    }

    public void play(LinkedList<MusicInfo> list, MusicInfo music, int pos) {
        if (player == null) {
            return;
        }
        player.setPlayList(list, music, pos);
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.resume();
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.pause();
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    public void next(boolean byUser) {
        if (player == null) {
            return;
        }
        player.next();
    }

    /** Plays the song before the current one, if there is one. */
    public void preSong(boolean byUser) {
        if (player == null) {
            return;
        }
        LinkedList<MusicInfo> list = player.getPlayList();
        int index = player.getCurrentIndex();
        if (list != null && index > 0 && index <= list.size()) {
            player.playSong(list.get(index - 1), true);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getPlayPos() {
        return player == null ? -1 : player.getCurrentIndex();
    }

    public List<MusicInfo> getPlayingMusic() {
        return player == null ? null : player.getPlayList();
    }

    public int getRepeatMode() {
        return player == null ? 0 : player.getPlayMode();
    }

    public void setRepeatMode(int mode) {
        if (player == null) {
            return;
        }
        player.setPlayMode(mode);
    }

    public void setVolume(Float volume) {
        if (player == null) {
            return;
        }
        player.setVolume(volume);
    }

    public interface MediaButtonEventListener {
        void onEvent(int event);
    }
}
