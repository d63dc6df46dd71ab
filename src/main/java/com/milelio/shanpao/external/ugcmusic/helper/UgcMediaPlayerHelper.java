/*
 * Wraps one Android MediaPlayer for previewing local music files. loadToPlay builds a fresh player
 * for each file, while pause, resume, stop, seek and progress act on the current player.
 * releaseMediaPlayer frees the player and nulls the field, which each of these methods checks
 * first.
 */
package com.milelio.shanpao.external.ugcmusic.helper;

import android.media.MediaPlayer;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.external.ugcmusic.util.UgcUtils;

public class UgcMediaPlayerHelper {

    private MediaPlayer mMediaPlayer;

    private MediaPlayer.OnCompletionListener mOnCompletionListener = mp -> {
    };

    private UgcMediaPlayerHelper() {
    }

    /**
     * Each call makes a separate helper with its own player, so code that shares playback must
     * pass one instance around, as UgcMusicAdapter.setMediaHelper does.
     */
    public static UgcMediaPlayerHelper getInstance() {
        return new UgcMediaPlayerHelper();
    }

    /**
     * A missing file is logged and skipped before the old player is touched, so current playback
     * keeps running. prepare() is synchronous, so this blocks until the file is ready, and any
     * failure is only printed.
     */
    public void loadToPlay(String path, boolean loop) {
        if (!UgcUtils.hasFileExist(path)) {
            SLog.i("loadToPlay: empty\t" + path);
            return;
        }
        releaseMediaPlayer();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(loop);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseCurrent() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resumeCurrent() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Only a playing player is stopped and reset, and a paused one is left as it is.
     */
    public void stopCurrent() {
        if (isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    public void prepareMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            stopCurrent();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Reports false when isPlaying() throws on a player in a bad state.
     */
    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Clamps to the track end: at 170000 ms of 180000 ms, a 15000 ms seek lands on 180000 rather
     * than 185000.
     */
    public void seekForward(int time) {
        if (mMediaPlayer != null) {
            int totalTime = mMediaPlayer.getDuration();//总时长
            int currentTime = mMediaPlayer.getCurrentPosition();//当前播放位置
            int temp = currentTime + time;
            int dest;
            if (temp > totalTime) {
                dest = totalTime;
            } else {
                dest = temp;
            }
            mMediaPlayer.seekTo(dest);
        }
    }

    /**
     * Clamps at zero: at 3000 ms, going back 5000 ms lands on 0.
     */
    public void seedBackward(int time) {
        if (mMediaPlayer != null) {
            int currentTime = mMediaPlayer.getCurrentPosition();//当前播放位置
            int temp = currentTime - time;
            int dest;
            if (temp < 0) {
                dest = 0;
            } else {
                dest = temp;
            }
            mMediaPlayer.seekTo(dest);
        }
    }

    public int getCurrentPosition() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Percent of the track played, and 0 unless playing: 45000 ms of 180000 ms gives 25.
     */
    public int getProgress() {
        int progress = 0;
        if (isPlaying()) {
            int total = mMediaPlayer.getDuration();
            int cur = mMediaPlayer.getCurrentPosition();
            progress = (int) (((float) cur / total) * 100);
        }

        return progress;
    }

}
