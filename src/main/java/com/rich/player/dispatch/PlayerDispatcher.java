/*
 * Forwards every PlaybackController call to a wrapped player. playSong, setPlayList, setAutoPlay,
 * setMuted, stop and next are posted to the PlayMsgCenter thread and return at once, so they run
 * later, in post order. Every other method calls the wrapped player directly on the caller's
 * thread. As a result, a query or direct call can run before a command still waiting in the queue.
 * For five of the posted commands, a newer call replaces an older one of the same kind that has
 * not yet run.
 */
package com.rich.player.dispatch;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.control.PlaybackController;

import java.util.LinkedList;

public class PlayerDispatcher implements   PlaybackController<MusicInfo> {

    /**
     * Posted commands reach this player on the dispatch thread; direct calls reach it on the
     * caller's thread.
     */
    private PlaybackController<MusicInfo> player;
     /**
      * The last command of each kind posted to the dispatch thread. A new command removes only the
      * one of its own kind; removing it after it has run has no effect.
      */
     private Runnable pendingSong, pendingList, pendingAutoPlay, pendingMuted, pendingStop;

    /**
     * Stores the player only. The dispatch thread starts on the first posted command, through
     * getInstance.
     */
    public PlayerDispatcher(PlaybackController<MusicInfo> player) {

        this.player = player;
    }
    /**
     * Not queued, so it can reach the player before an earlier command still waiting, such as a
     * pending playSong.
     */
    @Override
    public void resume() {
        player.resume();
    }



    @Override
    public void setVolume(float volume) {
     player.setVolume(volume);
    }

    @Override
    public void setPlayMode(int playMode) {
     player.setPlayMode(playMode);
    }

    /**
     * 设置播放进度
     */
    @Override
    public void seekTo(long position) {
        // Not queued: a seek made right after playSong can reach the player before that queued
        // playSong runs.
        player.seekTo(position);
    }

    @Override
    public void playSong(final MusicInfo musicInfo, final boolean ready) {
        // A playSong still waiting in the queue is dropped before the new one is posted, so a burst
        // collapses to the last call. Waiting commands of other kinds still run.
        if (pendingSong != null) {
            PlayMsgCenter.getInstance().removeTask(pendingSong);
        }
        // 将新的取代旧的
        pendingSong = new Runnable() {
            @Override
            public void run() {
                player.playSong(musicInfo, ready);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingSong);
    }

    @Override
    public void setPlayList(final LinkedList<MusicInfo> playlist, final MusicInfo musicInfo, final int playMode) {
        if (pendingList != null) {
            PlayMsgCenter.getInstance().removeTask(pendingList);
        }
        // 将新的取代旧的
        pendingList = new Runnable() {
            @Override
            public void run() {
                player.setPlayList(playlist, musicInfo, playMode);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingList);
    }

    @Override
    public void setAutoPlay(final boolean autoPlay) {
        if (pendingAutoPlay != null) {
            PlayMsgCenter.getInstance().removeTask(pendingAutoPlay);
        }
        // 将新的取代旧的
        pendingAutoPlay = new Runnable() {
            @Override
            public void run() {
                player.setAutoPlay(autoPlay);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingAutoPlay);
    }


    /**
     * 移除一曲
     */
    @Override
    public boolean removeSong(MusicInfo musicInfo) {
       // Answers at once against the list as it is now, before any queued setPlayList has run.
       return player.removeSong(musicInfo);
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
       // Not queued, so if playSong is still waiting, pause runs first and that playSong runs
       // after it.
       player.pause();
    }



    /**
     * 设置静音
     */
    @Override
    public void setMuted(final boolean  isMuted) {
        if (pendingMuted != null) {
            PlayMsgCenter.getInstance().removeTask(pendingMuted);
        }
        // 将新的取代旧的
        pendingMuted = new Runnable() {
            @Override
            public void run() {
                player.setMuted(isMuted);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingMuted);
    }

    @Override
    public void stop() {
        // Repeated stop calls before the task runs collapse to one; a stop posted after a playSong
        // still runs after it.
        if (pendingStop != null) {
            PlayMsgCenter.getInstance().removeTask(pendingStop);
        }
        // 将新的取代旧的
        pendingStop = new Runnable() {
            @Override
            public void run() {
                player.stop();
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingStop);
    }



    @Override
    public LinkedList<MusicInfo> getPlayList() {
        return player.getPlayList();
    }

    @Override
    public long getDuration() {
       return player.getDuration();
    }

    @Override
    public int getCurrentIndex() {


        return player.getCurrentIndex();
    }

    @Override
    public boolean isPlaying() {
       return player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public int getPlayMode() {
        return player.getPlayMode();
    }

    @Override
    public int getVolume() {
        return player.getVolume();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public long getPosition() {
        return player.getPosition();
    }

    @Override
    public void next() {
        // next cancels no waiting command, and no later command cancels it.
        Runnable nextTask = new Runnable() {
            @Override
            public void run() {
                player.next();
            }
        };
        // Each call posts its own task, so three quick calls advance three times.
        PlayMsgCenter.getInstance().postTask(nextTask);
    }

    @Override
    public void release() {
        // Called directly; tasks already queued on the dispatch thread stay in place and run
        // afterwards.
        player.release();
    }


}
