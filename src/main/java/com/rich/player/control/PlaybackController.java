/*
 * Declares the contract for a player over songs of type T: commands that change playback, the
 * playlist, volume, mute and play mode, plus queries that read that state back. PlayerDispatcher
 * in this document implements it by wrapping another implementation, and its getPlayList returns
 * that wrapped player's list.
 */
package com.rich.player.control;

import java.util.LinkedList;

/**
 * 播放控制器接口
 */
public interface PlaybackController<T> {



    /**
     * 重新加载 and 播放
     */
    void resume();

    /**
     * 设置音量
     */
    void setVolume(float volume);

    /**
     * 设置播放模式
     */
    void setPlayMode(int playMode);

    /**
     * 设置播放进度
     */
    void seekTo(long position);

    /**
     * 播放
     */
    void playSong(T song, boolean autoPlayWhenReady);

    /**
     * 设置播放列表
     */
    void setPlayList(LinkedList<T> playList, T song, int time);


    /**
     * 设置是否自动播放
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * 删除某个 歌曲
     */
    boolean removeSong(T song);

    /**
     * 暂停
     */
    void pause();

    void setMuted(boolean muted);

    void stop();

    LinkedList<T> getPlayList();

    /**
     * 获取播放时长
     */
    long getDuration();

    /**
     * 获取当前位置
     */
    int getCurrentIndex();

    boolean isPlaying();

    boolean isPaused();

    int getPlayMode();

    int getVolume();

    boolean isLooping();

    /**
     * 获取播放进度
     */
    long  getPosition();

    /**
     * 跳过
     */
    void next();

    /**
     * 播放释放
     */
    void release();


}
