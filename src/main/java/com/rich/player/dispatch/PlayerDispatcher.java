package com.rich.player.dispatch;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.control.PlaybackController;

import java.util.LinkedList;

/**
 * Wraps a player. Queries and some commands go straight to it on the caller's thread. playSong,
 * setPlayList, setAutoPlay, setMuted, stop and next are posted to the PlayMsgCenter thread and run
 * later, in post order.
 */
public class PlayerDispatcher implements   PlaybackController<MusicInfo> {

    private PlaybackController<MusicInfo> player;
     /**
      * The last command posted to the dispatch thread, whatever its kind. Removing it after it has
      * run has no effect.
      */
     private Runnable pendingTask;

    public PlayerDispatcher(PlaybackController<MusicInfo> player) {

        this.player = player;
    }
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
        player.seekTo(position);
    }

    @Override
    public void playSong(final MusicInfo musicInfo, final boolean ready) {
        // A command still waiting in the queue is dropped before the new one is posted, so a burst
        // collapses to the last call. This applies across kinds: playSong followed by stop, before
        // the first has run, leaves only stop.
        if (pendingTask != null) {
            PlayMsgCenter.getInstance().removeTask(pendingTask);
        }
        // 将新的取代旧的
        pendingTask = new Runnable() {
            @Override
            public void run() {
                // musicInfo and ready are captured when playSong is called, not when the task
                // runs.
                player.playSong(musicInfo, ready);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
    }

    @Override
    public void setPlayList(final LinkedList<MusicInfo> playlist, final MusicInfo musicInfo, final int playMode) {
        if (pendingTask != null) {
            PlayMsgCenter.getInstance().removeTask(pendingTask);
        }
        // 将新的取代旧的
        pendingTask = new Runnable() {
            @Override
            public void run() {
                player.setPlayList(playlist, musicInfo, playMode);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
    }

    @Override
    public void setAutoPlay(final boolean autoPlay) {
        if (pendingTask != null) {
            PlayMsgCenter.getInstance().removeTask(pendingTask);
        }
        // 将新的取代旧的
        pendingTask = new Runnable() {
            @Override
            public void run() {
                player.setAutoPlay(autoPlay);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
    }


    /**
     * 移除一曲
     */
    @Override
    public boolean removeSong(MusicInfo musicInfo) {
       return player.removeSong(musicInfo);
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
       player.pause();
    }



    /**
     * 设置静音
     */
    @Override
    public void setMuted(final boolean  isMuted) {
        if (pendingTask != null) {
            PlayMsgCenter.getInstance().removeTask(pendingTask);
        }
        // 将新的取代旧的
        pendingTask = new Runnable() {
            @Override
            public void run() {
                player.setMuted(isMuted);
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
    }

    @Override
    public void stop() {
        if (pendingTask != null) {
            PlayMsgCenter.getInstance().removeTask(pendingTask);
        }
        // 将新的取代旧的
        pendingTask = new Runnable() {
            @Override
            public void run() {
                player.stop();
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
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
        // next does not cancel the waiting command, so that command still runs first. next then
        // becomes the task that later calls can cancel.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                player.next();
            }
        };
        PlayMsgCenter.getInstance().postTask(pendingTask);
    }

    @Override
    public void release() {
        player.release();
    }


}
